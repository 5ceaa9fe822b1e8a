/*
 * Declares no members of its own, so ThemeAttrs offers exactly what BaseThemeAttrs declares.
 */
package app.base;

public interface ThemeAttrs extends BaseThemeAttrs {

}
