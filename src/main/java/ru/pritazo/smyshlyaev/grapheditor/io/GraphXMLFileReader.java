/*
 * Reads a graph file with a StAX stream reader. The public readGraph opens the file and returns
 * null for any read, XML or number failure. The private readGraph walks the empty vertex and edge
 * elements under the root graph element. Vertices go into a map keyed by their id attribute, which
 * is local to one read. createVertex uses that map to find a child's father, and edge elements use
 * it to find their ends, so an id must appear before anything refers to it. getAttribute turns a
 * missing attribute into an XMLStreamException, so that case also ends in null.
 */
package ru.pritazo.smyshlyaev.grapheditor.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import ru.pritazo.smyshlyaev.grapheditor.graph.Edge;
import ru.pritazo.smyshlyaev.grapheditor.graph.Graph;
import ru.pritazo.smyshlyaev.grapheditor.graph.ISelectableVertex;
import ru.pritazo.smyshlyaev.grapheditor.graph.Vertex;
import ru.pritazo.smyshlyaev.grapheditor.starvertex.Child;
import ru.pritazo.smyshlyaev.grapheditor.starvertex.Root;
import ru.pritazo.smyshlyaev.grapheditor.starvertex.StarVertex;

/**
 * Reads a graph written by GraphXMLFileWriter.
 */
public class GraphXMLFileReader {

    /**
     * @return the graph, or null when the file cannot be read as one.
     */
    public static Graph readGraph(File file) {
        try {
            InputStream in = new FileInputStream(file);
            try {
                // The finally below closes the file stream whether parsing returns or throws.
                return readGraph(XMLInputFactory.newInstance().createXMLStreamReader(in));
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        } catch (XMLStreamException e) {
            return null;
        } catch (NumberFormatException e) {
            // Integer.parseInt throws this for a non-numeric x or y, so a bad coordinate also
            // yields null instead of escaping to the caller.
            return null;
        }
    }

    private static Graph readGraph(XMLStreamReader reader) throws XMLStreamException {
        // nextTag skips whitespace, comments and processing instructions up to the first tag, so
        // the root must be the graph element.
        reader.nextTag();
        if (!"graph".equals(reader.getLocalName())) {
            throw new XMLStreamException("Not a graph", reader.getLocation());
        }
        Graph graph = new Graph();
        Map<String, ISelectableVertex> vertices = new HashMap<String, ISelectableVertex>();
        // The loop stops at the first END_ELEMENT, the closing graph tag; the nextTag at the
        // bottom moves past each child's own end tag.
        while (reader.nextTag() == XMLStreamConstants.START_ELEMENT) {
            if ("vertex".equals(reader.getLocalName())) {
                ISelectableVertex vertex = createVertex(reader, vertices);
                vertex.setLocation(Integer.parseInt(getAttribute(reader, "x")),
                        Integer.parseInt(getAttribute(reader, "y")));
                vertex.setLabel(getAttribute(reader, "label"), null);
                // The id is stored only after createVertex, so a vertex can never name itself as
                // father; with a duplicate id, later lookups see the newest vertex.
                vertices.put(getAttribute(reader, "id"), vertex);
                graph.addVertex(vertex);
            } else if ("edge".equals(reader.getLocalName())) {
                // Both ends are looked up among vertices already read, which is why the writer
                // puts all edges after all vertices.
                graph.addEdge(new Edge(vertices.get(getAttribute(reader, "start")),
                        vertices.get(getAttribute(reader, "end")), getAttribute(reader, "label")));
            } else {
                throw new XMLStreamException("Unknown element", reader.getLocation());
            }
            // to the end of the empty element
            reader.nextTag();
        }
        return graph;
    }

    private static ISelectableVertex createVertex(XMLStreamReader reader,
            Map<String, ISelectableVertex> vertices) throws XMLStreamException {
        String kind = getAttribute(reader, "kind");
        if ("vertex".equals(kind)) {
            return new Vertex();
        }
        if ("root".equals(kind)) {
            return new Root();
        }
        // The father attribute is required for every kind except vertex and root, so an unknown
        // kind without a father fails as a missing attribute.
        ISelectableVertex father = vertices.get(getAttribute(reader, "father"));
        if (!"child".equals(kind) || !(father instanceof StarVertex)) {
            throw new XMLStreamException("Unknown vertex", reader.getLocation());
        }
        // The Child constructor adds itself to the father's list; readGraph sets its location
        // afterwards.
        return new Child((StarVertex) father);
    }

    private static String getAttribute(XMLStreamReader reader, String name) throws XMLStreamException {
        // With a null namespace URI, the attribute is matched by local name only.
        String value = reader.getAttributeValue(null, name);
        if (value == null) {
            throw new XMLStreamException("No attribute " + name, reader.getLocation());
        }
        return value;
    }
}
