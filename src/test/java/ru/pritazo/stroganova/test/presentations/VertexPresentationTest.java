/*
 * Tests of a VertexPresentation centred at (100,100): hit testing by point and by rectangle, the
 * centre getter and setter, and access to the wrapped vertex.
 */
package ru.pritazo.stroganova.test.presentations;

import java.awt.Point;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import ru.pritazo.stroganova.graph.Vertex;
import ru.pritazo.stroganova.presentation.VertexPresentation;

public class VertexPresentationTest {
    private Vertex vertex;
    private VertexPresentation presentation;
    private Point center;
    
    @Before
    public void setUp() {
        vertex = new Vertex();
        center = new Point(100,100);
        presentation = new VertexPresentation(vertex, center);
    }
    
    @Test
    public void testContainsPoint() {
        Assert.assertTrue(presentation.containsPoint(center));
        // (114,100) lies 14 pixels right of the centre, one short of center.x + 15, and must still
        // count as inside.
        Assert.assertTrue(presentation.containsPoint(new Point(center.x+15-1, center.y)));
    }

    @Test
    public void testIsInRect() {
        // The rectangle runs from (85,85) to (115,115), 15 pixels each way from the centre.
        Assert.assertTrue(presentation.isInRect(center.x - 15, center.y - 15,
                                                center.x + 15, center.y + 15));
    }
    
    @Test
    public void testGetAndSetCenter() {
        Assert.assertEquals(center, presentation.getCenter());
        Point newCenter = new Point(0,0);
        presentation.setCenter(newCenter);
        Assert.assertEquals(newCenter, presentation.getCenter());
    }
    
    @Test
    public void testGetVertex() {
        Assert.assertEquals(vertex, presentation.getVertex());
    }
}
