/*
 * Subclasses fill positionMap with target centers. performLayout moves each mapped vertex to its
 * point and leaves vertices missing from the map where they are.
 */
package ru.pritazo.stroganova.ui.layout;

import java.awt.Point;
import java.util.HashMap;
import java.util.Map;

import ru.pritazo.stroganova.presentation.VertexPresentation;

public abstract class Layout {
	Map<VertexPresentation, Point> positionMap = new HashMap<VertexPresentation, Point>();

	protected Map<VertexPresentation, Point> getPositionMap() {
		return positionMap;
	}
	
	public void performLayout() {
		for (VertexPresentation vp : positionMap.keySet()) {
			vp.setCenter(positionMap.get(vp));
		}		
	}
}
