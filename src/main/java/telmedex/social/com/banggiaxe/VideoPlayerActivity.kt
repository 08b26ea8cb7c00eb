/*
 * Plays one remote video as soon as the activity opens: onCreate sets the layout and wires the
 * VideoView, which loads a fixed stream address and calls back into onPrepared to start playback.
 */
package telmedex.social.com.banggiaxe

import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.devbrackets.android.exomedia.listener.OnPreparedListener
import com.devbrackets.android.exomedia.ui.widget.VideoView

class VideoPlayerActivity: AppCompatActivity(), OnPreparedListener {
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_news_detail)

        setupVideoView()
    }



    private fun setupVideoView() {
        // The listener is registered before the URI is set, so the callback is in place when
        // loading begins.
        findViewById<VideoView>(R.id.video_view).setOnPreparedListener(this)
        findViewById<VideoView>(R.id.video_view).setVideoURI(Uri.parse("https://d1.vnecdn.net/vnexpress/video/video/web/mp4/,240p,360p,480p,,/2020/09/15/nhung-tinh-huong-su-dung-so-tu-dong-sai-lam-1600184075/vne/master.m3u8"))

    }

    /**
     * Starting here waits until the stream is ready.
     */
    override fun onPrepared() {
        findViewById<VideoView>(R.id.video_view).start()
    }


}
