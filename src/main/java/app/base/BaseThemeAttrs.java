package app.base;

/**
 * Marks a type that carries base theme attributes; declares nothing of its own.
 */
public interface BaseThemeAttrs {
}
