/*
 * Tracks a tile fetch and turns the downloaded bytes into cached data, all keyed by one tile id.
 * run adds the id to retrievingTiles. readStream reads a stream fully and hands the bytes to
 * finished, which decodes them and fills the caches. cleanUp removes the id again. Nothing in this
 * class calls readStream or cleanUp, so the id stays marked until cleanUp runs.
 */
package com.renvinor.tasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renvinor.components.Components;
import com.renvinor.components.TileQuadTreeNode;
import com.renvinor.log.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The task to fetch a compressed tile.
 *
 */
public abstract class FetchTileTask implements Task {
  protected static final int BUFFER_SIZE = 4096;
  
  protected Components components;
  protected long rasterTileId;

  public FetchTileTask(TileQuadTreeNode tileQuadTreeNode, Components components, long tileIdOffset){
    this.components = components;
    // This id is the key for retrievingTiles and all three caches. For example, a tile id offset
    // of 1000 and a node id of 5 give 1005.
    this.rasterTileId = tileIdOffset + tileQuadTreeNode.id;
  }
  
  protected void readStream(InputStream inputStream) {
    final byte[] buffer = new byte[BUFFER_SIZE];
    
    final ByteArrayOutputStream byteArrayBuffer = new ByteArrayOutputStream();
    try {
      int read;
      // Copies in chunks of up to BUFFER_SIZE bytes until read returns -1. Only the count actually
      // read is written, so a short final chunk adds no stale bytes.
      while ((read = inputStream.read(buffer)) != -1) {
        byteArrayBuffer.write(buffer, 0, read);
      }
      byteArrayBuffer.flush();
      // finished runs inside the try, so after an IOException nothing is decoded or cached.
      finished(byteArrayBuffer.toByteArray());
    } catch (IOException e) {
      Log.error(getClass().getName() + ": Failed to fetch tile. " + e.getMessage());
    } finally {
      try {
        byteArrayBuffer.close();
        if (inputStream != null) {
          inputStream.close();
        }
      } catch (IOException e) {
        Log.error(getClass().getName() + ": Failed to close the stream. " + e.getMessage());
      }
    }
  }
  
  @Override
  public void run() {
    components.retrievingTiles.add(rasterTileId);
  }
  
  protected void finished(byte[] data) {
    if (data == null) {
      Log.error(getClass().getName() + " : No data.");
      return;
    }

    Bitmap bitmap;
    final BitmapFactory.Options opts = new BitmapFactory.Options();
    // Turns off density scaling so the bitmap keeps the image's own pixel size.
    opts.inScaled = false; 
    
    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
    if (bitmap == null) {
      Log.error(getClass().getName() + " : Failed to decode the image.");
      return;
    }
    
    // The caches are filled only after the bytes decode successfully, so a corrupt download is
    // never cached.
    components.compressedMemoryCache.add(rasterTileId, data);
    components.persistentCache.add(rasterTileId, data);
    components.textureMemoryCache.add(rasterTileId, bitmap);
  }
  
  protected void cleanUp(){
    // Removing the id lets the same tile be requested again.
    components.retrievingTiles.remove(rasterTileId);
  }
  
  @Override
  public boolean isCancelable() {
    return true;
  }
  
}
