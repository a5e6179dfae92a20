/*
 * Holds a segment's two endpoints, set once in the constructor and only read back through the
 * getters.
 */
package com.nordetix.tattoo.jigsaw.bean;

/**
 * A segment from (startX, startY) to (endX, endY).
 */
public class Line {
	/**
	 * Coordinates are kept as given: nothing orders the ends, so the start may lie right of or
	 * below the end.
	 */
	private float startX;
	private float startY;
	private float endX;
	private float endY;

	public Line(float startX, float startY, float endX, float endY) {
		this.startX = startX;
		this.startY = startY;
		this.endX = endX;
		this.endY = endY;
	}

	public float getStartX() {
		return startX;
	}

	public float getStartY() {
		return startY;
	}

	public float getEndX() {
		return endX;
	}

	public float getEndY() {
		return endY;
	}
}
