/*
 * Lists new cars and narrows them by brand, price band, type, or name. All queries go to
 * carViewModel, and the results come back through the carList LiveData that feeds the adapter. The
 * three spinner indices are kept in fields, so any change re-filters by all three together. Name
 * search is sent on its own, with no spinner indices. The file also holds the bindItems and
 * onSearchText helpers that other screens reuse.
 */
package telmedex.social.com.banggiaxe.views.fragment

import android.os.Bundle
import android.view.Menu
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
import telmedex.social.com.banggiaxe.model.CarBrand
import telmedex.social.com.banggiaxe.views.BaseFragment
import telmedex.social.com.banggiaxe.views.adapter.BaseSpinerAdapter
import telmedex.social.com.banggiaxe.views.adapter.HomeCarAdapter

class CarHomeFragment : BaseFragment() {
    /**
     * Last selected spinner positions; each selection callback updates one of them and then calls
     * filter with all three.
     */
    private var brandSelect = 0
    private var priceSelect = 0
    private var typeSelect = 0
    /**
     * The adapter belongs to the fragment, not its view, so the same instance is reattached
     * whenever the view is recreated.
     */
    private val mAdapter = HomeCarAdapter(listOf())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The data is fetched only when the cached list is empty, so reopening the screen reuses
        // it. A fetch that returned no cars is repeated on the next onCreate.
        if (carViewModel.getAllCarData().isEmpty()) carViewModel.fetchAllCarData()
    }

    override fun buildNavigation(): NavigationBuilder<*> = AutoLayoutNavigationBuilder.navigation(R.layout.fragment_car_home)
            .includeToolbar()
            .toolbarTitle(context.resources.getString(R.string.cmn_car_title))
            .toolbarNavigationIcon(NavigationIconType.BACK)
            .menuRes(R.menu.menu_search, MenuActions.Builder().build())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = mAdapter
        mAdapter.setOnItemClickListener(object : HomeCarAdapter.OnItemClickListener {
            override fun onClick(data: CarBrand) = context.openCarDetail(data)
        })
        // The observer is bound to viewLifecycleOwner, so it is removed with the view, and
        // re-observing delivers the current list again.
        carViewModel.carList.observe(viewLifecycleOwner, Observer { mAdapter.setDataSet(it) })
        view.findViewById<Spinner>(R.id.spiner_brand).bindItems(R.array.car_brand_array) { brandSelect = it; filter() }
        view.findViewById<Spinner>(R.id.spiner_price).bindItems(R.array.car_price_array) { priceSelect = it; filter() }
        view.findViewById<Spinner>(R.id.spiner_type).bindItems(R.array.car_type_array) { typeSelect = it; filter() }
        // Runs on every text change and calls getCarByName alone, so the spinner choices are not
        // applied to name searches.
        toolbarMenu.onSearchText { carViewModel.getCarByName(it) }
    }

    private fun filter() = carViewModel.getCarByFilter(brandSelect, priceSelect, typeSelect)
}

/**
 * Resolves a string-array resource to a List and delegates to the overload below.
 */
fun Spinner.bindItems(arrayRes: Int, onSelect: (Int) -> Unit) = bindItems(resources.getStringArray(arrayRes).asList(), onSelect)

fun Spinner.bindItems(items: List<String>, onSelect: (Int) -> Unit) {
    val spinerAdapter = BaseSpinerAdapter(context, android.R.layout.simple_spinner_dropdown_item, items)
    adapter = spinerAdapter
    onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        // Clearing the selection is ignored, so callers keep the last index they received.
        override fun onNothingSelected(adapterView: AdapterView<*>) {}
        override fun onItemSelected(adapterView: AdapterView<*>, view: View?, position: Int, id: Long) {
            // The adapter is told the new position before onSelect runs, so it has the selection
            // by the time callers react.
            spinerAdapter.setSelection(position)
            onSelect(position)
        }
    }
}

fun Menu.onSearchText(onText: (String) -> Unit) {
    (findItem(R.id.action_search)?.actionView as? SearchView)?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
        override fun onQueryTextChange(newText: String): Boolean {
            onText(newText)
            // Returning true marks each change as handled. Submit returns false, so SearchView
            // runs its default submit action.
            return true
        }

        override fun onQueryTextSubmit(query: String) = false
    })
}
