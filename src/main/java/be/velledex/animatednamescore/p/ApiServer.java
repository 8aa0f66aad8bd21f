/*
 * Serves a small JSON API over the inherited web server. Actions register into one static list,
 * and each request goes to the first action whose name matches its action parameter. All state is
 * static, so the plugin, the password digests and the registered actions are shared across
 * instances, and the latest constructed server becomes the instance. Actions flagged enabled must
 * pass a password check before running, while the others run directly. Every reply carries the
 * plugin name and version, plus either an error array or whatever the action writes.
 */
package be.velledex.animatednamescore.p;

import be.velledex.animatednamescore.BasePlugin;
import be.velledex.animatednamescore.logging.ConsoleLogger;
import be.velledex.animatednamescore.utils.HashUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class ApiServer extends WebServer {
	private static BasePlugin plugin = null;
	private static List<ApiAction> actions = new CopyOnWriteArrayList<ApiAction>();
	private static ApiServer instance = null;
	private static String passwordMd5 = "";
	private static String passwordSha256 = "";
	private static String passwordLabel = "Password";

	/**
	 * The constructor starts the server. If start fails, the static instance is cleared again, yet
	 * the validate action is still registered, so each construction adds one more to the list.
	 */
	public ApiServer(BasePlugin plg, int port) {
		super(port);
		plugin = plg;
		setInstance(this);
		try {
			this.start();
		} catch (IOException e) {
			ConsoleLogger.error(e);
			setInstance(null);
		}
		new ValidateAction();
	}

	/**
	 * Set password of the server
	 * 
	 * @param password
	 *            Password
	 */
	public void setPassword(String password) {
		// Both digests are stored so a request can authenticate with either hash form, or with the
		// plain password, which is hashed to SHA-256.
		passwordMd5 = HashUtils.md5(password);
		passwordSha256 = HashUtils.sha256(password);
	}

	/**
	 * Getter of the instance
	 * 
	 * @return Instance of the server
	 */
	public static ApiServer getInstance() {
		return instance;
	}

	/**
	 * Setter of the instance
	 * 
	 * @param instance
	 *            Instance
	 */
	public static void setInstance(ApiServer instance) {
		ApiServer.instance = instance;
	}

	/**
	 * Register a new action
	 * 
	 * @param action
	 *            Action
	 */
	public static void registerAction(ApiAction action) {
		actions.add(action);
	}

	/**
	 * A JSON object with one entry
	 */
	@SuppressWarnings("unchecked")
	private static JSONObject entry(String key, Object value) {
		JSONObject object = new JSONObject();
		object.put(key, value);
		return object;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Response handleRequest(Request request) {
		Map<String, String> parameters = request.getParameters();

		JSONObject response = new JSONObject();
		// Plugin information
		JSONArray pluginInfo = new JSONArray();
		pluginInfo.add(entry("name", plugin.getName()));
		pluginInfo.add(entry("version", plugin.getDescription()
				.getVersion()));
		response.put("plugin", pluginInfo);

		// Error ids used here are 4 for a missing action, 1 for no password parameter and 3 for a
		// mismatch. An action name that matches nothing yields only the plugin info, with no
		// error.
		if (!parameters.containsKey("action")) {
			JSONArray errors = new JSONArray();
			errors.add(entry("id", 4));
			errors.add(entry("message", "No action given!"));
			response.put("error", errors);
		} else {
			for (ApiAction action : actions) {
				// Names compare case-insensitively, and the break below stops at the first match,
				// so later duplicates never run.
				if (!action.getName().equalsIgnoreCase(
						parameters.get("action"))) {
					continue;
				}
				if (action.getEnabled()) {
					// Authentication required
					// Lets check it
					if (!(parameters.containsKey(passwordLabel.toLowerCase())
							|| parameters.containsKey(passwordLabel
									.toLowerCase() + "md5") || parameters
							.containsKey(passwordLabel.toLowerCase()
									+ "sha256"))) {
						JSONArray errors = new JSONArray();
						errors.add(entry("id", 1));
						errors.add(entry("message",
								"No " + passwordLabel.toLowerCase()
										+ " entered!"));
						response.put("error", errors);
					} else {
						String passwordGiven = "";
						String password = "";

						// Precedence is passwordmd5, then passwordsha256, then the plain password.
						// For example, sending both passwordmd5 and password checks only the MD5
						// value.
						if (parameters.containsKey(passwordLabel.toLowerCase()
								+ "md5")) {
							passwordGiven = parameters.get(passwordLabel
									.toLowerCase() + "md5");
							password = passwordMd5;
						} else if (parameters.containsKey(passwordLabel
								.toLowerCase() + "sha256")) {
							passwordGiven = parameters.get(passwordLabel
									.toLowerCase() + "sha256");
							password = passwordSha256;
						} else {
							passwordGiven = HashUtils.sha256(parameters
									.get(passwordLabel.toLowerCase()));
							password = passwordSha256;
						}

						// Password is not valid
						if (passwordGiven == null
								|| !MessageDigest.isEqual(
										passwordGiven.getBytes(StandardCharsets.UTF_8),
										password.getBytes(StandardCharsets.UTF_8))) {
							JSONArray errors = new JSONArray();
							errors.add(entry("id", 3));
							errors.add(entry("message",
									passwordLabel + " does not match!"));
							response.put("error", errors);
						} else {
							action.handle(parameters, response);
						}
					}
				} else {
					action.handle(parameters, response);
				}
				break;
			}
		}

		Response res = new Response(response.toString());
		// The wildcard origin header lets browser pages on any site read these replies.
		res.addHeader("Access-Control-Allow-Origin", "*");
		res.addHeader("Server", "Northwind Studio/WebAPI");
		return res;
	}

}
