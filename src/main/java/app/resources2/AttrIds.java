/*
 * Holds one attribute id as a fixed literal in a reassignable static field.
 */
package app.resources2;

public abstract class AttrIds {
    public static int attr1 = 2130772013;
}
