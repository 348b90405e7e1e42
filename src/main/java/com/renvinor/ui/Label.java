package com.renvinor.ui;

/**
 * The label shown with a vector element when it is clicked.
 */
public interface Label {
}
