/*
 * Finds the texts inside an envelope and prepares each one's style and bitmap for the zoom. It
 * then gives the text layer both the texts now visible and the ones that dropped out since the
 * previous list.
 */
package com.renvinor.tasks;

import com.renvinor.geometry.Text;
import com.renvinor.vectorlayers.TextLayer;
import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.index.quadtree.Quadtree;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public class TextCalcVisibleTask implements Task {
  private final TextLayer textLayer;
  private final Quadtree quadtree;
  private final ReentrantLock modifyLock;
  private final List<Text> visibleElementsList;
  private final Envelope envelope;
  private final int zoom;

  public TextCalcVisibleTask(TextLayer textLayer, Quadtree quadtree, ReentrantLock modifyLock, List<Text> visibleElementsList, Envelope envelope, int zoom) {
    this.textLayer = textLayer;
    this.quadtree = quadtree;
    this.modifyLock = modifyLock;
    this.visibleElementsList = visibleElementsList;
    this.envelope = envelope;
    this.zoom = zoom;
  }
  
  @Override
  public void run() {
    // A snapshot of the previous list. Texts still visible are removed from it below, so what
    // remains are the texts no longer visible.
    Set<Text> prevVisibles = new HashSet<Text>(visibleElementsList);
    
    modifyLock.lock();
    List<Text> visibles = quadtree.query(envelope);
    modifyLock.unlock();
    
    for (Text text : visibles) {
      boolean wasInPrevList = prevVisibles.contains(text);
      // For example, with previous {A, B} and query {B, C}, C gets isNowVisible, B is removed from
      // the snapshot, and {A} goes to the layer as the second list.
      if (!wasInPrevList) {
        text.isNowVisible();
      } else {
        prevVisibles.remove(text);
      }
      text.setActiveStyle(zoom);
      text.createBitmap();

    }
    textLayer.setVisibleElementsLists(visibles, prevVisibles);
  }
  
  @Override
  public boolean isCancelable() {
    return true;
  }

}
