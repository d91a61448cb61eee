/*
 * Writes a graph, and optionally its presentation, as an XML DOM tree with a graph root and then
 * writes the tree to the file. Each save builds a new document. Vertices are given ids from their
 * position in one pass over the vertex set, and edges and centres refer to those ids. The
 * presentation must be written after the model, because only createModelElement fills the id map.
 */
package ru.pritazo.stroganova.io;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import ru.pritazo.stroganova.graph.AbstractGraph;
import ru.pritazo.stroganova.graph.Edge;
import ru.pritazo.stroganova.graph.Vertex;
import ru.pritazo.stroganova.presentation.GraphPresentation;
import ru.pritazo.stroganova.presentation.VertexPresentation;

//saves the graph/presentation information to the file
public class GraphSaver {

  private final File file;
  private Document document;
  /**
   * The root element of the current document; the model and presentation elements are added to it.
   */
  private Element graphElement;

  /**
   * Filled by createModelElement and read when edges and centres are written; entries are never
   * removed, so they remain after each save.
   */
  private final Map<Vertex, String> verticesIDs;

  public GraphSaver(File file) {
    this.file = file;
    verticesIDs = new HashMap<Vertex, String>();
  }

  public void saveGraph(AbstractGraph graph) throws ParserConfigurationException, TransformerException {
    createDOMTreeRoot();
    // A plain graph save writes only the model element.
    graphElement.appendChild(createModelElement(graph));
    writeTreeToFile();
  }

  public void saveGraphPresentation(GraphPresentation graphPresentation) throws ParserConfigurationException, TransformerException {
    createDOMTreeRoot();
    graphElement.appendChild(createModelElement(graphPresentation.getGraph()));
    // This must follow the model element, whose code assigns the vertex ids used for vertexID.
    graphElement.appendChild(createPresentationElement(graphPresentation));
    writeTreeToFile();
  }

  private Element createModelElement(AbstractGraph graph) {
    Element model = document.createElement("model");
    // Written as "yes"/"no", matching the values GraphLoader tests.
    model.setAttribute("directed", (graph.isDirected()) ? "yes" : "no");

    // save vertices and edges of the graph

    List<Vertex> vertices = new ArrayList<Vertex>(graph.getVertices());
    // An undirected edge sits in the outgoing sets of both its ends, so a set makes sure each edge
    // is written once.
    Set<Edge> edges = new HashSet<Edge>();

    for (int i = 0; i < vertices.size(); i++) {

      // getting list of all edges

      for (Edge edge : vertices.get(i).getOutgoingEdges()){
        // A directed graph keeps each edge only in its source's outgoing set, so this collects
        // every edge exactly once for that case too.
        edges.add(edge);
      }

      // Ids follow list position: with three vertices they are v0, v1 and v2. The list is copied
      // from a hash set, so a vertex may get a different id in another save.
      verticesIDs.put(vertices.get(i), "v" + i);

      Element vertexElement = document.createElement("vertex");
      vertexElement.setAttribute("id", "v" + i);
      model.appendChild(vertexElement);
    }

    // Edges are written only after the loop has given every vertex an id.
    for (Edge edge : edges) {

      // inserting all edges

      Element edgeElement = document.createElement("edge");
      // Source and destination are written as stored in the edge, so in an undirected graph the
      // ends keep the order they were created in.
      edgeElement.setAttribute("sourceID", verticesIDs.get(edge.getSource()));
      edgeElement.setAttribute("destinationID", verticesIDs.get(edge.getDestination()));
      edgeElement.setAttribute("weight", String.valueOf(edge.getWeight()));
      model.appendChild(edgeElement);
    }
    return model;
  }

  private Element createPresentationElement(GraphPresentation graphPresentation) {
    Element presentation = document.createElement("presentation");
    // Uses the same "yes"/"no" convention that GraphLoader reads.
    presentation.setAttribute("weighted", (graphPresentation.isWeighted()) ? "yes" : "no");

    for (VertexPresentation vp : graphPresentation.getVertexPresentations()) {

      // inserting all vertex centers

      Element centerElement = document.createElement("center");
      // The vertex id comes from the map filled while the model was written.
      centerElement.setAttribute("vertexID", verticesIDs.get(vp.getVertex()));
      centerElement.setAttribute("x", String.valueOf(vp.getCenter().x));
      centerElement.setAttribute("y", String.valueOf(vp.getCenter().y));
      presentation.appendChild(centerElement);
    }
    return presentation;
  }

  private void createDOMTreeRoot() throws ParserConfigurationException {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    DocumentBuilder builder = factory.newDocumentBuilder();

    DOMImplementation domImpl = builder.getDOMImplementation();
    // Makes an empty document with no root and no doctype; a single graph root is added next.
    document = domImpl.createDocument(null, null, null);
    graphElement = document.createElement("graph");
    document.appendChild(graphElement);
  }

  private void writeTreeToFile() throws TransformerException {
    TransformerFactory transformerFactory = TransformerFactory.newInstance();
    Transformer transformer = transformerFactory.newTransformer();
    // Indentation is for readability only; it does not change the data GraphLoader reads back.
    transformer.setOutputProperty(OutputKeys.INDENT, "yes");
    transformer.transform(new DOMSource(document), new StreamResult(file));
  }

}
