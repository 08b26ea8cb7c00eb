// Stand-in for navigation-widgets' menu actions (not served by any registry); the app's fragments set their own listeners.
package com.github.programmerr47.navigation.menu

class MenuActions private constructor() {
    class Builder {
        fun build() = MenuActions()
    }
}
