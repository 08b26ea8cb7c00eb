/*
 * Shows a list of traffic fines loaded from a bundled JSON asset and lets the user narrow it by
 * vehicle type and violation group. When the view is created, the whole asset is parsed once into
 * listFines, and the adapter gets the type 1 subset. The bottom navigation sets type and the
 * toolbar filter menu sets group. Both then call searchFines, which re-filters the full list by
 * the current pair and hands the result to the adapter. The type and group fields are the only
 * shared filter state, so each listener changes one and keeps the other.
 */
package telmedex.social.com.banggiaxe.views.fragment

import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.programmerr47.navigation.AutoLayoutNavigationBuilder
import com.github.programmerr47.navigation.NavigationBuilder
import com.github.programmerr47.navigation.NavigationIconType
import com.github.programmerr47.navigation.menu.MenuActions
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.IOException
import java.io.InputStream

import telmedex.social.com.banggiaxe.R
import telmedex.social.com.banggiaxe.dialog.FinesDialog
import telmedex.social.com.banggiaxe.repository.Fines
import telmedex.social.com.banggiaxe.views.BaseFragment
import telmedex.social.com.banggiaxe.views.adapter.FinesAdapter

class FinesFragment : BaseFragment() {

    /**
     * 0 means no group filter. Any other value must equal a record's group_ID as text.
     */
    private var group = 0
    /**
     * Stays empty until the asset is parsed. Every filter runs over this full list, never over the
     * adapter's current subset.
     */
    private var listFines: List<Fines> = ArrayList()
    /**
     * Built from the empty initial list, so the adapter shows nothing until setDataSet is called.
     */
    private val mAdapter = FinesAdapter(listFines)
    /**
     * Starts at 1 to match the initial type_ID "1" filter in onViewCreated and the navigation_moto
     * item.
     */
    private var type = 1

    override fun buildNavigation(): NavigationBuilder<*> =
        AutoLayoutNavigationBuilder.navigation(R.layout.fragment_fines)
            .includeToolbar()
            .toolbarTitle("Xử phạt giao thông")
            .toolbarNavigationIcon(NavigationIconType.BACK)
            .menuRes(R.menu.menu_filter_fines, MenuActions.Builder().build())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val listResult = getView()!!.findViewById<RecyclerView>(R.id.list_result)

        listResult.layoutManager = LinearLayoutManager(activity)
        listResult.adapter = mAdapter

        val inputStream: InputStream
        try {
            // If opening or reading fails, the catch below leaves listFines empty, so every filter
            // yields an empty list and no item click listener is set.
            inputStream = context.assets.open("data/TABLE_VIOLATION.json")
            val jsonString = inputStream.bufferedReader().use { it.readText() }
            listFines = Gson().fromJson(jsonString, object : TypeToken<List<Fines>>() {}.type)
            // Gives the same result as searchFines with type 1 and group 0, written inline for the
            // first display.
            mAdapter.setDataSet(listFines.filter {
                it.type_ID == "1"
            })
            mAdapter.setOnItemClickListener(object : FinesAdapter.OnItemClickListener {
                override fun onClick(fines: Fines) {
                    // Each tap opens a new dialog for the tapped record.
                    val fineDialog = FinesDialog(context, fines)
                    fineDialog.show()
                }
            })

            Log.d("FinesFragment", listFines.size.toString())
        } catch (ioException: IOException) {
            ioException.printStackTrace()
        }


        val bottomNavigation = getView()!!.findViewById<BottomNavigationView>(R.id.bottom_menu);
        bottomNavigation.setOnNavigationItemSelectedListener(object :
            BottomNavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(it: MenuItem): Boolean {
                // Returning true lets the navigation view mark the tapped item as selected, while
                // false leaves the selection unchanged.
                return when (it.itemId) {
                    R.id.navigation_moto -> {
                        type = 1
                        searchFines()
                        true
                    }
                    R.id.navigation_oto -> {
                        type = 2
                        searchFines()
                        true
                    }
                    R.id.navigation_other -> {
                        type = 3
                        searchFines()
                        true
                    }
                    else -> {
                        false
                    }
                }
            }
        })

        // Runs after the list is loaded, so a filter picked from the toolbar already has data to
        // filter.
        initFilter()
    }

    private fun initFilter() {
        Log.d("FinesFragment", toolbarMenu.size().toString())
        // Marks the first menu item as checked, which is the starting state shown in the menu.
        val item1 = toolbar.menu.getItem(0)
        item1.isChecked = true
        // Each branch picks one group id and flips that item's checked flag. The chosen group
        // replaces the previous one rather than combining with it.
        toolbar.setOnMenuItemClickListener { item ->
            Log.d("FinesFragment", "come here")
            when (item.itemId) {
                R.id.group_11 -> {
                    group = 11
                    item.isChecked = !item.isChecked
                }
                R.id.group_0 -> {
                    group = 0
                    item.isChecked = !item.isChecked
                }
                R.id.group_1 -> {
                    group = 1
                    item.isChecked = !item.isChecked
                }

                R.id.group_2 -> {
                    group = 2
                    item.isChecked = !item.isChecked
                }

                R.id.group_3 -> {
                    group = 3
                    item.isChecked = !item.isChecked
                }
                R.id.group_4 -> {
                    group = 4
                    item.isChecked = !item.isChecked
                }
                R.id.group_5 -> {
                    group = 5
                    item.isChecked = !item.isChecked
                }
                R.id.group_6 -> {
                    group = 6
                    item.isChecked = !item.isChecked
                }
                R.id.group_7 -> {
                    group = 7
                    item.isChecked = !item.isChecked
                }
                R.id.group_8 -> {
                    group = 8
                    item.isChecked = !item.isChecked
                }
                R.id.group_9 -> {
                    group = 9
                    item.isChecked = !item.isChecked
                }
                R.id.group_10 -> {
                    group = 10
                    item.isChecked = !item.isChecked
                }
                else -> {
                    super.onOptionsItemSelected(item);
                }
            }
            // Re-filters with the new group and the current type. For example, type 2 after
            // picking group_5 gives the records with type_ID "2" and group_ID "5".
            searchFines()
            // This is the lambda's last expression, so its result is the value the click listener
            // returns.
            super.onOptionsItemSelected(item)
        }

    }

    // Group 0 filters by vehicle type only; other groups also match the group id.
    private fun searchFines() {
        if (group == 0) {
            mAdapter.setDataSet(listFines.filter {
                it.type_ID == type.toString()
            })
        } else {
            mAdapter.setDataSet(listFines.filter {
                // Both ids are compared as strings, so a record matches only if its JSON fields
                // hold exactly those digits, for example "3" and not "03".
                it.type_ID == type.toString() && it.group_ID == group.toString()
            })
        }
    }
}
