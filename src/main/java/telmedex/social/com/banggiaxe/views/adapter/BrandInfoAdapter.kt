/*
 * Supplies ViewPager pages, one per entry of listBrand, each inflated from item_brand and filled
 * with that entry's name, content and logo. The pager calls instantiateItem to build and attach a
 * page, and destroyItem to detach it.
 */
package telmedex.social.com.banggiaxe.views.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import telmedex.social.com.banggiaxe.R
import telmedex.social.com.banggiaxe.repository.BrandInfo

class BrandInfoAdapter : PagerAdapter() {
    /**
     * getCount and instantiateItem read this list directly, so every position the pager requests
     * must be below its size.
     */
    var listBrand: List<BrandInfo> = ArrayList()

    override fun instantiateItem(container: ViewGroup, position: Int): View {
        val inflater = container.context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is false, so the view is added to the container exactly once, explicitly,
        // further down.
        val view = inflater.inflate(R.layout.item_brand, container, false)
        view.findViewById<TextView>(R.id.txt_name).text = listBrand[position].name
        view.findViewById<TextView>(R.id.brand_content).text = listBrand[position].content
        // Glide shows bg_captcha while loading and also when the load fails.
        Glide.with(container)
            .load(listBrand[position].logo)
            .placeholder(R.drawable.bg_captcha)
            .error(R.drawable.bg_captcha)
            .into(view.findViewById<ImageView>(R.id.img_logo))

        container.addView(view)
        return view
    }

    override fun getCount(): Int {
        return listBrand.size
    }

    override fun destroyItem(collection: ViewGroup, position: Int, `object`: Any) {
        collection.removeView(`object` as View)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key.
        return view === `object`
    }
}
