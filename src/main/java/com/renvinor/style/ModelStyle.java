package com.renvinor.style;

/**
 * The style of a 3D model at a zoom; a model with no style at the current zoom is not shown.
 */
public class ModelStyle {
}
