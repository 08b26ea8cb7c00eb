/*
 * Robolectric tests of the car screens, driven through ListScreenSteps helpers. They cover how the
 * new-car list narrows by brand, type, and price band, how name search ignores those filters, and
 * the detail screen with its specs, equipment loaded later, and competitor pager. They also check
 * that an error answer does not clear the list, that used cars narrow the same way, and that the
 * comparison screen's defaults and switching work. The car names are constants, and ALL holds them
 * in the order the list shows them.
 */
package telmedex.social.com.banggiaxe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.Spinner;
import androidx.viewpager.widget.ViewPager;
import java.util.ArrayList;
import org.junit.Test;
import standin.Screen;
import telmedex.social.com.banggiaxe.views.BaseFragment;
import telmedex.social.com.banggiaxe.views.adapter.CompetitorAdapter;

public class CarTest extends ListScreenSteps {
    static final String PRADO = "Toyota Land Cruiser Prado", CRV = "Honda CR-V L", VIOS = "Toyota Vios 1.5G",
            ACCORD = "Honda Accord 1.5 Turbo", FORTUNER = "Toyota Fortuner 2.8 4x4", CIVIC = "Honda Civic RS";
    static final String[] ALL = {PRADO, CRV, VIOS, ACCORD, FORTUNER, CIVIC};

    @Test
    public void carsSortedByIdNarrowByFiltersAndNameAndOpenWithEquipmentAndCompetitors() {
        open(R.id.btn_oto);
        shows(ALL);
        // A row reads name, brand, and price in triệu, each on its own line.
        assertTrue(Screen.text(view(R.id.recycler_view)).contains(FORTUNER + "\nToyota\n1350.0 triệu\n"));
        // The filters combine: brand 1 keeps the Toyotas, type 2 narrows them further, and price
        // band 4 leaves only the Fortuner.
        select(R.id.spiner_brand, 1);
        shows(PRADO, VIOS, FORTUNER);
        select(R.id.spiner_type, 2);
        shows(PRADO, FORTUNER);
        select(R.id.spiner_price, 4);
        shows(FORTUNER);
        // The mixed-case query still finds Vios, even though the price band chosen above excludes
        // it, so the name search runs on its own.
        search("vIOS");
        shows(VIOS);

        tap(find(view(R.id.recycler_view), VIOS, R.id.txt_name));
        assertEquals(VIOS, toolbar().getTitle().toString());
        // This is specText's exact output, one line per field, with the price printed as a Double
        // followed by triệu.
        assertEquals("Giá: 560.0 triệu\nChênh lệch giá: 545.0 triệu\nKiểu xe: Sedan\nXuất xứ: Lắp ráp trong nước\n"
                + "Động cơ: 1.5L, 4 xy-lanh\nHộp số: CVT\nCông suất: 107 mã lực\nMô-men xoắn: 140 Nm\n"
                + "Kích thước: 4425 x 1730 x 1475 mm\nBình nhiên liệu: 42 lít\nKhoảng sáng gầm: 133 mm\n"
                + "Bán kính quay vòng: 5,1 m", text(R.id.txt_specs));
        // Equipment arrives from a background request, so the test waits for the text to appear.
        settle(() -> !text(R.id.txt_equipment).isEmpty());
        for (String row : new String[] {"Đèn pha: Halogen", "Màn hình: Cảm ứng 7 inch", "Túi khí: 7"})
            assertTrue(text(R.id.txt_equipment), text(R.id.txt_equipment).contains(row));
        ViewGroup pager = view(R.id.pager_competitor);
        assertEquals(2, ((ViewPager) pager).getAdapter().getCount());
        // Tapping a competitor page opens that car's own detail screen, whose pager then lists its
        // competitors in turn.
        tap(find(pager, CIVIC, R.id.txt_car_name));
        assertEquals(CIVIC, toolbar().getTitle().toString());
        assertTrue(text(R.id.txt_specs).startsWith("Giá: 750.0 triệu\n"));
        assertTrue(Screen.text(view(R.id.pager_competitor)).contains(ACCORD));

        ViewPager competitors = view(R.id.pager_competitor);
        ((CompetitorAdapter) competitors.getAdapter()).setmDataSet(
                new ArrayList<>(((BaseFragment) screen()).getCarViewModel().getAllCarData().subList(0, 1)));
        idle();
        assertEquals(PRADO + "\n", Screen.text(competitors));
    }

    @Test
    public void anErrorAnswerForTheCarListKeepsTheListShown() {
        open(R.id.btn_oto);
        shows(ALL);
        // A fetch made while the hosts answer not found must leave the list already shown in
        // place.
        whileHostsAnswerNotFound(() -> ((BaseFragment) screen()).getCarViewModel().fetchAllCarData());
        shows(ALL);
    }

    @Test
    public void usedCarsShowTheirVersionPricesAndNarrowByBrandTypeAndName() {
        open(R.id.btn_old_car);
        shows("Toyota Vios", "Toyota Fortuner", "Honda CR-V");
        // Each used car shows its name followed by one "version: price" line per version.
        assertTrue(Screen.text(view(R.id.recycler_view)).startsWith(
                "Toyota Vios\nVios 1.5E MT 2018: 420\nVios 1.5G CVT 2019: 495\nToyota Fortuner\n"));
        select(R.id.spiner_brand, 1);
        shows("Toyota Vios", "Toyota Fortuner");
        select(R.id.spiner_type, 2);
        shows("Toyota Fortuner");
        search("cr-v");
        shows("Honda CR-V");
    }

    @Test
    public void comparisonShowsTwoChosenCarsSideBySide() {
        open(R.id.btn_comparison);
        // The defaults are the first car (Prado) on the left and the second (CR-V) on the right;
        // the test waits until the right side is filled.
        settle(() -> text(R.id.txt_car2).startsWith("Giá: 1020.0 triệu\n"));
        assertTrue(text(R.id.txt_car1).startsWith("Giá: 2100.0 triệu\nChênh lệch giá: 2080.0 triệu\n"));
        // Position 4 is the Fortuner; changing the right spinner must leave the left text as it
        // was.
        select(R.id.spiner_car2, 4);
        assertEquals(FORTUNER, this.<Spinner>view(R.id.spiner_car2).getSelectedItem());
        assertTrue(text(R.id.txt_car2).startsWith("Giá: 1350.0 triệu\nChênh lệch giá: 1320.0 triệu\n"));
        assertTrue(text(R.id.txt_car1).startsWith("Giá: 2100.0 triệu\n"));
    }

    @Test
    public void eachPriceBandKeepsItsCarsAndIndexZeroKeepsAll() {
        open(R.id.btn_oto);
        // Entry n lists the cars kept at price position n; for example, position 2 keeps the Vios
        // (560) and the Civic (750), and empty entries are bands with no car.
        String[][] bands = {ALL, {}, {VIOS, CIVIC}, {CRV}, {ACCORD, FORTUNER}, {}, {PRADO}, {}, {}, {}, {}};
        for (int band = 0; band < bands.length; band++) {
            select(R.id.spiner_price, band);
            shows(bands[band]);
        }
        // The price is reset first, so type 1 alone keeps the three sedans, and brand 2 then keeps
        // the two Hondas among them.
        select(R.id.spiner_price, 0);
        select(R.id.spiner_type, 1);
        shows(VIOS, ACCORD, CIVIC);
        select(R.id.spiner_brand, 2);
        shows(ACCORD, CIVIC);
        select(R.id.spiner_type, 0);
        select(R.id.spiner_brand, 0);
        shows(ALL);
    }
}
