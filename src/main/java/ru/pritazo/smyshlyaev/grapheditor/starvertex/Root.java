package ru.pritazo.smyshlyaev.grapheditor.starvertex;

/**
 * Centre of a star, placed by StarCreator.
 */
public class Root extends StarVertex {

    public Root() {
        super();
    }
}
