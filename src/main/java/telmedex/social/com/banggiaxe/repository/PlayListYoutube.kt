/*
 * Mirrors a YouTube playlistItems page: each item's title, default thumbnail URL and videoId, plus
 * nextPageToken for requesting the following page.
 */
package telmedex.social.com.banggiaxe.repository

class PlayListYoutube(var items: List<Item>, var nextPageToken: String) {
    class Item(var snippet: Snippet)
    class Snippet(var title: String, var thumbnails: Thumbnails, var resourceId: ResourceId)
    class Thumbnails(var `default`: Default)
    class Default(var url: String)
    class ResourceId(var videoId: String)
}
