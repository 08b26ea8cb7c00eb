/*
 * Gives ViewModelProvider a new CarViewModel built on the supplied CarRepository, whatever
 * modelClass is requested; the cast to T goes unchecked.
 */
package ht.qtstudio.cafeland.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import telmedex.social.com.banggiaxe.repository.CarRepository

class CarViewModelFactory(private val repository: CarRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = CarViewModel(repository) as T
}
