/*
 * Shows the traffic-sign screen. It supplies a navigation description built from the fragment_sign
 * layout, with a toolbar, a fixed title and a back icon, and adds no behaviour of its own.
 */
package telmedex.social.com.banggiaxe.views.fragment

import android.os.Bundle
import android.view.View

import com.github.programmerr47.navigation.AutoLayoutNavigationBuilder
import com.github.programmerr47.navigation.NavigationBuilder
import com.github.programmerr47.navigation.NavigationIconType

import telmedex.social.com.banggiaxe.R
import telmedex.social.com.banggiaxe.views.BaseFragment

class SignFragment : BaseFragment() {
    override fun buildNavigation(): NavigationBuilder<*> =
        AutoLayoutNavigationBuilder.navigation(R.layout.fragment_sign)
            .includeToolbar()
            .toolbarTitle("Biển báo giao thông")
            .toolbarNavigationIcon(NavigationIconType.BACK)

    /**
     * Only delegates to the superclass, so everything on screen comes from the layout.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

}
