package com.renvinor.tasks;

import com.renvinor.geometry.DynamicMarker;
import com.renvinor.geometry.Marker;
import com.renvinor.vectorlayers.MarkerLayer;
import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.index.quadtree.Quadtree;

import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The task to calculate visible markers.
 * This task is run in a separate thread than the one running the map panning or drawing.
 * It means we need to be thread-safe.
 *
 */
public class MarkerCalcVisibleTask implements Task {
  private final MarkerLayer markerLayer;
  private final Quadtree quadtree;
  private final ReentrantLock modifyLock;
  private final Set<DynamicMarker> dynamicMarkers;
  private final Envelope envelope;
  private final int zoom;
  
  public MarkerCalcVisibleTask(MarkerLayer markerLayer, Quadtree quadtree, 
      ReentrantLock modifyLock, Set<DynamicMarker> dynamicMarkers, Envelope envelope, int zoom) {
    this.markerLayer = markerLayer;
    this.quadtree = quadtree;
    this.dynamicMarkers = dynamicMarkers;
    this.modifyLock = modifyLock;
    this.envelope = envelope;
    this.zoom = zoom;
  }
  
  /*
   * The actual task is done here.
   */
  @Override
  public void run() {
    // Gathers visible markers
    modifyLock.lock();
    List<Marker> visibleElementsList = quadtree.query(envelope);
    // Dynamic markers are appended without an envelope test, so they are always treated as
    // visible.
    visibleElementsList.addAll(dynamicMarkers);
    modifyLock.unlock();
    // Styles are chosen for the zoom captured when the task was created, not the renderer's
    // current zoom.
    classifyBitmaps(visibleElementsList, zoom);
    markerLayer.setVisibleElementsList(visibleElementsList);
  }

  /**
   * Sets the active style of the visible markers for the given zoom.
   * 
   */
  private void classifyBitmaps(List<Marker> markerList, int zoom) {
    for (Marker marker : markerList) {
      marker.setActiveStyle(zoom);
    }
  }

  @Override
  public boolean isCancelable() {
    return true;
  }
}
