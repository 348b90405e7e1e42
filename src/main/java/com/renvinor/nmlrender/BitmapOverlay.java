/*
 * Draws one bitmap as a textured quad in the lower-left corner of the screen, on top of the scene.
 * The constructor only fills direct, native-order buffers with the quad's corners and texture
 * coordinates. The GL texture is generated and the bitmap uploaded on the first draw, so only draw
 * needs a GL context. draw loads identity matrices, scales and shifts the quad into the corner,
 * then restores both matrices, the depth test, depth writes and the texture binding.
 */
package com.renvinor.nmlrender;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public final class BitmapOverlay {
	private Bitmap bitmap;
	private FloatBuffer vertices;
	private FloatBuffer texCoords;
	private int textureId;

	public BitmapOverlay(Bitmap bitmap) {
		// -1 means no texture has been generated yet, and draw checks for it.
		this.textureId = -1;
		this.bitmap = bitmap;

		float[] vertices = new float[] { -1, -1, 0, 1, -1, 0, -1, 1, 0, 1, 1, 0 };
		// (n << 5) / 8 is n * 4 bytes, four per float: 12 floats need 48 bytes.
		ByteBuffer def = ByteBuffer.allocateDirect((vertices.length << 5) / 8);
		def.order(ByteOrder.nativeOrder());
		this.vertices = def.asFloatBuffer();
		this.vertices.put(vertices);
		this.vertices.position(0);

		// t is 1 at the bottom corners and 0 at the top, so the bitmap's first row lands at the
		// top of the quad.
		float[] texCoords = new float[] { 0, 1, 1, 1, 0, 0, 1, 0 };
		def = ByteBuffer.allocateDirect((texCoords.length << 5) / 8);
		def.order(ByteOrder.nativeOrder());
		this.texCoords = def.asFloatBuffer();
		this.texCoords.put(texCoords);
		this.texCoords.position(0);
	}

	public final void draw(GL10 gl, float left, float right, float top, float bottom) {
		if (this.textureId == -1) {
			int[] textureIds = new int[1];
			gl.glGenTextures(1, textureIds, 0);
			this.textureId = textureIds[0];
			gl.glBindTexture(GL10.GL_TEXTURE_2D, this.textureId);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		}

		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);

		// Size of the quad relative to the screen, anchored at the lower-left corner
		float screenFraction = 0.3f / Math.max(bitmap.getWidth(), bitmap.getHeight());
		// For a 200x100 bitmap with bottom 2, screenFraction is 0.0015, scaleX = 0.0015 * 0.5 *
		// 200 = 0.15 and scaleY = 0.0015 * 1 * 100 = 0.15.
		float scaleX = screenFraction * Math.min(1.0f / bottom, 1.0f) * bitmap.getWidth();
		float scaleY = screenFraction * Math.min(bottom, 1.0f) * bitmap.getHeight();

		// With the depth test and depth writes off, the overlay neither is hidden by scene
		// geometry nor hides later geometry. Both are turned back on at the end.
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glDepthMask(false);

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glPushMatrix();
		gl.glLoadIdentity();
		// After glScalef the quad spans -scale..scale. Shifting it by -(1 - scale) puts its
		// lower-left corner at (-1, -1), because the projection is identity.
		gl.glTranslatef(-1.0f * (1.0f - scaleX), -1.0f * (1.0f - scaleY), 0.0f);
		gl.glScalef(scaleX, scaleY, 1.0f);

		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glPushMatrix();
		gl.glLoadIdentity();

		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glPopMatrix();
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glPopMatrix();

		gl.glDepthMask(true);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
	}
}
