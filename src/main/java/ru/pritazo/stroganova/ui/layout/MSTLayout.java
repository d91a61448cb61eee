package ru.pritazo.stroganova.ui.layout;

import java.awt.Point;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import ru.pritazo.stroganova.graph.Edge;
import ru.pritazo.stroganova.graph.Vertex;
import ru.pritazo.stroganova.presentation.GraphPresentation;
import ru.pritazo.stroganova.presentation.VertexPresentation;

/**
 * Lays out a tree by levels, with one row per level going down.
 */
public class MSTLayout extends Layout {
	private static final int VERTICAL_DISTANCE = 80;
	private static final int HORISONTAL_DISTANCE = 80;

	public MSTLayout(GraphPresentation presentation, List<Edge> treeEdges,
			int prefferedWidth) {
		List<List<Vertex>> levelsList = new ArrayList<List<Vertex>>();
		// levelsList is a list of levels that contains
		// the vertices of the level going from the top
		
		// step 1.
		// placing vertices in levels, the source of the first edge
		// is taken as the root
		if (!treeEdges.isEmpty()) { 
			placeVerticesInLevels(levelsList, treeEdges); 
		}
		
		// step 2. 
		// Count width of the tree: select maximum width of the level (count of vertices in the level) 
		// and width remaining in the component
		int maxLevelSize = Integer.MIN_VALUE;
		
		for (int i = 0; i < levelsList.size(); i++) {
			if (levelsList.get(i).size() > maxLevelSize) {
				maxLevelSize = levelsList.get(i).size();
			}
		}
		
		final int widthForLayout = maxLevelSize * HORISONTAL_DISTANCE;
		final int widthForComponent = prefferedWidth - HORISONTAL_DISTANCE;
		// For example, a widest level of 3 and a width of 800 give max(240, 720) + 30 = 750.
		final int treeWidth = Math.max(widthForLayout, widthForComponent) + 30;

		// step 3.
		// actually placing vertices
		for (int i = 0; i < levelsList.size(); i++) {
			final int levelSize = levelsList.get(i).size();
			// Level i starts at x = treeWidth / (levelSize + 1) and y = 45 + 80 * i. With a width
			// of 750 and 2 vertices the level starts at x = 250.
			Point firstCenter = new Point(treeWidth / (levelSize + 1), 45	+ VERTICAL_DISTANCE * i);
			for (int j = 0; j < levelsList.get(i).size(); j++) {
				VertexPresentation vp = presentation.getPresentationForVertex(levelsList.get(i).get(j));
				// Vertices within a level are 80 apart horizontally. The second vertex in the
				// example above lands at x = 330.
				getPositionMap().put(vp, new Point(
								firstCenter.x + j * HORISONTAL_DISTANCE, firstCenter.y));
			}
		}

	}

	/**
	 * Finds all vertexes in hierarchy.
	 * 
	 * @param levelsList
	 * @param treeEdges
	 */
	private void placeVerticesInLevels(List<List<Vertex>> levelsList, List<Edge> treeEdges) {
		// A copy is used so the caller's list is not consumed. The first edge fixes the root at
		// level 0 and its destination at level 1.
		List<Edge> unprocessedEdges = new LinkedList<Edge>(treeEdges);

		// the map of computed levels corresponding to vertices
		Map<Vertex, Integer> verticesLevels = new HashMap<Vertex, Integer>();
		
		// root edge
		levelsList.add(new ArrayList<Vertex>());
		levelsList.add(new ArrayList<Vertex>());
		
		levelsList.get(0).add(unprocessedEdges.get(0).getSource()); 
		levelsList.get(1).add(unprocessedEdges.get(0).getDestination());
		
		verticesLevels.put(unprocessedEdges.get(0).getSource(), 0);
		verticesLevels.put(unprocessedEdges.get(0).getDestination(), 1);
		unprocessedEdges.remove(0);
		int i = 0;
		// Each pass looks for an edge with a placed endpoint and puts the other endpoint one level
		// deeper. Every remaining edge must eventually touch a placed vertex; otherwise i runs
		// past the end and get throws.
		while (unprocessedEdges.isEmpty() == false) {
			Edge nextEdge = unprocessedEdges.get(i); 
			if (verticesLevels.keySet().contains(nextEdge.getSource()) == false) {
				// the vertex at source wasn't processed yet
				if (verticesLevels.keySet().contains(nextEdge.getDestination()) == false) {
					// the vertex at destination wasn't processed yet either
					i++;
					continue;
				} else {
					// destination is already processed
					int level = verticesLevels.get(nextEdge.getDestination()) + 1;
					// A new level is never more than one deeper than the existing ones, so adding
					// a single list is enough.
					if (levelsList.size() == level) {
						levelsList.add(new ArrayList<Vertex>());
					}
					levelsList.get(level).add(nextEdge.getSource());
					verticesLevels.put(nextEdge.getSource(), level);
					unprocessedEdges.remove(i);
					// The scan restarts because the newly placed vertex may join edges that were
					// skipped earlier.
					i = 0;
					continue;
				}
			} else {
				// source is already processed
				int level = verticesLevels.get(nextEdge.getSource()) + 1;
				if (levelsList.size() == level) {
					levelsList.add(new ArrayList<Vertex>());
				}
				levelsList.get(level).add(nextEdge.getDestination());
				verticesLevels.put(nextEdge.getDestination(), level);
				unprocessedEdges.remove(i);
				i = 0;
				continue;
			}
		}
	}		
}
