/*
 * Drives a whole map against a stub GL in a Robolectric test. It builds Components, gives the
 * renderer an 800 x 600 surface and a first frame, adds a marker layer and a text layer in
 * Mercator, and points the camera at Tallinn. Visibility is worked out on the task pools, so each
 * step waits with Poll.until for the layers or tiles to settle, drawing frames where needed. The
 * draw calls GlStub records are counted to tell marker, text and tile draws apart. Last, it plugs
 * in a raster base layer whose every tile is one in-memory PNG, then drags one finger across the
 * view to move the camera.
 */
package com.renvinor.example;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.renvinor.Poll;
import com.renvinor.components.Color;
import com.renvinor.components.Components;
import com.renvinor.components.ImmutableMapPos;
import com.renvinor.components.Options;
import com.renvinor.components.TileQuadTreeNode;
import com.renvinor.geometry.Marker;
import com.renvinor.geometry.Text;
import com.renvinor.geometry.VectorElement;
import com.renvinor.nmlrender.MapRenderer;
import com.renvinor.projections.Projection;
import com.renvinor.rasterlayers.RasterLayer;
import com.renvinor.stubs.GlStub;
import com.renvinor.style.StyleSet;
import com.renvinor.tasks.FetchTileTask;
import com.renvinor.touchhandlers.Touches;
import com.renvinor.ui.DefaultLabel;
import com.renvinor.vectorlayers.MarkerLayer;
import com.renvinor.vectorlayers.TextLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Set;
import java.util.stream.Collectors;

import javax.microedition.khronos.opengles.GL10;

/**
 * The host's part of a map: makes it, gives the renderer a surface and frames, adds layers and
 * moves the camera. Start it with: mvn -B test -Dtest=MapExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapExample {

	@Test
	public void run() {
		Components components = new Components();
		MapRenderer renderer = components.mapRenderers.getMapRenderer();
		GL10 gl = GlStub.create();
		Poll.surface(renderer, gl);
		renderer.onDrawFrame(gl);

		Projection projection = Poll.mercator();
		MarkerLayer markers = new MarkerLayer(projection);
		components.layers.addLayer(markers);
		String[] names = { "Tallinn", "Helsinki", "Riga", "Lisbon" };
		// Rows pair with names by index; each row is longitude then latitude in degrees, the order
		// passed to fromWgs84.
		float[][] places = { { 24.75f, 59.43f }, { 24.94f, 60.17f }, { 24.11f, 56.95f }, { -9.14f, 38.72f } };
		// Each marker shows a 16 px red square at every zoom
		Bitmap pin = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
		pin.eraseColor(0xffcc2222);
		// Built from one style, the set holds it from zoom 0, so it applies at every zoom.
		StyleSet<Bitmap> pinStyle = new StyleSet<Bitmap>(pin);
		for (int i = 0; i < names.length; i++) {
			markers.add(new Marker(projection.fromWgs84(places[i][0], places[i][1]), new DefaultLabel(names[i], ""),
					pinStyle, names[i]));
		}
		TextLayer texts = new TextLayer(projection);
		components.layers.addLayer(texts);
		for (int i = 0; i < 2; i++) {
			// Only the first two places get a text, 0.1 degree of latitude below the place, so the
			// wait below expects two bitmaps.
			texts.add(new Text(projection.fromWgs84(places[i][0], places[i][1] - 0.1f), names[i], null, null, names[i]));
		}

		ImmutableMapPos tallinn = projection.toInternal(projection.fromWgs84(24.75f, 59.43f).x,
				projection.fromWgs84(24.75f, 59.43f).y);
		// Dividing the zoom 0 distance by 2^6 = 64 gives the camera height for zoom 6, which the
		// zoom formula below reads back as 6.
		float height = renderer.getBestZoom0Distance() / (1 << 6);
		// The eye sits one height south of the focus and one height up, so it looks down at the
		// point at 45 degrees.
		renderer.setCamera(tallinn.x, tallinn.y - height, height, tallinn.x, tallinn.y, false, false, false);
		// Visible lists are filled by tasks on the pools, so this waits until markers appear and
		// both texts have made their bitmaps.
		Poll.until("the markers and texts in view", () -> markers.getVisibleElements() != null
				&& !markers.getVisibleElements().isEmpty() && texts.getVisibleElements() != null
				&& texts.getVisibleElements().stream().filter(t -> t.getBitmap() != null).count() == 2);
		Options options = components.options;
		options.setBackgroundPlaneDrawMode(Options.DRAW_COLOR);
		renderer.onDrawFrame(gl);
		Color clear = options.getClearColor();
		System.out.println("frame: clear colour " + clear.r + " " + clear.g + " " + clear.b + " " + clear.a
				+ ", background image mode " + options.getBackgroundImageDrawMode() + ", plane mode "
				+ options.getBackgroundPlaneDrawMode() + ", sky mode " + options.getSkyDrawMode() + ", "
				+ GlStub.of(gl).draws.size() + " draws");
		// A pin is a textured draw whose vertex array spans 16 from entry 0 to entry 3 and from
		// entry 7 to entry 1, the pin's 16 px size. With no raster layer yet, every other textured
		// draw counts as a text.
		long pins = GlStub.of(gl).draws.stream()
				.filter(d -> d.texture != 0 && d.vertices[3] - d.vertices[0] == 16 && d.vertices[1] - d.vertices[7] == 16)
				.count();
		long labels = GlStub.of(gl).draws.stream().filter(d -> d.texture != 0).count() - pins;
		System.out.println("markers drawn: " + pins + ", texts drawn: " + labels);

		// This inverts z = best distance / 2^zoom, so zoom = log(z / best) / log(0.5); here that
		// gives 6.
		int zoom = (int) (Math.log(renderer.getCameraPos().z / renderer.getBestZoom0Distance()) / Math.log(0.5));
		System.out.println("camera " + renderer.getCameraPos() + ", focus " + renderer.getFocusPoint()
				+ ", tilt " + renderer.getTiltAngle() + ", zoom " + zoom);
		StringBuilder inView = new StringBuilder();
		for (VectorElement element : markers.getVisibleElements()) {
			inView.append(' ').append(element.getUserData());
		}
		System.out.println("markers in view:" + inView);

		// A raster layer with a tile source of its own: every tile is one PNG made in memory
		Bitmap tileBitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
		tileBitmap.eraseColor(0xff88aadd);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		tileBitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		// With layer id 0, getTileIdOffset is 0 x Const.TILE_ID_OFFSET = 0.
		RasterLayer tiles = new RasterLayer(projection, 0) {
			@Override
			public void fetchTile(TileQuadTreeNode tile) {
				components.rasterTaskPool.execute(new FetchTileTask(tile, components, getTileIdOffset()) {
					@Override
					public void run() {
						// After the parent's run, every tile gets the same PNG bytes, read from
						// memory.
						super.run();
						readStream(new ByteArrayInputStream(png.toByteArray()));
						cleanUp();
					}
				});
			}
		};
		components.layers.setBaseLayer(tiles);
		GlStub stub = GlStub.of(gl);
		// Holds the previous poll's count in an array element, since a lambda cannot assign a
		// captured local.
		int[] lastCount = { -1 };
		Poll.until("the tiles", () -> {
			renderer.onDrawFrame(gl);
			// Maps each visible tile to its cached texture name without changing its recency, so
			// textured draws can be matched to tiles.
			Set<Integer> tileTextures = tiles.getVisibleTiles().stream()
					.map(t -> components.textureMemoryCache.getWithoutMod(t.tileId)).collect(Collectors.toSet());
			int count = (int) stub.draws.stream().filter(d -> d.texture != 0 && tileTextures.contains(d.texture)).count();
			// The tiles count as settled when two polls in a row draw the same non-zero number of
			// tile textures, one per visible tile, and the renderer and raster pools are both
			// idle.
			boolean settled = count > 0 && count == lastCount[0] && count == tiles.getVisibleTiles().size()
					&& components.rendererTaskPool.getActiveCount() == 0 && components.rasterTaskPool.getActiveCount() == 0;
			lastCount[0] = count;
			return settled;
		});
		System.out.println("tiles drawn: " + lastCount[0]);

		// A one-finger drag, as a view hands its touch events to the handler
		Touches touches = new Touches(renderer, components);
		System.out.println("camera before the drag " + renderer.getCameraPos());
		touches.send(MotionEvent.ACTION_DOWN, 400, 300);
		float[] finger = { 400, 300 };
		// Each poll moves the finger 5 px right. The drag ends only past 600 px, after 41 moves
		// (400 + 5 x 41 = 605), and once the camera has left Tallinn's x.
		Poll.until("the drag", () -> {
			finger[0] += 5;
			touches.send(MotionEvent.ACTION_MOVE, finger[0], finger[1]);
			return finger[0] > 600 && renderer.getCameraPos().x != tallinn.x;
		});
		touches.send(MotionEvent.ACTION_UP, finger[0], finger[1]);
		System.out.println("camera after the drag " + renderer.getCameraPos());
		touches.handler.onStopMapping();
	}
}
