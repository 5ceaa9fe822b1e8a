package app.core;

/**
 * Marks a type that carries core attributes; declares nothing of its own.
 */
public interface CoreAttrs {
}
