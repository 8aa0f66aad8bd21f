package be.velledex.animatednamescore.p;

import java.util.Map;

/**
 * A request to the web server
 */
public class Request {
	private final String path;
	private final Map<String, String> parameters;

	public Request(String path, Map<String, String> parameters) {
		this.path = path;
		this.parameters = parameters;
	}

	public String getPath() {
		return path;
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
