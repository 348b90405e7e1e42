/*
 * Builds a two-node LOD tree as raw protobuf bytes with the Wire helper and checks that
 * GroupList.parseFrom exposes each node's two boxes, its model entries with their texture
 * references, and its child indices through the generated getters.
 */
package com.renvinor.proto2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GroupListFormatTest {

	@Test
	public void lodTreeReadsNodesItemsAndChildren() throws Exception {
		Wire item = new Wire().varint(1, 42)
				.message(2, new Wire().varint(1, 7).varint(2, 1).string(3, "wall"));
		Wire root = new Wire().message(1, Wire.pair(new float[] { -1, -1, 0 }, new float[] { 1, 1, 2 }))
				.message(2, Wire.pair(new float[] { -5, -5, 0 }, new float[] { 5, 5, 9 }))
				.message(3, item).varint(4, 1);
		Wire child = new Wire().message(3, new Wire().varint(1, 43));
		// Each field-1 message becomes one item, so the root and the child give an item count of
		// 2.
		GroupList tree = GroupList.parseFrom(new Wire().message(1, root).message(1, child).toBytes());

		assertEquals(2, tree.getItemCount());
		Feature node = tree.getItem(0);
		// Field 1 of a node reads as getMin and field 2 as getMax, and the colour getters read x,
		// y and z, so getRed is the first point's x of -1 and getBlue is the second point's z of
		// 9.
		assertEquals(-1, node.getMin().getFirst().getRed(), 0);
		assertEquals(9, node.getMax().getSecond().getBlue(), 0);
		TextureData model = node.getSegment(0);
		assertEquals(42, model.getTimestamp());
		assertEquals(7, model.getImages(0).getTimestamp());
		assertEquals(1, model.getImages(0).getVersion());
		assertEquals("wall", model.getImages(0).getKey());
		assertEquals(1, node.getFlagCount());
		assertEquals(1, node.getFlag(0));
		assertEquals(43, tree.getItem(1).getSegment(0).getTimestamp());
	}
}
