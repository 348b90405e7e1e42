/*
 * Checks what MarkerLayer and TextLayer report as visible after the camera moves, and how the
 * visible items are drawn. The first test follows culling, styles chosen by zoom, and text bitmaps
 * as the view moves between Tallinn and Sydney. The second draws a frame through a GlStub-made GL
 * and finds each marker and text at its screen point, with its bitmap's size and a live texture.
 * It also checks that a text's texture is deleted once the text leaves the view.
 */
package com.renvinor.vectorlayers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.renvinor.Poll;
import com.renvinor.components.Components;
import com.renvinor.components.ImmutableMapPos;
import com.renvinor.components.MapPos;
import com.renvinor.geometry.DynamicMarker;
import com.renvinor.geometry.Marker;
import com.renvinor.geometry.Text;
import com.renvinor.nmlrender.MapRenderer;
import com.renvinor.projections.Projection;
import com.renvinor.stubs.GlStub;
import com.renvinor.style.StyleSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class VisibleElementsTest {

	static void lookAt(MapRenderer renderer, ImmutableMapPos point, int zoom) {
		// For zoom 7 the height is bestZoom0Distance / 128. Camera and focus share x and y, so the
		// view looks straight down at the point.
		float height = renderer.getBestZoom0Distance() / (1 << zoom);
		renderer.setCamera(point.x, point.y, height, point.x, point.y, false, false, false);
	}

	static boolean shows(VectorLayer<?> layer, Object element) {
		// The visible list may be null before the layer has culled, and that counts as not shown.
		return layer.getVisibleElements() != null && layer.getVisibleElements().contains(element);
	}

	@Test
	public void camerasCullDecidesWhatEachLayerShows() {
		Components components = new Components();
		MapRenderer renderer = components.mapRenderers.getMapRenderer();
		GL10 gl = GlStub.create();
		Poll.surface(renderer, gl);
		Projection projection = Poll.mercator();
		// The default style is "far", and "near" applies from zoom 6 on.
		StyleSet<String> styles = new StyleSet<String>("far");
		styles.setZoomStyle(6, "near");

		MarkerLayer markers = new MarkerLayer(projection);
		TextLayer texts = new TextLayer(projection);
		components.layers.addLayer(markers);
		components.layers.addLayer(texts);
		Marker tallinn = new Marker(projection.fromWgs84(24.75f, 59.43f), null, styles, null);
		Marker helsinki = new Marker(projection.fromWgs84(24.94f, 60.17f), null, styles, null);
		Marker sydney = new Marker(projection.fromWgs84(151.2f, -33.87f), null, styles, null);
		// A DynamicMarker far from both views used here.
		DynamicMarker boat = new DynamicMarker(projection.fromWgs84(-40f, 30f), null, styles, null);
		for (Marker marker : new Marker[] { tallinn, helsinki, sydney, boat }) {
			markers.add(marker);
		}
		Text tallinnText = new Text(projection.fromWgs84(24.75f, 59.43f), "Tallinn", null, styles, null);
		Text sydneyText = new Text(projection.fromWgs84(151.2f, -33.87f), "Sydney", null, styles, null);
		texts.add(tallinnText);
		texts.add(sydneyText);

		lookAt(renderer, tallinn.getMapPos(), 7);
		// Helsinki must be in view at zoom 7 and Sydney must not; the test waits for both layers'
		// lists.
		Poll.until("the markers near Tallinn", () -> shows(markers, helsinki) && !shows(markers, sydney)
				&& shows(texts, tallinnText) && !shows(texts, sydneyText));
		assertTrue(markers.getVisibleElements().contains(tallinn));
		assertFalse(markers.getVisibleElements().contains(sydney));
		assertTrue("a dynamic marker is always shown", markers.getVisibleElements().contains(boat));
		// Zoom 7 is past 6, so the near style applies. assertSame holds because both "near"
		// literals are the same interned String.
		assertSame("near", tallinn.getActiveStyle());
		// A text has a bitmap only while it is in view.
		assertNotNull(tallinnText.getBitmap());
		assertNull(sydneyText.getBitmap());

		lookAt(renderer, sydney.getMapPos(), 7);
		Poll.until("the texts near Sydney", () -> shows(texts, sydneyText) && !shows(texts, tallinnText));
		assertNotNull(sydneyText.getBitmap());
		assertNull("a text that left the view drops its bitmap", tallinnText.getBitmap());
		assertFalse(texts.getVisibleElements().contains(tallinnText));
	}

	@Test
	public void markersAndTextsInViewAreDrawnAtTheirPoints() {
		Components components = new Components();
		MapRenderer renderer = components.mapRenderers.getMapRenderer();
		GL10 gl = GlStub.create();
		// Kept so the test can look up the draws recorded by this GL.
		GlStub stub = GlStub.of(gl);
		Poll.surface(renderer, gl);
		Projection projection = Poll.mercator();
		StyleSet<Bitmap> styles = new StyleSet<Bitmap>(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
		// closeUp has no default style and a style only from zoom 10, so at zoom 7 Tartu is in
		// view but has no style.
		StyleSet<Bitmap> closeUp = new StyleSet<Bitmap>();
		closeUp.setZoomStyle(10, Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
		MarkerLayer markers = new MarkerLayer(projection);
		TextLayer texts = new TextLayer(projection);
		components.layers.addLayer(markers);
		components.layers.addLayer(texts);
		Marker tallinn = new Marker(projection.fromWgs84(24.75f, 59.43f), null, styles, null);
		Marker tartu = new Marker(projection.fromWgs84(26.72f, 58.38f), null, closeUp, null);
		// A text with no style set, which is still expected to get a bitmap and be drawn.
		Text helsinki = new Text(projection.fromWgs84(24.94f, 60.17f), "Helsinki", null, null, null);
		markers.add(tallinn);
		markers.add(tartu);
		texts.add(helsinki);
		lookAt(renderer, tallinn.getMapPos(), 7);
		Poll.until("the marker and text in view", () -> shows(markers, tartu) && shows(texts, helsinki));

		// One frame records the draws that drawAt searches.
		renderer.onDrawFrame(gl);
		Bitmap textBitmap = helsinki.getBitmap();
		// The expected width and height of each drawn item: 10 by 10 for the marker's bitmap, and
		// the bitmap's own size for the text.
		int[] sizes = { 10, 10, textBitmap.getWidth(), textBitmap.getHeight() };
		// A Text goes into a Marker array, so Text is a kind of Marker here.
		Marker[] drawn = { tallinn, helsinki };
		int textTexture = 0;
		for (int i = 0; i < 2; i++) {
			MapPos pixel = renderer.worldToScreen(drawn[i].getMapPos().x, drawn[i].getMapPos().y, 0);
			// GL window rows count up from the bottom, so 599 - y turns the screen y into a row on
			// a 600-pixel-high surface.
			GlStub.Draw draw = stub.drawAt((int) pixel.x, 599 - (int) pixel.y);
			assertTrue(stub.liveTextures.contains(draw.texture));
			// The width is vertex 1 minus vertex 0 in x, and the height is vertex 0 minus vertex 2
			// in y, in object space.
			assertEquals("drawn at the bitmap's size", sizes[2 * i], draw.vertices[3] - draw.vertices[0], 1e-3);
			assertEquals(sizes[2 * i + 1], draw.vertices[1] - draw.vertices[7], 1e-3);
			// After the loop this holds the texture of the text, the last item checked.
			textTexture = draw.texture;
		}
		MapPos pixel = renderer.worldToScreen(tartu.getMapPos().x, tartu.getMapPos().y, 0);
		assertNull("no style at this zoom", stub.drawAt((int) pixel.x, 599 - (int) pixel.y));

		// The internal origin is far from Helsinki, so the text leaves the view and drops its
		// bitmap.
		lookAt(renderer, projection.toInternal(0, 0), 7);
		Poll.until("the text out of view", () -> helsinki.getBitmap() == null);
		// The next frame must delete the text's texture from the GL.
		renderer.onDrawFrame(gl);
		assertFalse(stub.liveTextures.contains(textTexture));
	}
}
