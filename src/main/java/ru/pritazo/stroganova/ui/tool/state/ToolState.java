package ru.pritazo.stroganova.ui.tool.state;

import ru.pritazo.stroganova.ui.tool.Tool;

/**
 * This is a state class in fact. Each behavior variant of tool must have it's
 * special state should be switched. Main tool class just resends all events.
 */
public class ToolState extends Tool {

}
