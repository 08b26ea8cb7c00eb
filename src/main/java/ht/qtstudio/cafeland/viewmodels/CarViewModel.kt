/*
 * Exposes CarRepository's new and old car lists as LiveData fields read once at construction; each
 * load, filter and search method launches a repository call in viewModelScope and returns nothing,
 * so its results can only be observed through those fields or the repository.
 */
package ht.qtstudio.cafeland.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import telmedex.social.com.banggiaxe.model.CarBrand
import telmedex.social.com.banggiaxe.repository.CarRepository
import telmedex.social.com.banggiaxe.repository.ListOldCar

class CarViewModel(private val carRepository: CarRepository) : ViewModel() {
    val carList: MutableLiveData<List<CarBrand>> = carRepository.getListCar()
    val oldCarList: MutableLiveData<List<ListOldCar>> = carRepository.getListOldCar()
    fun fetchAllCarData() {
        // Fire-and-forget: returns before loading finishes, and the job is cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch {
            carRepository.loadAllCarData()
        }
    }

    fun loadAllOldCarData() {
        viewModelScope.launch {
            carRepository.loadAllOldCarData()
        }
    }

    fun getCarByFilter(brandSelect: Int, priceSelect: Int, carType: Int) {
        viewModelScope.launch {
            carRepository.getCarByFilter(brandSelect, priceSelect, carType)
        }
    }

    fun getOldCarByFilter(brandSelect: Int, carType: Int) {
        viewModelScope.launch {
            carRepository.requestSearchOldCar(brandSelect, carType)
        }
    }

    fun getCarByName(name: String) {
        viewModelScope.launch {
            carRepository.getCarByName(name)
        }
    }

    fun getOldCarByName(name: String) {
        viewModelScope.launch {
            carRepository.getOldCarByName(name)
        }
    }

    /**
     * Suspends instead of launching, so the caller needs its own coroutine scope and receives the
     * LiveData directly.
     */
    suspend fun requestEquippment(url: String): MutableLiveData<HashMap<String, String>> {
        return carRepository.requestEquippment(url)
    }

    fun getAllCarData() = carRepository.getAllCarData()
}
