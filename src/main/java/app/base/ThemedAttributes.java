/*
 * Merges BaseAttrs and CoreAttrs into one interface type without adding members.
 */
package app.base;

import app.core.CoreAttrs;

public interface ThemedAttributes extends BaseAttrs, CoreAttrs {
}
