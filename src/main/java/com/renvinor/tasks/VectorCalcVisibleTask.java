/*
 * Collects the vector elements whose quadtree entries fall inside the envelope, sets each
 * element's active style for the zoom, and hands the list to the layer.
 */
package com.renvinor.tasks;

import com.renvinor.geometry.VectorElement;
import com.renvinor.vectorlayers.VectorLayer;
import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.index.quadtree.Quadtree;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class VectorCalcVisibleTask<T extends VectorElement> implements Task {
  private final VectorLayer<T> vectorLayer;
  private final Quadtree quadtree;
  private final ReentrantLock modifyLock;
  private final Envelope envelope;
  private final int zoom;

  public VectorCalcVisibleTask(VectorLayer<T> vectorLayer, Quadtree quadtree, ReentrantLock modifyLock, Envelope envelope, int zoom) {
    this.vectorLayer = vectorLayer;
    this.quadtree = quadtree;
    this.modifyLock = modifyLock;
    this.envelope = envelope;
    this.zoom = zoom;
  }
  
  @Override
  public void run() {
    // The lock covers only the quadtree query, so other holders of modifyLock are blocked during
    // the lookup but not while styles are set.
    modifyLock.lock();
    List<T> visibleElementsList = quadtree.query(envelope);
    modifyLock.unlock();
    for (T element : visibleElementsList) {
      element.setActiveStyle(zoom);
    }
    vectorLayer.setVisibleElementsList(visibleElementsList);
  }
  
  @Override
  public boolean isCancelable() {
    return true;
  }
  

}
