/*
 * Builds a new GraphPresentation that differs from the original only in its directed or weighted
 * flag. copyPresentation creates a fresh vertex at each original centre, then recreates each edge
 * between the copied endpoints and copies its weight. Weights are copied even when the copy is
 * unweighted.
 */
package ru.pritazo.stroganova.presentation;

import java.util.HashMap;
import java.util.Map;

public class PresentationConverter {

    public static GraphPresentation convertToWeighted(GraphPresentation presentation) {
        GraphPresentation copyPres = new GraphPresentation(presentation.isDirected(), true);
        copyPresentation(presentation, copyPres, presentation.isDirected(), true);

        return copyPres;
    }

    public static GraphPresentation convertToUnweighted(GraphPresentation presentation) {
        GraphPresentation copyPres = new GraphPresentation(presentation.isDirected(), false);
        copyPresentation(presentation, copyPres, presentation.isDirected(), false);
        return copyPres;
    }

    public static GraphPresentation convertToUndirected(GraphPresentation presentation) {
        GraphPresentation copyPres = new GraphPresentation(false, presentation.isWeighted());
        copyPresentation(presentation, copyPres, false, presentation.isWeighted());
        return copyPres;
    }

    private static void copyPresentation(GraphPresentation originalPres, GraphPresentation copyPres,
            boolean isDirected, boolean isWeighted) {
        // Maps each original vertex presentation to its copy, so edges can be rewired by their
        // endpoints.
        Map<VertexPresentation, VertexPresentation> copyVertices = new HashMap<VertexPresentation, VertexPresentation>();
        for (VertexPresentation vp : originalPres.getVertexPresentations()) {
            VertexPresentation copyVP = new VertexPresentation(vp.getCenter());
            copyPres.addVertex(copyVP);
            copyVertices.put(vp, copyVP);
        }

        for (EdgePresentation ep : originalPres.getEdgePresentations()) {
            VertexPresentation copySource = copyVertices.get(originalPres.getPresentationForVertex(ep.getEdge().getSource()));
            VertexPresentation copyDestin = copyVertices.get(originalPres.getPresentationForVertex(ep.getEdge().getDestination()));

            // When the copy already reports the pair as connected, for example two opposite
            // directed edges becoming undirected, the existing edge's weight is overwritten. The
            // edge visited last in set order wins.
            if (copyPres.areConnected(copySource, copyDestin)) {
                copyPres.getGraph().getConnectingEdge(copySource.getVertex(), copyDestin.getVertex())
                    .setWeight(ep.getWeight());
            } else {
                EdgePresentation copyEP = new EdgePresentation(copySource, copyDestin, isDirected, isWeighted);
                // No listener is attached yet, so setting the weight here triggers no event;
                // addEdge then fires the structure change.
                copyEP.setWeight(ep.getWeight());
                copyPres.addEdge(copyEP);
            }
        }
    }
}
