package com.renvinor.components;

/**
 * A closed range from min to max.
 */
public class Range {
	/**
	 * Nothing keeps min at most max; clamps use the values as set.
	 */
	public float min;
	public float max;

	public Range(float min, float max) {
		this.min = min;
		this.max = max;
	}
}
