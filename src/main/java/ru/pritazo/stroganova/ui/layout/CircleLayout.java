/*
 * Computes a circular placement when it is constructed, spacing the vertices at equal angles in
 * iteration order and storing their centers in the inherited position map.
 */
package ru.pritazo.stroganova.ui.layout;

import java.awt.Point;

import ru.pritazo.stroganova.presentation.GraphPresentation;
import ru.pritazo.stroganova.presentation.VertexPresentation;

/**
 * Implements circle layout. Vertices are placed evenly on a circle.
 */
public class CircleLayout extends Layout {
	private static final int RADIX_PER_VERTEX = 13;
	private int radix;
	private final GraphPresentation presentation;

	public CircleLayout(GraphPresentation presentation, Point lowerRightPoint) {
		this.presentation = presentation;

		// This is half of the smaller side of the area, less the vertex radius and the shift, so
		// the circle fits inside the component.
		final int componentPrefferedSize = Math.min(lowerRightPoint.x,
				lowerRightPoint.y) / 2 - VertexPresentation.VERTEX_RADIX - GraphPresentation.SHIFT;

		// The radius grows by 13 per vertex when that is larger, so 20 vertices need a radius of
		// at least 260.
		radix = Math.max(RADIX_PER_VERTEX * presentation.getVertexPresentations().size(),
				componentPrefferedSize);

		int i = 0;
		for (VertexPresentation vp : presentation.getVertexPresentations()) {
			getPositionMap().put(vp, getCenterForVertex(i++));
		}
	}

	private Point getCenterForVertex(int k) { // k is position of the vertex
		int verticesNumber = presentation.getVertexPresentations().size();
		// For example, k = 0 gives angle 0, so x = radix and y = 0. The divisor is at least 1
		// because this is only called while iterating over the vertices.
		int x = (int) Math.round(radix * Math.cos(2 * Math.PI * k / verticesNumber));
		int y = (int) Math.round(radix * Math.sin(2 * Math.PI * k / verticesNumber));
		// Adding radix + SHIFT moves the circle's center away from the origin, keeping every
		// coordinate non-negative.
		return new Point(radix + GraphPresentation.SHIFT + x, radix + GraphPresentation.SHIFT + y);
	}
}
