package be.velledex.animatednamescore.m;

/**
 * Can be added to a {@link Block}
 * 
 */
public class Node {
	/**
	 * The owning Block, set when this node is added to it.
	 */
	private Node parent = null;

	public void setParent(Node parent) {
		this.parent = parent;
	}
}
