/*
 * Tests GraphLoader against XML files read from the tests directory, relative to the working
 * directory. setUp builds an in-memory reference presentation of three vertices and three weighted
 * edges. Parsed results are compared with it by vertex count, by the presence of centre (207,116)
 * and by an edge of weight 12. The tests also fix the loader's call order: getGraph and
 * getGraphPresentation throw IllegalStateException until parsePresentation has run. A bad file
 * must leave entries in getErrorMessages whether or not parsing also throws.
 */
package ru.pritazo.stroganova.test.xml;

import java.awt.Point;
import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.xml.sax.SAXException;

import ru.pritazo.stroganova.graph.AbstractGraph;
import ru.pritazo.stroganova.io.GraphLoader;
import ru.pritazo.stroganova.presentation.EdgePresentation;
import ru.pritazo.stroganova.presentation.GraphPresentation;
import ru.pritazo.stroganova.presentation.VertexPresentation;

public class GraphLoaderTest {
    private GraphLoader parser;
    private GraphLoader parserForWrongFile;
    
    private GraphPresentation graphPresentation;
    
    @Before
    public void setUp() {
        parser = new GraphLoader(new File("tests/test_graph.xml"));
        parserForWrongFile = new GraphLoader(new File("tests/wrong_graph.xml"));
      
        // Reference presentation. Its edges join vp0-vp2, vp2-vp1 and vp1-vp0 with weights 125, 4
        // and 12.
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
    public void testValidate() {
        try {
            parser.parsePresentation();
        } catch (ParserConfigurationException e) {
            Assert.fail();
        } catch (SAXException e) {
            Assert.fail();
        } catch (IOException e) {
            Assert.fail();
        }
        Assert.assertTrue(parser.getErrorMessages().size() == 0);
        
        // Exceptions from the invalid file are ignored on purpose; the test only requires that at
        // least one error message was recorded.
        try {
            parserForWrongFile.parsePresentation();
        } catch (SAXException e) {
            
        } catch (ParserConfigurationException e) {
            
        } catch (IOException e) {
            
        }
        Assert.assertFalse(parserForWrongFile.getErrorMessages().size() == 0);
    }

    @Test
    public void testParseAndGetGraph() {
        try {
            // Calling getGraph before any parse must throw IllegalStateException; reaching fail
            // means it returned normally.
            parser.getGraph();
            Assert.fail();
        } catch (IllegalStateException e) {
            // nothing to do:)
        }
        safeParsing(parser);
        // Only the vertex count is compared with the reference graph.
        AbstractGraph graph = parser.getGraph();
        Assert.assertTrue(graph.getVertices().size()
                == graphPresentation.getGraph().getVertices().size());
    }
    
    @Test
    public void testParseAndGetGraphPresentation() {
        try {
            parser.getGraphPresentation();
            Assert.fail();
        } catch (IllegalStateException e) {
            // nothing to do:)
        }
        
        safeParsing(parser);
        GraphPresentation gp = parser.getGraphPresentation();
        Assert.assertTrue(gp.getVertexPresentations().size()
                            == this.graphPresentation.getVertexPresentations().size());
        Assert.assertTrue(containsRequiredCenter(gp));
        Assert.assertTrue(containsRequiredEdge(gp));
    }

    /**
     * Swallows all three parse exceptions. A failed parse then shows up only through later
     * assertions or an IllegalStateException from the getters.
     */
    private void safeParsing(GraphLoader grParser) {
        try {
            grParser.parsePresentation();
        } catch (ParserConfigurationException e) {
        
        } catch (SAXException e) {
        
        } catch (IOException e) {
        }
    }
    
    /**
     * (207,116) is vp1's centre in the reference presentation.
     */
    private boolean containsRequiredCenter(GraphPresentation gp) {
        for (VertexPresentation vp : gp.getVertexPresentations()) {
            if (vp.getCenter().x == 207 && vp.getCenter().y == 116) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * 12 is the weight of ep2, the vp1-vp0 edge.
     */
    private boolean containsRequiredEdge(GraphPresentation gp) {
        for (EdgePresentation ep : gp.getEdgePresentations()) {
            if (ep.getWeight() == 12) {
                return true;
            }
        }
        return false;
    }
}
