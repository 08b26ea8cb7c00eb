/*
 * Shows brand entries parsed from a bundled JSON asset in a swipeable pager and lets the user jump
 * to one through a popup menu. onViewCreated parses the asset into listBrand, gives that same list
 * to the adapter, then wires the search button to showPopup. showPopup matches the chosen menu
 * title against listBrand names to pick the pager page, so the lookup only finds entries after
 * parsing succeeded.
 */
package telmedex.social.com.banggiaxe.views.fragment

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import androidx.viewpager.widget.ViewPager
import com.github.programmerr47.navigation.AutoLayoutNavigationBuilder
import com.github.programmerr47.navigation.NavigationBuilder
import com.github.programmerr47.navigation.NavigationIconType
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.io.InputStream
import telmedex.social.com.banggiaxe.R
import telmedex.social.com.banggiaxe.repository.BrandInfo
import telmedex.social.com.banggiaxe.views.BaseFragment
import telmedex.social.com.banggiaxe.views.adapter.BrandInfoAdapter

class BrandFragment : BaseFragment() {
    /**
     * Starts empty, so a menu choice finds no match if the asset never loaded.
     */
    private var listBrand: List<BrandInfo> = ArrayList()
    override fun buildNavigation(): NavigationBuilder<*> {
        return AutoLayoutNavigationBuilder.navigation(R.layout.fragment_brand_infor)
            .includeToolbar()
            .toolbarTitle("Ý nghĩ logo")
            .toolbarNavigationIcon(NavigationIconType.BACK)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val inputStream: InputStream = context.assets.open("brand/BrandInfo.json")
            val json: String = inputStream.bufferedReader().use { it.readText() }
            val brandAdapter = BrandInfoAdapter()
            val gson = Gson()
            val type = object : TypeToken<List<BrandInfo>>() {}.type
            // Kept in the field so showPopup can map names to the same indexes the adapter pages
            // use.
            listBrand = gson.fromJson(json, type)
            brandAdapter.listBrand = listBrand
            requireView().findViewById<ViewPager>(R.id.pager_brand).adapter = brandAdapter
        } catch (ex: IOException) {
            // A failed open or read leaves the pager without an adapter, but the search button is
            // still wired below.
            ex.printStackTrace()
        }
        requireView().findViewById<FloatingActionButton>(R.id.btn_search)
            .setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    val button = requireView().findViewById<FloatingActionButton>(R.id.btn_search)
                    showPopup(button)
                }

            })
    }

    private fun showPopup(v: View) {
        val popup = PopupMenu(context, v)
        popup.inflate(R.menu.menu_brand)
        popup.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
            override fun onMenuItemClick(it: MenuItem): Boolean {
                val keyword = it.title.toString()
                // Titles of zero or one character are ignored.
                if (keyword.length > 1) {
                    // Every entry whose name matches moves the pager, so with duplicate names at
                    // indexes 2 and 5 the pager ends on page 5.
                    listBrand.forEachIndexed { index, brandInfo ->
                        if (brandInfo.name == keyword) {
                            requireView().findViewById<ViewPager>(R.id.pager_brand)
                                .setCurrentItem(index, true)
                        }
                    }
                }
                // Reports the click as handled even when no name matched.
                return true
            }
        })

        popup.show()
    }
}
