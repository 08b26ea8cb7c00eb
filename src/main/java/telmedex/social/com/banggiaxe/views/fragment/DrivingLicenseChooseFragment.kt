/*
 * Shows the licence classes from license_array as a single-choice list, with the one saved under
 * the "license" preference checked. Tapping a class saves its text and opens
 * LicenseStudyMenuFragment.
 */
package telmedex.social.com.banggiaxe.views.fragment

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView

import com.github.programmerr47.navigation.AutoLayoutNavigationBuilder
import com.github.programmerr47.navigation.NavigationBuilder
import com.github.programmerr47.navigation.NavigationIconType

import telmedex.social.com.banggiaxe.R
import telmedex.social.com.banggiaxe.views.BaseFragment

class DrivingLicenseChooseFragment : BaseFragment() {
    override fun buildNavigation(): NavigationBuilder<*> =
        AutoLayoutNavigationBuilder.navigation(R.layout.fragment_driving_license_choose)
            .includeToolbar()
            .toolbarTitle("Chọn hạng bằng")
            .toolbarNavigationIcon(NavigationIconType.BACK)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val licenses = context.resources.getStringArray(R.array.license_array)
        val list = requireView().findViewById<ListView>(R.id.list_license)
        list.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_single_choice, licenses)
        // The saved value is matched by its display text. No saved value, or text no longer in the
        // array, gives -1, and nothing is checked.
        val checked = licenses.indexOf(context.preferences.getString("license", null))
        if (checked >= 0) list.setItemChecked(checked, true)
        list.setOnItemClickListener { _, _, position, _ ->
            context.preferences.edit().putString("license", licenses[position]).apply()
            context.changeFragment(LicenseStudyMenuFragment())
        }
    }
}
