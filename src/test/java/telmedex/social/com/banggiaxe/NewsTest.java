/*
 * Checks the news carousel on home, the paged lists behind txt_news and btn_review, and the detail
 * screens they open. carousel waits for the three-page carousel. openAndScroll remembers the
 * LiveData value that home's view model held before the list was opened, so its wait accepts only
 * a newly posted page; it then scrolls to the end to get the second page. tapRow clicks a row and
 * waits for either detail fragment, and article returns the HTML last handed to the detail WebView
 * through loadDataWithBaseURL.
 */
package telmedex.social.com.banggiaxe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import ht.qtstudio.cafeland.viewmodels.NewsViewModel;
import org.junit.Test;
import standin.Screen;
import telmedex.social.com.banggiaxe.config.Contants;
import telmedex.social.com.banggiaxe.views.customize.transformableViewPager.PagerContainer;
import telmedex.social.com.banggiaxe.views.fragment.HomeFragment;
import telmedex.social.com.banggiaxe.views.fragment.NewsDetailFragment;
import telmedex.social.com.banggiaxe.views.fragment.NewsDetailFragment2;

public class NewsTest extends AppTestBase {
    private ViewPager carousel() {
        ViewPager carousel = this.<PagerContainer>view(R.id.pager_container).getViewPager();
        settle(() -> carousel.getAdapter() != null && carousel.getAdapter().getCount() == 3);
        return carousel;
    }

    /** Opens a list from home, waits for its fresh first page, scrolls to its end and waits for the second. */
    private RecyclerView openAndScroll(int button, int pageOne, int total) {
        carousel();
        NewsViewModel home = ((HomeFragment) screen()).getNewsViewModel();
        // The LiveData to watch follows the button: txt_news uses getNewsList2, and any other
        // button uses getNewsList.
        LiveData<?> news = button == R.id.txt_news ? home.getNewsList2() : home.getNewsList();
        Object before = news.getValue();
        open(button);
        RecyclerView list = view(R.id.recycler_news);
        // The wait compares by identity with the earlier value, so a page already held from home
        // cannot satisfy it; for example, the btn_review list needs a new value and at least 2
        // rows.
        settle(() -> news.getValue() != before && list.getAdapter().getItemCount() >= pageOne);
        // Scrolling far past the last row makes the list grow to total, which is then asserted
        // exactly, so extra rows fail the test.
        list.scrollBy(0, 10000);
        settle(() -> list.getAdapter().getItemCount() >= total);
        assertEquals(total, list.getAdapter().getItemCount());
        return list;
    }

    private String tapRow(RecyclerView list, int position) {
        // The row's text is read before the click, while the row is still on screen.
        String row = Screen.text(list.findViewHolderForAdapterPosition(position).itemView);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle(() -> screen() instanceof NewsDetailFragment2 || screen() instanceof NewsDetailFragment);
        return row;
    }

    private String article() {
        WebView web = view(R.id.web_detail);
        settle(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // The shadow records the last loadDataWithBaseURL call, and data is the HTML string passed
        // in it.
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void carouselShowsPageOneNewsAndTapOpensItsArticleInTheWebView() {
        ViewPager carousel = carousel();
        assertTrue(text().contains("Thị trường ô tô tháng 9 tăng trưởng trở lại"));
        // Each child whose text mentions the Vios is clicked, scanning from the last child down.
        for (int i = carousel.getChildCount() - 1; i >= 0; i--)
            if (Screen.text(carousel.getChildAt(i)).contains("Toyota Vios 2021")) carousel.getChildAt(i).performClick();
        settle(() -> screen() instanceof NewsDetailFragment2);
        assertEquals("Tin tức", toolbar().getTitle().toString());
        String html = article();
        // the styled page, its text whole, and each of the two uses of the same image prefixed once
        String image = "src=\"" + Contants.INSTANCE.getXEHAY_HOST() + "/img/1.jpg\"";
        // A split with limit -1 keeps trailing empty parts, so exactly two occurrences of the
        // prefixed src give three pieces.
        assertTrue(html, html.startsWith("<html><head><style>") && html.contains("Toyota Safety Sense")
                && html.split(image, -1).length == 3);
    }

    @Test
    public void newsListAppendsPageTwoBelowPageOneAndTapOpensTheArticle() {
        RecyclerView list = openAndScroll(R.id.txt_news, 3, 6);
        assertEquals("Tin tức", toolbar().getTitle().toString());
        assertTrue(tapRow(list, 3).contains("Kia Seltos vượt Hyundai Kona về doanh số"));
        assertTrue(screen() instanceof NewsDetailFragment2);
        // With 3 rows per page, position 3 is the first row of page two, so its article carries
        // image 4.
        assertTrue(article().contains(Contants.INSTANCE.getXEHAY_HOST() + "/img/4.jpg"));
    }

    @Test
    public void reviewsListOnlyReviewTitlesOverTwoPagesAndTapHandsTheVideoToThePlayer() {
        RecyclerView list = openAndScroll(R.id.btn_review, 2, 4);
        assertEquals("Đánh giá", toolbar().getTitle().toString());
        assertTrue(tapRow(list, 3).contains("Đánh giá Ford Ranger Wildtrak"));
        assertTrue(screen() instanceof NewsDetailFragment);
        assertEquals("Đánh giá Ford Ranger Wildtrak", this.<TextView>view(R.id.txt_header).getText().toString());
        assertEquals("Bán tải mạnh mẽ, phù hợp đi địa hình.", this.<TextView>view(R.id.txt_content).getText().toString());
        VideoView video = view(R.id.video_view);
        String url = Contants.INSTANCE.getVNEXPRESS_HOST() + "/video/4.m3u8";
        // For the btn_review list (2 rows per page), position 3 is the second row of page two; its
        // video path on the VNEXPRESS host must reach the VideoView.
        settle(() -> url.equals(shadowOf(video).getVideoURIString()));
    }
}
