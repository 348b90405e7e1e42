package com.renvinor.tasks;

import com.renvinor.proto2.TextureInfo;
import com.renvinor.nmlrender.MapRenderer;
import com.renvinor.components.Components;
import com.renvinor.components.ImmutableMapPos;
import com.renvinor.components.MapPos;
import com.renvinor.db.SpatialLite;
import com.renvinor.geometry.NMLModel;
import com.renvinor.log.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A task that fetches textures for a set of models.
 */
public class DbNMLTextureFetchTask implements Task {
    private static final int MIN_TEXTURE_SIZE = 16;
    private static final int MAX_TEXTURE_SIZE = 1024;
    private SpatialLite spatialLite;
    private MapRenderer mapRenderer;
    private Map<Integer, NMLModel> models;
    private int textureLevel;
    private int maxTotalTextureSize;

    /**
     * Constructs a new DbNMLTextureFetchTask.
     * @param spatialLite The database to fetch the textures from.
     * @param components The components.
     * @param models The models for which to fetch the textures.
     * @param textureLevel The minimum detail level for textures. A texture on this level will always be fetched.
     * @param maxTotalTextureSize The maximum size for all textures together, in bytes.
     */


    public DbNMLTextureFetchTask(final SpatialLite spatialLite, final Components components, final Map<Integer, NMLModel> models, final int textureLevel, final int maxTotalTextureSize) {
        this.spatialLite = spatialLite;
        this.models = models;
        this.textureLevel = textureLevel;
        this.maxTotalTextureSize = maxTotalTextureSize;
        mapRenderer = components.mapRenderers.getMapRenderer();
    }

    @Override
    public void run() {
        // Pending request for the missing levels of one texture of a model
        final class TextureRequest {
            Integer modelId;
            String textureName;
            int level;
            NMLModel.MipChain chain;
        }

        int totalFootprint = 0;

        Map<NMLModel, List<TextureRequest>> pendingRequests = new HashMap<NMLModel, List<TextureRequest>>();
        Map<String, NMLModel.MipChain> textureMap = new HashMap<String, NMLModel.MipChain>();

        for (Integer modelId: models.keySet()) {
            NMLModel model = models.get(modelId);

            // Determine the approximate model size in pixels
            int maxDimension = MAX_TEXTURE_SIZE;
            ImmutableMapPos minBounds = model.getMinBounds();
            ImmutableMapPos maxBounds = model.getMaxBounds();
            if (minBounds != null && maxBounds != null) {
                float cx = (minBounds.x + maxBounds.x) * 0.5f;
                float cy = (minBounds.y + maxBounds.y) * 0.5f;
                float cz = (minBounds.z + maxBounds.z) * 0.5f;
                float hsx = (maxBounds.x - minBounds.x) * 0.5f;
                float hsy = (maxBounds.y - minBounds.y) * 0.5f;
                float hsz = (maxBounds.z - minBounds.z) * 0.5f;

                MapPos centerPos = mapRenderer.worldToScreen(cx, cy, cz);
                MapPos centerPosX = mapRenderer.worldToScreen(cx + hsx, cy, cz);
                MapPos centerPosY = mapRenderer.worldToScreen(cx, cy + hsy, cz);
                MapPos centerPosZ = mapRenderer.worldToScreen(cx, cy, cz + hsz);
                centerPosX.setCoords(centerPosX.x - centerPos.x, centerPosX.y - centerPos.y);
                centerPosY.setCoords(centerPosY.x - centerPos.x, centerPosY.y - centerPos.y);
                centerPosZ.setCoords(centerPosZ.x - centerPos.x, centerPosZ.y - centerPos.y);

                float maxRadiusInPixels = 2.0f * Math.max(centerPosX.getLength2D(), Math.max(centerPosY.getLength2D(), centerPosZ.getLength2D()));
                // Compute the texture size (in pixels) that is necessary to cover the model
                maxDimension = (int)maxRadiusInPixels + 1;
            }

            List<TextureRequest> requests = new ArrayList<TextureRequest>();
            textureMap.clear();

            // Get the maximum level for each texture of the model
            Map<String, Integer> modelTextureLevels = null;
            for (TextureInfo texture : model.getBaseModel().getLabelsList()) {

                NMLModel.MipChain chain = model.getMipChainMap().get(texture.getName());
                if (chain == null) {
                    if (modelTextureLevels == null) {
                        modelTextureLevels = spatialLite.qryModelMaxTextureLevels(model, modelId);
                    }
                    if (!modelTextureLevels.containsKey(texture.getName())) {
                        continue;
                    }

                    // Create an empty chain that ends at the maximum stored level
                    chain = model.new MipChain(modelTextureLevels.get(texture.getName()) + 1, new ArrayList<TextureInfo>());
                }

                // Decide which is the maximum texture level that must be fetched
                int requestedLevel = chain.getMaxLevel() - 1;

                // Walks toward higher resolution until a level covers the model on screen, but
                // never past textureLevel.
                while (requestedLevel > textureLevel && chain.getLevelSize(requestedLevel) < maxDimension) {
                    requestedLevel--;
                }

                // If the requested level is above the first level currently loaded, add a request for it
                if (requestedLevel < chain.getMinLevel()) {
                    TextureRequest request = new TextureRequest();
                    request.modelId = modelId;
                    request.textureName = texture.getName();
                    request.level = requestedLevel;
                    request.chain = chain;
                    requests.add(request);
                }

                // If the current first texture level is above the minimum requested level, discard the intermediate textures from the result
                if (requestedLevel > chain.getMinLevel() + 1) {
                    int firstLevelToUse = requestedLevel - chain.getMinLevel() - 1;
                    List<TextureInfo> subTextures = chain.getTextures().subList(firstLevelToUse, chain.getTextures().size());
                    chain = model.new MipChain(chain.getMinLevel() + firstLevelToUse, subTextures);
                    textureMap.put(texture.getName(), chain);
                }
                // The footprint counts each chain as it stands after trimming.
                totalFootprint += chain.estimateChainFootprint(chain.getMinLevel());
            }

            if (!textureMap.isEmpty()) {
                model.updateTextures(textureMap);
            }

            if (!requests.isEmpty()) {
                pendingRequests.put(model, requests);
            }
        }

        // Loads in rounds of doubling size limit, 16 up to 1024, so every model gets coarse
        // textures before any model gets fine ones while staying within the memory budget.
        for (int maxDimension = MIN_TEXTURE_SIZE; maxDimension <= MAX_TEXTURE_SIZE; maxDimension <<= 1) {
            if (Thread.currentThread().isInterrupted()) {
                Log.debug("DbNMLTextureFetchTask: Interrupted");
                break;
            }
            for (NMLModel model: pendingRequests.keySet()) {
                List<TextureRequest> requests = pendingRequests.get(model);

                textureMap.clear();

                for (TextureRequest request : requests) {
                    NMLModel.MipChain chain = request.chain;
                    int oldChainFootprint = chain.estimateChainFootprint(chain.getMinLevel());
                    int requestedLevel = chain.getMinLevel();

                    // Find the largest LOD level lower than the current level, which is smaller or equal to the dimension limit and keeps the footprint below the allowed limit
                    while (requestedLevel > request.level && maxDimension > chain.getLevelSize(requestedLevel) && totalFootprint + chain.estimateChainFootprint(requestedLevel - 1) - oldChainFootprint <= maxTotalTextureSize) {
                        requestedLevel--;
                    }
                    // If the requested level is below the current first level, fetch the missing levels
                    if (requestedLevel < chain.getMinLevel()) {
                        // Only the missing levels, from the requested level up to just before the
                        // current first level, are fetched and prepended to the existing chain.
                        Map<String, NMLModel.MipChain> chainMap = spatialLite.qryModelTextures(model, request.modelId, request.textureName, requestedLevel, chain.getMinLevel() - 1);
                        NMLModel.MipChain baseChain = chainMap.get(request.textureName);
                        if (baseChain != null) {
                            List<TextureInfo> textures = new ArrayList<TextureInfo>(baseChain.getTextures());
                            textures.addAll(chain.getTextures());
                            chain = model.new MipChain(baseChain.getMinLevel(), textures);
                            // The request keeps the extended chain so later rounds start from what
                            // was already loaded.
                            request.chain = chain;
                            textureMap.put(request.textureName, chain);

                            totalFootprint += chain.estimateChainFootprint(chain.getMinLevel()) - oldChainFootprint;
                        }
                    }
                }

                if (!textureMap.isEmpty()) {
                    model.updateTextures(textureMap);
                }
            }
        }

        Log.debug("DbNMLTextureFetchTask: Total texture footprint " + totalFootprint);
    }

    @Override
    public boolean isCancelable() {
        return true;
    }
}
