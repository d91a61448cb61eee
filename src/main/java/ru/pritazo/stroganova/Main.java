package ru.pritazo.stroganova;

/**
 * 
 * Executable class for the Graph Editor.
 *
 */
public class Main {

	/**
	 * Main method.
	 * For details, run the program.
	 * @param args
	 */
	public static void main(String[] args) {
		// The window builds and shows itself in its constructor, so no reference is kept.
		new MainWindow();
	}

}
