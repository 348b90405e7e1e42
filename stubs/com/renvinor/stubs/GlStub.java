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
 * glReadPixels gives the colour of the last draw whose triangles cover a pixel. Every other call
 * does nothing.
 */
public final class GlStub implements InvocationHandler {

	/**
	 * One draw call, with its vertices in window coordinates (origin at the lower left).
	 */
	public static final class Draw {
		public final int mode;
		/** x, y of each vertex used, in the order of the primitives; NaN behind the camera. */
		public final float[] window;
		/** Object-space x, y, z of each vertex used, in the same order. */
		public final float[] vertices;
		public final float[] color;
		/** r, g, b, a of each vertex used, or null when no colour array was on. */
		public final float[] vertexColors;
		/** The bound texture while texturing was on, else 0. */
		public final int texture;

		Draw(int mode, float[] window, float[] vertices, float[] color, float[] vertexColors, int texture) {
			this.mode = mode;
			this.window = window;
			this.vertices = vertices;
			this.color = color;
			this.vertexColors = vertexColors;
			this.texture = texture;
		}

		/**
		 * Whether a triangle of this draw covers the point, and the index of its vertex nearest to
		 * it, or -1.
		 */
		int cover(float x, float y) {
			int count = window.length / 2;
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
				if (inside(x, y, t)) {
					int nearest = t[0];
					for (int v : t) {
						if (distance(v, x, y) < distance(nearest, x, y)) {
							nearest = v;
						}
					}
					return nearest;
				}
			}
			return -1;
		}

		private float distance(int v, float x, float y) {
			float dx = window[2 * v] - x;
			float dy = window[2 * v + 1] - y;
			return dx * dx + dy * dy;
		}

		private boolean inside(float x, float y, int[] t) {
			float[] w = window;
			float d1 = edge(x, y, w[2 * t[0]], w[2 * t[0] + 1], w[2 * t[1]], w[2 * t[1] + 1]);
			float d2 = edge(x, y, w[2 * t[1]], w[2 * t[1] + 1], w[2 * t[2]], w[2 * t[2] + 1]);
			float d3 = edge(x, y, w[2 * t[2]], w[2 * t[2] + 1], w[2 * t[0]], w[2 * t[0] + 1]);
			if (Float.isNaN(d1) || Float.isNaN(d2) || Float.isNaN(d3)) {
				return false;
			}
			boolean negative = d1 < 0 || d2 < 0 || d3 < 0;
			boolean positive = d1 > 0 || d2 > 0 || d3 > 0;
			return !(negative && positive);
		}

		private static float edge(float px, float py, float ax, float ay, float bx, float by) {
			return (px - bx) * (ay - by) - (ax - bx) * (py - by);
		}
	}

	private int nextTexture = 1;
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
	private Buffer vertexPointer;
	private int vertexSize;
	private int vertexStride;
	private Buffer colorPointer;
	private int colorSize;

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
				ids[(Integer) args[2] + i] = nextTexture;
				liveTextures.add(nextTexture++);
			}
			break;
		}
		case "glDeleteTextures":
			for (int i = 0; i < (Integer) args[0]; i++) {
				liveTextures.remove(((int[]) args[1])[(Integer) args[2] + i]);
			}
			break;
		case "glBindTexture":
			boundTexture = (Integer) args[1];
			break;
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
		case "glColorPointer":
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
		float[] window = new float[order.length * 2];
		float[] vertices = new float[order.length * 3];
		float[] colors = colored ? new float[order.length * 4] : null;
		for (int i = 0; i < order.length; i++) {
			float[] v = { 0, 0, 0, 1 };
			for (int c = 0; c < vertexSize && c < 3; c++) {
				v[c] = component(vertexPointer, order[i] * step + c);
			}
			System.arraycopy(v, 0, vertices, 3 * i, 3);
			float[] clip = new float[4];
			Matrix.multiplyMV(clip, 0, mvp, 0, v, 0);
			if (clip[3] <= 0) {
				window[2 * i] = Float.NaN;
				window[2 * i + 1] = Float.NaN;
			} else {
				window[2 * i] = viewport[0] + (clip[0] / clip[3] + 1) / 2 * viewport[2];
				window[2 * i + 1] = viewport[1] + (clip[1] / clip[3] + 1) / 2 * viewport[3];
			}
			if (colored) {
				for (int c = 0; c < 4; c++) {
					colors[4 * i + c] = c < colorSize ? component(colorPointer, order[i] * colorSize + c) : 1;
				}
			}
		}
		int texture = enabled.contains(GL10.GL_TEXTURE_2D) ? boundTexture : 0;
		draws.add(new Draw(mode, window, vertices, color.clone(), colors, texture));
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
