package be.velledex.animatednamescore.p;

import java.util.Map;

import org.json.simple.JSONObject;

/**
 * Base for actions served by ApiServer; a subclass overrides handle and registers itself.
 */
public class ApiAction {
	/**
	 * When true, ApiServer demands a valid password before calling handle; when false, handle runs
	 * without one.
	 */
	private boolean enabled = false; // Enabled
	private String name = ""; // Action name

	/**
	 * The name is matched against the request's action parameter, ignoring case.
	 */
	public ApiAction(String name) {
		this.name = name;
	}

	/**
	 * Set enabled status for the action
	 * 
	 * @param enabled
	 *            Enabled status
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Getter of the enabled status
	 * 
	 * @return Enabled status
	 */
	public boolean getEnabled() {
		return enabled;
	}

	/**
	 * Getter of the action name
	 * 
	 * @return Action name
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * Handle fired
	 * @param parameters Parameter list
	 * @param response JSON response object
	 */
	public void handle(Map<String, String> parameters,  @SuppressWarnings("unchecked") JSONObject response) {
		
	}
	
}
