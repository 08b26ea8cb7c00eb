/*
 * Requests the next page when a RecyclerView with a LinearLayoutManager scrolls near its end; a
 * loading flag blocks further requests until the item count grows past the count seen at the
 * previous load.
 */
package ht.qtstudio.cafeland.customize

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class EndlessRecyclerOnScrollListener constructor(private val mLinearLayoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {

    companion object {
        var TAG: String = EndlessRecyclerOnScrollListener::class.java.simpleName
    }

    internal var firstVisibleItem: Int = 0
    private var previousTotal: Int = 0
    internal var totalItemCount: Int = 0
    internal var visibleItemCount: Int = 0
    private var loading = true
    private val visibleThreshold = 1
    private var current_page = 1

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        visibleItemCount = recyclerView.childCount
        totalItemCount = mLinearLayoutManager.itemCount
        firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition()
        if (loading) {
            // If a load adds no items, loading stays true and no further page is ever requested.
            if (totalItemCount > previousTotal) {
                loading = false
                previousTotal = totalItemCount
            }
        }

        // Example: 20 items, 5 attached children and first visible position 14 give 15 <= 15, so
        // page 2 is requested.
        if (!loading && totalItemCount - visibleItemCount <= firstVisibleItem + visibleThreshold) {
            // End has been reached
            current_page++
            onLoadMore(current_page)
            loading = true
        }
    }

    abstract fun onLoadMore(current_page: Int)
}
