/*
 * Holds a prefix and suffix that can't change after construction, and compares tags by both
 * strings, so equal text counts as the same tag.
 */
package be.velledex.animatednamescore.scoreboard;

/**
 * The prefix and suffix shown around a player's name
 */
public class NameTag {
	private final String prefix;
	private final String suffix;

	public NameTag(String prefix, String suffix) {
		this.prefix = prefix;
		this.suffix = suffix;
	}

	public String getPrefix() {
		return prefix;
	}

	public String getSuffix() {
		return suffix;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof NameTag && ((NameTag) other).prefix.equals(prefix)
				&& ((NameTag) other).suffix.equals(suffix);
	}

	@Override
	public int hashCode() {
		return prefix.hashCode() * 31 + suffix.hashCode();
	}
}
