/*
 * Places one textured NMLModel over Tallinn and looks straight down at it from close range. It
 * checks loading, screen position, bounding-box corners and texture release once the model leaves
 * the view. setUp waits until a cull has put the model among the layer's visible elements and
 * given it an active style, so each test starts with the model ready to draw. modelDraw finds the
 * model's draw by the SQUARE array's length and first value.
 */
package com.renvinor.nmlrender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.renvinor.Poll;
import com.renvinor.components.Components;
import com.renvinor.components.ImmutableMapPos;
import com.renvinor.components.MapPos;
import com.renvinor.geometry.NMLModel;
import com.renvinor.projections.Projection;
import com.renvinor.proto2.Mesh;
import com.renvinor.proto2.NmlData;
import com.renvinor.stubs.GlStub;
import com.renvinor.style.ModelStyle;
import com.renvinor.style.StyleSet;
import com.renvinor.vectorlayers.NMLModelLayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class SingleModelTest {
	static final float[] SQUARE = NmlData.square(0, 0, 2000);

	private MapRenderer renderer;
	private GL10 gl;
	private GlStub stub;
	private NMLModel model;
	private NMLModelLayer layer;
	private ImmutableMapPos at;

	@Before
	public void setUp() throws Exception {
		Components components = new Components();
		renderer = components.mapRenderers.getMapRenderer();
		gl = GlStub.create();
		stub = GlStub.of(gl);
		Poll.surface(renderer, gl);
		Projection projection = Poll.mercator();
		layer = new NMLModelLayer(projection);
		components.layers.addLayer(layer);
		Mesh mesh = Mesh.parseFrom(NmlData.model(1, SQUARE, NmlData.texture("wall", 2)));
		model = new NMLModel(projection.fromWgs84(24.75f, 59.43f), null, new StyleSet<ModelStyle>(new ModelStyle()), mesh,
				null);
		layer.add(model);
		at = model.getMapPos();
		float height = renderer.getBestZoom0Distance() / 16384;
		renderer.setCamera(at.x, at.y, height, at.x, at.y, false, false, false);
		// getVisibleElements is checked for null first because the list is read before any cull
		// may have run.
		Poll.until("the model in view", () -> layer.getVisibleElements() != null && layer.getVisibleElements().contains(model)
				&& model.getActiveStyle() != null);
	}

	private GlStub.Draw modelDraw() {
		for (GlStub.Draw draw : stub.draws) {
			if (draw.vertices.length == SQUARE.length && draw.vertices[0] == SQUARE[0]) {
				return draw;
			}
		}
		return null;
	}

	@Test
	public void modelInViewIsLoadedOnceAndDrawnAtItsPlace() {
		renderer.onDrawFrame(gl);
		// The glGenTextures count after the first frame; a second frame must not add to it.
		int textures = stub.count("glGenTextures");
		renderer.onDrawFrame(gl);
		assertEquals("loaded once", textures, stub.count("glGenTextures"));
		GlStub.Draw draw = modelDraw();
		assertNotNull(draw);
		assertTrue(stub.liveTextures.contains(draw.texture));
		MapPos center = renderer.worldToScreen(at.x, at.y, 0);
		// worldToScreen counts rows from the top and the stub from the bottom of the 600 pixel
		// surface, hence 600 - y.
		assertSame(draw, stub.drawAt((int) center.x, 600 - (int) center.y));

		renderer.setCamera(0, 0, renderer.getCameraPos().z, 0, 0, false, false, false);
		// Waits for the cull to drop the model; one more frame must then neither draw it nor keep
		// its texture.
		Poll.until("the model out of view", () -> !layer.getVisibleElements().contains(model));
		renderer.onDrawFrame(gl);
		assertNull(modelDraw());
		assertFalse("its textures are deleted", stub.liveTextures.contains(draw.texture));
	}

	@Test
	public void boundsAreTheCornersOfTheBoxAtItsPlace() {
		renderer.onDrawFrame(gl);
		GlStub.Draw draw = modelDraw();
		ImmutableMapPos min = model.getMinBounds();
		ImmutableMapPos max = model.getMaxBounds();
		// The min and max bounds are world-space corners that must enclose the model's position.
		assertTrue(min.x < at.x && at.x < max.x && min.y < at.y && at.y < max.y);
		// the square lies at the top of the box, 10 m up
		MapPos lowerLeft = renderer.worldToScreen(min.x, min.y, max.z);
		MapPos upperRight = renderer.worldToScreen(max.x, max.y, max.z);
		// Two pixels inside each corner are covered by the model's draw and two pixels outside are
		// not, so the bounds match the drawn square's corners at the box top.
		assertSame(draw, stub.drawAt((int) lowerLeft.x + 2, 600 - (int) lowerLeft.y + 2));
		assertNull(stub.drawAt((int) lowerLeft.x - 2, 600 - (int) lowerLeft.y - 2));
		assertSame(draw, stub.drawAt((int) upperRight.x - 2, 600 - (int) upperRight.y - 2));
		assertNull(stub.drawAt((int) upperRight.x + 2, 600 - (int) upperRight.y + 2));
	}
}
