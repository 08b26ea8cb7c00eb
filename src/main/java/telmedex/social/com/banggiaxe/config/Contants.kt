/*
 * Holds string keys and IDs, plus host getters that rebuild each base URL on every read.
 */
package telmedex.social.com.banggiaxe.config

object Contants {
    const val ARG_URL_KEY = "ARG_URL_KEY"
    const val ARG_OBJ_KEY = "ARG_OBJ_KEY"
    const val VIDEO_ID = "PLd1YqQe9KmXdTkQxwZ0hX3bC6vWw7jP5s"
    const val DEVELOPER_KEY = "YOUTUBE_API_KEY"

    val RAW_HOST get() = host("raw.githubusercontent.com")
    val VNEXPRESS_HOST get() = host("vnexpress.net")
    val XEHAY_HOST get() = host("xehay.vn")
    val GOOGLEAPIS_HOST get() = host("www.googleapis.com")
    val CAFELAND_HOST get() = host("cafeland.vn")

    private fun host(name: String) = System.getProperty("banggiaxe.host")?.let { "$it/$name" } ?: "https://$name"
}
