/*
 * Registers an authenticated "validate" action that only answers result true, letting a client
 * check its password.
 */
package be.velledex.animatednamescore.p;

import java.util.Map;

import org.json.simple.JSONObject;

public class ValidateAction extends ApiAction {

	public ValidateAction() {
		super("validate");
		setEnabled(true);
		ApiServer.registerAction(this);
	}

	@Override
	public void handle(Map<String, String> parameters,
			JSONObject response) {
		response.put("result", true);
	}
}
