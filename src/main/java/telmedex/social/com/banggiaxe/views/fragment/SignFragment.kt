package telmedex.social.com.banggiaxe.views.fragment

import android.os.Bundle
import android.view.View

import com.github.programmerr47.navigation.AutoLayoutNavigationBuilder
import com.github.programmerr47.navigation.NavigationBuilder

import telmedex.social.com.banggiaxe.R
import telmedex.social.com.banggiaxe.views.BaseFragment

class SignFragment : BaseFragment() {
    override fun buildNavigation(): NavigationBuilder<*> =
        AutoLayoutNavigationBuilder.navigation(R.layout.fragment_sign)
            .includeToolbar()
            .toolbarTitle("Biển báo giao thông")
            // 1 is the back arrow navigation icon type
            .toolbarNavigationIcon(1)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

}
