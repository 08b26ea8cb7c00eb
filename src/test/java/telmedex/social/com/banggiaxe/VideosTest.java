/*
 * Checks the videos list and the two player activities. The first test waits for at least 50
 * playlist rows and scrolls to confirm the fiftieth. It then taps the first row and starts the
 * YouTube player by hand from the intent Robolectric recorded, since Robolectric records started
 * activities without launching them. The second test builds the video player and drives its
 * prepared callback.
 */
package telmedex.social.com.banggiaxe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.VideoView;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVideoView;

public class VideosTest extends AppTestBase {
    @Test
    public void videosListsThePlaylistsFirstPageAndTappingOnePlaysItsEmbedPage() {
        open(R.id.btn_videos);
        RecyclerView list = view(R.id.listVideo);
        settle(() -> list.getAdapter().getItemCount() >= 50);
        assertTrue(text().contains("\nVideo 1\nVideo 2\n"));
        // scrollToPosition binds row 49 only after idle lets the layout run.
        list.scrollToPosition(49);
        idle();
        assertTrue(text().contains("Video 50\n"));
        list.scrollToPosition(0);
        idle();

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(YoutubePlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("vid1", started.getStringExtra(YoutubePlayerActivity.YOUTUBE_ID));
        YoutubePlayerActivity player = Robolectric.buildActivity(YoutubePlayerActivity.class, started).setup().get();
        // The player's WebView is taken as the first child of the content view, so the player's
        // layout must keep it there.
        WebView web = (WebView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://www.youtube.com/embed/vid1", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void videoPlayerActivityHandsItsStreamToTheVideoViewAndStartsOncePrepared() {
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class).setup().get();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.video_view));
        assertEquals("https://d1.vnecdn.net/vnexpress/video/video/web/mp4/,240p,360p,480p,,/2020/09/15/"
                + "nhung-tinh-huong-su-dung-so-tu-dong-sai-lam-1600184075/vne/master.m3u8", video.getVideoURIString());
        // The shadow never prepares media, so onPrepared is called by hand with a null player, and
        // playback must not have started before it.
        assertFalse(video.getCurrentVideoState() == ShadowVideoView.START);
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
