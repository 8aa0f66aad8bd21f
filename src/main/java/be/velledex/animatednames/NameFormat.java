/*
 * Mutable holder for one prefix and one suffix, both starting as empty strings, which
 * AnimatedNamesCore fills and trims to 16 characters before building a tag.
 */
package be.velledex.animatednames;

public class NameFormat {
	private String prefixText = "";
	private String suffixText = "";
	private String spare = "";

	public String getSuffixText() {
		return suffixText;
	}

	public void setSuffixText(String suffixText) {
		this.suffixText = suffixText;
	}

	public String getPrefixText() {
		return prefixText;
	}

	public void setPrefixText(String prefixText) {
		this.prefixText = prefixText;
	}
}
