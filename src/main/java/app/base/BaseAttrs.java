package app.base;

/**
 * Marks a type that carries base attributes; declares nothing of its own.
 */
public interface BaseAttrs {
}
