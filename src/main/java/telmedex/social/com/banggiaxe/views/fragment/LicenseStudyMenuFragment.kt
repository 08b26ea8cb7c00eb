/*
 * Settings-style menu screen for licence study, with a back arrow and a settings item in the
 * toolbar. buildNavigation declares the layout and menu, and onViewCreated attaches the settings
 * item handler and the tip row click.
 */
package telmedex.social.com.banggiaxe.views.fragment

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import com.github.programmerr47.navigation.AutoLayoutNavigationBuilder
import com.github.programmerr47.navigation.NavigationBuilder
import com.github.programmerr47.navigation.NavigationIconType

import telmedex.social.com.banggiaxe.R
import telmedex.social.com.banggiaxe.views.BaseFragment

class LicenseStudyMenuFragment : BaseFragment() {
    override fun buildNavigation(): NavigationBuilder<*> {
        return AutoLayoutNavigationBuilder.navigation(R.layout.fragment_lisence_menu)
            .includeToolbar()
            .toolbarTitle(context.resources.getString(R.string.cmn_license_menu))
            .toolbarNavigationIcon(NavigationIconType.BACK)
            .menuRes(R.menu.menu_setting)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initMenu()

        requireView().findViewById<RelativeLayout>(R.id.layout_tip).setOnClickListener {
            context.changeFragment(TipFragment())
        }

    }

    fun initMenu() {

        // findItem needs action_setting to exist in menu_setting, which buildNavigation supplies.
        // Returning true marks the click as handled.
        toolbarMenu.findItem(R.id.action_setting).setOnMenuItemClickListener {

            context.changeFragment(DrivingLicenseChooseFragment(),null,true)
            return@setOnMenuItemClickListener true
        }
    }
}
