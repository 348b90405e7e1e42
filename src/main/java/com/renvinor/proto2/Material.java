/*
 * Applies one material's GL state before a mesh part is drawn: face culling from the cull mode,
 * then either a bound texture or a flat RGBA color from the diffuse layer. setState must run
 * before draw or setTexture, since both read the layer it creates. setTexture later swaps in a
 * texture whose name matches the layer's.
 */
package com.renvinor.proto2;

import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public class Material {
    final class MaterialLayer {
        public String textureName = null;
        public GlTexture texture = null;
        public float[] color = null;

        /**
         * A null paint leaves all three fields null; a texture is null while its name is absent
         * from the map.
         */
        public MaterialLayer(PaintMessage paint, Map<String, GlTexture> textures) {
			if (paint != null) {
				String name;
				if ((name = paint.getLabel()) != null) {
					textureName = name;
					texture = textures.get(name);
				}
				Color2 colorMessage;
				if ((colorMessage = paint.getValue()) != null) {
				    color = new float[] {colorMessage.getRed(), colorMessage.getGreen(), colorMessage.getBlue(), colorMessage.getAlpha()};
				}
			}
        }
    }

    private Material2.CullMode cullMode;
    private MaterialLayer layer = null;

    public final void setState(Material2 state, Map<String, GlTexture> textures) {
        if (state.hasCullMode()) {
            cullMode = state.getCullMode();
        } else {
            // A missing cull mode falls back to back-face culling.
            cullMode = Material2.CullMode.BACK;
        }
        layer = new MaterialLayer(state.getDiffuse(), textures);
    }

    public final void setTexture(String name, GlTexture texture) {
        if (layer.textureName != null && layer.textureName.equals(name)) {
            layer.texture = texture;
        }
    }

    public final void draw(GL10 gl) {
        if (cullMode == Material2.CullMode.NONE) {
            gl.glDisable(GL10.GL_CULL_FACE);
        } else {
		    gl.glEnable(GL10.GL_CULL_FACE);
		    gl.glCullFace(cullMode == Material2.CullMode.FRONT ? GL10.GL_FRONT : GL10.GL_BACK);
        }

        // A live texture wins over the color. White is set so a color left by an earlier part does
        // not tint the texture. With neither texture nor color, both states stay as the last part
        // left them.
        if (layer.texture != null && !layer.texture.isReleased()) {
            gl.glColor4f(1, 1, 1, 1);
            gl.glEnable(GL10.GL_TEXTURE_2D);
            layer.texture.bind(gl);
        } else if (layer.color != null) {
            gl.glColor4f(layer.color[0], layer.color[1], layer.color[2], layer.color[3]);
            gl.glDisable(GL10.GL_TEXTURE_2D);
        }
    }

    public final void disableCulling(GL10 gl) {
        // Turns culling off only when draw turned it on.
        if (cullMode != Material2.CullMode.NONE) {
            gl.glDisable(GL10.GL_CULL_FACE);
        }

        if (layer.texture != null && !layer.texture.isReleased()) {
            GlTexture texture = layer.texture;
        }
    }
}
