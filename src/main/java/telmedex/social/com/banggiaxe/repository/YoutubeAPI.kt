/*
 * Retrofit interface with a single GET that fetches one page of a YouTube playlist's snippet
 * items, paged by maxResults and pageToken.
 */
package telmedex.social.com.banggiaxe.repository

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface YoutubeAPI {
    @GET("youtube/v3/playlistItems?part=snippet")
    fun loadPlaylistItems(
        @Query("playlistId") playlistId: String,
        @Query("key") key: String,
        @Query("maxResults") maxResults: Int,
        @Query("pageToken") pageToken: String
    ): Call<PlayListYoutube>?
}
