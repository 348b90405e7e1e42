/*
 * Builds a small SQLite model database with NmlData, shows it through an NMLModelDbLayer above
 * Tallinn and draws frames on a GL stub. It checks level-of-detail refinement, texture upload and
 * texture release. Each test calls show, which sets the renderer, gl and stub fields that frame
 * then uses. Loading is asynchronous, so every expectation that waits on data is wrapped in
 * Poll.until.
 */
package com.renvinor.nmlrender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.renvinor.Poll;
import com.renvinor.components.Components;
import com.renvinor.components.ImmutableMapPos;
import com.renvinor.projections.Projection;
import com.renvinor.proto2.NmlData;
import com.renvinor.proto2.ResourceLoader;
import com.renvinor.stubs.GlStub;
import com.renvinor.style.ModelStyle;
import com.renvinor.style.StyleSet;
import com.renvinor.vectorlayers.NMLModelDbLayer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class LODTreeRendererTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Vertex arrays of the root and its two children; the database models are built from these
	 * same arrays, and frame recognises a draw by its length and first two values.
	 */
	static final float[] ROOT = NmlData.square(0, 0, 2000);
	static final float[] WEST = NmlData.square(-500, 0, 1000);
	static final float[] EAST = NmlData.square(500, 0, 1000);

	private GL10 gl;
	private GlStub stub;
	private MapRenderer renderer;

	/**
	 * The squares drawn by the last frame, and the textures they were drawn with.
	 */
	private Set<float[]> frame(Set<Integer> textures) {
		renderer.onDrawFrame(gl);
		// A HashSet of float[] compares by identity, which works because only ROOT, WEST and EAST
		// themselves are ever added, so callers can test contains(ROOT).
		Set<float[]> drawn = new HashSet<float[]>();
		for (GlStub.Draw draw : stub.draws) {
			for (float[] model : new float[][] { ROOT, WEST, EAST }) {
				if (draw.vertices.length == model.length && draw.vertices[0] == model[0] && draw.vertices[1] == model[1]) {
					drawn.add(model);
					// A texture of 0 is GL's default, untextured binding, which is why callers
					// treat it as not yet loaded.
					textures.add(draw.texture);
				}
			}
		}
		return drawn;
	}

	/**
	 * A map whose one layer shows the trees of the database file, seen from above Tallinn.
	 */
	private NMLModelDbLayer show(File file) {
		Components components = new Components();
		renderer = components.mapRenderers.getMapRenderer();
		gl = GlStub.create();
		stub = GlStub.of(gl);
		Poll.surface(renderer, gl);
		Projection projection = Poll.mercator();
		NMLModelDbLayer layer = new NMLModelDbLayer(projection, file.getPath(), new StyleSet<ModelStyle>(new ModelStyle()));
		components.layers.addLayer(layer);
		// WGS84 degrees become projection metres, then the renderer's internal coordinates that
		// setCamera takes.
		ImmutableMapPos metres = projection.fromWgs84(24.75f, 59.43f);
		ImmutableMapPos tallinn = projection.toInternal(metres.x, metres.y);
		renderer.setCamera(tallinn.x, tallinn.y, renderer.getBestZoom0Distance() / 65536, tallinn.x, tallinn.y, false,
				false, false);
		return layer;
	}

	@Test
	public void treesDrawWithRefinementAndReleaseWhenGone() {
		File file = new File(folder.getRoot(), "models.db");
		SQLiteDatabase db = NmlData.create(file);
		float[] all = { -1000, -1000, 0, 1000, 1000, 10 };
		float[] west = { -1000, -500, 0, 0, 500, 10 };
		float[] east = { 0, -500, 0, 1000, 500, 10 };
		// The root node covers the whole box with model 1, and two child nodes cover the west and
		// east halves with models 2 and 3; all of them use texture 7.
		NmlData.insertTree(db, 1, NmlData.tree(NmlData.node(all, all, new long[] { 1 }, new long[] { 7 }, 1, 2),
				NmlData.node(west, west, new long[] { 2 }, new long[] { 7 }),
				NmlData.node(east, east, new long[] { 3 }, new long[] { 7 })),
				59.43f, 24.75f);
		NmlData.insertModel(db, 1, 1, "root", 59.43f, 24.75f, NmlData.model(1, ROOT));
		NmlData.insertModel(db, 2, 1, "west", 59.43f, 24.75f, NmlData.model(2, WEST));
		// Model 3 has no blob yet, so the east child cannot load until insertBlob below.
		NmlData.insertModel(db, 3, 1, "east", 59.43f, 24.75f, null);
		NmlData.insertTexture(db, 7, 0, NmlData.texture("wall", 4));

		NMLModelDbLayer layer = show(file);

		Set<Integer> textures = new HashSet<Integer>();
		Poll.until("the root model, textured", () -> {
			textures.clear();
			return frame(textures).contains(ROOT) && !textures.contains(0);
		});
		// Twenty frames with east still missing: the root must stay in place while one visible
		// child is unloaded.
		for (int i = 0; i < 20; i++) {
			assertFalse("a child is drawn only when every visible child is loaded", frame(textures).contains(WEST));
		}
		NmlData.insertBlob(db, 3, NmlData.model(3, EAST));
		Poll.until("the children in the root's place, textured", () -> {
			textures.clear();
			Set<float[]> drawn = frame(textures);
			return drawn.contains(WEST) && drawn.contains(EAST) && !drawn.contains(ROOT) && !textures.contains(0);
		});
		assertTrue(stub.liveTextures.containsAll(textures));

		// Threads whose stacks currently include ResourceLoader are collected, so the test can
		// later wait for exactly those threads to end.
		Set<Thread> loaders = new HashSet<Thread>();
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			if (Arrays.stream(thread.getValue()).anyMatch(f -> f.getClassName().equals(ResourceLoader.class.getName()))) {
				loaders.add(thread.getKey());
			}
		}
		// Hiding the layer must stop drawing and release the trees' textures within that frame;
		// the loader threads may end later, so their end is polled.
		layer.setVisible(false);
		assertTrue("a hidden layer draws nothing", frame(new HashSet<Integer>()).isEmpty());
		assertFalse("and its trees' textures are released", stub.liveTextures.stream().anyMatch(textures::contains));
		Poll.until("the tree's loader to stop", () -> loaders.stream().noneMatch(Thread::isAlive));

		layer.setVisible(true);
		textures.clear();
		Poll.until("the tree again", () -> frame(textures).contains(WEST));
		// Moving the camera to the origin, away from Tallinn, takes the tree out of view, and its
		// textures must then be released.
		renderer.setCamera(0, 0, renderer.getCameraPos().z, 0, 0, false, false, false);
		Poll.until("the tree out of view", () -> frame(new HashSet<Integer>()).isEmpty()
				&& stub.liveTextures.stream().noneMatch(textures::contains));
		db.close();
	}

	/**
	 * Two models of one node, each with its own texture under the same name: the one that comes
	 * first in the node arrives after both textures are up.
	 */
	@Test
	public void eachModelOfANodeKeepsItsOwnTexture() {
		File file = new File(folder.getRoot(), "models.db");
		SQLiteDatabase db = NmlData.create(file);
		float[] all = { -1000, -1000, 0, 1000, 1000, 10 };
		// One node holds models 2 and 1 in that order, with textures 8 and 7, which share the name
		// wall; model 2 has no blob yet.
		NmlData.insertTree(db, 1, NmlData.tree(NmlData.node(all, all, new long[] { 2, 1 }, new long[] { 8, 7 })),
				59.43f, 24.75f);
		NmlData.insertModel(db, 1, 1, "root", 59.43f, 24.75f, NmlData.model(1, ROOT));
		NmlData.insertModel(db, 2, 1, "west", 59.43f, 24.75f, null);
		NmlData.insertTexture(db, 7, 0, NmlData.texture("wall", 4));
		NmlData.insertTexture(db, 8, 0, NmlData.texture("wall", 4));
		show(file);
		// Two glTexImage2D calls mean the two same-named textures were uploaded separately before
		// model 2 arrives.
		Poll.until("the first model and both textures",
				() -> frame(new HashSet<Integer>()).contains(ROOT) && stub.count("glTexImage2D") == 2);

		NmlData.insertBlob(db, 2, NmlData.model(2, WEST));
		Set<Integer> textures = new HashSet<Integer>();
		Poll.until("both models", () -> {
			textures.clear();
			return frame(textures).contains(WEST);
		});
		// Two distinct non-zero textures show each model kept its own texture rather than the one
		// last uploaded under the shared name.
		assertFalse(textures.contains(0));
		assertEquals("two textures", 2, textures.size());
		db.close();
	}
}
