/*
 * Builds an array of tree nodes indexed by item position, walking child indices depth-first from
 * item 0.
 */
package com.renvinor.proto2;

public final class NodeTree
{
	private TreeNode[] nodes;

	private void buildNode(GroupList flist, int currNode, int currDepth) {
		if (currNode == -1) {
			return;
		}
		// Skipping ids that are out of range or already built keeps cycles and shared children
		// from recursing forever; items unreachable from 0 stay null.
		if (currNode < 0 || currNode >= nodes.length || nodes[currNode] != null) {
			return;
		}

		TreeNode node = new TreeNode();
		// The second argument is the depth: 0 for the root, 1 for its children.
		node.init(flist.getItem(currNode), currDepth);
		nodes[currNode] = node;

		for (int i = 0; i < node.getChildCount(); i++) {
			int id = node.getChildIndex(i);
			buildNode(flist, id, currDepth + 1);
		}
	}

	public final void build(GroupList flist)
	{
		nodes = new TreeNode[flist.getItemCount()];
		if (flist.getItemCount() > 0) {
			buildNode(flist, 0, 0);
		}
	}

	public final TreeNode getNode(int id)
	{
		if (nodes == null) {
			return null;
		}

		if (id >= 0 && id < nodes.length) {
			return nodes[id];
		} else {
			return null;
		}
	}
}
