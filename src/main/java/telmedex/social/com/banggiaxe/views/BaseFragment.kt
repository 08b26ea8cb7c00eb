/*
 * Base for navigation fragments that share the hosting MainActivity and two view models built from
 * InjectorUtils factories. The activity is stored in onCreate, and the lazy view model delegates
 * read it only on first access. Neither view model may be touched before onCreate runs.
 */
package telmedex.social.com.banggiaxe.views

import android.app.Activity
import android.os.Bundle
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.viewModels

import com.github.programmerr47.navigation.NavigationFragment

import ht.qtstudio.cafeland.utilities.InjectorUtils
import ht.qtstudio.cafeland.viewmodels.CarViewModel
import ht.qtstudio.cafeland.viewmodels.MotoViewModel

import telmedex.social.com.banggiaxe.MainActivity

abstract class BaseFragment : NavigationFragment() {
    lateinit var context: MainActivity

    val motoViewModel: MotoViewModel by viewModels {
        InjectorUtils.provideMotoViewModelFactory(context)
    }

    val carViewModel: CarViewModel by viewModels {
        InjectorUtils.provideCarViewModelFactory(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws ClassCastException when the hosting activity is not a MainActivity.
        context = activity as MainActivity
    }

    protected fun hideKeyBoard() {
        try {
            val imm = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            // When no view has focus there is no window token, so nothing is hidden.
            context.currentFocus?.let {
                imm.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
