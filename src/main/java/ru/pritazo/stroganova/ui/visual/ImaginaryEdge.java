/*
 * Draws a dashed preview edge while the user drags out an edge: one end is pinned at a fixed
 * center and the other follows the cursor. Two throwaway VertexPresentations back an ordinary
 * EdgePresentation, so paint reuses the edge's own drawing, including direction and weight, under
 * a dashed stroke. moveEnd repositions the moving end.
 */
package ru.pritazo.stroganova.ui.visual;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;

import ru.pritazo.stroganova.presentation.EdgePresentation;
import ru.pritazo.stroganova.presentation.VertexPresentation;

public class ImaginaryEdge {

    private final EdgePresentation imaginaryEdge;

    private final VertexPresentation movingVertex;

    private final VertexPresentation fixedVertex;

    private final BasicStroke DASHED_STROKE = new BasicStroke(2.0f,
            BasicStroke.CAP_ROUND,
            BasicStroke.JOIN_ROUND,
            10.0f, new float[] { 4.0f }, 0.0f);

    public ImaginaryEdge(Point fixedCenter, Point movingCenter, boolean isSourceFixed, boolean isDirected, boolean isWeighted, int weight) {
        fixedVertex = new VertexPresentation(fixedCenter);
        movingVertex = new VertexPresentation(movingCenter);
        // Chooses which end is the source, so that the arrow of a directed edge points away from
        // the fixed end or toward it.
        if (isSourceFixed) {
            imaginaryEdge = new EdgePresentation(fixedVertex, movingVertex, isDirected, isWeighted);
        } else {
            imaginaryEdge = new EdgePresentation(movingVertex, fixedVertex, isDirected, isWeighted);
        }
        imaginaryEdge.setWeight(weight);
    }

    public void moveEnd(Point point) {
        movingVertex.setCenter(calculateImaginaryVertexCenter(point));
    }

    // places the moving vertex one radius beyond the point, along the line from the fixed vertex
    private Point calculateImaginaryVertexCenter(Point point) {
        // The angle points from the cursor toward the fixed center; adding pi when the fixed x is
        // smaller covers atan's missing half. For fixed (0, 0) and point (10, 0), alpha is pi, so
        // centerX is 10 + VERTEX_RADIX. A vertical line divides by zero, giving an infinity that
        // atan turns into plus or minus pi/2.
        double alpha = Math.atan(1.0 * (fixedVertex.getCenter().y - point.y)
                / (fixedVertex.getCenter().x - point.x));
        if (fixedVertex.getCenter().x - point.x < 0) {
            alpha += Math.PI;
        }
        double centerX = point.x - VertexPresentation.VERTEX_RADIX * Math.cos(alpha);
        double centerY = point.y - VertexPresentation.VERTEX_RADIX * Math.sin(alpha);
        return new Point((int) Math.round(centerX), (int) Math.round(centerY));
    }

    public void paint(Graphics gr, Color backgroundColor) {
        Graphics2D gr2D = (Graphics2D) gr;
        Stroke prevStroke = gr2D.getStroke();
        // The dashed stroke is set only around the edge's own painting and then restored, so later
        // drawing by the caller is unaffected.
        gr2D.setStroke(DASHED_STROKE);
        imaginaryEdge.paint(gr2D, backgroundColor);
        gr2D.setStroke(prevStroke);
    }

}
