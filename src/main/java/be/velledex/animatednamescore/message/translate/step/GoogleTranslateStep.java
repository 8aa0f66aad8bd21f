/*
 * Fills a translation result by calling a public translate web endpoint. execute first builds the
 * request URL from the result's source text and languages, then reads the reply through the JSON
 * parser helper. It joins the translated segments into the target text. The url field set by
 * buildUrl must exist before the read, which is why execute calls it first.
 */
package be.velledex.animatednamescore.message.translate.step;

import java.net.URLEncoder;

import org.json.simple.JSONArray;
import org.json.simple.parser.JSONParser;

import be.velledex.animatednamescore.message.translate.model.TranslationRequest;
import be.velledex.animatednamescore.message.translate.model.TranslationResult;
import be.velledex.animatednamescore.message.translate.parser.TranslationJsonParser;
import lombok.SneakyThrows;

public class GoogleTranslateStep implements Step {

	private TranslationResult result;
	private StringBuilder url;

	public GoogleTranslateStep(TranslationResult result) {
		this.result = result;
	}

	/**
	 * Lombok's SneakyThrows lets parse and I/O exceptions pass up without a throws clause.
	 */
	@SneakyThrows
	public void execute() {
		buildUrl();
		String data = TranslationJsonParser.readUrl(url.toString());

		// The reply's first element lists the translated segments, one per sentence, each with the
		// translation first; together they are the translation. A failed result gives "".
		StringBuilder text = new StringBuilder();
		if (!data.isEmpty())
			for (Object segment : (JSONArray) ((JSONArray) new JSONParser().parse(data)).get(0))
				text.append(((JSONArray) segment).get(0));

		result.getTarget().setText(text.toString());
	}

	@SneakyThrows
	public void buildUrl() {
		TranslationRequest original = result.getSource();
		TranslationRequest translated = result.getTarget();

		url = new StringBuilder(
				"https://translate.googleapis.com/translate_a/single?client=gtx");
		// The text is URL-encoded as UTF-8 so that spaces and symbols survive in the query string.
		url.append("&dt=t&q=" + URLEncoder.encode(original.getText(), "UTF-8"));
		// An empty source language sends auto, so the service detects the language itself.
		if (!original.getLanguage().equals("")) {
			url.append("&sl=" + original.getLanguage());
		} else {
			url.append("&sl=auto");
		}
		url.append("&tl=" + translated.getLanguage());
	}

}
