// The start (see README): MainActivity under Robolectric with the stand-in web server;
// prints the visible screen's text and writes target/start.png.
package standin;

import android.view.View;
import androidx.viewpager.widget.ViewPager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import telmedex.social.com.banggiaxe.MainActivity;
import telmedex.social.com.banggiaxe.R;
import telmedex.social.com.banggiaxe.views.customize.transformableViewPager.PagerContainer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        System.out.println("Stand-in web server: " + StandInServer.start());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager news = activity.<PagerContainer>findViewById(R.id.pager_container).getViewPager();
        Screen.settle(() -> news.getAdapter() != null && news.getAdapter().getCount() > 0);
        View window = activity.getWindow().getDecorView();
        System.out.println("=== Screen text\n" + Screen.text(window) + "===");
        Screen.png(window, "target/start.png");
        System.out.println("Window drawn to target/start.png");
    }
}
