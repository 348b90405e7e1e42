/*
 * Loads per-model "wall" mip levels from a SQLite file through DbNMLTextureFetchTask and checks
 * which levels each model ends up with. A model's size on screen picks how fine its levels go, the
 * task's level and byte budget bound them, and an interrupted task loads nothing. Finally, a model
 * shown in an NMLModelLayer is drawn with a different, live texture on the frame after the task
 * runs.
 */
package com.renvinor.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.renvinor.Poll;
import com.renvinor.components.Components;
import com.renvinor.components.ImmutableMapPos;
import com.renvinor.db.SpatialLite;
import com.renvinor.geometry.NMLModel;
import com.renvinor.nmlrender.MapRenderer;
import com.renvinor.projections.Projection;
import com.renvinor.proto2.Mesh;
import com.renvinor.proto2.NmlData;
import com.renvinor.stubs.GlStub;
import com.renvinor.style.ModelStyle;
import com.renvinor.style.StyleSet;
import com.renvinor.vectorlayers.NMLModelLayer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class DbNMLTextureFetchTaskTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Components components;
	private MapRenderer renderer;
	private Projection projection = Poll.mercator();

	/**
	 * A square mesh of the given side at the origin with its own 1-pixel "wall" texture, placed at
	 * a fixed WGS84 point. Its internal position is worked out from the projection.
	 */
	private NMLModel model(float side) throws Exception {
		Mesh mesh = Mesh.parseFrom(NmlData.model(1, NmlData.square(0, 0, side), NmlData.texture("wall", 1)));
		NMLModel model = new NMLModel(projection.fromWgs84(24.75f, 59.43f), null, new StyleSet<ModelStyle>(new ModelStyle()),
				mesh, null);
		model.calculateInternalPos(projection);
		return model;
	}

	/**
	 * Adds up, over every mip chain of the given models, the footprint estimated from that chain's
	 * finest loaded level.
	 */
	private static int footprint(NMLModel... models) {
		int total = 0;
		for (NMLModel model : models) {
			for (NMLModel.MipChain chain : model.getMipChainMap().values()) {
				total += chain.estimateChainFootprint(chain.getMinLevel());
			}
		}
		return total;
	}

	@Test
	public void levelsFollowTheSizeOnScreenWithinTheBudget() throws Exception {
		File file = new File(folder.getRoot(), "textures.db");
		SQLiteDatabase db = NmlData.create(file);
		for (int modelId = 1; modelId <= 2; modelId++) {
			for (int level = 0; level <= 4; level++) {
				// Models 1 and 2 each get levels 0 to 4 of "wall", at 16, 8, 4, 2 and 1 pixels
				// wide. Model 3 gets none.
				NmlData.insertModelTexture(db, modelId, "wall", level, NmlData.texture("wall", 16 >> level));
			}
		}
		db.close();
		SpatialLite spatialLite = new SpatialLite(file.getPath());
		components = new Components();
		renderer = components.mapRenderers.getMapRenderer();
		GL10 gl = GlStub.create();
		Poll.surface(renderer, gl);
		NMLModel small = model(10);
		NMLModel large = model(2000);
		NMLModel bare = model(2000);
		ImmutableMapPos at = small.getMapPos();
		// 16384 is 2^14, so the camera sits at zoom 14 above the models' shared point, where a
		// 2000 m square covers far more of the screen than a 10 m one.
		renderer.setCamera(at.x, at.y, renderer.getBestZoom0Distance() / 16384, at.x, at.y, false, false, false);

		// The map keys are model ids in the database, and the value 1 is the finest level the task
		// loads.
		new DbNMLTextureFetchTask(spatialLite, components, Map.of(1, small, 2, large, 3, bare), 1, 1 << 20).run();
		int smallLevel = small.getMipChainMap().get("wall").getMinLevel();
		assertTrue("a small model gets coarse levels only", smallLevel >= 2);
		assertEquals("a large one down to the task's level", 1, large.getMipChainMap().get("wall").getMinLevel());
		// Level 1 of a 16-pixel texture is 16 >> 1 = 8 pixels wide, and the first texture in the
		// chain is that finest level.
		assertEquals(16 >> 1, large.getMipChainMap().get("wall").getTextures().get(0).getWidth());
		assertNull("no stored texture, none fetched", bare.getMipChainMap().get("wall"));

		// within a budget that the finest level would pass
		NMLModel limited = model(2000);
		NMLModel other = model(10);
		// The task may go down to level 0, but with a budget of 60 the large model stops at level
		// 1.
		new DbNMLTextureFetchTask(spatialLite, components, Map.of(2, limited, 1, other), 0, 60).run();
		assertTrue(footprint(limited, other) <= 60);
		assertEquals(1, limited.getMipChainMap().get("wall").getMinLevel());

		NMLModel interrupted = model(2000);
		// With the interrupt flag set before run, the task stops before any round.
		// Thread.interrupted then both checks and clears the flag, so the rest of the test runs
		// uninterrupted.
		Thread.currentThread().interrupt();
		new DbNMLTextureFetchTask(spatialLite, components, Map.of(2, interrupted), 0, 1 << 20).run();
		assertTrue("an interrupted task stops before its rounds", Thread.interrupted());
		assertTrue(interrupted.getMipChainMap().isEmpty());

		// the next frame binds a texture made from the fetched chain
		NMLModelLayer layer = new NMLModelLayer(projection);
		components.layers.addLayer(layer);
		NMLModel shown = model(2000);
		layer.add(shown);
		Poll.until("the model in view", () -> layer.getVisibleElements() != null && layer.getVisibleElements().contains(shown));
		GlStub stub = GlStub.of(gl);
		renderer.onDrawFrame(gl);
		// The model's draw is the one with 18 vertex floats (six vertices) whose first x is -1000,
		// half of the 2000 side. Its texture is recorded before the fetch.
		int before = stub.draws.stream().filter(d -> d.vertices.length == 18 && d.vertices[0] == -1000).findFirst().get().texture;
		new DbNMLTextureFetchTask(spatialLite, components, Map.of(2, shown), 1, 1 << 20).run();
		renderer.onDrawFrame(gl);
		int after = stub.draws.stream().filter(d -> d.vertices.length == 18 && d.vertices[0] == -1000).findFirst().get().texture;
		// After the task, the next frame binds a different texture, and the stub still holds that
		// texture as live.
		assertNotEquals(before, after);
		assertTrue(stub.liveTextures.contains(after));
		spatialLite.close();
	}
}
