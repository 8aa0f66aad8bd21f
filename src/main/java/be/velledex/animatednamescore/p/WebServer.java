/*
 * Serves HTTP on one port: start binds a JDK HttpServer whose only context, "/", catches every
 * path and sends each request to handle. handle decodes the raw query into parameters, asks the
 * subclass's handleRequest, and writes the returned body as UTF-8 JSON with status 200.
 */
package be.velledex.animatednamescore.p;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * A small HTTP server. Each GET request is handed to handleRequest with its query parameters,
 * and the response body is sent back as JSON.
 */
public abstract class WebServer {
	private final int port;
	private HttpServer server = null;

	public WebServer(int port) {
		this.port = port;
	}

	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		if (server != null)
			server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		// The raw query keeps its percent-escapes, so parseQuery splits on '&' and '=' before
		// decoding and an encoded '&' inside a value stays part of it.
		Response response = handleRequest(new Request(parseQuery(exchange.getRequestURI().getRawQuery())));
		byte[] body = response.getBody().getBytes(StandardCharsets.UTF_8);
		for (Map.Entry<String, String> header : response.getHeaders().entrySet())
			exchange.getResponseHeaders().add(header.getKey(), header.getValue());
		exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
		// The length is the UTF-8 byte count rather than the character count, so multi-byte
		// characters still match the sent body.
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	static Map<String, String> parseQuery(String query) throws UnsupportedEncodingException {
		Map<String, String> parameters = new LinkedHashMap<String, String>();
		if (query == null)
			return parameters;
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			// A pair without '=' becomes a key with an empty value: "a=1&flag&b=x%20y" gives a to
			// "1", flag to "" and b to "x y"; a repeated key keeps its last value.
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			parameters.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
		return parameters;
	}

	/**
	 * Answer a request
	 * 
	 * @param request
	 *            Request
	 * @return Response
	 */
	public abstract Response handleRequest(Request request);
}
