/*
 * Helpers that locate the current screen as the fragment in activity_base_content, read its views
 * and text, and drive navigation. There are two ways to wait. settle polls through Screen.settle
 * and fails the test on timeout, while idle advances the main looper by one second. open and
 * openFromDrawer record the fragment first, then wait until a different fragment has a view.
 * tapNavigationIcon presses the toolbar's image buttons.
 */
package telmedex.social.com.banggiaxe;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import com.github.programmerr47.navigation.NavigationFragment;
import com.google.android.material.navigation.NavigationView;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import standin.Screen;
import standin.StandInServer;

/** Starts the app as a user does: MainActivity on the home screen, its web hosts served by the stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ActivityController<MainActivity> app;
    protected MainActivity activity;

    @Before
    public void startApp() {
        // The server is started before the activity is built, so it is already running when setup
        // drives MainActivity through its first lifecycle calls.
        StandInServer.start();
        // setup runs the activity through create, start, resume, and making it visible.
        app = Robolectric.buildActivity(MainActivity.class).setup();
        activity = app.get();
        // Startup is only done once the home fragment is in the container and has created its
        // view.
        settle(() -> screen() != null && screen().getView() != null);
    }

    @After
    public void closeApp() {
        // Destroying the activity after each test means the next test builds a fresh one.
        app.pause().stop().destroy();
    }

    protected static void settle(BooleanSupplier done) {
        assertTrue("the screen did not get there in time", Screen.settle(done));
    }

    protected static void idle() {
        // Runs main-looper tasks that are due within the next second of Robolectric's paused
        // clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    protected Fragment screen() {
        // Null until a fragment has been placed in the container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.activity_base_content);
    }

    protected <T extends View> T view(int id) {
        // requireView throws if the current fragment has no view yet.
        return screen().requireView().findViewById(id);
    }

    protected String text() {
        return Screen.text(screen().requireView());
    }

    /** Taps the view and waits until another screen shows. */
    protected void open(int id) {
        Fragment before = screen();
        view(id).performClick();
        // The fragments are compared by identity, so the wait ends only when a different fragment
        // instance has a view.
        settle(() -> screen() != before && screen().getView() != null);
    }

    protected void openFromDrawer(int item) {
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        Fragment before = screen();
        // Triggers the drawer item as a selection would, without opening the drawer.
        drawer.getMenu().performIdentifierAction(item, 0);
        settle(() -> screen() != before && screen().getView() != null);
    }

    protected Toolbar toolbar() {
        // Works only when the current screen is a NavigationFragment; otherwise the cast throws.
        return ((NavigationFragment) screen()).toolbar;
    }

    protected void tapNavigationIcon() {
        Toolbar toolbar = toolbar();
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Every ImageButton child is clicked, not only the navigation icon.
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        idle();
    }
}
