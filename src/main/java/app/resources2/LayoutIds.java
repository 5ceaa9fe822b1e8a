package app.resources2;

public abstract class LayoutIds {
    /**
     * Layout ids are fixed values and must match the build's generated resources.
     */
    public static int layout1 = 2130903040;
    public static int layout2 = 2130903041;
}
