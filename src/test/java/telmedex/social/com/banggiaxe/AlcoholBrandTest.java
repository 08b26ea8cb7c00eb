/*
 * Robolectric tests for the alcohol calculator and the brand pager, opened from the drawer. enter
 * fills the weight, percent, and volume fields, and shown reads a result view's text. The tests
 * check the computed content and hours, the switch that changes the result, the blank result for
 * unusable input, and that each effect band starts exactly where the concentration crosses its
 * edge. The brand test checks the first page and that choosing a brand in the popup moves the
 * pager to it.
 */
package telmedex.social.com.banggiaxe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;

public class AlcoholBrandTest extends AppTestBase {
    /**
     * The opening words of each effect text, ordered from the lowest band to the highest, so index
     * i+1 is the band just above i.
     */
    private static final String[] BANDS = {"Đây là mức thấp nhất", "Giọng nói có thể to hơn", "Mức độ này làm mất",
            "Các phản xạ", "Khả năng kiểm soát thăng bằng", "Đứng và đi bộ", "Có thể gây bất tỉnh", "Mức độ này có thể gây hôn mê"};

    private void enter(String kg, String percent, String ml) {
        this.<EditText>view(R.id.edt_can).setText(kg);
        this.<EditText>view(R.id.edit_do).setText(percent);
        this.<EditText>view(R.id.edt_thetich).setText(ml);
    }

    private String shown(int id) {
        return this.<TextView>view(id).getText().toString();
    }

    @Test
    public void alcoholCalculatorShowsBacEffectAndHoursFollowsToggleAndClearsOnEmptyOrBareDotField() {
        openFromDrawer(R.id.nav_wine);
        enter("60", "5", "500");
        // c = 5*0.8*500/100*1.056/(10*60*0.7) = 0.0503, hours = c/0.015
        assertTrue(shown(R.id.txt_alcohol_content).contains("0.050 g/100ml"));
        // 0.050 g/100ml falls in the third band. The time 0.0503 / 0.015 = 3.35 is shown rounded
        // to one decimal as 3.4h.
        assertTrue(shown(R.id.txt_alcohol_detail).startsWith(BANDS[2]));
        assertTrue(shown(R.id.txt_alcohol_time).contains("3.4h"));

        // The new figures fit r = 0.6: 21.12 / (10 * 60 * 0.6) = 0.0587, and 0.0587 / 0.015 = 3.9.
        // The second click restores the first result.
        view(R.id.switch_button).performClick();
        assertTrue(shown(R.id.txt_alcohol_content).contains("0.059 g/100ml"));
        assertTrue(shown(R.id.txt_alcohol_time).contains("3.9h"));
        view(R.id.switch_button).performClick();
        assertTrue(shown(R.id.txt_alcohol_content).contains("0.050 g/100ml"));

        // Each of the six cases leaves two valid fields and one field empty or a bare dot, and all
        // three result views must be blank.
        for (int field : new int[] {R.id.edt_can, R.id.edit_do, R.id.edt_thetich}) {
            for (String unusable : new String[] {"", "."}) {
                enter("60", "5", "500");
                this.<EditText>view(field).setText(unusable);
                for (int result : new int[] {R.id.txt_alcohol_content, R.id.txt_alcohol_detail, R.id.txt_alcohol_time}) {
                    assertEquals("", shown(result));
                }
            }
        }
    }

    @Test
    public void bacBandChangesExactlyAtEachEdge() {
        openFromDrawer(R.id.nav_wine);
        // at 60 kg, 500 ml, r 0.7: c = 0.010057 * percent; each pair lands just below / just above an edge
        String[][] belowAbove = {{"1.98", "2"}, {"4.97", "5"}, {"9.94", "10"}, {"14.9", "15"},
                {"19.88", "20"}, {"29.8", "30"}, {"39.7", "40"}};
        for (int i = 0; i < belowAbove.length; i++) {
            enter("60", belowAbove[i][0], "500");
            // The percent is the assertion message, so a failure names the input that landed in
            // the wrong band.
            assertTrue(belowAbove[i][0], shown(R.id.txt_alcohol_detail).startsWith(BANDS[i]));
            enter("60", belowAbove[i][1], "500");
            assertTrue(belowAbove[i][1], shown(R.id.txt_alcohol_detail).startsWith(BANDS[i + 1]));
        }
    }

    @Test
    public void brandPagerShowsFirstBrandAndPopupJumpsToChosenBrand() {
        openFromDrawer(R.id.nav_brand);
        assertTrue(text().contains("Toyota\n"));
        assertTrue(text().contains("Logo Toyota gồm ba hình elip lồng vào nhau."));

        // The popup is read through the Robolectric shadow, and its stored listener is called
        // directly, as a tap on the fourth item would.
        view(R.id.btn_search).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("BMW", popup.getMenu().getItem(3).getTitle().toString());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(3));
        idle();
        ViewPager pager = view(R.id.pager_brand);
        // The pager index matches the popup item index, so popup order and page order must agree.
        assertEquals(3, pager.getCurrentItem());
        assertTrue(text().contains("Logo BMW là vòng tròn chia bốn ô xanh trắng"));
    }
}
