package be.velledex.animatednamescore.message.translate.parser;

import be.velledex.animatednamescore.utils.HttpUtils;

/**
 * Reads the reply of the translation service
 */
public class TranslationJsonParser {
	/**
	 * Get the body of a URL
	 * 
	 * @param url
	 *            URL
	 * @return Body, or "" when the request fails
	 */
	public static String readUrl(String url) {
		// Any failure gives "", so callers cannot tell a failed request from an empty body.
		try {
			return HttpUtils.getContent(url);
		} catch (Exception ex) {
			return "";
		}
	}
}
