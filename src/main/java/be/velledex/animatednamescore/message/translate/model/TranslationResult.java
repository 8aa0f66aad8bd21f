package be.velledex.animatednamescore.message.translate.model;

/**
 * A translation: the source text and the target, whose text the translation step fills in
 */
public class TranslationResult {
	private final TranslationRequest source;
	private final TranslationRequest target;

	public TranslationResult(TranslationRequest source, String targetLanguage) {
		this.source = source;
		// The target starts with empty text until it is translated.
		this.target = new TranslationRequest("", targetLanguage);
	}

	public TranslationRequest getSource() {
		return source;
	}

	public TranslationRequest getTarget() {
		return target;
	}
}
