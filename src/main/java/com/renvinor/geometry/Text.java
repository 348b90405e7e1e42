package com.renvinor.geometry;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.renvinor.components.ImmutableMapPos;
import com.renvinor.style.StyleSet;
import com.renvinor.ui.Label;

/**
 * A point element that shows a text, drawn into a bitmap while it is in view.
 */
public class Text extends Marker {
	private static final float TEXT_SIZE = 16;

	private final String text;
	private volatile Bitmap bitmap;
	private volatile boolean nowVisible;

	public Text(ImmutableMapPos position, String text, Label label, StyleSet<?> styleSet, Object userData) {
		super(position, label, styleSet, userData);
		this.text = text;
	}

	public String getText() {
		return text;
	}

	/**
	 * Draws the text into a bitmap, once while the text stays in view.
	 */
	public void createBitmap() {
		// Drawn once; releaseBitmap clears it so the next call draws again.
		if (bitmap != null) {
			return;
		}
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(TEXT_SIZE);
		paint.setColor(0xff000000);
		Paint.FontMetrics metrics = paint.getFontMetrics();
		int width = Math.max(1, (int) Math.ceil(paint.measureText(text)));
		// Ascent is negative, so descent - ascent is the line height; at least 1 pixel each way,
		// as Bitmap.createBitmap rejects a zero size, such as an empty text gives.
		int height = Math.max(1, (int) Math.ceil(metrics.descent - metrics.ascent));
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// Baseline at -ascent puts the top of the tallest glyphs at the bitmap's top edge.
		new Canvas(result).drawText(text, 0, -metrics.ascent, paint);
		// Published only when complete, so a reader of the volatile field never sees a half-drawn
		// bitmap.
		bitmap = result;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	/**
	 * Drops the bitmap of a text that left the view.
	 */
	public void releaseBitmap() {
		bitmap = null;
		nowVisible = false;
	}

	/**
	 * Marks that the text has just come into view.
	 */
	public void isNowVisible() {
		nowVisible = true;
	}

	public boolean isJustVisible() {
		return nowVisible;
	}
}
