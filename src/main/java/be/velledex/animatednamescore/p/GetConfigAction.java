/*
 * Exposes the config file contents through an authenticated "getconfig" action, and lets another
 * server pull and parse them as YAML.
 */
package be.velledex.animatednamescore.p;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.file.YamlConfiguration;
import org.json.simple.JSONObject;

import be.velledex.animatednamescore.config.ConfigManager;

public class GetConfigAction extends ApiAction {

	public GetConfigAction() {
		super("getconfig");
		setEnabled(true);
		ApiServer.registerAction(this);
	}

	@Override
	public void handle(Map<String, String> parameters,
			@SuppressWarnings("unchecked") JSONObject response) {
		response.put("result", ConfigManager.getConfigContents());
	}
	
	/**
	 * Fetch config from host
	 * @param client Api client to host
	 */
	@SuppressWarnings("unchecked")
	public static YamlConfiguration fetchConfig(ApiClient client) {
		// Any failure, such as a null reply, a missing result or invalid YAML, falls into the
		// catch and returns null.
		try {
			JSONObject obj = client.sendRequest("getconfig", new HashMap<String,String>());
			String confStr = (String) obj.get("result");
			
			YamlConfiguration config = new YamlConfiguration();
			config.loadFromString(confStr);
			return config;
		} catch (Exception ex) {
			return null;
		}
		
	}
}
