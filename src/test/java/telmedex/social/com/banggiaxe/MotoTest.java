/*
 * Exercises the motorbike price list on a tall screen. The tests filter it by brand spinner,
 * price-band spinner and search text, open a bike's detail and move to a competitor from its
 * pager, survive a not-found answer for the list, and refill and refilter the list after the
 * activity is recreated. MotoTest holds the six bike names in the order the list shows them.
 * ListScreenSteps supplies the user steps, each of which idles or settles the main looper so that
 * list and screen changes have landed before the next assertion.
 */
package telmedex.social.com.banggiaxe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.annotation.Config;
import standin.Screen;
import standin.StandInServer;
import telmedex.social.com.banggiaxe.views.fragment.MotoDetailFragment;
import telmedex.social.com.banggiaxe.views.fragment.MotoHomeFragment;

public class MotoTest extends ListScreenSteps {
    static final String WAVE = "Honda Wave Alpha 110", JANUS = "Yamaha Janus", BURGMAN = "Suzuki Burgman Street",
            EXCITER = "Yamaha Exciter 155", VISION = "Honda Vision 2021", SH = "Honda SH 150i";
    /**
     * ALL is the unfiltered order, and shows compares whole lists, so order matters as well as
     * membership.
     */
    static final String[] ALL = {WAVE, JANUS, BURGMAN, EXCITER, VISION, SH};

    @Test
    public void bikesNarrowByBrandPriceAndNameAndOpenWithTheirCompetitors() {
        open(R.id.btn_moto);
        shows(ALL);
        select(R.id.spiner_brand, 1);
        // Brand position 1 keeps the three Honda bikes.
        shows(WAVE, VISION, SH);
        select(R.id.spiner_price, 3);
        // Filters combine: price band 3 within Honda leaves only Vision, matching the band table
        // in the next test.
        shows(VISION);
        search("EXCI");
        shows(EXCITER);
        // The test expects an empty query to bring back all six bikes even though brand 1 and band
        // 3 are still selected.
        search("");
        shows(ALL);

        tap(find(view(R.id.recycler_view), EXCITER, R.id.txt_name));
        assertTrue(screen() instanceof MotoDetailFragment);
        // The detail text starts with the name twice and then the brand and price, because
        // Screen.text joins the shown texts with newlines in view order.
        assertTrue(text(), text().startsWith(EXCITER + "\n" + EXCITER + "\nYamaha\n47.5 triệu\n"));
        ViewGroup pager = view(R.id.pager_competitor);
        // The Exciter's pager holds two competitors, Burgman and SH.
        assertEquals(2, ((ViewPager) pager).getAdapter().getCount());
        assertTrue(Screen.text(pager).contains(BURGMAN) && Screen.text(pager).contains(SH));
        tap(find(pager, SH, R.id.txt_car_name));
        assertTrue(text(), text().startsWith(SH + "\n" + SH + "\nHonda\n92.5 triệu\n"));
    }

    @Test
    public void eachPriceBandKeepsItsBikesAndBrandZeroKeepsAllBrands() {
        open(R.id.btn_moto);
        // The index into bands is the price-spinner position, and position 0 puts no price limit
        // on the list, so it shows all six.
        String[][] bands = {ALL, {WAVE}, {JANUS}, {VISION}, {EXCITER}, {BURGMAN}, {SH}};
        for (int band = 0; band < bands.length; band++) {
            select(R.id.spiner_price, band);
            shows(bands[band]);
        }
        select(R.id.spiner_price, 0);
        select(R.id.spiner_brand, 2);
        shows(JANUS, EXCITER);
        select(R.id.spiner_brand, 0);
        shows(ALL);
    }

    @Test
    public void anErrorAnswerForTheBikeListKeepsTheScreenOpen() {
        // The test only asks that the moto screen is still current after the error reply; it
        // checks no rows.
        whileHostsAnswerNotFound(() -> open(R.id.btn_moto));
        assertTrue(screen() instanceof MotoHomeFragment);
    }

    @Test
    public void bikeListIsFilledAndFiltersAgainAfterTheActivityIsRecreatedBehindIt() {
        open(R.id.btn_moto);
        shows(ALL);
        tap(find(view(R.id.recycler_view), SH, R.id.txt_name));
        app.recreate();
        // recreate builds a new activity, so the field is pointed at it or the later steps would
        // act on the destroyed one.
        activity = app.get();
        activity.onBackPressed(); // the recreated activity shows home on top
        idle();
        activity.onBackPressed();
        idle();
        assertTrue(screen() instanceof MotoHomeFragment);
        // Seeing all six rows proves the list refilled in the recreated activity; the brand filter
        // is then checked on that new data.
        shows(ALL);
        select(R.id.spiner_brand, 2);
        shows(JANUS, EXCITER);
    }
}

/** What a user does on the list screens (tall, so every row shows): reads rows, picks, searches, taps. */
@Config(qualifiers = "h1500dp")
abstract class ListScreenSteps extends AppTestBase {
    String text(int id) {
        return this.<TextView>view(id).getText().toString();
    }

    /**
     * Screen.settle returns false rather than failing on timeout, so the assertEquals after it is
     * what fails the test and shows both lists.
     */
    void shows(String... names) {
        List<String> expected = Arrays.asList(names);
        Screen.settle(() -> names().equals(expected));
        assertEquals(expected, names());
    }

    /**
     * Reads the rows the RecyclerView currently has as children, in child order, taking each row's
     * txt_name text.
     */
    List<String> names() {
        ViewGroup list = view(R.id.recycler_view);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_name)).getText().toString());
        return out;
    }

    /**
     * The text must match exactly and the first matching child wins; if no child matches, the test
     * fails with the name.
     */
    static View find(ViewGroup parent, String name, int textId) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (((TextView) child.findViewById(textId)).getText().toString().equals(name)) return child;
        }
        throw new AssertionError(name + " not shown");
    }

    void select(int spinner, int position) {
        this.<Spinner>view(spinner).setSelection(position);
        // idle lets the selection reach the app's listener before the rows are read again.
        idle();
    }

    void search(String query) {
        ((SearchView) toolbar().getMenu().findItem(R.id.action_search).getActionView()).setQuery(query, false);
        idle();
    }

    void tap(View item) {
        Fragment before = screen();
        item.performClick();
        // Comparing against the fragment that was shown before means a tap from one detail into
        // another detail of the same type still counts.
        settle(() -> screen() != before && screen().getView() != null);
    }

    /** Runs the steps while every web host answers 404 Not Found, and lets the replies run on the main thread. */
    static void whileHostsAnswerNotFound(Runnable steps) {
        // Appending /none to the host makes every request answer 404, as the Javadoc states; the
        // finally block restores the plain base even if a step throws.
        System.setProperty("banggiaxe.host", StandInServer.start() + "/none");
        try {
            steps.run();
            // The condition is only a deadline, so this runs the main looper for about 1.5 s so
            // that the error replies can arrive and be handled.
            long end = System.currentTimeMillis() + 1500;
            Screen.settle(() -> System.currentTimeMillis() > end);
        } finally {
            System.setProperty("banggiaxe.host", StandInServer.start());
        }
    }
}
