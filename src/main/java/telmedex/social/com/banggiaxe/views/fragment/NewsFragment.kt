/*
 * Shows a scrollable list of news items for a URL taken from the fragment arguments, loading more
 * pages as the user scrolls. The first access to newsViewModel, in onCreate, runs the factory
 * lambda that sets mUrl. Later steps compare mUrl with one fixed review path to pick the toolbar
 * title, the LiveData to observe and the detail fragment to open. onViewCreated sets the layout
 * manager and adapter before subscribeUi, which relies on both.
 */
package telmedex.social.com.banggiaxe.views.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.programmerr47.navigation.AutoLayoutNavigationBuilder
import com.github.programmerr47.navigation.NavigationBuilder
import com.github.programmerr47.navigation.NavigationIconType
import ht.qtstudio.cafeland.customize.EndlessRecyclerOnScrollListener
import ht.qtstudio.cafeland.utilities.InjectorUtils
import ht.qtstudio.cafeland.viewmodels.NewsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import telmedex.social.com.banggiaxe.R
import telmedex.social.com.banggiaxe.config.Contants
import telmedex.social.com.banggiaxe.repository.NewsObject
import telmedex.social.com.banggiaxe.views.BaseFragment
import telmedex.social.com.banggiaxe.views.adapter.NewsAdapter

class NewsFragment : BaseFragment() {

    /**
     * Starts empty and is refilled from whichever LiveData subscribeUi observes.
     */
    val mAdapter = NewsAdapter(arrayListOf())
    /**
     * Stays empty until the viewModels factory lambda below runs.
     */
    var mUrl: String = ""
    // The URL argument is read when the view model is first created
    val newsViewModel: NewsViewModel by viewModels {
        // The argument must be present and a String, or this cast throws.
        mUrl = arguments?.getSerializable(Contants.ARG_URL_KEY) as String
        Log.d("NewsFragment", mUrl)
        InjectorUtils.provideNewsViewModelFactory(context, mUrl)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The receiver newsViewModel is evaluated before the argument, so the factory has already
        // set mUrl when it is read here.
        newsViewModel.fetchAllNewsData(mUrl)
    }

    override fun buildNavigation(): NavigationBuilder<*> {
        // Only an exact match gets the first title; any other URL, including an empty one, gets
        // the second.
        val mTitle = if (mUrl == "${Contants.XEHAY_HOST}/tin-tuc") "Tin tức" else "Đánh giá"
        return AutoLayoutNavigationBuilder.navigation(R.layout.fragment_news)
            .includeToolbar()
            .toolbarTitle(mTitle)
            .toolbarNavigationIcon(NavigationIconType.BACK)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mLayoutHotNews: RecyclerView = requireView().findViewById(R.id.recycler_news)
        // subscribeUi later casts this back to LinearLayoutManager for the endless-scroll
        // listener.
        mLayoutHotNews.layoutManager = LinearLayoutManager(activity)
        mLayoutHotNews.adapter = mAdapter
        subscribeUi()
    }

    private fun subscribeUi() {
        // The loading indicator stays up until the observed list first emits.
        context.showLoading()
        // Only the exact review path reads newsList; every other URL reads newsList2.
        if (mUrl == "${Contants.VNEXPRESS_HOST}/oto-xe-may/danh-gia") {
            newsViewModel.newsList.observe(viewLifecycleOwner, Observer { news ->
                CoroutineScope(Dispatchers.Main).launch {
                    mAdapter.setDataSet(news)
                    mAdapter.notifyDataSetChanged()
                    context.hideLoading()
                }
            })
        } else {
            newsViewModel.newsList2.observe(viewLifecycleOwner, Observer { news ->
                CoroutineScope(Dispatchers.Main).launch {
                    mAdapter.setDataSet(news)
                    mAdapter.notifyDataSetChanged()
                    context.hideLoading()
                }
            })
        }

        mAdapter.setOnItemClickListener(object : NewsAdapter.OnItemClickListener {
            override fun onClick(newsObject: NewsObject, position: Int) {
                val args = Bundle()
                args.putSerializable(Contants.ARG_OBJ_KEY, newsObject)
                // Uses the same test as the observer choice, so each list opens its matching
                // detail screen.
                if (mUrl == "${Contants.VNEXPRESS_HOST}/oto-xe-may/danh-gia") {
                    context.changeFragment(NewsDetailFragment(), args, false)
                } else {
                    context.changeFragment(NewsDetailFragment2(), args, false)
                }
            }
        })

        val mLayoutHotNews = requireView().findViewById<RecyclerView>(R.id.recycler_news)
        val layoutManager = mLayoutHotNews.layoutManager as LinearLayoutManager
        mLayoutHotNews.addOnScrollListener(object : EndlessRecyclerOnScrollListener(layoutManager) {
            override fun onLoadMore(current_page: Int) {
                Log.i("NewsFragment", current_page.toString())
                // Passes the listener's page number through, while the first fetch in onCreate
                // passes none.
                newsViewModel.fetchAllNewsData(mUrl, current_page)
            }
        })
    }
}
