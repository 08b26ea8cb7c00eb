/*
 * Robolectric tests of the fines screen opened from btn_license. shownAfterTab and shownAfterGroup
 * select a bottom tab or a toolbar group, let the looper run, and return the number of rows shown.
 * The first test also opens a row's dialog, checks its four fields, and closes it. The second
 * shows that the chosen group stays applied when the tab changes, and that group 0 restores the
 * whole tab.
 */
package telmedex.social.com.banggiaxe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import telmedex.social.com.banggiaxe.views.fragment.FinesFragment;

public class FinesTest extends AppTestBase {
    private RecyclerView list() {
        return view(R.id.list_result);
    }

    private int shownAfterTab(int tab) {
        // Setting the selected item id fires the bottom navigation's selection listener, as a tap
        // on that tab would.
        this.<BottomNavigationView>view(R.id.bottom_menu).setSelectedItemId(tab);
        idle();
        return list().getAdapter().getItemCount();
    }

    private int shownAfterGroup(int group) {
        // performIdentifierAction runs the toolbar menu item's action, which applies that group to
        // the current tab.
        toolbar().getMenu().performIdentifierAction(group, 0);
        idle();
        return list().getAdapter().getItemCount();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void licenseListsFinesPerTabAndTappingOneShowsItsDialogUntilClosed() throws InterruptedException {
        open(R.id.btn_license);
        assertTrue(screen() instanceof FinesFragment);
        // The first tab starts with five rows.
        assertEquals(5, list().getAdapter().getItemCount());
        assertTrue(text().contains("Phạt tiền từ 600.000 đồng đến 1.000.000 đồng"));
        assertEquals(3, shownAfterTab(R.id.navigation_other));
        assertTrue(text().contains("Phạt tiền từ 60.000 đồng đến 100.000 đồng"));
        assertEquals(4, shownAfterTab(R.id.navigation_oto));
        // After switching to the car tab, which has four rows, group 4 narrows it to one.
        assertEquals(1, shownAfterGroup(R.id.group_4));

        Thread.sleep(1000); // FinesAdapter ignores taps in its first second, by the wall clock (app code is not instrumented)
        // The tap goes to the row's layout_content view rather than the whole item view.
        list().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_content).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Đối tượng: Người điều khiển xe ô tô", text(dialog, R.id.txt_object));
        assertEquals("Xe không được quyền ưu tiên lắp đặt, sử dụng thiết bị phát tín hiệu của xe được quyền ưu tiên",
                text(dialog, R.id.txt_content));
        assertEquals("Phạt tiền từ 10.000.000 đồng đến 12.000.000 đồng", text(dialog, R.id.txt_fines));
        assertEquals("Tước quyền sử dụng Giấy phép lái xe từ 01 tháng đến 03 tháng\n"
                + "Tịch thu thiết bị phát tín hiệu ưu tiên\n"
                + "Buộc tháo dỡ thiết bị phát tín hiệu ưu tiên lắp đặt, sử dụng trái quy định",
                text(dialog, R.id.txt_additional_penalty));
        // The dialog must close from its own close image.
        dialog.findViewById(R.id.imgClose).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void chosenGroupNarrowsEveryTabAndGroupZeroShowsTheWholeTab() {
        open(R.id.btn_license);
        // group_2 narrows the first tab to one row.
        assertEquals(1, shownAfterGroup(R.id.group_2));
        assertTrue(text().contains("Chuyển hướng không giảm tốc độ hoặc không có tín hiệu báo hướng rẽ"));
        // The group is still applied after switching tabs, so the car tab also shows a single row.
        assertEquals(1, shownAfterTab(R.id.navigation_oto));
        assertTrue(text().contains("Không nhường đường cho xe xin vượt khi có đủ điều kiện an toàn"));
        assertEquals(0, shownAfterGroup(R.id.group_8));
        // group_8 matches nothing on the car tab, while group_0 lifts the narrowing and shows all
        // four rows.
        assertEquals(4, shownAfterGroup(R.id.group_0));
        // The first tab shows all five rows again, because group 0 stays in effect across the tab
        // change.
        assertEquals(5, shownAfterTab(R.id.navigation_moto));
    }
}
