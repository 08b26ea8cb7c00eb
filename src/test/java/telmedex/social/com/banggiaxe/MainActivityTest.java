/*
 * Checks the main activity's start screen, its navigation icon and its back handling through
 * AppTestBase's helpers. The first test expects home with seven visible buttons and a carousel of
 * three news pages. The second expects the icon to open the drawer at home and to return to home
 * from the motorbike screen. The third expects one back press to leave the motorbike screen, and a
 * second one at home to ask before quitting, with the positive button finishing the activity.
 */
package telmedex.social.com.banggiaxe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import telmedex.social.com.banggiaxe.views.customize.transformableViewPager.PagerContainer;
import telmedex.social.com.banggiaxe.views.fragment.HomeFragment;
import telmedex.social.com.banggiaxe.views.fragment.MotoHomeFragment;

public class MainActivityTest extends AppTestBase {
    @Test
    public void startShowsHomeWithItsButtonsAndTheNewsCarousel() {
        assertTrue(screen() instanceof HomeFragment);
        assertEquals("Bảng giá xe", toolbar().getTitle().toString());
        for (int id : new int[] {R.id.btn_moto, R.id.btn_oto, R.id.btn_old_car, R.id.btn_comparison,
                R.id.btn_license, R.id.btn_videos, R.id.btn_review}) {
            assertTrue(view(id).isShown());
        }
        ViewPager carousel = this.<PagerContainer>view(R.id.pager_container).getViewPager();
        // The carousel text is read only after settle has seen the adapter exist and hold three
        // pages.
        settle(() -> carousel.getAdapter() != null && carousel.getAdapter().getCount() == 3);
        assertTrue(text().contains("Toyota Vios 2021 ra mắt tại Việt Nam"));
    }

    @Test
    public void navigationIconOpensTheDrawerAtTheRootAndGoesBackElsewhere() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        tapNavigationIcon();
        settle(() -> {
            drawer.computeScroll(); // the drawer slides in as frames are drawn
            return drawer.isDrawerOpen(GravityCompat.START);
        });
        // The drawer is closed without animation, so the next steps start from a closed drawer at
        // once.
        drawer.closeDrawer(GravityCompat.START, false);

        open(R.id.btn_moto);
        assertTrue(screen() instanceof MotoHomeFragment);
        tapNavigationIcon();
        settle(() -> screen() instanceof HomeFragment);
    }

    @Test
    public void backAtTheRootAsksToQuitAndYesCloses() {
        open(R.id.btn_moto);
        activity.onBackPressed();
        settle(() -> screen() instanceof HomeFragment);
        // The first back press only returns to home, so the activity must not be finishing yet.
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.msg_confirm_quit_app),
                org.robolectric.Shadows.shadowOf(question).getMessage().toString());
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog delivers its button click through the main looper, so idle runs it before
        // finishing is checked.
        idle();
        assertTrue(activity.isFinishing());
    }
}
