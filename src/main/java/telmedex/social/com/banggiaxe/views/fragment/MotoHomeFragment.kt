/*
 * Shows motorbike brands in a RecyclerView and lets the user narrow them with two spinners and a
 * toolbar search box. Every filter change calls a motoViewModel method, and the list only updates
 * through the motoList observer set up in subscribeUi, which passes each new list to the adapter.
 * The fetch starts in onCreate, before any view exists. onViewCreated then attaches the adapter
 * before wiring the spinners, the search box and the observer. Tapping a brand opens a detail
 * fragment with that brand in a Bundle, and may also show or request an interstitial ad.
 */
package telmedex.social.com.banggiaxe.views.fragment

import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.programmerr47.navigation.AutoLayoutNavigationBuilder
import com.github.programmerr47.navigation.NavigationBuilder
import com.github.programmerr47.navigation.NavigationIconType
import com.github.programmerr47.navigation.menu.MenuActions
import telmedex.social.com.banggiaxe.R
import telmedex.social.com.banggiaxe.config.Contants
import telmedex.social.com.banggiaxe.model.MotobikeBrand
import telmedex.social.com.banggiaxe.views.BaseFragment
import telmedex.social.com.banggiaxe.views.adapter.HomeMotoAdapter
import telmedex.social.com.banggiaxe.views.customize.transformableViewPager.TransformableViewPager

class MotoHomeFragment : BaseFragment() {
    /**
     * Spinner position for brand. It is sent together with priceSelect on every spinner change, so
     * changing one filter keeps the other.
     */
    private var brandSelect = 0
    private var pager: TransformableViewPager? = null
    private var priceSelect = 0
    /**
     * Counts brand taps made while no ad was ready. It cycles through 0, 1 and 2.
     */
    private var show_ad = 0
    /**
     * Created once with an empty list and filled later by the motoList observer.
     */
    private val mAdapter = HomeMotoAdapter(listOf())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Running the fetch here means it runs once per fragment instance rather than each time
        // the view is recreated.
        motoViewModel.fetchAllMotoData()
    }

    override fun buildNavigation(): NavigationBuilder<out NavigationBuilder<*>> = AutoLayoutNavigationBuilder.navigation(R.layout.fragment_moto_home)
            .includeToolbar()
            .toolbarTitle(context.resources.getString(R.string.cmn_moto_title))
            .toolbarNavigationIcon(NavigationIconType.BACK)
            .menuRes(R.menu.menu_search, MenuActions.Builder().build())


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = mAdapter
        initSpiner()
        prepareSearchbar()
        subscribeUi()
    }

    private fun subscribeUi() {
        // The loading indicator stays up until the observer receives its first list.
        context.showLoading()
        // Binding to viewLifecycleOwner removes the observer when the view is destroyed, so the
        // adapter is never updated for a view that is gone.
        motoViewModel.motoList.observe(viewLifecycleOwner, Observer { list ->
            Log.d("MotoHomeFragment", list.toString())
            mAdapter.setDataSet(list)
            mAdapter.notifyDataSetChanged()
            context.hideLoading()
        })
        mAdapter.setOnItemClickListener(object : HomeMotoAdapter.OnItemClickListener {
            override fun onClick(brand: MotobikeBrand) {
                val bundle = Bundle()
                bundle.putSerializable(Contants.ARG_OBJ_KEY, brand)
                context.changeFragment(MotoDetailFragment(), bundle, false)

                // Show the interstitial when ready; otherwise request a new one every third click
                if (context.isAdsInitialised() && context.mInterstitialAd.isLoaded) {
                    context.mInterstitialAd.show()
                } else if (show_ad < 2) {
                    show_ad++
                } else {
                    show_ad = 0
                    context.requestNewInterstitial()
                }
            }
        })
    }


    private fun initSpiner() {
        requireView().findViewById<Spinner>(R.id.spiner_brand).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(adapterView: AdapterView<*>) {}
            override fun onItemSelected(adapterView: AdapterView<*>, view: View?, position: Int, id: Long) {
                brandSelect = position
                // Both positions are passed so the query always reflects both spinners.
                motoViewModel.getMotoDataByBrandAndPrice(brandSelect, priceSelect)
            }
        }

        requireView().findViewById<Spinner>(R.id.spiner_price).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(adapterView: AdapterView<*>) {}
            override fun onItemSelected(adapterView: AdapterView<*>, view: View?, position: Int, id: Long) {
                priceSelect = position
                motoViewModel.getMotoDataByBrandAndPrice(brandSelect, priceSelect)
            }
        }
    }

    private fun prepareSearchbar() {
        // If the menu has no search item, searchView stays null and no search handling is
        // installed.
        val searchMenuItem = toolbarMenu.findItem(R.id.action_search)
        val searchManager = context.getSystemService(Context.SEARCH_SERVICE) as SearchManager
        var searchView: SearchView? = null
        if (searchMenuItem != null) {
            searchView = searchMenuItem.actionView as SearchView
        }
        if (searchView != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(context.componentName))
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String): Boolean {
                    // Every keystroke triggers a new name query, including an empty string when
                    // the text is cleared.
                    motoViewModel.getMotobyName(newText)
                    return true
                }

                override fun onQueryTextSubmit(query: String): Boolean {
                    // Filtering has already happened on each change, so submitting only hides the
                    // keyboard.
                    hideKeyBoard()
                    return true
                }
            })
            searchView.setOnSearchClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {

                }
            })
            searchView.setOnCloseListener(object : SearchView.OnCloseListener {
                // Returning false keeps SearchView's default close behaviour of clearing the text
                // and collapsing.
                override fun onClose(): Boolean = false
            })
        }
    }
}
