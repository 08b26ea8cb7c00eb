/*
 * Keeps one shared repository that pages through a YouTube playlist and publishes the growing
 * video list through LiveData. Each getListVideo call requests up to 50 items using the stored
 * page token. Each non-empty response appends its items, stores the next token and pushes the list
 * to observers of getVideos.
 */
package telmedex.social.com.banggiaxe.repository

import android.content.Context
import android.util.Log

import androidx.lifecycle.MutableLiveData

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import telmedex.social.com.banggiaxe.config.Contants

class VideoRepository private constructor(private val context: Context) {
    private val TAG = "VideoRepository"

    companion object {
        // For Singleton instantiation
        @Volatile private var instance: VideoRepository? = null

        /**
         * The second null check inside the lock stops two threads from each building an instance.
         */
        fun getInstance(context: Context) = instance ?: synchronized(this) {
            instance ?: VideoRepository(context).also { instance = it }
        }
    }

    var listVideo = mutableListOf<PlayListYoutube.Item>()
    /**
     * Empty means the first page; later it holds the token from the last response.
     */
    private var nextPageToken = ""
    private var mVideosLiveData = MutableLiveData<MutableList<PlayListYoutube.Item>>()

    fun getVideos() = mVideosLiveData

    // Load the next page of the playlist's videos
    fun getListVideo(listID: String) {
        val call = ServiceGenerator.getInstance().getYoutubeAPI("${Contants.GOOGLEAPIS_HOST}/").loadPlaylistItems(
            listID,
            Contants.DEVELOPER_KEY,
            50,
            nextPageToken
        )

        if (call != null) {
            call.enqueue(object : Callback<PlayListYoutube> {
                override fun onFailure(call: Call<PlayListYoutube>, t: Throwable) {
                    Log.d(TAG, "Fail to load video list")
                }

                override fun onResponse(
                    call: Call<PlayListYoutube>,
                    response: Response<PlayListYoutube>
                ) {
                    if(response.body() != null) {
                        // Items are appended, so each successful call grows the list by up to 50.
                        listVideo.addAll(response.body()!!.items)
                        nextPageToken = response.body()!!.nextPageToken

                        mVideosLiveData.value = listVideo
                    }
                }
            })
        }
    }
}
