/*
 * Writes a model database file with three LOD trees, opens it with an NMLModelDbLayer, and checks
 * which trees and models the layer reports for the camera. Near Tallinn at a high zoom it must
 * show one tree with its one model, carrying the stored label and position. Below the style set's
 * first zoom it must show none.
 */
package com.renvinor.vectorlayers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;

import com.renvinor.Poll;
import com.renvinor.components.Components;
import com.renvinor.components.ImmutableMapPos;
import com.renvinor.geometry.NMLModel;
import com.renvinor.nmlrender.MapRenderer;
import com.renvinor.projections.Projection;
import com.renvinor.proto2.NmlData;
import com.renvinor.stubs.GlStub;
import com.renvinor.style.ModelStyle;
import com.renvinor.style.StyleSet;
import com.renvinor.ui.DefaultLabel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class NMLModelDbLayerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void keepsTheTreesInViewWithTheirModels() {
		File file = new File(folder.getRoot(), "models.db");
		SQLiteDatabase db = NmlData.create(file);
		float[] box = { -100, -100, 0, 100, 100, 20 };
		// Tree 1, near Tallinn, holds model 11. The coordinates are given in the opposite order to
		// the fromWgs84 calls below, as the position check shows.
		NmlData.insertTree(db, 1, NmlData.tree(NmlData.node(box, box, new long[] { 11 }, new long[] { 0 })), 59.43f, 24.75f);
		NmlData.insertModel(db, 11, 1, "Old Town", 59.4301f, 24.7501f, null);
		// Tree 2 and model 21 are at Sydney, out of the view used here, so only Old Town can be
		// visible.
		NmlData.insertTree(db, 2, NmlData.tree(NmlData.node(box, box, new long[] { 21 }, new long[] { 0 })), -33.87f, 151.2f);
		NmlData.insertModel(db, 21, 2, "Harbour", -33.87f, 151.2f, null);
		// Tree 3 also sits at Tallinn, with these bytes; the check for exactly one visible tree
		// needs it not to be shown.
		NmlData.insertTree(db, 3, new byte[] { (byte) 0xff, 1, 2 }, 59.43f, 24.75f);
		// The writes are closed before the layer opens the file by its path.
		db.close();

		Components components = new Components();
		MapRenderer renderer = components.mapRenderers.getMapRenderer();
		GL10 gl = GlStub.create();
		Poll.surface(renderer, gl);
		Projection projection = Poll.mercator();
		StyleSet<ModelStyle> styles = new StyleSet<ModelStyle>();
		// Models are styled only from zoom 10 on.
		styles.setZoomStyle(10, new ModelStyle());
		NMLModelDbLayer layer = new NMLModelDbLayer(projection, file.getPath(), styles);
		components.layers.addLayer(layer);

		ImmutableMapPos metres = projection.fromWgs84(24.75f, 59.43f);
		ImmutableMapPos tallinn = projection.toInternal(metres.x, metres.y);
		float zoom0 = renderer.getBestZoom0Distance();
		// A height of zoom0 / 4096 is zoom 12, past the style's first zoom of 10.
		renderer.setCamera(tallinn.x, tallinn.y, zoom0 / 4096, tallinn.x, tallinn.y, false, false, false);
		// The lists may still be null or empty at first, so the test polls until exactly one model
		// is visible.
		Poll.until("the tree in view", () -> layer.getVisibleLODTrees() != null && layer.getVisibleElements() != null
				&& layer.getVisibleElements().size() == 1);
		assertEquals(1, layer.getVisibleLODTrees().size());
		NMLModel model = layer.getVisibleElements().get(0);
		assertEquals("Old Town", ((DefaultLabel) model.getLabel()).getTitle());
		ImmutableMapPos at = projection.fromWgs84(24.7501f, 59.4301f);
		// The model's internal position must match that of the row's coordinates within 0.01.
		assertEquals(projection.toInternal(at.x, at.y).x, model.getMapPos().x, 1e-2);
		assertEquals(projection.toInternal(at.x, at.y).y, model.getMapPos().y, 1e-2);

		// zoom0 / 256 is zoom 8, below the first styled zoom of 10, so both lists must become
		// null.
		renderer.setCamera(tallinn.x, tallinn.y, zoom0 / 256, tallinn.x, tallinn.y, false, false, false);
		Poll.until("no trees below the styles' first zoom", () -> layer.getVisibleLODTrees() == null);
		assertNull(layer.getVisibleElements());
	}
}
