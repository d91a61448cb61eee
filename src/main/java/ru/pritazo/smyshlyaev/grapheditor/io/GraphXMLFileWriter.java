package ru.pritazo.smyshlyaev.grapheditor.io;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import ru.pritazo.smyshlyaev.grapheditor.graph.IEdge;
import ru.pritazo.smyshlyaev.grapheditor.graph.IGraph;
import ru.pritazo.smyshlyaev.grapheditor.graph.ISelectableVertex;
import ru.pritazo.smyshlyaev.grapheditor.starvertex.Child;

/**
 * Writes a graph as XML: a root element graph holding one vertex element per vertex (id, kind,
 * father for a child, x, y, label) and then one edge element per edge (start, end, label).
 */
public class GraphXMLFileWriter {

    public static void writeGraph(File file, IGraph graph) throws IOException, XMLStreamException {
        // Fathers come before their children, so the reader knows each father when it meets a child.
        List<ISelectableVertex> vertices = new ArrayList<ISelectableVertex>();
        for (ISelectableVertex v : graph.getVertices()) {
            if (!v.isChild()) {
                vertices.add(v);
            }
        }
        for (ISelectableVertex v : graph.getVertices()) {
            if (v.isChild()) {
                vertices.add(v);
            }
        }
        OutputStream out = new FileOutputStream(file);
        try {
            XMLStreamWriter writer = XMLOutputFactory.newInstance().createXMLStreamWriter(out, "UTF-8");
            writer.writeStartDocument("UTF-8", "1.0");
            writer.writeStartElement("graph");
            Map<ISelectableVertex, String> ids = new HashMap<ISelectableVertex, String>();
            for (ISelectableVertex v : vertices) {
                ids.put(v, String.valueOf(ids.size()));
                writer.writeEmptyElement("vertex");
                writer.writeAttribute("id", ids.get(v));
                if (v.isChild()) {
                    writer.writeAttribute("kind", "child");
                    writer.writeAttribute("father", ids.get(((Child) v).getFather()));
                } else {
                    writer.writeAttribute("kind", v.isParent() ? "root" : "vertex");
                }
                writer.writeAttribute("x", String.valueOf(v.getX()));
                writer.writeAttribute("y", String.valueOf(v.getY()));
                writer.writeAttribute("label", v.getLabel());
            }
            // Each edge sits in the edge sets of both its ends; it is written from its start only,
            // and not at all once one of its ends has left the graph.
            for (ISelectableVertex v : vertices) {
                for (IEdge e : v.getEdges()) {
                    if (e.getStart().equals(v) && graph.hasEdge(e)) {
                        writer.writeEmptyElement("edge");
                        writer.writeAttribute("start", ids.get(e.getStart()));
                        writer.writeAttribute("end", ids.get(e.getEnd()));
                        writer.writeAttribute("label", e.getLabel());
                    }
                }
            }
            writer.writeEndElement();
            writer.writeEndDocument();
            writer.close();
        } finally {
            out.close();
        }
    }
}
