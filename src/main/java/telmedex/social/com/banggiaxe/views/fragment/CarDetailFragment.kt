/*
 * Shows one CarBrand taken from the fragment arguments: name in the toolbar, image, spec text, a
 * pager of competitor cars, and equipment rows. Competitors are picked from the view model's full
 * car list by trimmed id. Equipment is requested on an IO coroutine and written to the view on the
 * main thread; the Job is cancelled when the view is destroyed. openCarDetail is how screens push
 * this fragment, and specText builds the block of spec lines that ComparisonFragment also shows.
 */
package telmedex.social.com.banggiaxe.views.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.github.programmerr47.navigation.AutoLayoutNavigationBuilder
import com.github.programmerr47.navigation.NavigationBuilder
import com.github.programmerr47.navigation.NavigationIconType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import telmedex.social.com.banggiaxe.MainActivity
import telmedex.social.com.banggiaxe.R
import telmedex.social.com.banggiaxe.config.Contants
import telmedex.social.com.banggiaxe.model.CarBrand
import telmedex.social.com.banggiaxe.views.BaseFragment
import telmedex.social.com.banggiaxe.views.adapter.CompetitorAdapter
import telmedex.social.com.banggiaxe.views.adapter.HomeCarAdapter

class CarDetailFragment : BaseFragment() {
    /**
     * Lazy, so the arguments are read on first use, which is buildNavigation or onViewCreated. It
     * throws if there are no arguments or the key holds something other than a CarBrand.
     */
    private val car by lazy { requireArguments().getSerializable(Contants.ARG_OBJ_KEY) as CarBrand }
    private var equipmentJob: Job? = null

    override fun buildNavigation(): NavigationBuilder<*> = AutoLayoutNavigationBuilder.navigation(R.layout.fragment_car_detail)
            .includeToolbar()
            .toolbarTitle(car.carName ?: "")
            .toolbarNavigationIcon(NavigationIconType.BACK)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // carImage is used as a path under this host. A null carImage is concatenated as the text
        // "null", the load fails, and the error drawable shows.
        Glide.with(this).load("https://i-vnexpress.vnecdn.net/" + car.carImage)
                .placeholder(R.drawable.bg_captcha)
                .error(R.drawable.bg_captcha)
                .into(view.findViewById<ImageView>(R.id.img_car))
        view.findViewById<TextView>(R.id.txt_specs).text = car.specText()

        // Each competitor id is trimmed, so " 12" matches carId "12". A null list becomes empty,
        // and the pager then has no pages.
        val ids = car.carCompetitors?.map { it.trim() } ?: listOf()
        // A car with a null carId is compared as "", so it only matches an empty id. The pages
        // follow the order of getAllCarData, not the order of the ids.
        val competitorAdapter = CompetitorAdapter(context, ArrayList(carViewModel.getAllCarData().filter { (it.carId ?: "") in ids }))
        competitorAdapter.setOnItemClickListener(object : HomeCarAdapter.OnItemClickListener {
            // Tapping a competitor pushes another CarDetailFragment for that car on top of this
            // one.
            override fun onClick(data: CarBrand) = context.openCarDetail(data)
        })
        view.findViewById<ViewPager>(R.id.pager_competitor).adapter = competitorAdapter

        val txtEquipment = view.findViewById<TextView>(R.id.txt_equipment)
        // The view model and URL are read on the main thread before launch, so the coroutine never
        // touches the fragment. The !! throws here, before anything starts, if shareUrl is null.
        val viewModel = carViewModel
        val url = car.shareUrl!!
        // This scope is not tied to the fragment lifecycle, which is why the Job is stored for
        // onDestroyView to cancel.
        equipmentJob = CoroutineScope(Dispatchers.IO).launch {
            // A null result becomes an empty map, which leaves the equipment text empty.
            val rows = viewModel.requestEquippment(url).value ?: hashMapOf()
            withContext(Dispatchers.Main) {
                // Each entry becomes "key: value", and entries are joined with <br>; for example
                // {Túi khí=7, Đèn pha=Halogen} renders as two lines. Row order is the map's
                // iteration order.
                txtEquipment.text = HtmlCompat.fromHtml(rows.entries.joinToString("<br>") { "${it.key}: ${it.value}" }, HtmlCompat.FROM_HTML_MODE_LEGACY)
            }
        }
    }

    override fun onDestroyView() {
        // Cancelling before the view goes away means the cancelled coroutine's withContext(Main)
        // block no longer writes to the detached txtEquipment.
        equipmentJob?.cancel()
        super.onDestroyView()
    }
}

fun MainActivity.openCarDetail(car: CarBrand) {
    val bundle = Bundle()
    // CarBrand travels as a Serializable under ARG_OBJ_KEY, which is the key the fragment's lazy
    // car property reads back.
    bundle.putSerializable(Contants.ARG_OBJ_KEY, car)
    changeFragment(CarDetailFragment(), bundle, false)
}

/**
 * trimIndent removes the shared indentation and the first and last blank lines. Each value is
 * inserted with its own toString, so carPrice 560.0 gives "Giá: 560.0 triệu" and a null field
 * prints "null".
 */
fun CarBrand.specText() = """
    Giá: $carPrice triệu
    Chênh lệch giá: $carPriceDeviation triệu
    Kiểu xe: $carType
    Xuất xứ: $carOrigin
    Động cơ: $carEngine
    Hộp số: $carGear
    Công suất: $carPower
    Mô-men xoắn: $carMoment
    Kích thước: $carSize
    Bình nhiên liệu: $carFuelTankCapacity
    Khoảng sáng gầm: $carGroundClearance
    Bán kính quay vòng: $carTurningCircle
""".trimIndent()
