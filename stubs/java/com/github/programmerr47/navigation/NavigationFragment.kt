// Stand-in for navigation-widgets (com.github.programmerr47.navigation), which no registry serves:
// only what this app calls. The view is the builder's layout under a Toolbar.
package com.github.programmerr47.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

abstract class NavigationFragment : Fragment() {
    lateinit var toolbar: Toolbar
    val toolbarMenu: Menu get() = toolbar.menu

    abstract fun buildNavigation(): NavigationBuilder<*>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val navigation = buildNavigation()
        val root = LinearLayout(inflater.context)
        root.orientation = LinearLayout.VERTICAL
        toolbar = Toolbar(inflater.context)
        if (navigation.hasToolbar) {
            toolbar.title = navigation.title
            NavigationDefaults.NavigationDefaultsHolder.defaults.let {
                it.icons[navigation.iconType]?.let { icon ->
                    toolbar.setNavigationIcon(icon)
                    // the button's word: its icon's name, as the stand-in art is a plain shape
                    toolbar.navigationContentDescription = resources.getResourceEntryName(icon)
                }
                toolbar.setNavigationOnClickListener(it.iconListener)
            }
            if (navigation.menu != 0) toolbar.inflateMenu(navigation.menu)
            root.addView(toolbar)
        }
        inflater.inflate(navigation.layout, root, true)
        return root
    }
}
