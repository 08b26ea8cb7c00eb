/*
 * Hands ViewModelProvider a fresh MotoViewModel wrapping the MotoRepository given at construction,
 * ignoring modelClass, so the cast to T is unchecked.
 */
package ht.qtstudio.cafeland.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import telmedex.social.com.banggiaxe.repository.MotoRepository

class MotoViewModelFactory(private val repository: MotoRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = MotoViewModel(repository) as T
}
