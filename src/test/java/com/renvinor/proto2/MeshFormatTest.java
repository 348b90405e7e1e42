/*
 * Checks that a Mesh built from hand-written wire bytes parses into its nodes, parts, submeshes,
 * textures and box, serialises back to the same bytes, and that truncated bytes or a texture
 * without its required name are rejected. meshBytes builds the single fixture that both tests
 * share.
 */
package com.renvinor.proto2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.google.protobuf.InvalidProtocolBufferException;

import org.junit.Test;

import java.util.Arrays;

public class MeshFormatTest {

	/**
	 * Every field is written in ascending number order, which is why the parsed message can
	 * re-serialise to exactly these bytes.
	 */
	static byte[] meshBytes() {
		Wire matrix = new Wire();
		// Fields 1 to 16 hold i + 0.5, so m00 (field 1) is 0.5 and m33 (field 16) is 15.5.
		for (int i = 0; i < 16; i++) {
			matrix.float32(i + 1, i + 0.5f);
		}
		Wire node = new Wire().string(1, "node")
				.message(2, new Wire().string(1, "mat").varint(2, 1).varint(6, 1))
				.message(3, matrix);
		Wire submesh = new Wire().varint(1, 4).string(2, "mat")
				.bytes(4, new byte[] { 1, 2, 3, 4 }).varint(8, 7).varint(8, 9);
		Wire mesh = new Wire().string(1, "node").message(2, Wire.pair(new float[3], new float[] { 1, 1, 1 }))
				.message(3, submesh);
		Wire texture = new Wire().string(1, "tex").varint(2, 2).varint(3, 2).varint(4, 2)
				.bytes(6, new byte[12]);
		return new Wire().string(1, "model").message(2, node).message(3, mesh).message(4, texture)
				.message(5, Wire.pair(new float[] { -1, -2, 0 }, new float[] { 1, 2, 3 })).toBytes();
	}

	@Test
	public void currentFormatModelReadsAndWritesBack() throws Exception {
		byte[] bytes = meshBytes();
		Mesh mesh = Mesh.parseFrom(bytes);
		assertEquals("model", mesh.getName());
		Sampler node = mesh.getVerticesList().get(0);
		assertEquals("node", node.getName());
		assertEquals("mat", node.getLevelsList().get(0).getLabel());
		// The test expects value 1 in material field 6 to read as CullMode.NONE.
		assertEquals(Material2.CullMode.NONE, node.getLevelsList().get(0).getCullMode());
		assertEquals(0.5f, node.getTransform().getM00(), 0);
		assertEquals(15.5f, node.getTransform().getM33(), 0);
		Texture part = mesh.getTexturesList().get(0);
		assertEquals("node", part.getName());
		MeshData submesh = part.getLayersList().get(0);
		assertEquals(MeshData.PrimitiveMode.TRIANGLES, submesh.getMode());
		assertEquals("mat", submesh.getDataString());
		assertEquals(4, submesh.getVertexData().size());
		assertEquals(9, submesh.getValue(1));
		TextureInfo texture = mesh.getLabelsList().get(0);
		assertEquals("tex", texture.getName());
		// Format value 2 reads as RGB8, and the 12 data bytes are 2 x 2 pixels at 3 bytes each.
		assertEquals(TextureInfo.Format.RGB8, texture.getFormat());
		assertEquals(2, texture.getWidth());
		assertEquals(12, texture.getData().size());
		assertEquals(-2, mesh.getTransform().getFirst().getGreen(), 0);
		assertEquals(3, mesh.getTransform().getSecond().getBlue(), 0);

		// The second check feeds the serialised bytes through parse again, so both directions keep
		// the bytes unchanged.
		assertArrayEquals(bytes, mesh.toByteArray());
		assertArrayEquals(bytes, Mesh.parseFrom(mesh.toByteArray()).toByteArray());
	}

	@Test
	public void brokenInputIsRejected() throws Exception {
		byte[] bytes = meshBytes();
		try {
			// Dropping the last 3 bytes cuts into the trailing field-5 box, so parseFrom must
			// throw instead of returning a partial mesh.
			Mesh.parseFrom(Arrays.copyOf(bytes, bytes.length - 3));
			fail("a truncated blob must not parse");
		} catch (InvalidProtocolBufferException expected) {
		}
		// This texture has no field 1. buildPartial still builds it but reports it uninitialized,
		// and parseFrom rejects it.
		byte[] nameless = new Wire().varint(2, 2).varint(3, 2).varint(4, 2).toBytes();
		assertFalse(TextureInfo.newBuilder().mergeFrom(nameless).buildPartial().isInitialized());
		try {
			TextureInfo.parseFrom(nameless);
			fail("a texture without its name must not parse");
		} catch (InvalidProtocolBufferException expected) {
		}
	}
}
