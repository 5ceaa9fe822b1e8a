/*
 * Builds an Android TableLayout from a JSON object holding TABLE_FORMAT (colours, sizes, padding,
 * gravity), COL_FORMAT (one entry per column) and TABLE_DATA (one object per row). buildTable
 * reads the format values once, then creates a header row and one striped row per data entry,
 * giving every cell the same weighted layout and passing column or cell JSON to
 * JsonCellRenderer.applyCellFormat. applyGravity and applyPadding style each cell, and dpToPx
 * converts dp sizes to pixels. Any failure stops the build and is shown as a Toast.
 */
package app.table;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonTableBuilder {
	
	
	//converts a density independent pixel value to actual pixel value
	public static int dpToPx(float dp, Context context){
	    // The cast truncates: 8dp at density 2.0 gives 16px, while 1.5dp at density 1.5 gives
	    // 2.25, stored as 2.
	    return (int)(dp * context.getResources().getDisplayMetrics().density);
	}

	static void applyGravity(TextView textView, String gravity){
		// Matching ignores case, so "C" and "center" behave the same; a null value throws
		// NullPointerException.
		gravity = gravity.toLowerCase();
		int GRAVITY = Gravity.NO_GRAVITY;
		if(gravity.equals("center") || gravity.equals("c"))
			GRAVITY = Gravity.CENTER;
		else if(gravity.equals("right") || gravity.equals("r"))
			GRAVITY = Gravity.RIGHT;
		else if(gravity.equals("left") || gravity.equals("l"))
			GRAVITY = Gravity.LEFT;
	
		// Unrecognised text leaves NO_GRAVITY, which has no case here, so the view keeps its
		// current gravity.
		switch (GRAVITY) {
		  case Gravity.CENTER:
			  	textView.setGravity(Gravity.CENTER);
			    break;
		  case Gravity.RIGHT:
			  textView.setGravity(Gravity.RIGHT);
			    break;
		  case Gravity.LEFT:
			  textView.setGravity(Gravity.LEFT);
			    break;
		}
	}

	static void applyPadding(View view, Object padding){
		// A string is one dp value for all four sides; a non-numeric string throws
		// NumberFormatException to the caller. A JSON number is neither String nor JSONObject, so
		// padding is left unchanged.
		if(padding instanceof String){
			int padd = dpToPx(Float.parseFloat(padding.toString()), view.getContext());
			view.setPadding(padd, padd, padd, padd);
		}else if(padding instanceof JSONObject){
			// All four keys must be present; if any is missing, the JSONException is swallowed and
			// no padding is set.
			try{
				JSONObject padds = (JSONObject)padding;
				int paddLeft = dpToPx(Float.parseFloat(padds.getString("left")), view.getContext());
				int paddRight = dpToPx(Float.parseFloat(padds.getString("right")), view.getContext());
				int paddTop = dpToPx(Float.parseFloat(padds.getString("top")), view.getContext());
				int paddBottom = dpToPx(Float.parseFloat(padds.getString("bottom")), view.getContext());
				view.setPadding(paddLeft, paddTop, paddRight, paddBottom);
			}catch(JSONException ex){}
		}
	}

	public static void buildTable(JSONObject jsonTableCode,TableLayout tlTable){
		try{
			// A missing key or an unparsable colour throws, and the catch at the end reports it as
			// a Toast.
			JSONObject signAppearance = jsonTableCode.getJSONObject("TABLE_FORMAT");
			JSONArray colsDesign = jsonTableCode.getJSONArray("COL_FORMAT");
			JSONArray sign_table_values = jsonTableCode.getJSONArray("TABLE_DATA");
			
			int backCol = Color.parseColor(signAppearance.getString("BG_COLOR"));
			// Used as raw pixels for every cell margin, so a value of 1 leaves 2px between
			// neighbouring cells.
			int cellgapHeaderRowsSize = signAppearance.getInt("BORDER_WIDTH");
			int header_back_color = Color.parseColor(signAppearance.getString("H_BG_COLOR"));
			int headerTxtColor = Color.parseColor(signAppearance.getString("H_TXT_COLOR"));
			int rows_odd_back_color = Color.parseColor(signAppearance.getString("R_O_BG_COLOR"));
			int rows_even_back_color = Color.parseColor(signAppearance.getString("R_E_BG_COLOR"));
			int rowTxtColor = Color.parseColor(signAppearance.getString("R_TXT_COLOR"));
		
			int headerMinHeight = dpToPx(signAppearance.getInt("H_MIN_HEIGHT"), tlTable.getContext());
			int rowMinHeight = dpToPx(signAppearance.getInt("R_MIN_HEIGHT"), tlTable.getContext());
	
			// text sizes are read (and thereby required) but not applied
			signAppearance.getInt("H_TXT_SIZE");
			signAppearance.getInt("R_TXT_SIZE");
	
			tlTable.setBackgroundColor(backCol);
			Context context = tlTable.getContext();
			TextView pulseCell;
			TextView tvCell;
			
			//Build the Header Row, Headers never Striped
			TableRow trRow = new TableRow(context);
			
			for(int col=0;col<colsDesign.length();col++){
				JSONObject colJson = colsDesign.getJSONObject(col);
				
				pulseCell = new TextView(context);

				pulseCell.setMinHeight(headerMinHeight);
				pulseCell.setBackgroundColor(header_back_color);
				pulseCell.setTextColor(headerTxtColor);
				applyGravity(pulseCell, signAppearance.getString("CELL_GRAVITY"));

				applyPadding(pulseCell, signAppearance.get("H_CELL_PADDING"));
	
				TableRow.LayoutParams tParams = new TableRow.LayoutParams();
				//width needs to be 0 to work with the weight.
				tParams.weight = colJson.getInt("weight");
				tParams.width = 0;
				tParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
				tParams.setMargins(cellgapHeaderRowsSize, cellgapHeaderRowsSize, cellgapHeaderRowsSize, cellgapHeaderRowsSize); 
	
				pulseCell.setLayoutParams(tParams);
			
				// Header cells get no text of their own; only the column's format object is
				// applied.
				JsonCellRenderer.applyCellFormat(pulseCell,colJson);

				
				trRow.addView(pulseCell);
			}
			// Rows are appended, so a table that already has children keeps them above this
			// header.
			tlTable.addView(trRow);
			
			boolean paintBackOdd = false;
			for(int i=1;i<=sign_table_values.length();i++){
				JSONObject row = sign_table_values.getJSONObject(i - 1);
				
				// The flag is flipped before use, so data rows 1, 3, 5… use R_O_BG_COLOR and rows
				// 2, 4… use R_E_BG_COLOR.
				paintBackOdd = !paintBackOdd;
				trRow = new TableRow(context);
				
				for(int col=0;col<colsDesign.length();col++){
					JSONObject colJson = colsDesign.getJSONObject(col);
					pulseCell = new TextView(context);
					
					applyGravity(pulseCell, signAppearance.getString("CELL_GRAVITY"));
					pulseCell.setMinHeight(rowMinHeight);
					applyPadding(pulseCell, signAppearance.get("R_CELL_PADDING"));
					pulseCell.setTextColor(rowTxtColor);
	
					TableRow.LayoutParams tParams = new TableRow.LayoutParams();
					//width needs to be 0 to work with the weight.
					tParams.weight = colJson.getInt("weight");
					tParams.width = 0;
					tParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
					tParams.setMargins(cellgapHeaderRowsSize, cellgapHeaderRowsSize, cellgapHeaderRowsSize, cellgapHeaderRowsSize); 
					pulseCell.setLayoutParams(tParams);
					
					if(paintBackOdd)
						pulseCell.setBackgroundColor(rows_odd_back_color);
					else
						pulseCell.setBackgroundColor(rows_even_back_color);
					
					// Each row needs keys F0 to F(n−1) for n columns; a missing key throws and
					// ends the build. A non-string, non-object value throws ClassCastException.
					Object os = row.get("F"+col);
					if(os instanceof String){
						pulseCell.setText(os.toString());
					}else{
						JsonCellRenderer.applyCellFormat(pulseCell, (JSONObject)os);
					}
	
					tvCell = pulseCell;
					
					trRow.addView(tvCell);
				}
				tlTable.addView(trRow);
			}
	} catch (Exception e) {
		// Rows added before the failure remain in the table.
		Toast.makeText(tlTable.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
	}
}


}
