/*
 * Fills the screen with a JavaScript-enabled WebView and loads YouTube's embed page for the video
 * ID sent in the YOUTUBE_ID extra.
 */
package telmedex.social.com.banggiaxe

import android.os.Bundle
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity

class YoutubePlayerActivity : AppCompatActivity() {
    companion object {
        const val YOUTUBE_ID = "YOUTUBE_ID"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        setContentView(webView)
        // With no extra, getStringExtra returns null and the URL ends in the text null.
        webView.loadUrl("https://www.youtube.com/embed/${intent.getStringExtra(YOUTUBE_ID)}")
    }
}
