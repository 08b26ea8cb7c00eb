/*
 * Returns a new VideoViewModel over the stored VideoRepository on every create call, ignoring
 * modelClass and casting to T without a check.
 */
package ht.qtstudio.cafeland.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import telmedex.social.com.banggiaxe.repository.VideoRepository

class VideoViewModelFactory(private val repository: VideoRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = VideoViewModel(repository) as T
}
