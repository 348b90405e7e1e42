/*
 * Keeps a layer's markers in two stores. Ordinary markers go through the parent class's add and
 * remove. Dynamic markers get their internal position worked out and sit in a set guarded by
 * modifyLock. Each change to that set asks the renderer to redraw once components is set. The
 * visible-marker pass runs as a MarkerCalcVisibleTask on the vector task pool, which is handed the
 * quadtree, the lock and the dynamic set together.
 */
package com.renvinor.vectorlayers;

import com.renvinor.geometry.DynamicMarker;
import com.renvinor.geometry.Marker;
import com.renvinor.projections.Projection;
import com.renvinor.tasks.MarkerCalcVisibleTask;
import com.vividsolutions.jts.geom.Envelope;

import java.util.HashSet;
import java.util.Set;

/**
 * A layer of markers. Markers are kept in the quadtree, dynamic markers in a set of their own that
 * is always visible.
 */
public class MarkerLayer extends VectorLayer<Marker> {
	/**
	 * Guarded by modifyLock.
	 */
	private final Set<DynamicMarker> dynamicMarkers = new HashSet<DynamicMarker>();

	public MarkerLayer(Projection projection) {
		super(projection);
	}

	@Override
	public void add(Marker marker) {
		if (!(marker instanceof DynamicMarker)) {
			super.add(marker);
			return;
		}
		// This runs before the lock is taken, so the marker already has its internal position when
		// it enters the shared set.
		marker.calculateInternalPos(projection);
		modifyLock.lock();
		dynamicMarkers.add((DynamicMarker) marker);
		modifyLock.unlock();
		// With no components yet there is no renderer to invalidate, so the change is only stored.
		if (components != null) {
			components.mapRenderers.getMapRenderer().invalidate();
		}
	}

	@Override
	public void remove(Marker marker) {
		if (!(marker instanceof DynamicMarker)) {
			super.remove(marker);
			return;
		}
		modifyLock.lock();
		dynamicMarkers.remove(marker);
		modifyLock.unlock();
		if (components != null) {
			components.mapRenderers.getMapRenderer().invalidate();
		}
	}

	@Override
	public void calculateVisibleElements(Envelope visibleElementsRect, int zoom) {
		components.vectorTaskPool.execute(new MarkerCalcVisibleTask(this, quadtree, modifyLock, dynamicMarkers,
				visibleElementsRect, zoom));
	}
}
