/*
 * Shows one news item passed in the fragment arguments: its HTML title and description are
 * rendered into text views, and a video for it is looked up and played. onViewCreated reads the
 * item, then starts subscribeUi on an IO coroutine. subscribeUi asks the view model for a LiveData
 * of the video URL and observes it on the main thread. A non-null URL goes to setupVideoView, and
 * playback starts in onPrepared once the video view reports it is ready.
 */
package telmedex.social.com.banggiaxe.views.fragment

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.devbrackets.android.exomedia.listener.OnPreparedListener
import com.github.programmerr47.navigation.AutoLayoutNavigationBuilder
import com.github.programmerr47.navigation.NavigationBuilder
import com.github.programmerr47.navigation.NavigationIconType
import ht.qtstudio.cafeland.utilities.InjectorUtils
import ht.qtstudio.cafeland.viewmodels.NewsViewModel
import kotlinx.android.synthetic.main.fragment_news_detail.view.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import telmedex.social.com.banggiaxe.R
import telmedex.social.com.banggiaxe.config.Contants
import telmedex.social.com.banggiaxe.repository.NewsObject
import telmedex.social.com.banggiaxe.views.BaseFragment


/**
 * Implements OnPreparedListener so the video view can call back into onPrepared.
 */
class NewsDetailFragment : BaseFragment(), OnPreparedListener {


    private var news: NewsObject? = null

    val newsViewModel by viewModels<NewsViewModel> {
        InjectorUtils.provideNewsViewModelFactory(context)
    }

    override fun buildNavigation(): NavigationBuilder<out NavigationBuilder<*>> {
        return AutoLayoutNavigationBuilder.navigation(R.layout.fragment_news_detail)
            .includeToolbar()
            .toolbarTitle(context.resources.getString(R.string.cmn_news))
            .toolbarNavigationIcon(NavigationIconType.BACK)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast is to a non-null type, so it throws if the argument is absent; the later news!!
        // reads depend on it having succeeded.
        news = arguments?.getSerializable(Contants.ARG_OBJ_KEY) as NewsObject
        CoroutineScope(Dispatchers.IO).launch {
            subscribeUi()
        }


        // The flag overload of Html.fromHtml exists from API 24 (N); older devices use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            view.txt_content.text = Html.fromHtml(news!!.desc, Html.FROM_HTML_MODE_COMPACT)
            view.txt_header.text = Html.fromHtml(news!!.title, Html.FROM_HTML_MODE_COMPACT);
        } else {
            view.txt_content.text = Html.fromHtml(news!!.desc)
            view.txt_header.text = Html.fromHtml(news!!.title);
        }
    }



    // Loads the video url of the news detail page and plays it once available
    suspend fun subscribeUi() {
        context.showLoading()
        val detailLink = news?.urlDetail
        // The LiveData is null when the news item or its urlDetail is missing; in that case no
        // observer is attached.
        val videoUrlData: MutableLiveData<String>? = if (news != null && detailLink != null) {
            newsViewModel.getVideoFromUrl(detailLink)
        } else {
            null
        }

        // LiveData.observe must be called on the main thread, so this switches from the IO
        // coroutine. Binding to viewLifecycleOwner removes the observer when the view is
        // destroyed.
        CoroutineScope(Dispatchers.Main).launch {
            videoUrlData?.observe(this@NewsDetailFragment.viewLifecycleOwner, Observer { result ->
                Log.d("NewsDetailFragment", "$result")
                context.hideLoading()
                // The loading indicator is hidden on every emission, but a null URL does not set
                // up the video.
                if (result != null) {
                    setupVideoView(result)
                }
            })

            // set up ad view
            view!!.adView.loadAd(context.adRequest)

        }
    }


    /**
     * The listener is registered before the URI is set, so the prepared callback reaches this
     * fragment.
     */
    fun setupVideoView(url: String) {
        view!!.video_view.setOnPreparedListener(this)
        view!!.video_view.setVideoURI(Uri.parse(url))
    }

    /**
     * Playback starts only after preparation is complete.
     */
    override fun onPrepared() {
        view!!.video_view.start()
    }

}
