package com.renvinor.vectorlayers;

import com.renvinor.geometry.VectorElement;
import com.renvinor.layers.Layer;
import com.renvinor.projections.Projection;
import com.renvinor.tasks.VectorCalcVisibleTask;
import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.index.quadtree.Quadtree;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * VectorLayer holds vector elements in a quadtree index and keeps the list of elements that are
 * inside the current screen area.
 */
public abstract class VectorLayer<T extends VectorElement> extends Layer {
	protected final ReentrantLock modifyLock;
	protected final Quadtree quadtree;
	/**
	 * Volatile so the background task can publish a new list that the render thread reads without
	 * locking; null until onStartMapping or a calculation sets it.
	 */
	protected volatile List<T> visibleElementsList;
	
	/**
	 * Construct the VectorLayer. Should be called from the constructors of subclasses.
	 * @param projection projection that is used for the layer.
	 */
	protected VectorLayer(Projection projection){
		super(projection);

		quadtree = new Quadtree();
		modifyLock = new ReentrantLock();
	}

	/**
	 * Add new vector element to the layer.
	 * This method can be called from any thread.
	 * @param element Vector element that should be added.
	 */
	public void add(T element) {
		// Internal position is computed before locking because the envelope used as quadtree key
		// depends on it.
		element.calculateInternalPos(projection);
		modifyLock.lock();
		
		quadtree.insert(element.getEnvelope(), element);
		
		modifyLock.unlock();
		if (components != null) {
			components.mapRenderers.getMapRenderer().invalidate();
		}
	}
	
	/**
	 * Remove a vector element from the layer.
	 * This method can be called from any thread.
	 * @param element Vector element that should be removed.
	 */
	public void remove(T element) {
		modifyLock.lock();
		// Removal needs the same envelope the element had when inserted, or the quadtree will not
		// find it.
		quadtree.remove(element.getEnvelope(), element);
		modifyLock.unlock();
		if (components != null) {
			components.mapRenderers.getMapRenderer().invalidate();
		}
	}

	/**
	 * Return the vector elements that are inside the current screen area.
	 * @return list of vector elements.
	 */
	public List<T> getVisibleElements(){
		return visibleElementsList;
	}
	
	/**
	 * Set the list of vector elements that are inside the current screen area.
	 * @param visibleElements The new list of visible elements.
	 */
	public void setVisibleElementsList(List<T> visibleElements){
		visibleElementsList = visibleElements;
	}
	
	/**
	 * Queue the search for visible vector elements as a background task. The list of visible elements is updated in the
	 * background.
	 * @param visibleElementsRect The screen area where the visible elements should be searched.
	 * @param zoom Current zoom level. Can be used to determine the appropriate style.
	 */
	public void calculateVisibleElements(Envelope visibleElementsRect, int zoom){
		// Needs components, so this must only run after the layer has been attached to a map.
		components.vectorTaskPool.execute(new VectorCalcVisibleTask<T>(this, quadtree, modifyLock, visibleElementsRect, zoom));
	}
	
	public void onStartMapping(){
		// Starts with an empty list so renderers never read null after mapping begins.
		visibleElementsList = new LinkedList<T>();
	}
}
