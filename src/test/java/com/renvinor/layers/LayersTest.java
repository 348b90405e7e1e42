/*
 * Checks how Layers sorts added layers into its per-kind lists, and that adding them queues work
 * on the renderer task pool. One Components instance supplies both the Layers and the pool, so the
 * task count read before adding is the baseline for the poll. The test then swaps base layers and
 * removes a layer, checking the lists after each change.
 */
package com.renvinor.layers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.renvinor.Poll;
import com.renvinor.components.Components;
import com.renvinor.components.TileQuadTreeNode;
import com.renvinor.projections.Projection;
import com.renvinor.rasterlayers.RasterLayer;
import com.renvinor.vectorlayers.GeometryLayer;
import com.renvinor.vectorlayers.MarkerLayer;
import com.renvinor.vectorlayers.NMLModelLayer;
import com.renvinor.vectorlayers.Polygon3DLayer;
import com.renvinor.vectorlayers.TextLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayersTest {

	/**
	 * A concrete raster layer whose fetchTile does nothing, so it can be added without any tile
	 * being served.
	 */
	static class Tiles extends RasterLayer {
		Tiles(Projection projection) {
			super(projection, 0);
		}

		@Override
		public void fetchTile(TileQuadTreeNode tile) {
		}
	}

	@Test
	public void layersLandInTheirListsAndAskForCulling() {
		Components components = new Components();
		Layers layers = components.layers;
		Projection projection = Poll.mercator();
		Tiles raster = new Tiles(projection);
		GeometryLayer geometry = new GeometryLayer(projection);
		TextLayer text = new TextLayer(projection);
		MarkerLayer marker = new MarkerLayer(projection);
		Polygon3DLayer polygons = new Polygon3DLayer(projection);
		NMLModelLayer models = new NMLModelLayer(projection);
		// Read before any addLayer, so the poll below succeeds only once a task has been queued
		// after the additions.
		long culls = components.rendererTaskPool.getTaskCount();
		for (Layer layer : new Layer[] { raster, geometry, text, marker, polygons, models }) {
			layers.addLayer(layer);
		}
		Poll.until("a cull for the new layers", () -> components.rendererTaskPool.getTaskCount() > culls);

		assertEquals(1, layers.getRasterLayers().size());
		// Two because the raster layer is counted here as well as the geometry layer, as the
		// base-layer checks below also show.
		assertEquals(2, layers.getGeometryOverlayLayers().size());
		assertSame(text, layers.getTextLayers().get(0));
		assertSame(marker, layers.getMarkerLayers().get(0));
		assertSame(polygons, layers.getPolygon3DLayers().get(0));
		assertSame(models, layers.getModelLayers().get(0));
		// Five: the geometry, text, marker, 3D polygon and model layers, with the raster layer not
		// among them.
		assertEquals(5, layers.getVectorLayers().size());

		Tiles base = new Tiles(projection);
		layers.setBaseLayer(base);
		// The base layer goes to index 0 of both the raster and geometry-overlay lists, ahead of
		// the raster layer added earlier.
		assertSame(base, layers.getRasterLayers().get(0));
		assertSame(base, layers.getGeometryOverlayLayers().get(0));
		Tiles newBase = new Tiles(projection);
		layers.setBaseLayer(newBase);
		assertSame(newBase, layers.getBaseLayer());
		// Replacing the base drops the old one, which leaves newBase and the earlier raster layer,
		// hence size 2.
		assertFalse(layers.getRasterLayers().contains(base));
		assertEquals(2, layers.getRasterLayers().size());

		layers.removeLayer(marker);
		assertTrue(layers.getMarkerLayers().isEmpty());
		assertEquals(4, layers.getVectorLayers().size());
	}
}
