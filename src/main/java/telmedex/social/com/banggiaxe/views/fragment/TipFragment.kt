/*
 * Shows a tips screen. The navigation description inflates fragment_tip with a toolbar, a fixed
 * title and a back icon, and once the view exists a WebView in that layout loads an HTML page
 * bundled with the app.
 */
package telmedex.social.com.banggiaxe.views.fragment

import android.os.Bundle
import android.view.View
import android.webkit.WebView

import com.github.programmerr47.navigation.AutoLayoutNavigationBuilder
import com.github.programmerr47.navigation.NavigationBuilder
import com.github.programmerr47.navigation.NavigationIconType

import telmedex.social.com.banggiaxe.R
import telmedex.social.com.banggiaxe.views.BaseFragment

class TipFragment : BaseFragment() {
    override fun buildNavigation(): NavigationBuilder<*> =
        AutoLayoutNavigationBuilder.navigation(R.layout.fragment_tip)
            .includeToolbar()
            .toolbarTitle("Mẹo thi kết quả cao")
            .toolbarNavigationIcon(NavigationIconType.BACK)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<WebView>(R.id.web_tip).loadUrl("file:///android_asset/html/tips600.html")
    }

}
