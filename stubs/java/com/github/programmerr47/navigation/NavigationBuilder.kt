// Stand-in for navigation-widgets' builders (not served by any registry).
package com.github.programmerr47.navigation

import com.github.programmerr47.navigation.menu.MenuActions

abstract class NavigationBuilder<T : NavigationBuilder<T>>(val layout: Int) {
    var hasToolbar = false
    var title: String? = null
    var iconType = -1
    var menu = 0

    @Suppress("UNCHECKED_CAST")
    private fun set(change: () -> Unit): T {
        change()
        return this as T
    }

    fun includeToolbar() = set { hasToolbar = true }
    fun toolbarTitle(title: String) = set { this.title = title }
    fun toolbarNavigationIcon(type: Int) = set { iconType = type }
    fun menuRes(menu: Int) = set { this.menu = menu }
    fun menuRes(menu: Int, actions: MenuActions) = menuRes(menu)
}

class AutoLayoutNavigationBuilder private constructor(layout: Int) : NavigationBuilder<AutoLayoutNavigationBuilder>(layout) {
    companion object {
        fun navigation(layout: Int) = AutoLayoutNavigationBuilder(layout)
    }
}

object NavigationIconType {
    const val BACK = 1
}
