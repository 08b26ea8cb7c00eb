/*
 * Supplies a ViewPager with one page per MotobikeBrand, each showing the brand's name and an image
 * loaded with Glide. The list given to the constructor or to setmDataSet is the one that getCount
 * and instantiateItem read by position. Each page's view is also the key object that the pager
 * hands back to destroyItem and isViewFromObject. Tapping a page passes its MotobikeBrand to the
 * listener registered through setOnItemClickListener.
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
import telmedex.social.com.banggiaxe.model.MotobikeBrand;

public class MotoCompetitorAdapter extends PagerAdapter {

    public interface OnItemClickListener {
        public void onClick(MotobikeBrand competitor);
    }

    private OnItemClickListener listener;
    private List<MotobikeBrand> mDataSet;
    private MainActivity mContext;

    public MotoCompetitorAdapter(MainActivity mContext, List<MotobikeBrand> mDataSet) {
        this.mDataSet = mDataSet;
        this.mContext = mContext;
    }

    /**
     * Swaps the list reference and notifies the pager, and because getItemPosition answers
     * POSITION_NONE, every existing page is destroyed and rebuilt from the new list.
     */
    public void setmDataSet(ArrayList<MotobikeBrand> mDataSet) {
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
        // Reporting every page as gone makes notifyDataSetChanged rebuild all pages rather than
        // keep views bound to old items.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // attachToRoot is false because the page is added to the container explicitly at the end
        // of this method.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(container.getContext()).inflate(R.layout.item_pompetitor, container, false);
        final MotobikeBrand car = mDataSet.get(position);

        ImageView img = layout.findViewById(R.id.imgVehical);

        TextView carName = layout.findViewById(R.id.txt_car_name);

        carName.setText(car.getCarName());

        // Imported images are stored as paths relative to the image host
        String url = car.getCarImage();
        // For example, a stored value "importxls/a.jpg" gets the host prefix, while values without
        // that segment are loaded exactly as stored.
        if(car.getCarImage().contains("importxls")){
            url = "https://i-vnexpress.vnecdn.net/" +  url;
        }

        // The same drawable serves while loading and on failure, so a page with a bad path still
        // shows an image.
        Glide.with(mContext).load(url)
                .placeholder(R.drawable.bg_captcha)
                .error(R.drawable.bg_captcha).into(img);

        // car is captured per call, so each page's handler reports the item at its own position.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(car);
            }
        });
        // The returned view is the key object the pager later passes to destroyItem and
        // isViewFromObject.
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the layout returned by instantiateItem, so it casts straight to View.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison is enough because the key object is the page view itself.
        return view == object;
    }
}
