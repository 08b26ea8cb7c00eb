/*
 * Feeds a ViewPager one page per NewsObject, each showing its title and an image that Glide loads
 * from the item's URL exactly as given. The list from the constructor or setmDataSet is read by
 * position in getCount and instantiateItem. Each inflated page view also serves as the pager's key
 * object for matching and removal. A tap on a page passes its NewsObject to the listener given to
 * setOnItemClickListener.
 */
package telmedex.social.com.banggiaxe.views.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import telmedex.social.com.banggiaxe.MainActivity;
import telmedex.social.com.banggiaxe.R;
import telmedex.social.com.banggiaxe.repository.NewsObject;

public class NewsHomeAdapter extends PagerAdapter {

    public interface OnItemClickListener {
        public void onClick(NewsObject news);
    }

    private OnItemClickListener listener;
    private List<NewsObject> mDataSet;
    private MainActivity mContext;

    public NewsHomeAdapter(MainActivity mContext, List<NewsObject> mDataSet) {
        this.mDataSet = mDataSet;
        this.mContext = mContext;
    }

    /**
     * Replaces the list and notifies the pager, and since getItemPosition answers POSITION_NONE,
     * all current pages are rebuilt from the new list.
     */
    public void setmDataSet(ArrayList<NewsObject> mDataSet) {
        this.mDataSet = mDataSet;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return mDataSet.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Marking each page as gone on every change forces fresh views, so no page keeps showing
        // an item from a replaced list.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // Not attached during inflation, because container.addView attaches it below.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(container.getContext()).inflate(R.layout.item_news_home, container, false);
        final NewsObject news = mDataSet.get(position);

        ImageView img = layout.findViewById(com.ht.chickenzero.banggiaxe.R.id.img_vehical);

        TextView txtTitle = layout.findViewById(R.id.txt_name);

        txtTitle.setText(news.getTitle());

        // The bg_captcha drawable is shown both while the image loads and when loading fails.
        Glide.with(mContext).load(news.getUrlImage())
                .placeholder(R.drawable.bg_captcha)
                .error(R.drawable.bg_captcha).into(img);

        // news is captured per page, so a tap reports the item this page was built for.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(news);
            }
        });
        // The pager keeps this view as the page's key and hands it back to destroyItem.
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view created in instantiateItem, so removing it detaches that page.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison holds because each page's key is its own view.
        return view == object;
    }
}
