/*
 * Hand-encodes a model message with Wire and checks that Layer2 reads its mesh, primitive, texture
 * and overall bounds.
 */
package com.renvinor.proto;

import static org.junit.Assert.assertEquals;

import com.renvinor.proto2.Wire;

import org.junit.Test;

public class Layer2FormatTest {

	@Test
	public void olderFormatModelReadsMeshTextureAndBounds() throws Exception {
		Wire primitive = new Wire().varint(1, 1).string(2, "mat").varint(3, 0).varint(3, 2)
				.bytes(4, new byte[] { 9, 9 });
		// Mesh field 2 holds the bounds as a min/max pair; getDetail reads that pair, and getGreen
		// reads its second coordinate, 4 here.
		Wire mesh = new Wire().string(1, "house")
				.message(2, Wire.pair(new float[] { 0, 0, 0 }, new float[] { 4, 4, 4 })).message(3, primitive);
		Wire texture = new Wire().string(1, "roof").varint(2, 3).varint(3, 1).varint(4, 1).bytes(6, new byte[4]);
		// The top-level fields are 2 for the mesh (getLabels), 3 for the texture (getPoints) and 4
		// for the overall bounds (getStyle).
		Layer2 model = Layer2.parseFrom(new Wire().message(2, mesh).message(3, texture)
				.message(4, Wire.pair(new float[] { -1, -2, -3 }, new float[] { 1, 2, 3 })).toBytes());

		Record record = model.getLabels().get(0);
		assertEquals("house", record.getName());
		assertEquals(4, record.getDetail().getMax().getGreen(), 0);
		PrimitiveData data = record.getItemsList().get(0);
		assertEquals("mat", data.getName());
		assertEquals(2, data.getIndices(1));
		assertEquals(2, data.getVertexData().size());
		assertEquals("roof", model.getPoints().get(0).getName());
		assertEquals(-2, model.getStyle().getMin().getGreen(), 0);
		assertEquals(3, model.getStyle().getMax().getBlue(), 0);
	}
}
