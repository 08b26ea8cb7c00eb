/*
 * Pages a list of car brands in a ViewPager, inflating one card per page with the brand name and
 * an image loaded through Glide. Tapping a page passes its brand to the registered click listener.
 * Replacing the list through setmDataSet rebuilds every page, because getItemPosition reports each
 * existing page as gone.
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

import telmedex.social.com.banggiaxe.MainActivity;
import telmedex.social.com.banggiaxe.R;
import telmedex.social.com.banggiaxe.model.CarBrand;

public class CompetitorAdapter extends PagerAdapter {
    private ArrayList<CarBrand> mDataSet;
    private MainActivity mContext;
    private HomeCarAdapter.OnItemClickListener listener;

    public CompetitorAdapter(MainActivity activity, ArrayList<CarBrand> mDataSet) {
        this.mDataSet = mDataSet;
        this.mContext = activity;
    }

    public void setmDataSet(ArrayList<CarBrand> mDataSet) {
        this.mDataSet = mDataSet;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(HomeCarAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return mDataSet.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager destroy and re-create each page after
        // notifyDataSetChanged, so new data replaces stale pages.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key object returned from instantiateItem is the page view itself, so an identity
        // comparison matches them.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        ViewGroup layout = (ViewGroup) LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_pompetitor, container, false);
        final CarBrand object = mDataSet.get(position);
        ImageView imgVehical = layout.findViewById(R.id.imgVehical);
        ((TextView) layout.findViewById(R.id.txt_car_name)).setText(object.getCarName());
        // The brand's image field is appended to a fixed host prefix to form the full image
        // address.
        String url = "https://i-vnexpress.vnecdn.net/" + object.getCarImage();
        Glide.with(mContext).load(url)
                .placeholder(R.drawable.bg_captcha)
                .error(R.drawable.bg_captcha)
                .into(imgVehical);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(object);
            }
        });
        // The pager does not attach pages itself; the view is added here and removed again in
        // destroyItem.
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public interface OnItemClickListener {
        void onClick(CarBrand data);
    }
}
