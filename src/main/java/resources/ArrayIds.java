/*
 * Exposes the month_array array resource id under a shorter name.
 */
package resources;

import com.norrovik.school.R;

public abstract class ArrayIds {
    public static int months = R.array.month_array;
}
