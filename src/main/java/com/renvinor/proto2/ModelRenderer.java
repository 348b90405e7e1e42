/*
 * Draws one model node. prepare binds the node to the part group that shares its name, copies its
 * optional transform and builds a Material for each material label. draw then renders each part
 * with the material whose label equals the part's name. The node transform is applied inside a
 * pushed model-view matrix, so it affects only this node.
 */
package com.renvinor.proto2;

import com.renvinor.geometry.NMLModel;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public final class ModelRenderer {
	final class RenderState {
		public Map<String, NMLModel.MipChain> textures;
		public ModelRenderable mesh;
		public float[] transform;

		private RenderState() {
		}
	}

	public enum DrawMode {
		DRAW_NORMAL,
		DRAW_VERTEX_IDS,
		DRAW_CONST
	}

	private ModelParts currentState = null;
    private Map<String, Material> materials;
    private float[] transform;

    public ModelRenderer() {
        materials = new HashMap<String, Material>();
    }

    public final void prepare(GL10 gl, Sampler objectNode, Map<String, ModelParts> modelParts, Map<String, GlTexture> textures) {
        // Null when no group has this name, and draw then returns without drawing.
        currentState = modelParts.get(objectNode.getName());

        transform = null;
        if (objectNode.hasTransform()) {
            // Copies the matrix column by column, the order glMultMatrixf reads. M03, M13 and M23
            // land at indices 12 to 14, where a translation sits.
            transform = new float[16];
            Matrix4 matrix = objectNode.getTransform();
            transform[0] = matrix.getM00();
            transform[1] = matrix.getM10();
            transform[2] = matrix.getM20();
            transform[3] = matrix.getM30();
            transform[4] = matrix.getM01();
            transform[5] = matrix.getM11();
            transform[6] = matrix.getM21();
            transform[7] = matrix.getM31();
            transform[8] = matrix.getM02();
            transform[9] = matrix.getM12();
            transform[10] = matrix.getM22();
            transform[11] = matrix.getM32();
            transform[12] = matrix.getM03();
            transform[13] = matrix.getM13();
            transform[14] = matrix.getM23();
            transform[15] = matrix.getM33();
        }

        // A later material with the same label replaces the earlier one.
        materials.clear();
        for (Material2 state : objectNode.getLevelsList()) {
            Material material = new Material();
            material.setState(state, textures);
            materials.put(state.getLabel(), material);
        }
	}

    public final void setTexture(String textureName, GlTexture texture) {
        for (Material material : materials.values()) {
    		material.setTexture(textureName, texture);
    	}
    }

    public final void draw(GL10 gl, DrawMode mode) {
        if (currentState == null) {
            return;
        }

        if (transform != null) {
            gl.glMatrixMode(GL10.GL_MODELVIEW);
            gl.glPushMatrix();
            gl.glMultMatrixf(transform, 0);
        }

        if (currentState.parts != null) {
            for (ModelPart part : currentState.parts) {
                Material material = materials.get(part.getName());
                // A part with no matching material is skipped entirely.
                if (material == null) {
                    continue;
                }

				// Only DRAW_NORMAL applies material state; the other modes draw with whatever GL
				// state is current, and only DRAW_VERTEX_IDS passes true to part.draw.
				if (mode == DrawMode.DRAW_NORMAL) {
        			material.draw(gl);				
				}
				part.draw(gl, mode == DrawMode.DRAW_VERTEX_IDS);
				if (mode == DrawMode.DRAW_NORMAL) {
        			material.disableCulling(gl);				
				}
            }
        }

        if (transform != null) {
            gl.glPopMatrix();
        }
    }
}
