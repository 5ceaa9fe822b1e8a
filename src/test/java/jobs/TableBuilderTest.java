/*
 * Checks how JsonTableBuilder turns a JSON spec into a TableLayout. It covers the header row built
 * from COL_FORMAT, the alternating backgrounds of data rows, overrides per column and per cell,
 * gravity codes, and padding given in dp. It also checks that a data row with a missing key stops
 * the build and shows a toast. The build helper always uses the same TABLE_FORMAT with only the
 * gravity varied, so all tests share its colours and sizes.
 */
package jobs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.table.JsonTableBuilder;

import static org.junit.Assert.assertEquals;

public class TableBuilderTest extends AppTest {

    /**
     * org.json's parser accepts the single quotes. %s takes the gravity code. H_CELL_PADDING is
     * one value for every side, while R_CELL_PADDING gives each side its own value.
     */
    private static final String FORMAT = "{'BG_COLOR':'#B0BEC5','BORDER_WIDTH':2,'H_BG_COLOR':'#1565C0','H_TXT_COLOR':'#FFFFFF',"
            + "'R_O_BG_COLOR':'#FFFFFF','R_E_BG_COLOR':'#F5F5F5','R_TXT_COLOR':'#212121','H_MIN_HEIGHT':40,'R_MIN_HEIGHT':36,"
            + "'H_TXT_SIZE':14,'R_TXT_SIZE':13,'CELL_GRAVITY':'%s','H_CELL_PADDING':'4',"
            + "'R_CELL_PADDING':{'left':'1','right':'2','top':'3','bottom':'5'}}";

    private static TableLayout build(String gravity, String cols, String rows) throws Exception {
        TableLayout table = new TableLayout(RuntimeEnvironment.getApplication());
        JsonTableBuilder.buildTable(new JSONObject("{'TABLE_FORMAT':" + String.format(FORMAT, gravity)
                + ",'COL_FORMAT':" + cols + ",'TABLE_DATA':" + rows + "}"), table);
        return table;
    }

    /**
     * Row 0 is the header built from COL_FORMAT, so data row n is table row n+1.
     */
    private static TextView cell(TableLayout table, int row, int col) {
        return (TextView) ((TableRow) table.getChildAt(row)).getChildAt(col);
    }

    private static int background(TextView view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void headerStripedRowsAndCellFormats() throws Exception {
        TableLayout table = build("c", "[{'weight':2,'text':'المادة'},{'weight':1,'text':'الدرجة','txt_color':'#000000'}]",
                "[{'F0':'قرآن','F1':'19'},{'F0':'رياضيات','F1':{'text':'9','txt_color':'#C62828','bg_color':'#E3F2FD','gravity':'l','padding':'6'}},"
                        + "{'F0':'علوم','F1':'17'}]");
        // Spec paddings are in dp and density is px per dp; at density 2, for example, the header
        // padding of '4' becomes 8 px.
        int px = (int) RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        // One header row and three data rows.
        assertEquals(4, table.getChildCount());
        assertEquals(Color.parseColor("#B0BEC5"), ((ColorDrawable) table.getBackground()).getColor());

        TextView header = cell(table, 0, 0);
        assertEquals("المادة", header.getText().toString());
        assertEquals(Color.parseColor("#1565C0"), background(header));
        assertEquals(Color.WHITE, header.getCurrentTextColor());
        // The column's txt_color overrides H_TXT_COLOR for that column's header cell.
        assertEquals(Color.BLACK, cell(table, 0, 1).getCurrentTextColor());
        assertEquals(Gravity.CENTER, header.getGravity());
        assertEquals(4 * px, header.getPaddingTop());
        // Weight comes from the column entry. The top margin equals BORDER_WIDTH, 2, unscaled by
        // density, unlike the paddings.
        assertEquals(2f, ((TableRow.LayoutParams) header.getLayoutParams()).weight, 0);
        assertEquals(2, ((TableRow.LayoutParams) header.getLayoutParams()).topMargin);

        // Data rows alternate, starting from the odd colour: R_O on the first, R_E on the second,
        // and R_O again on the third.
        assertEquals(Color.WHITE, background(cell(table, 1, 0)));
        assertEquals(Color.parseColor("#F5F5F5"), background(cell(table, 2, 0)));
        assertEquals(Color.WHITE, background(cell(table, 3, 0)));
        assertEquals(Color.parseColor("#212121"), cell(table, 1, 0).getCurrentTextColor());
        TextView row = cell(table, 1, 1);
        // The string is in the order left, top, right, bottom, so it matches left 1, top 3, right
        // 2, bottom 5 from R_CELL_PADDING.
        assertEquals(1 * px + " " + 3 * px + " " + 2 * px + " " + 5 * px,
                row.getPaddingLeft() + " " + row.getPaddingTop() + " " + row.getPaddingRight() + " " + row.getPaddingBottom());

        // A cell given as an object overrides text colour, background, gravity and padding. Its
        // 'l' gives LEFT|TOP, and its single padding '6' is checked on the bottom side.
        TextView formatted = cell(table, 2, 1);
        assertEquals("9", formatted.getText().toString());
        assertEquals(Color.parseColor("#C62828"), formatted.getCurrentTextColor());
        assertEquals(Color.parseColor("#E3F2FD"), background(formatted));
        assertEquals(Gravity.LEFT | Gravity.TOP, formatted.getGravity());
        assertEquals(6 * px, formatted.getPaddingBottom());
    }

    @Test
    public void cellGravityFollowsTheTableFormat() throws Exception {
        String cols = "[{'weight':1,'text':'a'}]";
        // An empty TABLE_DATA still builds the header row. 'r' gives RIGHT|TOP and upper-case 'L'
        // gives LEFT|TOP. 'center' gives CENTER, here checked on a data row.
        assertEquals(Gravity.RIGHT | Gravity.TOP, cell(build("r", cols, "[]"), 0, 0).getGravity());
        assertEquals(Gravity.LEFT | Gravity.TOP, cell(build("L", cols, "[]"), 0, 0).getGravity());
        assertEquals(Gravity.CENTER, cell(build("center", cols, "[{'F0':'x'}]"), 1, 0).getGravity());
    }

    @Test
    public void aMissingKeyStopsTheBuildWithAToast() throws Exception {
        // The second data row lacks F1. The header and the first data row are added before the
        // build stops, which leaves 2 rows, and the toast shows org.json's JSONException message.
        TableLayout table = build("c", "[{'weight':1,'text':'a'},{'weight':1,'text':'b'}]", "[{'F0':'x','F1':'y'},{'F0':'z'}]");
        assertEquals(2, table.getChildCount());
        assertEquals("No value for F1", ShadowToast.getTextOfLatestToast());
    }
}
