package com.renvinor.proto2;

import com.google.protobuf.ByteString;
import com.renvinor.proto.BoundingBox;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * One submesh (MeshData) ready to draw. MeshData is read in this form: data is the id of the
 * submesh's material; vertexData holds x, y, z of each vertex as little-endian 32-bit floats;
 * extraData, when present, holds u, v of each vertex in the same way; indices, when present, list
 * the vertices of the primitives, else the vertices are drawn in order; values, when present,
 * give for each vertex the id of the model it belongs to.
 */
public final class ModelPart {
	private String name;
	private int mode;
	private int vertexCount;
	private FloatBuffer vertices;
	private FloatBuffer texCoords;
	private FloatBuffer idColors;
	private ShortBuffer indices;

	/**
	 * Copies little-endian floats into a direct buffer in native byte order, the form GL10 pointer
	 * calls read. For example, 12 bytes give 3 floats.
	 */
	private static FloatBuffer readFloats(ByteString data) {
		FloatBuffer source = data.asReadOnlyByteBuffer().order(ByteOrder.LITTLE_ENDIAN).asFloatBuffer();
		FloatBuffer result = ByteBuffer.allocateDirect(source.remaining() * 4).order(ByteOrder.nativeOrder())
				.asFloatBuffer();
		result.put(source);
		// Rewinds so that GL reads from the first float. Draw calls rely on this because they use
		// capacity and not remaining.
		result.position(0);
		return result;
	}

	private static int toGlMode(MeshData.PrimitiveMode mode) {
		switch (mode) {
		case POINTS:
			return GL10.GL_POINTS;
		case LINES:
			return GL10.GL_LINES;
		case LINE_STRIPS:
			return GL10.GL_LINE_STRIP;
		case TRIANGLE_STRIPS:
			return GL10.GL_TRIANGLE_STRIP;
		case TRIANGLE_FANS:
			return GL10.GL_TRIANGLE_FAN;
		default:
			return GL10.GL_TRIANGLES;
		}
	}

	public void load(MeshData meshData) {
		name = meshData.getDataString();
		mode = toGlMode(meshData.getMode());
		vertices = readFloats(meshData.getVertexData());
		// Integer division drops a trailing partial vertex, so 10 floats give 3 vertices.
		vertexCount = vertices.capacity() / 3;
		texCoords = meshData.hasExtraData() ? readFloats(meshData.getExtraData()) : null;
		indices = null;
		if (meshData.getIndexCount() > 0) {
			indices = ByteBuffer.allocateDirect(meshData.getIndexCount() * 2).order(ByteOrder.nativeOrder())
					.asShortBuffer();
			for (int i = 0; i < meshData.getIndexCount(); i++) {
				// Each index is kept in 16 bits and read back as unsigned, so only indices up to
				// 65535 survive.
				indices.put((short) meshData.getIndex(i));
			}
			indices.position(0);
		}
		idColors = null;
		if (meshData.getValueCount() > 0) {
			// Uses 16 bytes per vertex: four floats of RGBA. rgb565ToFloats must therefore give
			// three floats, with alpha 1 added after them.
			idColors = ByteBuffer.allocateDirect(vertexCount * 16).order(ByteOrder.nativeOrder()).asFloatBuffer();
			for (int i = 0; i < vertexCount; i++) {
				// When there are fewer values than vertices, the last value colours every
				// remaining vertex.
				float[] color = BoundingBox.rgb565ToFloats((int) meshData.getValue(Math.min(i, meshData.getValueCount() - 1)));
				idColors.put(color).put(1);
			}
			idColors.position(0);
		}
	}

	/**
	 * The submesh's material id, the label its material is kept under.
	 */
	public String getName() {
		return name;
	}

	public int getPrimitiveCount() {
		// For example, a strip or fan of 5 vertices gives 3 triangles, and 6 line vertices give 3
		// lines. Points count one each.
		int count = indices != null ? indices.capacity() : vertexCount;
		switch (mode) {
		case GL10.GL_TRIANGLES:
			return count / 3;
		case GL10.GL_TRIANGLE_STRIP:
		case GL10.GL_TRIANGLE_FAN:
			return Math.max(0, count - 2);
		case GL10.GL_LINES:
			return count / 2;
		case GL10.GL_LINE_STRIP:
			return Math.max(0, count - 1);
		default:
			return count;
		}
	}

	/**
	 * Draws the submesh; with vertexIds each vertex is coloured by the id of its model.
	 */
	public void draw(GL10 gl, boolean vertexIds) {
		// The vertex array stays enabled after drawing; only the texture and colour arrays are
		// disabled again.
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
		// In id mode, texture coordinates are never bound, even when present.
		boolean useTexCoords = texCoords != null && !vertexIds;
		if (useTexCoords) {
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
		}
		boolean useIds = vertexIds && idColors != null;
		if (useIds) {
			gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
			gl.glColorPointer(4, GL10.GL_FLOAT, 0, idColors);
		}
		if (indices != null) {
			gl.glDrawElements(mode, indices.capacity(), GL10.GL_UNSIGNED_SHORT, indices);
		} else {
			gl.glDrawArrays(mode, 0, vertexCount);
		}
		if (useIds) {
			gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		}
		if (useTexCoords) {
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		}
	}
}
