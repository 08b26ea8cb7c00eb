/*
 * Shows one news item's detail page. The NewsObject is read from the fragment arguments, and
 * NewsViewModel fetches the content at its detail URL. That content is wrapped in a styled HTML
 * shell and loaded into the web_detail WebView. The news field must be set in onViewCreated before
 * subscribeUi runs, because the URL comes from it. The loading indicator is shown before the
 * request and hidden each time content arrives.
 */
package telmedex.social.com.banggiaxe.views.fragment

import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.fragment.app.viewModels
import androidx.lifecycle.observe

import com.github.programmerr47.navigation.AutoLayoutNavigationBuilder
import com.github.programmerr47.navigation.NavigationBuilder
import com.github.programmerr47.navigation.NavigationIconType

import ht.qtstudio.cafeland.utilities.InjectorUtils
import ht.qtstudio.cafeland.viewmodels.NewsViewModel

import kotlinx.android.synthetic.main.fragment_news_detail2.view.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import telmedex.social.com.banggiaxe.R
import telmedex.social.com.banggiaxe.config.Contants
import telmedex.social.com.banggiaxe.repository.NewsObject
import telmedex.social.com.banggiaxe.views.BaseFragment

class NewsDetailFragment2 :  BaseFragment() {
    private var news: NewsObject? = null
    /**
     * Inline styles colour title and type elements and make links non-clickable through
     * pointer-events none.
     */
    var htmlHead: String =
        "<html><head><style>.title{color:red;} .type{color:#038000;}a{color:#285afd; text-decoration:none;pointer-events: none;cursor: default;}</style></head><body>"
    val htmlTail: String = "</body></html>"

    val newsViewModel: NewsViewModel by viewModels {
        InjectorUtils.provideNewsViewModelFactory(
            context
        )
    }

    override fun buildNavigation(): NavigationBuilder<*> = AutoLayoutNavigationBuilder.navigation(R.layout.fragment_news_detail2)
        .includeToolbar()
        .toolbarTitle(context.resources.getString(R.string.cmn_news2))
        .toolbarNavigationIcon(NavigationIconType.BACK)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast is to a non-null type, so a missing argument throws here instead of leaving
        // news null.
        news = arguments?.getSerializable(Contants.ARG_OBJ_KEY) as NewsObject
        // This scope is not bound to the fragment lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            subscribeUi()
        }
        requireView().web_detail.settings.domStorageEnabled = true
        requireView().web_detail.settings.javaScriptEnabled = true
        requireView().web_detail.settings.loadWithOverviewMode = true
    }

    private suspend fun subscribeUi() {
        context.showLoading()
        // If news or its urlDetail is null, data stays null and nothing is observed, so the
        // loading indicator is never hidden.
        val data = news?.urlDetail?.let {
            newsViewModel.getContentFromUrl(it)
        }

        // LiveData observation must happen on the main thread, so it is moved off the IO
        // dispatcher here; viewLifecycleOwner removes the observer when the view is destroyed.
        CoroutineScope(Dispatchers.Main).launch {
            data?.observe(viewLifecycleOwner) { content ->
                Log.d("NewsDetailFragment", content)
                // The content is placed between htmlHead and htmlTail to form one complete HTML
                // document.
                val str = htmlHead + content + htmlTail
                requireView().web_detail.loadDataWithBaseURL(null, str, "text/html", "utf-8", null)
                context.hideLoading()
            }
        }
    }
}
