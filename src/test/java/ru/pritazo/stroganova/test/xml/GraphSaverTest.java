/*
 * Round-trip test for GraphSaver. A presentation with both flags true and the same three vertices
 * and three weighted edges as the loader test is written to tests/saver_test_graph.xml. It is then
 * read back with GraphLoader and compared with the original. Any exception from saving or loading
 * fails the test.
 */
package ru.pritazo.stroganova.test.xml;

import java.awt.Point;
import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.xml.sax.SAXException;

import ru.pritazo.stroganova.io.GraphLoader;
import ru.pritazo.stroganova.io.GraphSaver;
import ru.pritazo.stroganova.presentation.EdgePresentation;
import ru.pritazo.stroganova.presentation.GraphPresentation;
import ru.pritazo.stroganova.presentation.VertexPresentation;

public class GraphSaverTest {
    private GraphSaver          saver;
    private GraphPresentation   graphPresentation;
    
    @Before
    public void setUp() {
        saver = new GraphSaver(new File("tests/saver_test_graph.xml"));
        
        graphPresentation = new GraphPresentation(true, true);
        VertexPresentation vp0 = new VertexPresentation(new Point(34, 45));
        VertexPresentation vp1 = new VertexPresentation(new Point(207, 116));
        VertexPresentation vp2 = new VertexPresentation(new Point(298, 290));
        graphPresentation.addVertex(vp0);
        graphPresentation.addVertex(vp1);
        graphPresentation.addVertex(vp2);

        EdgePresentation ep0 = new EdgePresentation(vp0, vp2, true, true);
        ep0.setWeight(125);
        EdgePresentation ep1 = new EdgePresentation(vp2, vp1, true, true);
        ep1.setWeight(4);
        EdgePresentation ep2 = new EdgePresentation(vp1, vp0, true, true);
        ep2.setWeight(12);
        
        graphPresentation.addEdge(ep0);
        graphPresentation.addEdge(ep1);
        graphPresentation.addEdge(ep2);
    }
    
    @Test
    public void testSaveGraphPresentation() {
        try {
            // Saving must complete before loading, since the loader reads the same path the saver
            // writes.
            saver.saveGraphPresentation(graphPresentation);
        } catch (ParserConfigurationException e) {
            Assert.fail();
        } catch (TransformerException e) {
            Assert.fail();
        }
        
        GraphLoader savedGraphParser = new GraphLoader(new File("tests/saver_test_graph.xml"));
        try {
            savedGraphParser.parsePresentation();
        } catch (ParserConfigurationException e) {
            Assert.fail();
        } catch (SAXException e) {
            Assert.fail();
        } catch (IOException e) {
            Assert.fail();
        } 
        
        // getGraphPresentation is only valid after parsePresentation, which ran just above.
        testGraphEquality(graphPresentation, savedGraphParser.getGraphPresentation());
    }
    
    /**
     * Compares only edge and vertex counts, the two flags and the preferred size; individual
     * coordinates and weights are not checked here.
     */
    private void testGraphEquality(GraphPresentation gp1, GraphPresentation gp2) {
        Assert.assertTrue(gp1.getEdgePresentations().size() == gp2.getEdgePresentations().size());
        Assert.assertTrue(gp1.getVertexPresentations().size() == gp2.getVertexPresentations().size());
        
        Assert.assertTrue(gp1.isDirected() == gp2.isDirected());
        Assert.assertTrue(gp1.isWeighted() == gp2.isWeighted());
        Assert.assertEquals(gp1.getPreferredSize(), gp2.getPreferredSize());
    }
}
