package app.table;

import android.graphics.Color;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * Applies a cell's own format from the table JSON: "text", "txt_color", "bg_color" ("#RRGGBB"),
 * "gravity" and "padding", each only when present. A bad colour throws, and buildTable reports it.
 */
public class JsonCellRenderer {

    static void applyCellFormat(TextView cell, JSONObject format) {
        // Each key is applied only when present, so an absent key leaves the cell's current value.
        if (format.has("text"))
            cell.setText(format.optString("text"));
        if (format.has("txt_color"))
            cell.setTextColor(Color.parseColor(format.optString("txt_color")));
        if (format.has("bg_color"))
            cell.setBackgroundColor(Color.parseColor(format.optString("bg_color")));
        if (format.has("gravity"))
            JsonTableBuilder.applyGravity(cell, format.optString("gravity"));
        if (format.has("padding"))
            JsonTableBuilder.applyPadding(cell, format.opt("padding"));
    }
}
