/*
 * Lists videos for a fixed ID and opens a tapped one in a player activity. onCreate asks the view
 * model to fetch the list for VIDEO_ID. onViewCreated then binds the RecyclerView to the adapter
 * field and subscribes. A loading indicator stays up until the view model's LiveData emits, and
 * each emission replaces the adapter's data and hides the indicator. A click launches
 * YoutubePlayerActivity with the item's video ID as an extra.
 */
package telmedex.social.com.banggiaxe.views.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.programmerr47.navigation.AutoLayoutNavigationBuilder
import com.github.programmerr47.navigation.NavigationBuilder
import com.github.programmerr47.navigation.NavigationIconType

import ht.qtstudio.cafeland.utilities.InjectorUtils
import ht.qtstudio.cafeland.viewmodels.VideoViewModel

import telmedex.social.com.banggiaxe.R
import telmedex.social.com.banggiaxe.YoutubePlayerActivity
import telmedex.social.com.banggiaxe.config.Contants.VIDEO_ID
import telmedex.social.com.banggiaxe.repository.PlayListYoutube
import telmedex.social.com.banggiaxe.views.BaseFragment
import telmedex.social.com.banggiaxe.views.adapter.VideoDetailAdapter

class VideosFragment : BaseFragment() {

    /**
     * Created with the fragment rather than the view, so a RecyclerView rebuilt in a later
     * onViewCreated reattaches this same adapter and its data.
     */
    val mAdapter = VideoDetailAdapter(ArrayList())

    val videoViewModel: VideoViewModel by viewModels {
        InjectorUtils.provideVideoViewModelFactory(context)

    }

    override fun buildNavigation(): NavigationBuilder<*> =
        AutoLayoutNavigationBuilder.navigation(R.layout.fragment_videos)
            .includeToolbar()
            .toolbarTitle(context.resources.getString(R.string.cmn_xe_hay))
            .toolbarNavigationIcon(NavigationIconType.BACK)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fetch starts before the view exists, so results may arrive while the layout is still
        // being built.
        videoViewModel.requestListVideo(VIDEO_ID)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.listVideo).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = mAdapter
        }
        subscribeUi()
    }

    private fun subscribeUi()  {
        context.showLoading()
        // Observing with viewLifecycleOwner stops the observer when the view is destroyed, so
        // recreating the view does not stack duplicate observers.
        videoViewModel.videoList.observe(viewLifecycleOwner, {
            mAdapter.setmDataSet(it)
            // The whole list is replaced, so every row is redrawn.
            mAdapter.notifyDataSetChanged()
            context.hideLoading()
        })
        mAdapter.setListener(object : VideoDetailAdapter.OnItemClickListener {
            override fun onClick(item: PlayListYoutube.Item) {
                startActivity(
                    Intent(context, YoutubePlayerActivity::class.java).apply {
                        this.putExtra(
                            YoutubePlayerActivity.YOUTUBE_ID,
                            item.snippet.resourceId.videoId
                        )
                    }
                )
            }
        })
    }

}
