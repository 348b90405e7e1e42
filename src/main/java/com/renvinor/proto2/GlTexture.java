/*
 * Owns at most one OpenGL ES 1.x 2D texture name and uploads decoded image data into it.
 * loadFromData uploads a single base level, and loadLevels uploads a list as levels 0, 1, 2 and so
 * on. Both first call release, then generate and bind a fresh name, set filter and wrap parameters
 * through applyParams, and upload each level through loadLevel. textureId is -1 whenever no name
 * is held, and dataSize keeps the byte size of the raw level-0 upload for use as a cache weight.
 * Every call needs the GL context to be current on the calling thread.
 */
package com.renvinor.proto2;

import android.opengl.ETC1Util;

import com.google.protobuf.ByteString;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public final class GlTexture {
	/**
	 * -1 marks the released state; isReleased, bind and release all test for it.
	 */
	private int textureId = -1;
	/**
	 * Bytes of the uncompressed level-0 upload; it stays 0 for ETC1 levels and after an empty
	 * load.
	 */
	private int dataSize = 0;
	
	/**
	 * Only CLAMP maps to clamp-to-edge; every other wrap value falls to repeat.
	 */
	private static int toWrapMode(TextureStyle.WrapMode wrapMode) {
		switch (wrapMode) {
		case CLAMP:
			return GL10.GL_CLAMP_TO_EDGE;
		default:
			return GL10.GL_REPEAT;
		}
	}
	
	/**
	 * A null header gets linear filtering and repeat wrap. A mipmap min filter is set only when
	 * mipmaps were uploaded.
	 */
	private void applyParams(GL10 gl, TextureStyle header, boolean hasMipmaps) {
		if (header != null) {
			switch (header.getFilter()) {
			case NEAREST:
				gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, hasMipmaps
						? GL10.GL_NEAREST_MIPMAP_NEAREST : GL10.GL_NEAREST);
				gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
				break;
			// Bilinear never picks a mipmap min filter, so uploaded levels above 0 are not
			// sampled.
			case BILINEAR:
				gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
				gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
				break;
			case TRILINEAR:
				gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, hasMipmaps 
						? GL10.GL_LINEAR_MIPMAP_LINEAR : GL10.GL_LINEAR);
				gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
				break;
			}
			gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, toWrapMode(header.getWrapS()));
			gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, toWrapMode(header.getWrapT()));
		} else {
			// Set defaults
			gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, hasMipmaps 
					? GL10.GL_LINEAR_MIPMAP_LINEAR : GL10.GL_LINEAR);
			gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
			gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
		}
	}
	
	private void loadLevel(GL10 gl, int level, TextureInfo data) {
		int format = -1;
		ByteString image2 = data.getData();
		
		switch (data.getFormat()) {
		case LUMINANCE8:
			format = GL10.GL_LUMINANCE;
			break;
		case RGB8: 
			format = GL10.GL_RGB;
			break;
		case RGBA8: 
			format = GL10.GL_RGBA;
			break;
		case ETC1_RGB8:
			try {
				// ETC1Util uploads the compressed data when the device supports ETC1 and otherwise
				// decodes it to the RGB 565 fallback given here; image2 is then nulled so the raw
				// upload below is skipped.
				ETC1Util.loadTexture(GL10.GL_TEXTURE_2D, level, 0, GL10.GL_RGB, GL10.GL_UNSIGNED_SHORT_5_6_5, 
						ETC1Util.createTexture(image2.newInput()));
				image2 = null;
			} catch (IOException e) {
				throw new RuntimeException("Failed to load ETC1 texture");
			}
			break;
		}
		if (image2 != null) {
			// glTexImage2D reads through a native pointer, so the bytes are copied into a direct
			// buffer. The position is reset to 0 after put so GL reads from the start.
			ByteBuffer image3 = ByteBuffer.allocateDirect(image2.size());
			image3.order(ByteOrder.nativeOrder());
			image3.put(image2.asReadOnlyByteBuffer());
			image3.position(0);
			gl.glTexImage2D(GL10.GL_TEXTURE_2D, level, format, data.getWidth(), data.getHeight(), 
					0, format, GL10.GL_UNSIGNED_BYTE, image3);
			
			// Only the base level's size counts, so a mip chain is weighed by its level-0 bytes,
			// e.g. 64x64 RGBA gives 16384.
			if (level == 0) {
				dataSize = image2.size();
			}
		}
	}
	
	public void loadFromData(GL10 gl, TextureInfo image) {
		release(gl);

		// A non-positive size leaves the object released, because release has already run.
		if (image.getWidth() <= 0 || image.getHeight() <= 0) {
			return;
		}
		
		int[] textures = new int[1];
		gl.glGenTextures(1, textures, 0);
		textureId = textures[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		
		applyParams(gl, image.getHeader(), false);

		loadLevel(gl, 0, image);
	}

	public void loadLevels(GL10 gl, List<TextureInfo> levels) {
		release(gl);

		if (levels.size() == 0) {
			return;
		}
		
		int[] textures = new int[1];
		gl.glGenTextures(1, textures, 0);
		textureId = textures[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);

		for (int level = 0; level < levels.size(); level++) {
			TextureInfo image = levels.get(level);

			if (level == 0) {
				// A full chain down to 1x1 has log2(size)+1 levels. For example, a 256x256 base
				// needs 9 levels, and 2*256 = 512 = 1<<9. Mipmap filtering is enabled only for
				// such a complete chain, and only level 0's header sets the parameters.
				boolean hasMipmaps = (2 * Math.max(image.getWidth(), image.getHeight()) == (1 << levels.size()));
				applyParams(gl, image.getHeader(), hasMipmaps);
			}

			loadLevel(gl, level, image);
		}
	}
	
	public boolean isReleased() {
		return textureId == -1;
	}

	/**
	 * Can be called repeatedly: it deletes the GL name only when one is held, and it resets both
	 * fields in every case.
	 */
	public void release(GL10 gl) {
		if (textureId != -1) {
			int id[] = {textureId};
			gl.glDeleteTextures(1, id, 0);
		}
		textureId = -1;
		dataSize = 0;
	}
	
	public void bind(GL10 gl) {
		// When released this does nothing, so whatever texture was bound before stays bound.
		if (textureId != -1) {
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		}
	}
	
	public int getSize() {
		return dataSize;
	}
}
