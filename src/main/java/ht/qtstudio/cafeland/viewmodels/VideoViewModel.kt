/*
 * Holds the repository's video list for the UI and starts repository loads by id.
 */
package ht.qtstudio.cafeland.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import telmedex.social.com.banggiaxe.repository.VideoRepository

class VideoViewModel(private val videosRepository: VideoRepository): ViewModel() {

    val videoList = videosRepository.getVideos()

    fun requestListVideo(id: String) {
        // The load runs in viewModelScope, so it is cancelled when this view model is cleared.
        viewModelScope.launch {
            videosRepository.getListVideo(id)
        }
    }
}
