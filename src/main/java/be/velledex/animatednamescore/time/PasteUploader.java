/*
 * Posts text as a URL-encoded form to the paste.ubuntu.com service and returns the paste
 * identifier read from the redirect in its reply. Any exception, including one from a missing
 * Location header, yields an empty string.
 */
package be.velledex.animatednamescore.time;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Paste uploader
 */
public class PasteUploader {
	public static String upload(String content, String poster) {
		try {
			URL url = new URL("http://paste.ubuntu.com/");
			String charset = "UTF-8";

			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();

			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			// Redirects are not followed, so the paste service's own Location header stays
			// readable below.
			connection.setInstanceFollowRedirects(false);
			try (OutputStream output = connection.getOutputStream()) {
				output.write(("poster=" + URLEncoder.encode(poster, charset) + "&syntax=text&content=")
						.getBytes(charset));
				output.write(URLEncoder.encode(content, charset).getBytes(charset));
			}
			// Reading the response makes the request complete before its headers are read.
			InputStream response = connection.getInputStream();
			response.close();
			String result = connection.getHeaderField("Location");
			// Removes the fixed service prefix and the last character, so the prefix followed by
			// "abc/" becomes "abc".
			result = result.substring(("http://paste.ubuntu.com/").length(),
					result.length() - 1);
			return result;
		} catch (Exception e) {
			return "";
		}
	}
}
