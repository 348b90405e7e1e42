/*
 * Checks that a click on the map renderer is resolved to the element under the pixel and reported
 * to the MapListener together with the long-click flag. setUp builds the scene: one model in an
 * NMLModelLayer, plus a database LOD tree whose single node holds two models. It places the camera
 * between them and waits until all three are drawn. click clears heard, forwards the click, draws
 * one frame and returns what the listener wrote.
 */
package com.renvinor.nmlrender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import com.renvinor.Poll;
import com.renvinor.components.Components;
import com.renvinor.components.ImmutableMapPos;
import com.renvinor.components.MapPos;
import com.renvinor.geometry.Marker;
import com.renvinor.geometry.NMLModel;
import com.renvinor.geometry.NMLModelLODTree;
import com.renvinor.geometry.VectorElement;
import com.renvinor.projections.Projection;
import com.renvinor.proto2.Mesh;
import com.renvinor.proto2.NmlData;
import com.renvinor.stubs.GlStub;
import com.renvinor.style.ModelStyle;
import com.renvinor.style.StyleSet;
import com.renvinor.ui.MapListener;
import com.renvinor.vectorlayers.MarkerLayer;
import com.renvinor.vectorlayers.NMLModelDbLayer;
import com.renvinor.vectorlayers.NMLModelLayer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class PickingTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Components components;
	private MapRenderer renderer;
	private GL10 gl;
	private NMLModel single;
	private NMLModelDbLayer trees;
	/**
	 * Written by the listener callbacks as the element (null for a plain map click) and the
	 * long-click flag; volatile so the test thread sees the callbacks' writes.
	 */
	private volatile Object[] heard;

	@Before
	public void setUp() throws Exception {
		File file = new File(folder.getRoot(), "models.db");
		SQLiteDatabase db = NmlData.create(file);
		float[] box = { -1000, -500, 0, 1000, 500, 10 };
		// One node spanning the box holds models 2 (west) and 3 (east), both using texture 7; the
		// tree sits at 24.80° east and the models at 24.79° and 24.81°.
		NmlData.insertTree(db, 1, NmlData.tree(NmlData.node(box, box, new long[] { 2, 3 }, new long[] { 7, 7 })), 59.43f, 24.80f);
		NmlData.insertModel(db, 2, 1, "west", 59.43f, 24.79f, NmlData.model(2, NmlData.square(-500, 0, 800)));
		NmlData.insertModel(db, 3, 1, "east", 59.43f, 24.81f, NmlData.model(3, NmlData.square(500, 0, 800)));
		NmlData.insertTexture(db, 7, 0, NmlData.texture("wall", 4));
		db.close();

		components = new Components();
		renderer = components.mapRenderers.getMapRenderer();
		gl = GlStub.create();
		Poll.surface(renderer, gl);
		components.options.setMapListener(new MapListener() {
			@Override
			public void onMapClicked(float x, float y, boolean longClick) {
				heard = new Object[] { null, longClick };
			}

			@Override
			public void onVectorElementClicked(VectorElement element, float x, float y, boolean longClick) {
				heard = new Object[] { element, longClick };
			}
		});
		Projection projection = Poll.mercator();
		StyleSet<ModelStyle> styles = new StyleSet<ModelStyle>(new ModelStyle());
		NMLModelLayer layer = new NMLModelLayer(projection);
		components.layers.addLayer(layer);
		single = new NMLModel(projection.fromWgs84(24.75f, 59.43f), null, styles,
				Mesh.parseFrom(NmlData.model(1, NmlData.square(0, 0, 1000))), null);
		layer.add(single);
		trees = new NMLModelDbLayer(projection, file.getPath(), styles);
		components.layers.addLayer(trees);

		// A point at 24.775° east, between the lone model at 24.75° and the tree at about 24.80°.
		ImmutableMapPos between = projection.toInternal(projection.fromWgs84(24.775f, 59.43f).x,
				projection.fromWgs84(24.775f, 59.43f).y);
		float height = renderer.getBestZoom0Distance() / 4096;
		renderer.setCamera(between.x, between.y, height, between.x, between.y, false, false, false);
		GlStub stub = GlStub.of(gl);
		// Three draws with 18-float vertex arrays are the lone model and the tree's two models.
		Poll.until("the models drawn", () -> {
			renderer.onDrawFrame(gl);
			return stub.draws.stream().filter(d -> d.vertices.length == 18).count() == 3;
		});
	}

	private Object[] click(MapPos pixel, boolean longClick) {
		heard = null;
		if (longClick) {
			renderer.mapLongClicked(pixel.x, pixel.y);
		} else {
			renderer.mapClicked(pixel.x, pixel.y);
		}
		// heard is read only after a frame has been drawn, and the tests expect the click to have
		// been reported by then.
		renderer.onDrawFrame(gl);
		return heard;
	}

	private MapPos pixelOfTree(float x, float y) {
		NMLModelLODTree tree = trees.getVisibleLODTrees().get(0);
		float[] world = new float[4];
		// A point at the model's local (x, y) and height 10, the top of the node's box, is carried
		// through the tree's world transform and then to screen pixels.
		android.opengl.Matrix.multiplyMV(world, 0, tree.getWorldTransform(), 0, new float[] { x, y, 10, 1 }, 0);
		return renderer.worldToScreen(world[0], world[1], world[2]);
	}

	@Test
	public void clickOnASingleModelNamesIt() {
		ImmutableMapPos at = single.getMapPos();
		// Aims at the model's position at the top height of its bounds.
		Object[] heard = click(renderer.worldToScreen(at.x, at.y, single.getMaxBounds().z), false);
		assertSame(single, heard[0]);
		assertEquals(false, heard[1]);
	}

	@Test
	public void clickOnALodTreeModelNamesThatModel() {
		NMLModelLODTree tree = trees.getVisibleLODTrees().get(0);
		assertSame(tree.getModel(3), click(pixelOfTree(500, 0), false)[0]);
		assertSame(tree.getModel(2), click(pixelOfTree(-500, 0), false)[0]);
	}

	@Test
	public void emptyGroundIsAMapClickAndLongClicksSaySo() {
		// Screen row 590 is near the bottom edge, on ground away from all three models.
		Object[] heard = click(new MapPos(400, 590), false);
		assertNull(heard[0]);
		assertEquals(false, heard[1]);
		heard = click(pixelOfTree(500, 0), true);
		assertSame(trees.getVisibleLODTrees().get(0).getModel(3), heard[0]);
		assertEquals(true, heard[1]);
	}

	@Test
	public void clickOnAMarkerNamesItWithinTheTolerance() {
		MarkerLayer markers = new MarkerLayer(Poll.mercator());
		components.layers.addLayer(markers);
		// The ground under screen pixel (400, 540) is taken back to projection metres, because the
		// marker is built from source coordinates.
		MapPos ground = renderer.screenToWorld(400, 540, 0.45f);
		MapPos source = Poll.mercator().fromInternal(ground.x, ground.y);
		Marker marker = new Marker(new ImmutableMapPos(source.x, source.y), null,
				new StyleSet<Bitmap>(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)), null);
		markers.add(marker);
		// Stub rows count from the bottom, so screen row 540 is stub row 60, and row 59 falls
		// inside the 20 pixel marker.
		Poll.until("the marker drawn", () -> {
			renderer.onDrawFrame(gl);
			return GlStub.of(gl).drawAt(400, 59) != null;
		});
		// (405, 545) is 5 pixels from the marker's point and hits; (415, 540) is 15 pixels off and
		// misses, until the click tolerance is raised to 2.
		assertSame(marker, click(new MapPos(405, 545), false)[0]);
		assertNull("outside its rectangle", click(new MapPos(415, 540), false)[0]);
		components.options.setMarkerClickTolerance(2);
		Object[] heard = click(new MapPos(415, 540), true);
		assertSame(marker, heard[0]);
		assertEquals(true, heard[1]);
	}
}
