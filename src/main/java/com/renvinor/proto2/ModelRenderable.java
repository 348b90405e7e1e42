/*
 * Turns a parsed Mesh into drawable state: GL textures keyed by name, groups of mesh parts keyed
 * by name, and one ModelRenderer per node. Each renderer finds its parts and textures through
 * those two maps. load fills both maps before it creates the renderers, because every renderer
 * looks up its entries by name while preparing. draw and setTexture walk the renderers array,
 * which release sets to null, so both do nothing until the next load.
 */
package com.renvinor.proto2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public final class ModelRenderable
{
	ModelRenderer[] renderers;

	private Map<String, ModelParts> partsByName = new HashMap<String, ModelParts>();
	private Map<String, GlTexture> texturesByName = new HashMap<String, GlTexture>();

    public ModelRenderable()
    {
    }

    public final void load(GL10 gl, Mesh mesh)
    {
		// Frees the previous model first so its textures and parts do not mix with the new ones.
		release(gl);

		Color bounds_min = mesh.getTransform().getFirst();
		Color bounds_max = mesh.getTransform().getSecond();
		float[] max = { bounds_max.getRed(), bounds_max.getGreen(), bounds_max.getBlue() };
		float[] min = { bounds_min.getRed(), bounds_min.getGreen(), bounds_min.getBlue() };

		// Load & prepare textures
		for (TextureInfo descData : mesh.getLabelsList()) {
			GlTexture texture = new GlTexture();
			texture.loadFromData(gl, descData);
			// A later texture with the same name replaces the earlier entry in the map; part
			// groups behave the same way below.
			texturesByName.put(descData.getName(), texture);
		}

		// Load models
		for (Texture functor: mesh.getTexturesList()) {
			ModelParts parts = new ModelParts();

			Color compression_min = functor.getOptions().getFirst();
			Color compression_max = functor.getOptions().getSecond();
			float[] values_min = { compression_min.getRed(), compression_min.getGreen(), compression_min.getBlue() };
			float[] values_max = { compression_max.getRed(), compression_max.getGreen(), compression_max.getBlue() };

			List<ModelPart> dataArr = new ArrayList<ModelPart>();
			for (MeshData chunkList: functor.getLayersList()) {
				ModelPart part = new ModelPart();
				part.load(chunkList);
				dataArr.add(part);
			}
			// Each named group keeps its parts in the order of its layers list.
			parts.parts = dataArr.toArray(new ModelPart[dataArr.size()]);

			partsByName.put(functor.getName(), parts);
		}

		// Create renderers
		List<ModelRenderer> renderList = new ArrayList<ModelRenderer>();
		for (Sampler objectNode : mesh.getVerticesList()) {
			ModelRenderer renderer = new ModelRenderer();
			renderer.prepare(gl, objectNode, partsByName, texturesByName);
			renderList.add(renderer);
		}

		renderers = renderList.toArray(new ModelRenderer[renderList.size()]);
    }

	public final void setTexture(String textureName, GlTexture texture) {
		if (renderers == null) return;
		for (ModelRenderer renderer : renderers) {
			renderer.setTexture(textureName, texture);
		}
	}

    /**
     * Draws every node of the loaded model; does nothing before load or after release.
     */
    public final void draw(GL10 gl, ModelRenderer.DrawMode mode)
    {
		if (renderers == null) return;
		for (ModelRenderer renderer : renderers) {
			renderer.draw(gl, mode);
		}
    }

    public final void release(GL10 gl)
    {
		// Frees each texture's GL resources before the maps are emptied.
		for (GlTexture texture : texturesByName.values()) {
			texture.release(gl);
		}

		partsByName.clear();
        texturesByName.clear();
        renderers = null;
    }

    public final int getPrimitiveCount()
    {
    	int result = 0;
    	// Sums primitive counts over all loaded parts, giving 0 before load or after release.
    	for (ModelParts parts : partsByName.values()) {
    		if (parts.parts == null) {
    			continue;
    		}
    		for (ModelPart part : parts.parts) {
    			result += part.getPrimitiveCount();
    		}
    	}

    	return result;
    }
}
