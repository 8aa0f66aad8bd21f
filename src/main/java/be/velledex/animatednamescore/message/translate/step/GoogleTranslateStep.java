package be.velledex.animatednamescore.message.translate.step;

import be.velledex.animatednamescore.message.translate.model.TranslationRequest;
import be.velledex.animatednamescore.message.translate.model.TranslationResult;
import be.velledex.animatednamescore.message.translate.parser.TranslationJsonParser;

public class GoogleTranslateStep implements Step {

	private TranslationResult request;
	private StringBuilder url;

	public GoogleTranslateStep(TranslationResult request) {
		this.request = request;
	}

	public void execute() {
		buildUrl();
		String data = TranslationJsonParser.readUrl(url.toString());

		// Brackets and quotes are removed from the reply. Only the text before the first comma is
		// kept as the translation.
		data = data.replace("[", "").replace("]", "").replace("\"", "");
		String[] array = data.split(",");

		request.getTarget().setText(array[0]);
	}

	public void buildUrl() {
		TranslationRequest original = request.getSource();
		TranslationRequest translated = request.getTarget();

		url = new StringBuilder(
				"https://translate.googleapis.com/translate_a/single?client=gtx");
		// Only spaces are percent-encoded; other characters enter the query unchanged.
		url.append("&dt=t&q=" + original.getText().replace(" ", "%20"));
		// An empty source language is sent as sl=auto.
		if (!original.getLanguage().equals("")) {
			url.append("&sl=" + original.getLanguage());
		} else {
			url.append("&sl=auto");
		}
		url.append("&tl=" + translated.getLanguage());
	}

}
