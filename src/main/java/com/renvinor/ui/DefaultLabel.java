package com.renvinor.ui;

/**
 * A label with a title and a description.
 */
public class DefaultLabel implements Label {
	private final String title;
	private final String description;

	/**
	 * Keeps both strings as given, with no null check.
	 */
	public DefaultLabel(String title, String description) {
		this.title = title;
		this.description = description;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}
}
