/*
 * Shows one MotobikeBrand from the fragment arguments: name, brand, price, image, and a pager of
 * competitors. Competitors are found by splitting the comma-separated carCompetitors string and
 * matching the ids against the view model's full moto list. Tapping a competitor pushes a new
 * MotoDetailFragment built the same way. The image path gets the host prefix only when it contains
 * "importxls"; other values are loaded as given.
 */
package telmedex.social.com.banggiaxe.views.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.github.programmerr47.navigation.AutoLayoutNavigationBuilder
import com.github.programmerr47.navigation.NavigationBuilder
import com.github.programmerr47.navigation.NavigationIconType
import telmedex.social.com.banggiaxe.R
import telmedex.social.com.banggiaxe.config.Contants
import telmedex.social.com.banggiaxe.model.MotobikeBrand
import telmedex.social.com.banggiaxe.views.BaseFragment
import telmedex.social.com.banggiaxe.views.adapter.MotoCompetitorAdapter

class MotoDetailFragment : BaseFragment() {
    /**
     * Lazy, so the arguments are read on first use; a missing argument or a value of another type
     * throws.
     */
    private val moto by lazy { requireArguments().getSerializable(Contants.ARG_OBJ_KEY) as MotobikeBrand }

    override fun buildNavigation(): NavigationBuilder<*> = AutoLayoutNavigationBuilder.navigation(R.layout.fragment_moto_detail)
        .includeToolbar()
        .toolbarTitle(moto.carName ?: "")
        .toolbarNavigationIcon(NavigationIconType.BACK)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.txt_name).text = moto.carName
        view.findViewById<TextView>(R.id.txt_brand).text = moto.carBrand
        // A null price is printed as "null triệu" by the template.
        view.findViewById<TextView>(R.id.txt_price).text = "${moto.carPrice} triệu"
        var url = moto.carImage
        // For example, "importxls/a.jpg" becomes the full URL under this host, while a value
        // without "importxls" is loaded as given.
        if (url?.contains("importxls") == true) url = "https://i-vnexpress.vnecdn.net/$url"
        Glide.with(this).load(url).placeholder(R.drawable.bg_captcha).error(R.drawable.bg_captcha)
            .into(view.findViewById<ImageView>(R.id.img_moto))
        // "3, 7" gives ["3", "7"], and a null string gives an empty list, so the pager has no
        // pages.
        val ids = moto.carCompetitors?.split(",")?.map { it.trim() }.orEmpty()
        // A null carId never matches, because ids holds only non-null strings. The pages follow
        // getAllMotoData's order.
        val adapter = MotoCompetitorAdapter(context, motoViewModel.getAllMotoData().filter { it.carId in ids })
        adapter.setOnItemClickListener(object : MotoCompetitorAdapter.OnItemClickListener {
            override fun onClick(competitor: MotobikeBrand) {
                val bundle = Bundle()
                bundle.putSerializable(Contants.ARG_OBJ_KEY, competitor)
                // Builds the same Serializable bundle the screen itself reads, so the competitor
                // opens as its own detail screen stacked on this one.
                context.changeFragment(MotoDetailFragment(), bundle, false)
            }
        })
        view.findViewById<ViewPager>(R.id.pager_competitor).adapter = adapter
    }
}
