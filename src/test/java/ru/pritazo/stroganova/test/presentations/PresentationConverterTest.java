/*
 * Tests of PresentationConverter that build a two-vertex, one-edge presentation. They check that
 * converting to undirected or weighted form sets that one property while keeping the other flag,
 * the vertex and edge counts, the vertex positions and the connection between the two vertices.
 */
package ru.pritazo.stroganova.test.presentations;

import java.awt.Point;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import ru.pritazo.stroganova.graph.AbstractGraph;
import ru.pritazo.stroganova.graph.DirectedGraph;
import ru.pritazo.stroganova.presentation.EdgePresentation;
import ru.pritazo.stroganova.presentation.GraphPresentation;
import ru.pritazo.stroganova.presentation.PresentationConverter;
import ru.pritazo.stroganova.presentation.VertexPresentation;
import ru.pritazo.stroganova.ui.visual.GraphElementSelection;

public class PresentationConverterTest {
    private AbstractGraph                        graph;
    private GraphPresentation           presentation;
    private Point start;
    private Point end;

    /**
     * A fresh graph and presentation are built before each test, so a conversion that altered its
     * input cannot leak into the other test.
     */
    @Before
    public void setUp() {
        graph = new DirectedGraph();
        presentation = new GraphPresentation(graph, true, false);

        // start and end are kept in fields so the tests can find the converted vertices at the
        // same points.
        start = new Point(0,0);
        end   = new Point(100,100);
        
        VertexPresentation source     = new VertexPresentation(start);
        VertexPresentation destin     = new VertexPresentation(end);
        EdgePresentation   edge = new EdgePresentation(source, destin, true, false);
        
        presentation.addVertex(source);
        presentation.addVertex(destin);
        presentation.addEdge(edge);
    }
    
    @Test
    public void testConvertToUndirected() {
        GraphPresentation newPresentation = PresentationConverter.convertToUndirected(presentation);
        Assert.assertTrue(!newPresentation.isDirected());
        Assert.assertTrue(newPresentation.isWeighted() == presentation.isWeighted());
        Assert.assertTrue(newPresentation.getEdgePresentations().size()
                                    == presentation.getEdgePresentations().size());
        Assert.assertTrue(newPresentation.getVertexPresentations().size()
                                    == presentation.getVertexPresentations().size());
        
        // A fresh selection over the converted presentation locates vertices by point, which shows
        // that positions (0,0) and (100,100) carried over.
        GraphElementSelection newSelection = new GraphElementSelection(newPresentation);
        Assert.assertNotNull(newSelection.getVertex(start));
        Assert.assertNotNull(newSelection.getVertex(end));
        // areConnected on the two looked-up vertices shows that the single edge survived
        // conversion.
        Assert.assertTrue(newPresentation.areConnected(newSelection.getVertex(start), newSelection.getVertex(end)));
    }
    
    @Test
    public void testConvertToWeighted() {
        // Same checks as the undirected case, with the roles of the two flags swapped.
        GraphPresentation newPresentation = PresentationConverter.convertToWeighted(presentation);
        Assert.assertTrue(newPresentation.isWeighted());
        Assert.assertTrue(newPresentation.isDirected() == presentation.isDirected());
        Assert.assertTrue(newPresentation.getEdgePresentations().size()
                                    == presentation.getEdgePresentations().size());
        Assert.assertTrue(newPresentation.getVertexPresentations().size()
                                    == presentation.getVertexPresentations().size());
        
        GraphElementSelection newSelection = new GraphElementSelection(newPresentation);
        Assert.assertNotNull(newSelection.getVertex(start));
        Assert.assertNotNull(newSelection.getVertex(end));
        Assert.assertTrue(newPresentation.areConnected(newSelection.getVertex(start), newSelection.getVertex(end)));
    }
}
