package ru.pritazo.stroganova.ui.layout;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import ru.pritazo.stroganova.graph.Edge;
import ru.pritazo.stroganova.graph.Vertex;
import ru.pritazo.stroganova.presentation.GraphPresentation;
import ru.pritazo.stroganova.presentation.VertexPresentation;

/**
 * Class representing a layout, that places vertices on the parallel lines.
 */
public class TopologicalLayout extends Layout {
	private static final int TOP_SORT_VERTICAL_DISTANCE = 60;
	private static final int TOP_SORT_HORISONTAL_DISTANCE = 100;

	/**
	 * sortedVertices must be in topological order. Only sources already placed count, so a
	 * predecessor that comes later in the list is ignored.
	 */
	public TopologicalLayout(GraphPresentation presentation, List<Vertex> sortedVertices) {
		List<List<Vertex>> levelsList = new ArrayList<List<Vertex>>();
		// levelsList is the list of levels, which contains vertices of the level going from the left.
		
		// step 1.
		// Each vertex is placed on a level with a number greater than the maximum level
		// preceding the vertex. For search previous vertex uses incoming edges
		for (int i = 0; i < sortedVertices.size(); i++) {
			placeVertexInLevel(sortedVertices.get(i), levelsList); 
		}

		// step 2.
		// placing vertices in corresponding spots
		for (int i = 0; i < levelsList.size(); i++) {
			// Level i is at x = 45 + 100 * i, and odd levels start 60 lower. Level 3 starts at
			// (345, 105), and each further vertex adds 60 to y.
			Point firstCenter = new Point(45 + TOP_SORT_HORISONTAL_DISTANCE * i, 
					         			  45 + TOP_SORT_VERTICAL_DISTANCE * (i % 2));			
			// every other level is shifted vertically
			
			for (int j = 0; j < levelsList.get(i).size(); j++) {
				VertexPresentation vp = presentation.getPresentationForVertex(levelsList.get(i).get(j));
				getPositionMap().put(vp, new Point(firstCenter.x, 
								firstCenter.y + TOP_SORT_VERTICAL_DISTANCE * j));
			}
		}

	}

	/**
	 * A method that finds level of a new vertex in hierarchy of previous different levels
	 * @param vertex
	 * @param levelsList
	 */
	private void placeVertexInLevel(Vertex vertex, List<List<Vertex>> levelsList) {
		// The level is one past the highest level holding any source of an incoming edge.
		// Predecessors on levels 0 and 2 put the vertex on level 3. A vertex with no placed
		// predecessor goes on level 0.
		int vertexLevel = 0;
		for (Edge edge : vertex.getIncomingEdges()) {
			for (int i = levelsList.size() - 1; i >= 0; i--) {
				if (levelsList.get(i).contains(edge.getSource()) == true 
						&& (i + 1) > vertexLevel) {
					// if level becomes above place vertex there
					vertexLevel = i + 1;
				}
			}
		}
		// vertexLevel is at most the current number of levels, so at most one level is added.
		if (levelsList.size() == vertexLevel) {
			levelsList.add(new ArrayList<Vertex>());
		}
		levelsList.get(vertexLevel).add(vertex);
	}
}
