package com.renvinor.tasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renvinor.nmlrender.MapRenderer;
import com.renvinor.cache.CompressedMemoryCache;
import com.renvinor.cache.PersistentCache;
import com.renvinor.cache.RetrievingTiles;
import com.renvinor.cache.TextureMemoryCache;
import com.renvinor.components.Components;
import com.renvinor.components.MapPos;
import com.renvinor.components.Options;
import com.renvinor.components.TexCoordsQuadTreeNode;
import com.renvinor.components.TileDrawData;
import com.renvinor.components.TileQuadTreeNode;
import com.renvinor.layers.Layers;
import com.renvinor.log.Log;
import com.renvinor.rasterlayers.RasterLayer;
import com.renvinor.utils.Const;
import com.renvinor.utils.Frustum;
import com.renvinor.utils.Matrix;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * The task to calculate which tiles need to be drawn
 * This task is run in a separate thread than the one running the map panning or drawing.
 * It means we need to be thread-safe.
 *
 */
public class RasterCullTask implements Runnable {
  private static final int DELAY = 400;
  public static final float SUBDIVISION_THRESHOLD = 1e6f;
  private static final float PRELOAD_FRUSTUM_COEF = 3;

  private boolean firstFrustumCalculation;
  
  private final TexCoordsQuadTreeNode texBufs;
  private final ArrayList<Integer> texCoordNodeTypeBuffer = new ArrayList<Integer>();
  
  private final TextureMemoryCache textureMemoryCache;
  private final CompressedMemoryCache compressedMemoryCache;
  private final PersistentCache persistentCache;
  private final CancelableThreadPoolExecutor generalTaskPool;
  private final RetrievingTiles retrievingTiles;
  private final Layers layers;
  private final Options options;
  private final MapRenderer mapRenderer;
  
  private float[] modelviewMatrix;
  private float[] projectionMatrix;
  private Frustum frustum = new Frustum();
  private MapPos cameraPos;
  private MapPos focusPoint;
  private MapPos upVector;
  private boolean frustumChanged;
  private float tilt;
  private float aspect;
  private int zoomLevel;
  
  private float bestZoom0Distance;
  private List<TileQuadTreeNode> visibleTiles;
  
  public RasterCullTask(boolean firstFrustumCalculation, Components components, TexCoordsQuadTreeNode texCoordLevels) {
    this.firstFrustumCalculation = firstFrustumCalculation;
    this.texBufs = texCoordLevels;
    this.textureMemoryCache = components.textureMemoryCache;
    this.compressedMemoryCache = components.compressedMemoryCache;
    this.persistentCache = components.persistentCache;
    this.generalTaskPool = components.rasterTaskPool;
    this.retrievingTiles = components.retrievingTiles;
    this.layers = components.layers;
    this.options = components.options;
    this.mapRenderer = components.mapRenderers.getMapRenderer();
  }
  
  /**
   * The task operation is done here. 
   */
  @Override
  public void run() {
    // Every run except the first waits DELAY ms, so that quick camera changes do not each trigger
    // a full cull. An interrupt only shortens the wait.
    if (!firstFrustumCalculation) {
      try {
        Thread.sleep(DELAY);
      } catch (InterruptedException e) {
        // continue without the full delay
      }
    }

    // copy variables that can be edited by MapRenderer concurrently
    mapRenderer.setCameraStateLocked(true);
    modelviewMatrix = mapRenderer.getModelviewMatrix();
    projectionMatrix = mapRenderer.getProjectionMatrix();
    cameraPos = mapRenderer.getCameraPos();
    focusPoint = mapRenderer.getFocusPoint();
    upVector = mapRenderer.getUpVector();
    tilt = 90 - mapRenderer.getTiltAngle();
    aspect = mapRenderer.getAspect();
    frustumChanged = mapRenderer.isFrustumChanged();
    bestZoom0Distance = mapRenderer.getBestZoom0Distance();
    mapRenderer.setCameraStateLocked(false);
    
    // Assuming LOG_E_05 is ln(0.5), each halving of camera height below bestZoom0Distance adds one
    // zoom level. For example, z = bestZoom0Distance / 8 gives zoom 3.
    zoomLevel = (int) ((float) Math.log(cameraPos.z / bestZoom0Distance) / Const.LOG_E_05);
    
    mapRenderer.rasterCullStarted();
    if (!options.isPreloading()) {
      frustum.update(projectionMatrix, modelviewMatrix);
    } else {
      // preloading means we change the frustum to see further but in a wide area

      // higher far plane distance during the preloading
      float far = cameraPos.z * options.getDrawDistance();
      
      // The near plane is pushed further out than in the standard frustum, based on the tilt, and
      // clamped to at least 0.5.
      float angle = tilt - Const.HALF_FOV_ANGLE_Y;
      float distanceFromFocusPoint = cameraPos.z / (float)Math.cos(angle * Const.DEG_TO_RAD); 
      float heightPow = Const.MAX_HEIGHT / (float)Math.sin((90 - angle) * Const.DEG_TO_RAD); 
      // near plane distance (further compare to the standard)
      float near = Const.HALF_FOV_COS_Y * (distanceFromFocusPoint - heightPow);
      if (near < Const.MIN_NEAR) {
        near = Const.MIN_NEAR;
      }
      float halfHeight0;
      float halfWidth0;
      // preload field of view is larger 
      halfHeight0 = near * options.getHalfPreloadFOVTan();
      halfWidth0 = halfHeight0 * aspect;

      // new focus point
      focusPoint.setCoords(cameraPos.x + (focusPoint.x - cameraPos.x) / PRELOAD_FRUSTUM_COEF, cameraPos.y + (focusPoint.y - cameraPos.y) / PRELOAD_FRUSTUM_COEF);
     
      // Only the -1 entry is preset here, and frustumReinitializeM fills in the rest of the
      // perspective terms.
      projectionMatrix = new float[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -1, 0, 0, 0, 0 };
      modelviewMatrix = new float[16];
      Matrix.setLookAtM(modelviewMatrix, cameraPos.x, cameraPos.y, cameraPos.z, focusPoint.x, focusPoint.y, 0, upVector.x, upVector.y, upVector.z);
      Matrix.frustumReinitializeM(projectionMatrix, -halfWidth0, halfWidth0, -halfHeight0, halfHeight0, near, far);

      frustum.update(projectionMatrix, modelviewMatrix); // TODO calculate it with a simpler way
    }
    
    visibleTiles = new LinkedList<TileQuadTreeNode>();
    
    boolean seamlessPan = options.isSeamlessHorizontalPan();
    // With seamless pan, the root tiles at -1 and 1 beside the world are culled too, so wrapped
    // copies are drawn.
    collectTiles(new TileQuadTreeNode(0)); // root tile
    if (seamlessPan) {
      collectTiles(new TileQuadTreeNode(-1));
      collectTiles(new TileQuadTreeNode(1));
    }
    updateRasterLayers();
    mapRenderer.rasterCullFinished();
  }

  private MapPos distanceVec = new MapPos(); // reused to avoid allocations
  
  private void collectTiles(TileQuadTreeNode rootNode) {
    // TODO Find out why we have to check visibility twice.
    if (rootNode.zoom > 24) {
      return;
    }

    if (!frustum.circleIntersects(rootNode.centerX, rootNode.centerY, rootNode.radius)) {
      return;
    }

    if (!frustum.squareIntersects(rootNode.minX, rootNode.minY, rootNode.maxX, rootNode.maxY)) {
      return;
    }

    {
      float distanceFromCamera;
      boolean subdivide = false;
      distanceVec.setCoords(rootNode.centerX - cameraPos.x, rootNode.centerY - cameraPos.y, 0);
      // The distance is scaled by 2^zoom, so deeper tiles need to be proportionally closer before
      // they split further.
      distanceFromCamera = distanceVec.getLength2D() * (float) Math.pow(2.0, rootNode.zoom);
      if (distanceFromCamera < SUBDIVISION_THRESHOLD && zoomLevel > rootNode.zoom) {
        subdivide = true;
      }

      // Children are always created, even for leaves. updateRasterLayers needs them to look up
      // higher-resolution child textures when falling back.
      rootNode.topLeft = new TileQuadTreeNode(rootNode, 0);
      rootNode.topRight = new TileQuadTreeNode(rootNode, 1);
      rootNode.bottomRight = new TileQuadTreeNode(rootNode, 2);
      rootNode.bottomLeft = new TileQuadTreeNode(rootNode, 3);

      if (subdivide) {
        collectTiles(rootNode.topLeft);
        collectTiles(rootNode.topRight);
        collectTiles(rootNode.bottomRight);
        collectTiles(rootNode.bottomLeft);
      } else {
        rootNode.distance = distanceFromCamera;
        // add to the visible tiles
        boolean insert = false;
        // TODO simplify this part as it's a simple insertion sort
        ListIterator<TileQuadTreeNode> it2 = visibleTiles.listIterator();
        while (it2.hasNext() && !insert) {
          TileQuadTreeNode node = it2.next();
          if (node.distance > distanceFromCamera) {
            it2.previous();
            it2.add(rootNode);
            insert = true;
          }
        }
        if (!insert) {
          visibleTiles.add(rootNode);
        }
      }
    }
  }

  /**
   * Updates information in raster layers regarding which tiles should be drawn.
   */
  private void updateRasterLayers() {
    // cancel previous tasks
    generalTaskPool.cancelAll();

    List<RasterLayer> rasterLayers = layers.getRasterLayers();
    List<List<TileDrawData>> newVisibleTileLists = new ArrayList<List<TileDrawData>>();
    // initialize empty lists of visible tiles for all raster layers
    for (int i = 0; i < rasterLayers.size(); i++) {
      newVisibleTileLists.add(new LinkedList<TileDrawData>());
    }

    for (TileQuadTreeNode tileQuadTreeNode : visibleTiles) {
      int i = 0;
      for (RasterLayer layer : rasterLayers) {
        if (!layer.isVisible()) {
          i++;
          continue;
        }
        
        List<TileDrawData> newVisibleTiles = newVisibleTileLists.get(i);
        long textureTileIdWithoutMod = layer.getTileIdOffset() + tileQuadTreeNode.id;
        int textureTileId = layer.getId();

        // get from the texture memory cache
        if (textureMemoryCache.get(textureTileIdWithoutMod) != 0) {
          newVisibleTiles.add(new TileDrawData(tileQuadTreeNode.centerX, tileQuadTreeNode.centerY, tileQuadTreeNode.size, textureTileIdWithoutMod,
              texBufs.texBuf));
          i++;
          continue;
          // upsampling
        } else {
          long quadIdOffset = layer.getTileIdOffset();

          // This holds the child-quadrant path walked upward by addAncestorTile, so it must start
          // empty for each tile.
          texCoordNodeTypeBuffer.clear();
          // If no ancestor texture exists within 4 levels, loaded children are drawn in its place.
          // Both fallbacks still go on to load or fetch the real tile below.
          if (!addAncestorTile(tileQuadTreeNode, tileQuadTreeNode, 5, textureTileId, quadIdOffset, newVisibleTiles)) {
            long childTileId;
            if (textureMemoryCache.getWithoutMod(childTileId = quadIdOffset + tileQuadTreeNode.topLeft.id) != 0) {
              newVisibleTiles.add(new TileDrawData(tileQuadTreeNode.topLeft.centerX, tileQuadTreeNode.topLeft.centerY, tileQuadTreeNode.topLeft.size, childTileId, texBufs.texBuf));
            }
            if (textureMemoryCache.getWithoutMod(childTileId = quadIdOffset + tileQuadTreeNode.topRight.id) != 0) {
              newVisibleTiles.add(new TileDrawData(tileQuadTreeNode.topRight.centerX, tileQuadTreeNode.topRight.centerY, tileQuadTreeNode.topRight.size, childTileId, texBufs.texBuf));
            }
            if (textureMemoryCache.getWithoutMod(childTileId = quadIdOffset + tileQuadTreeNode.bottomRight.id) != 0) {
              newVisibleTiles.add(new TileDrawData(tileQuadTreeNode.bottomRight.centerX, tileQuadTreeNode.bottomRight.centerY, tileQuadTreeNode.bottomRight.size, childTileId, texBufs.texBuf));
            }
            if (textureMemoryCache.getWithoutMod(childTileId = quadIdOffset + tileQuadTreeNode.bottomLeft.id) != 0) {
              newVisibleTiles.add(new TileDrawData(tileQuadTreeNode.bottomLeft.centerX, tileQuadTreeNode.bottomLeft.centerY, tileQuadTreeNode.bottomLeft.size, childTileId, texBufs.texBuf));
            }
          }
        }
        
        // there are three options regarding the tile:
        //   1. It's in the compressed memory cache.
        //   2. It can be loaded from the persistent cache.
        //   3. It's none of the above.

        // try to get a compressed image from the cache for creating a bitmap for a texture
        byte[] compressedImage = compressedMemoryCache.get(textureTileIdWithoutMod);
        // 2. try to get a compressed image from the persistent cache
        if (compressedImage == null) {
          compressedImage = persistentCache.get(textureTileIdWithoutMod);
        }
        // there are two options below; the image is got from the cache or not
        if (compressedImage == null) { // 3. not a valid option
          // 3. create a task to download map tiles
          if (!retrievingTiles.contains(textureTileIdWithoutMod)) {
            // Tiles already being retrieved are skipped, which avoids duplicate downloads.
            layer.fetchTile(tileQuadTreeNode);
          }
        } else { // 1. a valid option
          Bitmap bitmap;
          BitmapFactory.Options opts = new BitmapFactory.Options();
          opts.inScaled = false;
          
          bitmap = BitmapFactory.decodeByteArray(compressedImage, 0, compressedImage.length, opts);

          // create a bitmap
          if (bitmap == null) {
            Log.error("FrustumCull3DTask: Failed to decode a compressed image.");
          } else {
            // create a texture from the bitmap
            textureMemoryCache.add(textureTileIdWithoutMod, bitmap);
          }
        }
        i++;
      }
    }

    // clear the parent links of the visible tiles
    for(TileQuadTreeNode tile : visibleTiles) {
      tile.parent = null;
    }
    
    int i = 0;
    for (RasterLayer layer : rasterLayers) {
      if (layer.isVisible()) {
        layer.setNewVisibleTiles(newVisibleTileLists.get(i));
      }
      i++;
    }
  }
  
  /**
   * Adds an ancestor tile of given tile to draw list
   * Helper function for reusing already loaded ancestor tiles when the tile itself is not available
   * Only one parent tile is added!
   * 
   * @param tile tile to draw
   * @param startNode tile quadtree to search
   * @param maxSearchDepth quadtree max search depth
   * @param layerId layer id
   * @param layerOffset tile offset in cache
   * @param tileDrawList list to add draw data
   * @return true if parent tile is found
   */
  private boolean addAncestorTile(TileQuadTreeNode tile, final TileQuadTreeNode startNode, int maxSearchDepth, int layerId, long layerOffset, List<TileDrawData> tileDrawList) {
    TileQuadTreeNode searchNode = startNode;
    TileQuadTreeNode parentNode;
    // At most maxSearchDepth - 1 ancestors are checked; with 5 that means up to 4 levels up.
    while ((parentNode=searchNode.parent)!=null && maxSearchDepth > 1) {
      final long textureTileIdWithoutMod = layerOffset + parentNode.id;
      int textureTileBufferId = textureMemoryCache.getWithoutMod(textureTileIdWithoutMod);
      if (textureTileBufferId != 0) {
        // The texture sub-rectangle is found by descending from the ancestor's quadrant back down
        // the recorded path in reverse. That is the part of the ancestor's texture that covers
        // this tile.
        TexCoordsQuadTreeNode searchNodeCoords = texBufs.getChild(searchNode.nodeType);
        for (int j = texCoordNodeTypeBuffer.size()-1; j>=0; j--) {
          searchNodeCoords = searchNodeCoords.getChild(texCoordNodeTypeBuffer.get(j));
        }
        tileDrawList.add(new TileDrawData(tile.centerX, tile.centerY, tile.size, textureTileIdWithoutMod, searchNodeCoords.texBuf));
        return true;
      }
      maxSearchDepth--;
      texCoordNodeTypeBuffer.add(searchNode.nodeType);
      searchNode = parentNode;
    }
    return false;
  }


}
