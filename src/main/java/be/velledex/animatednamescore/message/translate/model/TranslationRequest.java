package be.velledex.animatednamescore.message.translate.model;

/**
 * A text in a language; an empty language means the language is detected
 */
public class TranslationRequest {
	private String text;
	private final String language;

	public TranslationRequest(String text, String language) {
		// The text can change so the translation step can fill in a target; the language is fixed.
		this.text = text;
		this.language = language;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getLanguage() {
		return language;
	}
}
