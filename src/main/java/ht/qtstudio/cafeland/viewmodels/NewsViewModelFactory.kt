/*
 * Creates a NewsViewModel over the NewsRepository passed in, for any modelClass ViewModelProvider
 * asks for, relying on an unchecked cast to T.
 */
package ht.qtstudio.cafeland.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import telmedex.social.com.banggiaxe.repository.NewsRepository

class NewsViewModelFactory(private val repository: NewsRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = NewsViewModel(repository) as T
}
