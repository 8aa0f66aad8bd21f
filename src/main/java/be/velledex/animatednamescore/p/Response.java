/*
 * Holds a reply body and extra headers in insertion order; WebServer adds these headers before its
 * own JSON content type.
 */
package be.velledex.animatednamescore.p;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A response of the web server
 */
public class Response {
	private final String body;
	private final Map<String, String> headers = new LinkedHashMap<String, String>();

	public Response(String body) {
		this.body = body;
	}

	public void addHeader(String name, String value) {
		headers.put(name, value);
	}

	public String getBody() {
		return body;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}
}
