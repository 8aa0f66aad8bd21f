package be.velledex.animatednamescore.p;

import java.util.Map;

/**
 * A request to the web server
 */
public class Request {
	private final Map<String, String> parameters;

	public Request(Map<String, String> parameters) {
		// The map is kept as given, not copied.
		this.parameters = parameters;
	}

	/**
	 * Get the query parameters
	 * 
	 * @return Parameters by name, decoded
	 */
	public Map<String, String> getParameters() {
		return parameters;
	}
}
