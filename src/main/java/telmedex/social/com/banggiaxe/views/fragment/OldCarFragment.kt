/*
 * Lists used cars and narrows them by brand, type, or name through carViewModel. The results come
 * back through the oldCarList LiveData that feeds the adapter. It reuses the bindItems and
 * onSearchText helpers from CarHomeFragment's file. The two spinner indices are kept in fields, so
 * each change re-filters by both together.
 */
package telmedex.social.com.banggiaxe.views.fragment

import android.os.Bundle
import android.view.View
import android.widget.Spinner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.programmerr47.navigation.AutoLayoutNavigationBuilder
import com.github.programmerr47.navigation.NavigationBuilder
import com.github.programmerr47.navigation.NavigationIconType
import com.github.programmerr47.navigation.menu.MenuActions
import telmedex.social.com.banggiaxe.R
import telmedex.social.com.banggiaxe.views.BaseFragment
import telmedex.social.com.banggiaxe.views.adapter.OldCarAdapter

class OldCarFragment : BaseFragment() {
    private var brandSelect = 0
    private var typeSelect = 0
    private val mAdapter = OldCarAdapter(listOf())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The check is for no value at all, so a loaded empty list is not fetched again, unlike
        // CarHomeFragment's isEmpty check.
        if (carViewModel.oldCarList.value == null) carViewModel.loadAllOldCarData()
    }

    override fun buildNavigation(): NavigationBuilder<*> = AutoLayoutNavigationBuilder.navigation(R.layout.fragment_old_car)
            .includeToolbar()
            .toolbarTitle(context.resources.getString(R.string.cmn_old_car_title))
            .toolbarNavigationIcon(NavigationIconType.BACK)
            .menuRes(R.menu.menu_search, MenuActions.Builder().build())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = mAdapter
        // The observer is bound to the view's lifecycle, so only a live view receives list
        // updates.
        carViewModel.oldCarList.observe(viewLifecycleOwner, Observer { mAdapter.setDataSet(it) })
        view.findViewById<Spinner>(R.id.spiner_brand).bindItems(R.array.car_brand_array) { brandSelect = it; filter() }
        view.findViewById<Spinner>(R.id.spiner_type).bindItems(R.array.car_type_array) { typeSelect = it; filter() }
        // Each keystroke runs a name search without the spinner indices.
        toolbarMenu.onSearchText { carViewModel.getOldCarByName(it) }
    }

    /**
     * Passes both remembered indices, so changing one spinner keeps the other's choice.
     */
    private fun filter() = carViewModel.getOldCarByFilter(brandSelect, typeSelect)
}
