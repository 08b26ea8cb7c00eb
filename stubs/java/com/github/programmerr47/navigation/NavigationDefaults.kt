// Stand-in for navigation-widgets' defaults (not served by any registry): each toolbar's icon and click listener.
package com.github.programmerr47.navigation

import android.view.View

class NavigationDefaults {
    val icons = HashMap<Int, Int>()
    var iconListener: View.OnClickListener? = null

    fun navigationIcon(type: Int, icon: Int) = apply { icons[type] = icon }
    fun navigationIconListener(listener: View.OnClickListener) = apply { iconListener = listener }

    object NavigationDefaultsHolder {
        var defaults = NavigationDefaults()

        fun initDefaults(defaults: NavigationDefaults) {
            this.defaults = defaults
        }
    }
}
