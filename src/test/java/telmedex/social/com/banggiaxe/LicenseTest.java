/*
 * Drives the licence-study screens through AppTestBase's helpers. The first test reaches the menu
 * from the drawer and opens the tips page, checking both the URL its WebView loaded and that the
 * bundled asset holds the heading. It then goes back, opens the settings action and picks a
 * licence class, which must end up in the activity's preferences. The second test opens the
 * traffic-signs page from the drawer and reads its visible text.
 */
package telmedex.social.com.banggiaxe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;
import java.io.InputStream;
import org.junit.Test;
import telmedex.social.com.banggiaxe.views.fragment.DrivingLicenseChooseFragment;
import telmedex.social.com.banggiaxe.views.fragment.LicenseStudyMenuFragment;
import telmedex.social.com.banggiaxe.views.fragment.SignFragment;
import telmedex.social.com.banggiaxe.views.fragment.TipFragment;

public class LicenseTest extends AppTestBase {
    @Test
    public void licenceMenuShowsTipsAndKeepsTheChosenClass() throws Exception {
        openFromDrawer(R.id.nav_license);
        assertTrue(screen() instanceof LicenseStudyMenuFragment);
        assertEquals("Ôn thi bằng lái", toolbar().getTitle().toString());

        open(R.id.layout_tip);
        assertTrue(screen() instanceof TipFragment);
        assertEquals("file:///android_asset/html/tips600.html",
                shadowOf((WebView) view(R.id.web_tip)).getLastLoadedUrl());
        // A Robolectric WebView only records the URL it was asked to load and renders nothing, so
        // the asset is opened directly to prove the file exists and holds the heading.
        try (InputStream tips = activity.getAssets().open("html/tips600.html")) {
            assertTrue(new String(tips.readAllBytes(), "UTF-8").contains("Mẹo thi lý thuyết 600 câu"));
        }
        activity.onBackPressed();
        settle(() -> screen() instanceof LicenseStudyMenuFragment && screen().getView() != null);

        toolbar().getMenu().performIdentifierAction(R.id.action_setting, 0);
        settle(() -> screen() instanceof DrivingLicenseChooseFragment && screen().getView() != null);
        ListView classes = view(R.id.list_license);
        // Row 3 is checked before it is clicked, so a change in the list order fails here rather
        // than at the preference check.
        assertEquals("B2", classes.getItemAtPosition(3));
        shadowOf(classes).performItemClick(3);
        settle(() -> screen() instanceof LicenseStudyMenuFragment && screen().getView() != null);
        assertEquals("B2", activity.getPreferences().getString("license", null));
    }

    @Test
    public void drawerOpensTrafficSignsPage() {
        openFromDrawer(R.id.nav_sign);
        assertTrue(screen() instanceof SignFragment);
        assertEquals("Biển báo giao thông", toolbar().getTitle().toString());
        assertTrue(text().contains("Biển báo cấm: hình tròn, viền đỏ"));
    }
}
