/*
 * Sends a named action to a remote HTTP endpoint as query parameters and parses the JSON reply.
 * The stored key travels as the passwordmd5 parameter, which the server side compares against the
 * MD5 of its own password.
 */
package be.velledex.animatednamescore.p;

import java.net.URLEncoder;
import java.util.Map;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import be.velledex.animatednamescore.logging.ConsoleLogger;
import be.velledex.animatednamescore.utils.HttpUtils;

public class ApiClient {
	private String host = "";
	private int port = 8888;
	private String key = "";
	private String token = "";
	private String passwordLabel = "Password";

	public ApiClient(String host, int port, String key) {
		this.host = host;
		this.port = port;
		this.key = key;
	}

	/**
	 * Getter of the host
	 * 
	 * @return Host of the server
	 */
	public String getHost() {
		return host;
	}

	/**
	 * Getter of the port
	 * 
	 * @return Port number
	 */
	public int getPort() {
		return port;
	}

	@SuppressWarnings("unchecked")
	public JSONObject sendRequest(String action, Map<String, String> data) {
		try {
			String requestURL = "http://" + host + ":" + port + "?action="
					+ action + "&" + passwordLabel.toLowerCase() + "md5="
					+ key;

			for (String key : data.keySet()) {
				String val = URLEncoder.encode(data.get(key), "UTF-8");
				requestURL += "&" + key + "=" + val;
			}

			String response = HttpUtils.getContent(requestURL);
			JSONParser parser = new JSONParser();
			Object obj = parser.parse(response);
			return (JSONObject) obj;
		} catch (Exception ex) {
			ConsoleLogger.error("Request to " + host + ":" + port + " failed: " + ex);
			return null;
		}
	}
}
