/*
 * Callback with no arguments for asking a listener to fetch more items.
 */
package ht.qtstudio.cafeland.customize

interface OnLoadMoreListener {
    fun onLoadMore()
}
