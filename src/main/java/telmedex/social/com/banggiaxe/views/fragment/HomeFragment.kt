/*
 * Home screen that starts news, motorbike and car data loads when the fragment is created, links
 * its floating buttons and news heading to other screens, and shows news items in a carousel
 * pager. onCreate starts the fetches, then onViewCreated sets the click handlers, takes the pager
 * from its container and calls subscribeUi. subscribeUi shows a loading indicator, sets up the
 * pager and observes the news list. Each list it receives replaces the pager adapter and hides the
 * indicator. An ad banner is requested at the same time.
 */
package telmedex.social.com.banggiaxe.views.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer

import com.github.programmerr47.navigation.AutoLayoutNavigationBuilder
import com.github.programmerr47.navigation.NavigationBuilder
import com.google.android.gms.ads.AdView
import com.google.android.material.floatingactionbutton.FloatingActionButton

import ht.qtstudio.cafeland.utilities.InjectorUtils
import ht.qtstudio.cafeland.viewmodels.NewsViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import telmedex.social.com.banggiaxe.R
import telmedex.social.com.banggiaxe.config.Contants
import telmedex.social.com.banggiaxe.repository.NewsObject
import telmedex.social.com.banggiaxe.views.BaseFragment
import telmedex.social.com.banggiaxe.views.adapter.NewsHomeAdapter
import telmedex.social.com.banggiaxe.views.customize.transformableViewPager.CarouselPageTransformer
import telmedex.social.com.banggiaxe.views.customize.transformableViewPager.PagerContainer
import telmedex.social.com.banggiaxe.views.customize.transformableViewPager.TransformableViewPager

class HomeFragment : BaseFragment() {

    /**
     * Assigned in onViewCreated before subscribeUi runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pager: TransformableViewPager

    /**
     * The delegate builds the view model on first access, which happens in onCreate. The factory
     * gets the same news URL that onCreate then fetches.
     */
    val newsViewModel: NewsViewModel by viewModels {
        InjectorUtils.provideNewsViewModelFactory(
            context, "${Contants.XEHAY_HOST}/tin-tuc"
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fetching in onCreate rather than onViewCreated means the loads run once per fragment
        // instance, not again each time the view is rebuilt.
        newsViewModel.fetchAllNewsData("${Contants.XEHAY_HOST}/tin-tuc")
        motoViewModel.fetchAllMotoData()
        carViewModel.fetchAllCarData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

//        Car
        requireView().findViewById<FloatingActionButton>(R.id.btn_moto).setOnClickListener {
            context.changeFragment(MotoHomeFragment())
        }

        requireView().findViewById<FloatingActionButton>(R.id.btn_oto).setOnClickListener {
            context.changeFragment(CarHomeFragment())
        }

        requireView().findViewById<FloatingActionButton>(R.id.btn_old_car).setOnClickListener {
            context.changeFragment(OldCarFragment())
        }

//        Tính năng
        requireView().findViewById<FloatingActionButton>(R.id.btn_comparison).setOnClickListener {
            context.changeFragment(ComparisonFragment())
        }

        requireView().findViewById<FloatingActionButton>(R.id.btn_license).setOnClickListener {
            context.changeFragment(FinesFragment())
        }

        requireView().findViewById<FloatingActionButton>(R.id.btn_videos).setOnClickListener {
            context.changeFragment(VideosFragment())
        }

        requireView().findViewById<FloatingActionButton>(R.id.btn_review).setOnClickListener {
            val bundle = Bundle()
            // The review screen reuses NewsFragment with a different host's URL under the same
            // ARG_URL_KEY, so NewsFragment decides what to load from this argument alone.
            bundle.putSerializable(Contants.ARG_URL_KEY, "${Contants.VNEXPRESS_HOST}/oto-xe-may/danh-gia")
            context.changeFragment(
                NewsFragment(),
                bundle,
                false
            )
        }

        requireView().findViewById<TextView>(R.id.txt_news).setOnClickListener {
            val bundle = Bundle()
            bundle.putSerializable(Contants.ARG_URL_KEY, "${Contants.XEHAY_HOST}/tin-tuc")
            context.changeFragment(
                NewsFragment(),
                bundle,
                false
            )
        }

        val container = requireView().findViewById<PagerContainer>(R.id.pager_container)
        // The pager must be assigned here, before subscribeUi configures and observes it.
        pager = container.viewPager

        subscribeUi()
    }

    private fun subscribeUi() {
        context.showLoading()
        // Keeping up to 10 pages alive on each side, with clipChildren off and a 20-pixel margin,
        // lets neighbouring cards stay drawn beside the current one for the carousel look.
        pager.offscreenPageLimit = 10
        pager.setPageTransformer(true,CarouselPageTransformer())
        pager.clipChildren = false
        pager.pageMargin = 20
        // The observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed
        // and added again on the next onViewCreated.
        newsViewModel.newsList2.observe(viewLifecycleOwner, Observer { newList ->
            CoroutineScope(Dispatchers.Main).launch {
                // Each emitted list gets a new adapter, so the click listener has to be attached
                // again every time.
                pager.adapter = NewsHomeAdapter(context, newList)
                (pager.adapter as NewsHomeAdapter).setOnItemClickListener(object :
                    NewsHomeAdapter.OnItemClickListener {
                    override fun onClick(news: NewsObject) {
                        val bundle = Bundle()
                        // The item is stored with putSerializable under ARG_OBJ_KEY, so NewsObject
                        // must be Serializable.
                        bundle.putSerializable(Contants.ARG_OBJ_KEY, news)
                        context.changeFragment(
                            NewsDetailFragment2(),
                            bundle,
                            false
                        )
                    }
                })

                // The indicator shown at the top of subscribeUi is hidden only after the adapter
                // is in place.
                context.hideLoading()
            }

        })

        // Load Ads
        val adRequest = context.adRequest
        requireView().findViewById<AdView>(R.id.adView).loadAd(adRequest)

    }


    override fun buildNavigation(): NavigationBuilder<*> {
        return AutoLayoutNavigationBuilder.navigation(R.layout.fragment_home_menu)
            .includeToolbar()
            .toolbarTitle(context.resources.getString(R.string.app_name))
            .toolbarNavigationIcon(0)
    }

}
