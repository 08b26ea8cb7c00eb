/*
 * Exposes MotoRepository's motorbike list as LiveData and forwards load, brand-and-price filter
 * and name search requests to the repository in viewModelScope coroutines that return nothing.
 */
package ht.qtstudio.cafeland.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import telmedex.social.com.banggiaxe.model.MotobikeBrand
import telmedex.social.com.banggiaxe.repository.MotoRepository

class MotoViewModel(private val motoRepository: MotoRepository) : ViewModel() {
    /**
     * Read once at construction, so observers must keep using this reference.
     */
    val motoList: MutableLiveData<List<MotobikeBrand>> = motoRepository.listMoto
    fun fetchAllMotoData() {
        viewModelScope.launch {
            motoRepository.loadAllMotoData()
        }
    }

    fun getMotoDataByBrandAndPrice(brandSelect: Int, priceSelect: Int) {
        viewModelScope.launch {
            motoRepository.getMotoDataByBrandAndPrice(brandSelect, priceSelect)
        }
    }

    fun getMotobyName(name: String) {
        viewModelScope.launch {
            motoRepository.getMotobyName(name)
        }
    }

    /**
     * Called directly on the caller's thread, not launched in a coroutine.
     */
    fun getAllMotoData() = motoRepository.getAllMotoData()
}
