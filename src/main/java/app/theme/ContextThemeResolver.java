package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import app.resources.AppAttrIds;

/**
 * Abstract helper for resolving a themed context from XML attributes.
 *
 * Reads the overlay style from the attributes and default style. If one is set and the
 * context does not already carry it, the context is wrapped with that style, and a theme
 * given in the attributes (android:theme first, then the custom theme attribute) is
 * applied on top of it. Otherwise the context is returned unchanged.
 *
 * Usage:
 *   Context themedContext = ContextThemeResolver.createThemedContext(context, attrs, defStyleAttr, defStyleRes);
 */
public abstract class ContextThemeResolver {
    /**
     * Index 0 is read as android:theme and index 1 as the custom overlay theme, so
     * getThemeResourceId depends on this order.
     */
    private static final int[] THEME_ATTRS = {
            android.R.attr.theme,
            AppAttrIds.themeOverlay
    };

    private static final int[] OVERLAY_ATTRS = {
            AppAttrIds.styleOverlay
    };

    /**
     * Returns android:theme if it is set, otherwise the custom theme attribute, and 0 when neither
     * is set.
     */
    private static int getThemeResourceId(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, THEME_ATTRS);
        int theme = ta.getResourceId(0, 0);

        int customTheme = ta.getResourceId(1, 0);
        // The array is recycled before the ids are compared, because only the two ints are needed
        // after this point.
        ta.recycle();

        return theme == 0 ? customTheme : theme;
    }

    /**
     * Looks in the XML attributes first and then in defStyleAttr and defStyleRes, and returns 0
     * when no style overlay is found anywhere.
     */
    private static int getStyleResourceId(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray ta = context.obtainStyledAttributes(attrs, OVERLAY_ATTRS, defStyleAttr, defStyleRes);

        int style = ta.getResourceId(0, 0);
        ta.recycle();

        return style;
    }

    public static Context createThemedContext(Context base, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        int style = getStyleResourceId(base, attrs, defStyleAttr, defStyleRes);
        // Skips wrapping when the base already carries this style, so nesting views with the same
        // style does not stack wrappers.
        boolean alreadyApplied = base instanceof ContextThemeWrapper &&
                ((ContextThemeWrapper) base).getThemeResId() == style;

        // When the style is 0 the context is returned unchanged, and any android:theme in attrs is
        // ignored.
        if (style != 0 && !alreadyApplied) {
            ContextThemeWrapper themedContext = new ContextThemeWrapper(base, style);

            // The theme is read from the unwrapped base, so the overlay style cannot supply it.
            int theme = getThemeResourceId(base, attrs);
            if (theme != 0) {
                // force=true lets the theme override values already set by the overlay style.
                themedContext.getTheme().applyStyle(theme, true);
            }

            return themedContext;
        }
        return base;
    }
}
