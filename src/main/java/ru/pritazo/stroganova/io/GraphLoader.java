/*
 * Reads a graph, and optionally its screen layout, from an XML file that must pass schema
 * validation. validate parses the file into a DOM and collects parser errors and warnings.
 * parseGraph uses the directed flag on the first model element to choose the graph type, creates a
 * vertex for each vertex element and adds each edge element by its endpoint ids. parsePresentation
 * runs parseGraph again and sets vertex centres from the center elements. The id-to-vertex map
 * carries data between the two steps.
 */
package ru.pritazo.stroganova.io;

import java.awt.Point;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

import ru.pritazo.stroganova.graph.AbstractGraph;
import ru.pritazo.stroganova.graph.DirectedGraph;
import ru.pritazo.stroganova.graph.Edge;
import ru.pritazo.stroganova.graph.UndirectedGraph;
import ru.pritazo.stroganova.graph.Vertex;
import ru.pritazo.stroganova.presentation.GraphPresentation;

public class GraphLoader {
  


  private final File file;
  /**
   * Stays null until parseGraph succeeds, and getGraph checks for that.
   */
  private AbstractGraph graph;
  private GraphPresentation presentation;
  private Document document;

  /**
   * Maps each vertex id attribute from the file to the Vertex created for it; parseVertexCenters
   * resolves its vertexID values through this map.
   */
  private Map<String, Vertex> verticesByIndex;
  /**
   * Passed to the presentation so it knows the type of graph it draws.
   */
  private boolean isDirected;

  private static final String JAXP_SCHEMA_LANGUAGE = "http://java.sun.com/xml/jaxp/properties/schemaLanguage";
  private static final String W3C_XML_SCHEMA = "http://www.w3.org/2001/XMLSchema";
  private static final String JAXP_SCHEMA_SOURCE = "http://java.sun.com/xml/jaxp/properties/schemaSource";
  private static final String MY_SCHEMA = "ru/pritazo/stroganova/io/schema/graph.xsd";

  /**
   * Errors and warnings are only collected, so parsing goes on and reports them all. A fatal error
   * stops parsing at once.
   */
  private final ErrorHandler errorHandler = new ErrorHandler() {

    @Override
    public void error(SAXParseException exception) throws SAXException {
      errorMessages.add(exception.getMessage());
    }

    @Override
    public void fatalError(SAXParseException exception) throws SAXException {
      throw new SAXException(exception.getMessage());
    }

    @Override
    public void warning(SAXParseException exception) throws SAXException {
      errorMessages.add(exception.getMessage());
    }

  };

  /**
   * Never cleared, so messages from earlier parses stay in the list.
   */
  private final List<String> errorMessages;

  public GraphLoader(File file) {
    this.file = file;
    errorMessages = new ArrayList<String>();
  }

  private void validate() throws ParserConfigurationException, SAXException, IOException{
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    // Validation checks against the XSD set as the schema source below, because the schema
    // language attribute is also set.
    factory.setValidating(true);
    // graph files need no DOCTYPE; refusing it keeps external entities out
    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
    // associate specified schema with parser
    factory.setAttribute(JAXP_SCHEMA_LANGUAGE, W3C_XML_SCHEMA);
    // schema is loaded from the classpath by its URI, so it is found in a folder or in a jar
    factory.setAttribute(JAXP_SCHEMA_SOURCE, ClassLoader.getSystemResource(MY_SCHEMA).toString());

    DocumentBuilder builder = factory.newDocumentBuilder();
    // The parser reports its problems through the handler above.
    builder.setErrorHandler(errorHandler);

    document = builder.parse(file);
    // Any collected warning also counts as failure; the SAXException carries no message, and the
    // text is in getErrorMessages.
    if (getErrorMessages().size() != 0) {
      throw new SAXException();
    }
  }

  public void parseGraph() throws ParserConfigurationException, SAXException, IOException {

    // The schema is checked before any element is read; the lookups below assume a validated
    // structure.
    validate();

    Element root = document.getDocumentElement();
    // Only the first model element is used.
    Node graphNode = root.getElementsByTagName("model").item(0);
    // The lookup covers every descendant, in document order, wherever the element sits.
    NodeList vertices = root.getElementsByTagName("vertex");
    NodeList edges = root.getElementsByTagName("edge");

    // defining graph type
    if ("yes".equals(graphNode.getAttributes().getNamedItem("directed").getNodeValue())) {
      // Only the exact value "yes" gives a directed graph; any other value gives an undirected
      // one.
      graph = new DirectedGraph();
      isDirected = true;
    } else {
      graph = new UndirectedGraph();
      isDirected = false;
    }

    parseGraphElements(vertices, edges);

  }

  public void parsePresentation() throws ParserConfigurationException, SAXException, IOException {

    // The file is parsed again and a new graph is built; the presentation is made for that new
    // graph.
    parseGraph();

    Element root = document.getDocumentElement();
    Node presentationNode = root.getElementsByTagName("presentation").item(0);
    NodeList centers = root.getElementsByTagName("center");

    // As with directed, only "yes" turns on weighted display.
    if ("yes".equals(presentationNode.getAttributes().getNamedItem("weighted").getNodeValue())) {
      presentation = new GraphPresentation(graph, isDirected, true);
    } else {
      presentation = new GraphPresentation(graph, isDirected, false);
    }

    // Centres can be set only after the presentation exists and the vertex map is filled.
    parseVertexCenters(centers);

  }

  private void parseGraphElements(NodeList vertices, NodeList edges) {

    // construct the graph from the parsed vertices and edges

    verticesByIndex = new HashMap<String, Vertex>();
    for (int i = 0; i < vertices.getLength(); i++) {
      Vertex vertex = new Vertex();
      String id = vertices.item(i).getAttributes().getNamedItem("id").getNodeValue();
      // A new Vertex has no edges, so addVertex accepts it.
      graph.addVertex(vertex);
      // A repeated id leaves the earlier vertex in the graph but replaces its map entry, so later
      // edges and centres reach only the last vertex with that id.
      verticesByIndex.put(id, vertex);
    }

    //для каждого ребра из файла
    for (int i = 0; i < edges.getLength(); i++) {
      String sourceID = edges.item(i).getAttributes().getNamedItem("sourceID").getNodeValue();
      String destinationID = edges.item(i).getAttributes().getNamedItem("destinationID").getNodeValue();
      // A weight that is not an integer throws NumberFormatException.
      int weight = Integer.parseInt(edges.item(i).getAttributes().getNamedItem("weight").getNodeValue());

      // An unknown id gives null from the map, and the Edge constructor then throws
      // IllegalArgumentException.
      Edge edge = new Edge(verticesByIndex.get(sourceID), verticesByIndex.get(destinationID), weight);
      // A second edge between the same pair throws. In an undirected graph the reversed pair also
      // counts, so edges v0→v1 and v1→v0 cannot both load.
      graph.addEdge(edge);
    }

  }

  private void parseVertexCenters(NodeList centers) {

    // set vertex centers of the presentation

    for (int i = 0; i < centers.getLength(); i++) {
      String vertexID = centers.item(i).getAttributes().getNamedItem("vertexID").getNodeValue();
      int centerX = Integer.parseInt(centers.item(i).getAttributes().getNamedItem("x").getNodeValue());
      int centerY = Integer.parseInt(centers.item(i).getAttributes().getNamedItem("y").getNodeValue());

      // Uses the map filled by parseGraphElements, so a centre can name only a vertex id that
      // appears in the file.
      presentation.getPresentationForVertex(verticesByIndex.get(vertexID)).setCenter(new Point(centerX, centerY));
    }

  }

  public AbstractGraph getGraph() {
    // Fails until parseGraph or parsePresentation has finished.
    if (graph == null) {
      throw new IllegalStateException("Graph hasn't been parsed yet!");
    }
    return graph;
  }

  public GraphPresentation getGraphPresentation() {
    if (presentation == null) {
      throw new IllegalStateException("Presentation hasn't been parsed yet!");
    }
    return presentation;
  }

  /**
   * Note: {@link GraphLoader#parseGraph()} must be called before accessing result
   */
  public List<String> getErrorMessages() {
    // Returns the live list that the error handler appends to.
    return errorMessages;
  }

}
