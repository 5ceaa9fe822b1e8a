package app.resources2;

public abstract class IntegerIds {
    /**
     * Integer resource ids must match the generated resource table.
     */
    public static int integer1 = 2131623939;
    public static int integer2 = 2131623940;
}
