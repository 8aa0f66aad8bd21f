/*
 * Lazily created singleton that translates a message. It wraps the text and source language in a
 * request, pairs that with a result for the target language, runs the translate step and returns
 * the target text.
 */
package be.velledex.animatednamescore.message.translate;

import be.velledex.animatednamescore.message.translate.model.TranslationRequest;
import be.velledex.animatednamescore.message.translate.model.TranslationResult;
import be.velledex.animatednamescore.message.translate.step.GoogleTranslateStep;

public class Translator {

	private static Translator instance;

	private Translator() {
	}

	public static synchronized Translator getInstance() {
		if (instance == null) {
			instance = new Translator();
		}
		return instance;
	}

	public String translate(String message, String from, String to) {
		TranslationRequest request = new TranslationRequest(message, from);
		TranslationResult result = new TranslationResult(request, to);
		new GoogleTranslateStep(result).execute();
		return result.getTarget().getText();
	}

}
