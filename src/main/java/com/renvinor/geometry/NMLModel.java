package com.renvinor.geometry;

import com.renvinor.proto2.Color;
import com.renvinor.proto2.Mesh;
import com.renvinor.proto2.TextureInfo;
import com.renvinor.components.ImmutableMapPos;
import com.renvinor.projections.Projection;
import com.renvinor.style.ModelStyle;
import com.renvinor.style.StyleSet;
import com.renvinor.ui.Label;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Envelope;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A 3D model.
 */
public class NMLModel extends VectorElement {
    /**
     * A mip map chain of a texture (an ordered list of textures, each half the size of the previous texture).
     */
    public final class MipChain {
        /**
         * Level of the first texture; lower levels mean higher resolution.
         */
        private final int minLevel;
        private final List<TextureInfo> textures;

        /**
         * Constructs a new mip map chain from a list of textures.
         * @param minLevel The level of the first (and highest resolution) texture. All textures must be square and have a power of 2 resolutions.
         * The subsequent levels must have resolutions half of the previous level.
         * @param textures The textures of the mip map chain, starting from the highest resolution level.
         */
        public MipChain(final int minLevel, final List<TextureInfo> textures) {
            this.minLevel = minLevel;
            // The list is wrapped, not copied, so later changes to the caller's list still show
            // through this view.
            this.textures = Collections.unmodifiableList(textures);
        }

        /**
         * Returns the minimum level.
         * @return The minimum level.
         */
        public final int getMinLevel() {
            return minLevel;
        }
        /**
         * Returns the maximum level.
         * @return The maximum level.
         */
        public final int getMaxLevel() {
            // With an empty texture list the maximum level is one below the minimum level, which
            // is how an empty chain marks where its stored levels end.
            return minLevel + textures.size() - 1;
        }
        /**
         * Returns the size of the textures on the given level.
         * @param level The level for which to determine the size of the texture.
         * @return The size of the textures on the given level.
         */
        public final int getLevelSize(final int level) {
            final int maxLevel = getMaxLevel();
            // Levels count upward toward lower resolution, so the maximum level has size 1 and
            // each level below it doubles: with maxLevel 5, level 3 gives 1 << 2 = 4.
            return 1 << (maxLevel - level);
        }
        /**
         * Returns an estimate of the total memory footprint of the mip map chain at the given level,
         * excluding GL overhead and including mip mapping.
         * @param level The minimum level (the highest resolution level) to include in the estimation.
         * @return The estimated memory footprint of the chain.
         */
        public final int estimateChainFootprint(final int level) {
            final int levelSize = getLevelSize(level);
            // Full mip pyramid is about 4/3 of the base level at 4 bytes per pixel, then halved
            // for compression: a 256 level gives 256*256*4/3/2 = 43690.
            return (levelSize * levelSize * 4) / 3 /* mip mapping */ / 2 /* compression */;
        }
        /**
         * Returns the textures in the mip map chain.
         * @return The textures in the chain. The first item contains the maximum resolution texture.
         */
        public final List<TextureInfo> getTextures() {
            return textures;
        }
    }

    private ImmutableMapPos mapPos;
    private ImmutableMapPos sourcePos;
    private Mesh baseModel;
    private float[] worldTransform;
    private ImmutableMapPos minBounds;
    private ImmutableMapPos maxBounds;
    /**
     * Replaced as a whole map by updateTextures, so readers on other threads see whole maps.
     */
    private volatile Map<String, MipChain> mipChainMap = new HashMap<String, MipChain>();

    /**
     * A 3D model.
     * Models are children class of {@link VectorElement}.
     * 
     * @param position
     *            position of the model in the layer's projection.
     * @param label
     *            specifies the text label shown with the model in case of labeling.
     * @param styleSet
     *            style of the model.
     * @param userData
     *            custom object containing meta data or additional information.
     */
    public NMLModel(final ImmutableMapPos position, final Label label, final StyleSet<ModelStyle> styleSet, final Object userData) {
        super(label, styleSet, userData);
        // The source position is kept so the internal position can be derived again whenever a
        // projection is applied.
        this.sourcePos = position;
    }

    /**
     * A 3D model of its own, outside a LOD tree.
     *
     * @param baseModel
     *            the model's mesh, with its bounds and its base textures.
     */
    public NMLModel(final ImmutableMapPos position, final Label label, final StyleSet<ModelStyle> styleSet, final Mesh baseModel, final Object userData) {
        this(position, label, styleSet, userData);
        this.baseModel = baseModel;
    }

    /**
     * Returns the model's mesh; null for a model of a LOD tree.
     */
    public Mesh getBaseModel() {
        return baseModel;
    }

    /**
     * Returns the GL transform of the model at its position; null until calculateInternalPos has
     * run.
     */
    public float[] getWorldTransform() {
        return worldTransform;
    }

    /**
     * Returns the min corner of the model's bounds at its position in internal coordinates; null
     * for a model without a base model.
     */
    public ImmutableMapPos getMinBounds() {
        return minBounds;
    }

    public ImmutableMapPos getMaxBounds() {
        return maxBounds;
    }

    /**
     * Returns the mip chains of the model's textures by texture name.
     */
    public Map<String, MipChain> getMipChainMap() {
        return mipChainMap;
    }

    /**
     * Replaces the chains of the textures named in the given map.
     */
    public void updateTextures(final Map<String, MipChain> textures) {
        Map<String, MipChain> updated = new HashMap<String, MipChain>(mipChainMap);
        updated.putAll(textures);
        mipChainMap = updated;
    }

    /**
     * Returns the position of the center point of the model in internal coordinates.
     * 
     * @return the coordinates of the model in the projection's internal coordinate system.
     */
    public ImmutableMapPos getMapPos() {
        // Null until calculateInternalPos has been called.
        return mapPos;
    }

    @Override
    public void calculateInternalPos(final Projection proj) {
        // The envelope is a single point at the model's internal position.
        mapPos = proj.toInternal(sourcePos.x, sourcePos.y);
        envelope = new Envelope(new Coordinate(mapPos.x, mapPos.y));
        worldTransform = proj.internalTransformationMatrix(sourcePos.x, sourcePos.y, sourcePos.z);
        if (baseModel != null && baseModel.hasTransform()) {
            // The mesh's bounds, in its own units, scaled and moved as the transform places them
            final float[] m = worldTransform;
            final Color min = baseModel.getTransform().getFirst();
            final Color max = baseModel.getTransform().getSecond();
            minBounds = new ImmutableMapPos(m[0] * min.getRed() + m[12], m[5] * min.getGreen() + m[13], m[10] * min.getBlue() + m[14]);
            maxBounds = new ImmutableMapPos(m[0] * max.getRed() + m[12], m[5] * max.getGreen() + m[13], m[10] * max.getBlue() + m[14]);
        }
    }
}
