/*
 * Exposes news data from the repository, starting list loads on the IO dispatcher and passing the
 * video and content suspend calls straight through.
 */
package ht.qtstudio.cafeland.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import telmedex.social.com.banggiaxe.repository.NewsRepository

class NewsViewModel(private val newsRepository: NewsRepository): ViewModel() {

    val newsList = newsRepository.listNews
    val newsList2 = newsRepository.listNews2

    /**
     * The load runs in viewModelScope, so it is cancelled when the ViewModel is cleared, and
     * nothing is returned to the caller.
     */
    fun fetchAllNewsData(url: String, page: Int = 1) {
        viewModelScope.launch(Dispatchers.IO) {
            newsRepository.loadNewsData(url, page)
        }
    }

    /**
     * These suspend pass-throughs do not switch dispatcher, so they run on whatever context the
     * caller uses.
     */
    suspend fun getVideoFromUrl(url: String) = newsRepository.fetchVideoFromUrl(url)
    suspend fun getContentFromUrl(url: String) = newsRepository.fetchContentFromUrl(url)
}
