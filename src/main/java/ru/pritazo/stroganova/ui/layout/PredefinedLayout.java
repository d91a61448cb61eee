package ru.pritazo.stroganova.ui.layout;

import java.awt.Point;
import java.util.Map;

import ru.pritazo.stroganova.presentation.VertexPresentation;

/**
 * Class representing a layout whose positions are defined by the map.
 */
public class PredefinedLayout extends Layout {
	/**
	 * Entries are copied into this layout's own map. The Point values are shared with the given
	 * map.
	 */
	public PredefinedLayout(Map<VertexPresentation, Point> positionMap) {
		getPositionMap().putAll(positionMap);
	}
}
