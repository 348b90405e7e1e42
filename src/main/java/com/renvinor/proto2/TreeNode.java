/*
 * Holds one tree node built from a Feature: two bounding boxes, each made from a pair of
 * color-typed corner points, plus the feature's segments and the indices of its child nodes.
 */
package com.renvinor.proto2;

import com.renvinor.proto.BoundingBox;

public final class TreeNode {
	/**
	 * Stays -1 until init runs.
	 */
	private int index = -1;
	private BoundingBox minBounds;
	private BoundingBox maxBounds;
	private TextureData[] items;
	private int[] childIndices;

	private static float[] toArray(Color color) {
		// The three color components become a three-element point.
		return new float[] { color.getRed(), color.getGreen(), color.getBlue() };
	}

	private BoundingBox createBounds(PairMessage pair) {
		return new BoundingBox(toArray(pair.getFirst()), toArray(pair.getSecond()));
	}

	public final void init(Feature feature, int nodeId) {
		index = nodeId;
		minBounds = createBounds(feature.getMin());
		maxBounds = createBounds(feature.getMax());

		items = new TextureData[feature.getSegmentCount()];
		for (int i = 0; i < feature.getSegmentCount(); i++) {
			items[i] = feature.getSegment(i);
		}

		childIndices = new int[feature.getFlagCount()];
		for (int i = 0; i < feature.getFlagCount(); i++) {
            childIndices[i] = feature.getFlag(i);
		}
	}

	public final int getIndex() {
		return index;
	}

	public final BoundingBox getMinBounds() {
		return minBounds;
	}

	public final BoundingBox getMaxBounds() {
		return maxBounds;
	}

	public final TextureData[] getItems() {
		return items;
	}

	public final boolean isLeaf() {
		return childIndices == null || childIndices.length == 0;
	}

	public final int getChildCount() {
		return childIndices != null ? childIndices.length : 0;
	}

	/**
	 * Returns -1 for a missing or out-of-range child, and NodeTree.buildNode treats -1 as no
	 * child.
	 */
	public final int getChildIndex(int child) {
		if (childIndices == null) {
			return -1;
		}

		if (child >= 0 && child < childIndices.length) {
			return childIndices[child];
		} else {
			return -1;
		}
	}
}
