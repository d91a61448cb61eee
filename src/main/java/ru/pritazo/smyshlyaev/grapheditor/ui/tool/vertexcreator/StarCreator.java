/*
 * Specializes the vertex-placing tool so the initial preview vertex and each replacement after a
 * placement are new Root instances.
 */
package ru.pritazo.smyshlyaev.grapheditor.ui.tool.vertexcreator;

import ru.pritazo.smyshlyaev.grapheditor.starvertex.Root;
import ru.pritazo.smyshlyaev.grapheditor.ui.JGraphComponent;

/**
 * Creates "star" vertices.
 */
public class StarCreator extends VertexCreator {

    public StarCreator(JGraphComponent component) {
        super(component);
        myVertex = new Root();
    }


    @Override
    protected void initVertex() {
        myVertex = new Root();
    }
}
