/*
 * Lets the user pick two cars and shows each one's specText side by side. Both spinners are bound
 * inside the carList observer, so every update rebinds them with the full car list. The first
 * spinner starts on the first car and the second on the next car, or on the only car if there is
 * just one. The data is fetched here if the cache is empty.
 */
package telmedex.social.com.banggiaxe.views.fragment

import android.os.Bundle
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.Observer
import com.github.programmerr47.navigation.AutoLayoutNavigationBuilder
import com.github.programmerr47.navigation.NavigationBuilder
import com.github.programmerr47.navigation.NavigationIconType
import telmedex.social.com.banggiaxe.R
import telmedex.social.com.banggiaxe.views.BaseFragment

class ComparisonFragment : BaseFragment() {

    override fun buildNavigation(): NavigationBuilder<*> = AutoLayoutNavigationBuilder.navigation(R.layout.fragment_comparison)
            .includeToolbar()
            .toolbarTitle(context.resources.getString(R.string.cmn_comparison))
            .toolbarNavigationIcon(NavigationIconType.BACK)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (carViewModel.getAllCarData().isEmpty()) carViewModel.fetchAllCarData()
        carViewModel.carList.observe(viewLifecycleOwner, Observer {
            // The choices come from getAllCarData, not from the value the observer receives, so
            // both spinners list every car.
            val cars = carViewModel.getAllCarData().toList()
            if (cars.isNotEmpty()) {
                listOf(R.id.spiner_car1 to R.id.txt_car1, R.id.spiner_car2 to R.id.txt_car2).forEachIndexed { i, (spinerId, textId) ->
                    val txtCar = view.findViewById<TextView>(textId)
                    val spiner = view.findViewById<Spinner>(spinerId)
                    // The spinner lists names with null shown as "", and choosing position n shows
                    // the spec text of the nth car in the same list.
                    spiner.bindItems(cars.map { it.carName ?: "" }) { txtCar.text = cars[it].specText() }
                    // With one car, minOf(1, 0) makes both spinners select index 0.
                    spiner.setSelection(minOf(i, cars.size - 1))
                }
            }
        })
    }
}
