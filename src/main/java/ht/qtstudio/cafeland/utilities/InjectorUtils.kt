/*
 * Builds the view-model factories that screens use, each wrapping the repository returned by that
 * repository's getInstance for the given context. The repository getters stay private to this
 * object, and the news factory also forwards a url to its repository.
 */
package ht.qtstudio.cafeland.utilities

import android.content.Context
import ht.qtstudio.cafeland.viewmodels.CarViewModelFactory
import ht.qtstudio.cafeland.viewmodels.MotoViewModelFactory
import ht.qtstudio.cafeland.viewmodels.NewsViewModelFactory
import ht.qtstudio.cafeland.viewmodels.VideoViewModelFactory
import telmedex.social.com.banggiaxe.repository.CarRepository
import telmedex.social.com.banggiaxe.repository.MotoRepository
import telmedex.social.com.banggiaxe.repository.NewsRepository
import telmedex.social.com.banggiaxe.repository.VideoRepository

/*
 * Static methods used to inject classes needed for various Activities and Fragments.
 */
object InjectorUtils {

    private fun getMotoRepository(context: Context): MotoRepository {
        return MotoRepository.getInstance(context)
    }

    private fun getCarRepository(context: Context): CarRepository {
        return CarRepository.getInstance(context)
    }

    private fun getVideoRepository(context: Context): VideoRepository {
        return VideoRepository.getInstance(context)
    }

    /**
     * The url is passed unchanged to NewsRepository.getInstance, which decides what it selects.
     */
    private fun getNewsRepository(context: Context, url: String = ""): NewsRepository {
        return NewsRepository.getInstance(context, url)
    }

    /**
     * A new factory object is created on every call; only the repository comes from getInstance.
     */
    fun provideMotoViewModelFactory(context: Context): MotoViewModelFactory {
        return MotoViewModelFactory(getMotoRepository(context))
    }

    fun provideCarViewModelFactory(context: Context): CarViewModelFactory {
        return CarViewModelFactory(getCarRepository(context))
    }

    fun provideVideoViewModelFactory(context: Context):VideoViewModelFactory{
        return VideoViewModelFactory(getVideoRepository(context))
    }

    /**
     * Callers may omit url; the default is forwarded through getNewsRepository to the repository.
     */
    fun provideNewsViewModelFactory(context: Context, url: String = ""):NewsViewModelFactory{
        return NewsViewModelFactory(getNewsRepository(context, url))
    }
}
