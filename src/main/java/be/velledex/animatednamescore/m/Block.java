package be.velledex.animatednamescore.m;

import java.util.ArrayList;
import java.util.List;

/**
 * Is a container that can contain {@link Node}s
 * 
 */
public class Block extends Node {
	private List<Node> children = new ArrayList<Node>();

	/**
	 * Add child node
	 * 
	 * @param node
	 *            Node
	 * @return This block
	 */
	public Block add(Node node) {
		// The parent is set before appending. A node added to two blocks appears in both lists but
		// keeps only the last block as parent.
		node.setParent(this);
		children.add(node);
		return this;
	}

	/**
	 * Add a line comment (starting with #).
	 * 
	 * @param comment
	 *            Comment
	 * @return This block
	 */
	public Block addComment(String comment) {
		add(new TextDocument.Comment(comment));
		return this;
	}

	/**
	 * Add a blank line.
	 * 
	 * @return This block
	 */
	public Block addEmptyLine() {
		// Appends a BlankLine, which renders as an empty line.
		add(new TextDocument.BlankLine());
		return this;
	}

	/**
	 * Add a key value entry.
	 * 
	 * @param key
	 *            Key
	 * @param value
	 *            Value
	 * @return This block
	 */
	public Block addEntry(String key, Object value) {
		add(new TextDocument.KeyValue(key, value));
		return this;
	}

	/**
	 * Get all the child nodes
	 * 
	 * @return List of child nodes
	 */
	public List<Node> getChildren() {
		// Returns the live list, so a caller's changes alter what toString renders.
		return children;
	}

	public String toString() {
		// Every child, the last one included, is followed by a line separator.
		String cfg = "";
		for (Node entry : getChildren()) {
			cfg += entry.toString() + System.getProperty("line.separator");
		}
		return cfg;
	}
}
