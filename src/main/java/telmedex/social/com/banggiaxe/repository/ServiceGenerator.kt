/*
 * Creates Retrofit clients for the project and YouTube API interfaces through one lazily built
 * shared generator. Each getter call builds a new Retrofit and OkHttp client for the URL it is
 * given, so nothing is reused between calls.
 */
package telmedex.social.com.banggiaxe.repository

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class ServiceGenerator {
    companion object {
        @Volatile private var instance: ServiceGenerator? = null

        /**
         * The second null check inside the lock stops two racing threads from both creating an
         * instance.
         */
        fun getInstance() = instance ?: synchronized(this) {
            instance ?: ServiceGenerator().also { instance = it }
        }
    }

    private fun getRetrofit(baseUrl: String): Retrofit {
        val httpClient = OkHttpClient.Builder()

        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient.build())
            .build()

        return retrofit
    }

    // Project service own APIs
    fun getProjectAPI(url: String): ProjectAPI {
        return getRetrofit(url).create(ProjectAPI::class.java)
    }

    // Youtube service APIs
    fun getYoutubeAPI(url: String): YoutubeAPI {
        return getRetrofit(url).create(YoutubeAPI::class.java)
    }
}
