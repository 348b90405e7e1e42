package com.renvinor.vectorlayers;

import com.renvinor.geometry.Text;
import com.renvinor.projections.Projection;
import com.renvinor.tasks.TextCalcVisibleTask;
import com.vividsolutions.jts.geom.Envelope;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * A layer of texts. Texts in view carry a bitmap of their text; texts that leave the view drop it.
 */
public class TextLayer extends VectorLayer<Text> {

	public TextLayer(Projection projection) {
		super(projection);
	}

	@Override
	public void calculateVisibleElements(Envelope visibleElementsRect, int zoom) {
		// The field is read once, so the null check and the task see the same list. An empty list
		// stands in before the first result.
		List<Text> current = visibleElementsList;
		components.vectorTaskPool.execute(new TextCalcVisibleTask(this, quadtree, modifyLock,
				current != null ? current : new LinkedList<Text>(), visibleElementsRect, zoom));
	}

	/**
	 * Publishes the texts now in view, and lets the ones that left drop their bitmaps.
	 */
	public void setVisibleElementsLists(List<Text> visibleElements, Set<Text> hiddenElements) {
		// The new list is set first. Bitmaps of the texts that left the view are released
		// afterwards.
		visibleElementsList = visibleElements;
		for (Text text : hiddenElements) {
			text.releaseBitmap();
		}
	}
}
