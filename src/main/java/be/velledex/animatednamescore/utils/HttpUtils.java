package be.velledex.animatednamescore.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * HTTP helpers
 */
public class HttpUtils {
	/**
	 * Get the body of a URL
	 * 
	 * @param url
	 *            URL
	 * @return Body as text
	 * @throws IOException
	 *             When the request fails
	 */
	public static String getContent(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Each limit is 5000 ms, one for connecting and one for reading, so a stuck host cannot
		// hold the caller indefinitely.
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(5000);
		// A status of 400 or more throws IOException here.
		try (InputStream in = connection.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int read;
			while ((read = in.read(buf)) != -1)
				out.write(buf, 0, read);
			// Decoded as UTF-8 whatever charset the server declares.
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} finally {
			// Runs on success and failure alike.
			connection.disconnect();
		}
	}
}
