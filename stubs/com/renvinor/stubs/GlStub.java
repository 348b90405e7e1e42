// Stand-in for the device's OpenGL ES 1.x driver (GL10 and GL11), for the tests and the example only.
package com.renvinor.stubs;

import android.opengl.Matrix;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * A GL10 and GL11 made with java.lang.reflect.Proxy. It keeps texture names, the matrix stacks,
 * the viewport, the clear and current colours and each draw since the last clear, so that
 * glReadPixels gives the colour of the last draw whose triangles cover a pixel. It keeps each
 * texture's min filter and the levels given to it, so that, as in GL, an incomplete texture draws
 * untextured. Every other call does nothing.
 */
public final class GlStub implements InvocationHandler {

	/**
	 * One draw call, with its vertices in clip coordinates and the viewport it was drawn in.
	 */
	public static final class Draw {
		public final int mode;
		/** x, y, w of each vertex used in clip coordinates, in the order of the primitives. */
		public final float[] clip;
		/** Object-space x, y, z of each vertex used, in the same order. */
		public final float[] vertices;
		public final float[] color;
		/** r, g, b, a of each vertex used, or null when no colour array was on. */
		public final float[] vertexColors;
		/** The bound texture while texturing was on and the texture complete, else 0. */
		public final int texture;
		/** s, t of each vertex used, or null when no texture was drawn with a coordinate array. */
		final float[] texCoords;
		private final int[] viewport;

		Draw(int mode, float[] clip, float[] vertices, float[] color, float[] vertexColors, int texture,
				float[] texCoords, int[] viewport) {
			this.mode = mode;
			this.clip = clip;
			this.vertices = vertices;
			this.color = color;
			this.vertexColors = vertexColors;
			this.texture = texture;
			this.texCoords = texCoords;
			this.viewport = viewport;
		}

		/**
		 * The index of the vertex nearest to the window point in the first triangle of this draw
		 * that covers it in front of the camera, or -1.
		 */
		int cover(float x, float y) {
			float[] hit = hit(x, y);
			if (hit == null) {
				return -1;
			}
			int nearest = 0;
			for (int i = 1; i < 3; i++) {
				if (hit[3 + i] > hit[3 + nearest]) {
					nearest = i;
				}
			}
			return (int) hit[nearest];
		}

		/**
		 * The first triangle of this draw that covers the window point in front of the camera: its
		 * three vertex indices, then their weights, or null.
		 */
		float[] hit(float x, float y) {
			float nx = 2 * (x - viewport[0]) / viewport[2] - 1;
			float ny = 2 * (y - viewport[1]) / viewport[3] - 1;
			int count = clip.length / 3;
			List<int[]> triangles = new ArrayList<int[]>();
			if (mode == GL10.GL_TRIANGLES) {
				for (int i = 0; i + 2 < count; i += 3) {
					triangles.add(new int[] { i, i + 1, i + 2 });
				}
			} else if (mode == GL10.GL_TRIANGLE_STRIP) {
				for (int i = 0; i + 2 < count; i++) {
					triangles.add(new int[] { i, i + 1, i + 2 });
				}
			} else if (mode == GL10.GL_TRIANGLE_FAN) {
				for (int i = 1; i + 1 < count; i++) {
					triangles.add(new int[] { 0, i, i + 1 });
				}
			}
			for (int[] t : triangles) {
				float[] k = weights(t, nx, ny);
				if (k != null && k[0] >= -1e-6f && k[1] >= -1e-6f && k[2] >= -1e-6f) {
					return new float[] { t[0], t[1], t[2], k[0], k[1], k[2] };
				}
			}
			return null;
		}

		/**
		 * Solves k0 v0 + k1 v1 + k2 v2 = (nx, ny, 1) for the clip-space (x, y, w) of the triangle's
		 * vertices: the point is on the triangle, in front of the camera, when no k is negative.
		 */
		private float[] weights(int[] t, float nx, float ny) {
			double[][] m = new double[3][3];
			for (int c = 0; c < 3; c++) {
				for (int r = 0; r < 3; r++) {
					m[r][c] = clip[3 * t[c] + r];
				}
			}
			double det = m[0][0] * (m[1][1] * m[2][2] - m[1][2] * m[2][1]) - m[0][1] * (m[1][0] * m[2][2] - m[1][2] * m[2][0])
					+ m[0][2] * (m[1][0] * m[2][1] - m[1][1] * m[2][0]);
			if (Math.abs(det) < 1e-12) {
				return null;
			}
			double[] rhs = { nx, ny, 1 };
			float[] k = new float[3];
			for (int c = 0; c < 3; c++) {
				double[][] mc = { m[0].clone(), m[1].clone(), m[2].clone() };
				for (int r = 0; r < 3; r++) {
					mc[r][c] = rhs[r];
				}
				double detC = mc[0][0] * (mc[1][1] * mc[2][2] - mc[1][2] * mc[2][1])
						- mc[0][1] * (mc[1][0] * mc[2][2] - mc[1][2] * mc[2][0])
						+ mc[0][2] * (mc[1][0] * mc[2][1] - mc[1][1] * mc[2][0]);
				k[c] = (float) (detC / det);
			}
			return k;
		}
	}

	private int nextTexture = 1;
	/**
	 * When set, glGenTextures gives out the lowest free name, a deleted one again, as common
	 * drivers do.
	 */
	public boolean reuseNames;
	public final Set<Integer> liveTextures = new HashSet<Integer>();
	public final List<Draw> draws = new ArrayList<Draw>();
	private final Map<String, Integer> calls = new HashMap<String, Integer>();
	private final Map<Integer, Deque<float[]>> stacks = new HashMap<Integer, Deque<float[]>>();
	private int matrixMode = GL10.GL_MODELVIEW;
	private final int[] viewport = new int[4];
	private final float[] clearColor = { 0, 0, 0, 0 };
	private final float[] color = { 1, 1, 1, 1 };
	private final Set<Integer> enabled = new HashSet<Integer>();
	private final Set<Integer> clientStates = new HashSet<Integer>();
	private int boundTexture;
	/**
	 * For each texture name given a parameter or a level through the stand-in: its min filter,
	 * the width and height of level 0, and a bit for each level given.
	 */
	private final Map<Integer, int[]> textureStates = new HashMap<Integer, int[]>();
	private Buffer vertexPointer;
	private int vertexSize;
	private int vertexStride;
	private Buffer colorPointer;
	private int colorSize;
	private Buffer texCoordPointer;

	private GlStub() {
		for (int mode : new int[] { GL10.GL_MODELVIEW, GL10.GL_PROJECTION, GL10.GL_TEXTURE }) {
			Deque<float[]> stack = new ArrayDeque<float[]>();
			float[] identity = new float[16];
			Matrix.setIdentityM(identity, 0);
			stack.push(identity);
			stacks.put(mode, stack);
		}
	}

	/**
	 * A new GL10 that is also a GL11.
	 */
	public static GL10 create() {
		return (GL10) Proxy.newProxyInstance(GlStub.class.getClassLoader(), new Class<?>[] { GL10.class, GL11.class },
				new GlStub());
	}

	/**
	 * The stand-in behind a GL made by create.
	 */
	public static GlStub of(GL10 gl) {
		return (GlStub) Proxy.getInvocationHandler(gl);
	}

	/**
	 * How often a GL method was called.
	 */
	public int count(String method) {
		Integer count = calls.get(method);
		return count != null ? count : 0;
	}

	/**
	 * The last draw since the last clear that covers the pixel, or null.
	 */
	public Draw drawAt(int x, int y) {
		for (int i = draws.size() - 1; i >= 0; i--) {
			if (draws.get(i).cover(x + 0.5f, y + 0.5f) >= 0) {
				return draws.get(i);
			}
		}
		return null;
	}

	/**
	 * The texture coordinates (s, t) at a pixel, interpolated across the last draw that covers it,
	 * or null when that draw has none.
	 */
	public float[] texCoordAt(int x, int y) {
		for (int i = draws.size() - 1; i >= 0; i--) {
			Draw draw = draws.get(i);
			float[] hit = draw.hit(x + 0.5f, y + 0.5f);
			if (hit != null) {
				if (draw.texCoords == null) {
					return null;
				}
				// The weights are the point's barycentric ones divided by its w
				float[] st = new float[2];
				float sum = hit[3] + hit[4] + hit[5];
				for (int v = 0; v < 3; v++) {
					for (int c = 0; c < 2; c++) {
						st[c] += hit[3 + v] * draw.texCoords[2 * (int) hit[v] + c] / sum;
					}
				}
				return st;
			}
		}
		return null;
	}

	/**
	 * The colour of a pixel, as glReadPixels gives it.
	 */
	public float[] colorAt(int x, int y) {
		for (int i = draws.size() - 1; i >= 0; i--) {
			Draw draw = draws.get(i);
			int vertex = draw.cover(x + 0.5f, y + 0.5f);
			if (vertex >= 0) {
				if (draw.vertexColors != null) {
					return new float[] { draw.vertexColors[4 * vertex], draw.vertexColors[4 * vertex + 1],
							draw.vertexColors[4 * vertex + 2], draw.vertexColors[4 * vertex + 3] };
				}
				return draw.color.clone();
			}
		}
		return clearColor.clone();
	}

	private float[] top() {
		return stacks.get(matrixMode).peek();
	}

	private void multiply(float[] m) {
		float[] result = new float[16];
		Matrix.multiplyMM(result, 0, top(), 0, m, 0);
		System.arraycopy(result, 0, top(), 0, 16);
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		calls.merge(name, 1, Integer::sum);
		switch (name) {
		case "glGenTextures": {
			int[] ids = (int[]) args[1];
			for (int i = 0; i < (Integer) args[0]; i++) {
				int texture = nextTexture++;
				if (reuseNames) {
					for (texture = 1; liveTextures.contains(texture); texture++) {
					}
				}
				ids[(Integer) args[2] + i] = texture;
				liveTextures.add(texture);
			}
			break;
		}
		case "glDeleteTextures":
			for (int i = 0; i < (Integer) args[0]; i++) {
				liveTextures.remove(((int[]) args[1])[(Integer) args[2] + i]);
				textureStates.remove(((int[]) args[1])[(Integer) args[2] + i]);
			}
			break;
		case "glBindTexture":
			boundTexture = (Integer) args[1];
			break;
		case "glTexParameterx":
		case "glTexParameterf":
		case "glTexParameteri":
			if ((Integer) args[1] == GL10.GL_TEXTURE_MIN_FILTER) {
				textureState(boundTexture)[0] = ((Number) args[2]).intValue();
			}
			break;
		case "glTexImage2D": {
			int[] state = textureState(boundTexture);
			if ((Integer) args[1] == 0) {
				state[1] = (Integer) args[3];
				state[2] = (Integer) args[4];
			}
			state[3] |= 1 << (Integer) args[1];
			break;
		}
		case "glEnable":
			enabled.add((Integer) args[0]);
			break;
		case "glDisable":
			enabled.remove((Integer) args[0]);
			break;
		case "glEnableClientState":
			clientStates.add((Integer) args[0]);
			break;
		case "glDisableClientState":
			clientStates.remove((Integer) args[0]);
			break;
		case "glIsEnabled":
			return enabled.contains((Integer) args[0]);
		case "glMatrixMode":
			matrixMode = (Integer) args[0];
			break;
		case "glLoadIdentity":
			Matrix.setIdentityM(top(), 0);
			break;
		case "glLoadMatrixf":
			System.arraycopy((float[]) args[0], (Integer) args[1], top(), 0, 16);
			break;
		case "glMultMatrixf":
			float[] m = new float[16];
			System.arraycopy((float[]) args[0], (Integer) args[1], m, 0, 16);
			multiply(m);
			break;
		case "glPushMatrix":
			stacks.get(matrixMode).push(top().clone());
			break;
		case "glPopMatrix":
			// This pops even the last matrix and leaves the stack empty. GL instead reports
			// GL_STACK_UNDERFLOW and keeps the matrix.
			stacks.get(matrixMode).pop();
			break;
		case "glTranslatef":
			Matrix.translateM(top(), 0, (Float) args[0], (Float) args[1], (Float) args[2]);
			break;
		case "glScalef":
			Matrix.scaleM(top(), 0, (Float) args[0], (Float) args[1], (Float) args[2]);
			break;
		case "glRotatef":
			Matrix.rotateM(top(), 0, (Float) args[0], (Float) args[1], (Float) args[2], (Float) args[3]);
			break;
		case "glFrustumf": {
			float[] f = new float[16];
			Matrix.frustumM(f, 0, (Float) args[0], (Float) args[1], (Float) args[2], (Float) args[3], (Float) args[4],
					(Float) args[5]);
			multiply(f);
			break;
		}
		case "glOrthof": {
			float[] o = new float[16];
			Matrix.orthoM(o, 0, (Float) args[0], (Float) args[1], (Float) args[2], (Float) args[3], (Float) args[4],
					(Float) args[5]);
			multiply(o);
			break;
		}
		case "glGetFloatv":
			if (args[1] instanceof float[]) {
				float[] matrix = matrixFor((Integer) args[0]);
				if (matrix != null) {
					System.arraycopy(matrix, 0, (float[]) args[1], (Integer) args[2], 16);
				}
			}
			break;
		case "glViewport":
			for (int i = 0; i < 4; i++) {
				viewport[i] = (Integer) args[i];
			}
			break;
		case "glClearColor":
			for (int i = 0; i < 4; i++) {
				clearColor[i] = (Float) args[i];
			}
			break;
		case "glClear":
			if (((Integer) args[0] & GL10.GL_COLOR_BUFFER_BIT) != 0) {
				draws.clear();
			}
			break;
		case "glColor4f":
			for (int i = 0; i < 4; i++) {
				color[i] = (Float) args[i];
			}
			break;
		case "glVertexPointer":
			vertexSize = (Integer) args[0];
			vertexStride = (Integer) args[2];
			vertexPointer = (Buffer) args[3];
			break;
		case "glTexCoordPointer":
			texCoordPointer = (Buffer) args[3];
			break;
		case "glColorPointer":
			// The type and stride are ignored here, and components are always read as floats. GL
			// would normalise GL_UNSIGNED_BYTE colours.
			colorSize = (Integer) args[0];
			colorPointer = (Buffer) args[3];
			break;
		case "glDrawArrays": {
			int first = (Integer) args[1];
			int[] order = new int[(Integer) args[2]];
			for (int i = 0; i < order.length; i++) {
				order[i] = first + i;
			}
			draw((Integer) args[0], order);
			break;
		}
		case "glDrawElements": {
			Buffer indices = (Buffer) args[3];
			int[] order = new int[(Integer) args[1]];
			for (int i = 0; i < order.length; i++) {
				order[i] = indices instanceof ShortBuffer ? ((ShortBuffer) indices).get(indices.position() + i) & 0xffff
						: ((ByteBuffer) indices).get(indices.position() + i) & 0xff;
			}
			draw((Integer) args[0], order);
			break;
		}
		case "glReadPixels": {
			float[] rgba = colorAt((Integer) args[0], (Integer) args[1]);
			ByteBuffer out = (ByteBuffer) args[6];
			// Only one pixel is written here, whatever the width and height. GL fills width ×
			// height pixels.
			for (int i = 0; i < 4; i++) {
				out.put(out.position() + i, (byte) Math.round(Math.max(0, Math.min(1, rgba[i])) * 255));
			}
			break;
		}
		default:
			break;
		}
		return defaultValue(method.getReturnType());
	}

	private float[] matrixFor(int query) {
		switch (query) {
		case GL11.GL_MODELVIEW_MATRIX:
			return stacks.get(GL10.GL_MODELVIEW).peek();
		case GL11.GL_PROJECTION_MATRIX:
			return stacks.get(GL10.GL_PROJECTION).peek();
		case GL11.GL_TEXTURE_MATRIX:
			return stacks.get(GL10.GL_TEXTURE).peek();
		default:
			return null;
		}
	}

	private static float component(Buffer buffer, int index) {
		if (buffer instanceof FloatBuffer) {
			return ((FloatBuffer) buffer).get(buffer.position() + index);
		}
		ByteBuffer bytes = ((ByteBuffer) buffer).duplicate().order(ByteOrder.nativeOrder());
		return bytes.getFloat(bytes.position() + index * 4);
	}

	private void draw(int mode, int[] order) {
		if (vertexPointer == null || !clientStates.contains(GL10.GL_VERTEX_ARRAY)) {
			return;
		}
		float[] mvp = new float[16];
		Matrix.multiplyMM(mvp, 0, stacks.get(GL10.GL_PROJECTION).peek(), 0, stacks.get(GL10.GL_MODELVIEW).peek(), 0);
		int step = vertexStride == 0 ? vertexSize : vertexStride / 4;
		boolean colored = colorPointer != null && clientStates.contains(GL10.GL_COLOR_ARRAY);
		float[] clip = new float[order.length * 3];
		float[] vertices = new float[order.length * 3];
		float[] colors = colored ? new float[order.length * 4] : null;
		for (int i = 0; i < order.length; i++) {
			float[] v = { 0, 0, 0, 1 };
			// Only x, y and z are read. w is always 1 here, where GL uses a fourth component when
			// the size is 4.
			for (int c = 0; c < vertexSize && c < 3; c++) {
				v[c] = component(vertexPointer, order[i] * step + c);
			}
			System.arraycopy(v, 0, vertices, 3 * i, 3);
			float[] c4 = new float[4];
			Matrix.multiplyMV(c4, 0, mvp, 0, v, 0);
			clip[3 * i] = c4[0];
			clip[3 * i + 1] = c4[1];
			clip[3 * i + 2] = c4[3];
			if (colored) {
				for (int c = 0; c < 4; c++) {
					colors[4 * i + c] = c < colorSize ? component(colorPointer, order[i] * colorSize + c) : 1;
				}
			}
		}
		int texture = enabled.contains(GL10.GL_TEXTURE_2D) && complete(boundTexture) ? boundTexture : 0;
		float[] texCoords = null;
		if (texture != 0 && texCoordPointer != null && clientStates.contains(GL10.GL_TEXTURE_COORD_ARRAY)) {
			texCoords = new float[order.length * 2];
			for (int i = 0; i < texCoords.length; i++) {
				int index = order[i / 2] * 2 + i % 2;
				// An array left on from an earlier draw may be too short: none are kept then
				if (index >= texCoordPointer.remaining()) {
					texCoords = null;
					break;
				}
				texCoords[i] = component(texCoordPointer, index);
			}
		}
		draws.add(new Draw(mode, clip, vertices, color.clone(), colors, texture, texCoords, viewport.clone()));
	}

	private int[] textureState(int name) {
		return textureStates.computeIfAbsent(name, n -> new int[] { GL10.GL_NEAREST_MIPMAP_LINEAR, 0, 0, 0 });
	}

	/**
	 * False for a texture that GL would not sample: its min filter needs mipmaps and not every
	 * level down to 1x1 was given. A texture whose levels were given around the stand-in (by
	 * GLUtils or ETC1Util) counts as complete.
	 */
	private boolean complete(int name) {
		int[] state = textureStates.get(name);
		if (state == null || state[3] == 0) {
			return true;
		}
		boolean mipmapped = state[0] >= GL10.GL_NEAREST_MIPMAP_NEAREST && state[0] <= GL10.GL_LINEAR_MIPMAP_LINEAR;
		int levels = mipmapped ? 32 - Integer.numberOfLeadingZeros(Math.max(state[1], state[2])) : 1;
		return (state[3] & ((1 << levels) - 1)) == (1 << levels) - 1;
	}

	private static Object defaultValue(Class<?> type) {
		if (type == boolean.class) {
			return false;
		}
		if (type == int.class) {
			return 0;
		}
		if (type == float.class) {
			return 0f;
		}
		if (type == String.class) {
			return "";
		}
		return null;
	}
}
