/*
 * Binds a list of Fines records to cards showing a name, an amount text and an icon chosen by
 * group id, with an ad banner shown inside every tenth row. The ad request is read from the
 * hosting MainActivity, so rows must be inflated with that activity as their context, since the
 * context is cast to it. Taps on a card go to the registered listener, throttled through one
 * timestamp shared by all rows.
 */
package telmedex.social.com.banggiaxe.views.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import java.util.List;

import telmedex.social.com.banggiaxe.MainActivity;
import telmedex.social.com.banggiaxe.R;
import telmedex.social.com.banggiaxe.repository.Fines;

public class FinesAdapter extends RecyclerView.Adapter<FinesAdapter.ViewHolder> {
    private List<Fines> mDataSet;
    private OnItemClickListener listener;

    /**
     * Shared by every row, so a tap anywhere within one second of the last accepted tap is
     * ignored; because it starts at construction time, taps in the first second are dropped too.
     */
    private long mLastClickTime = System.currentTimeMillis();

    public FinesAdapter(List<Fines> mDataSet) {
        this.mDataSet = mDataSet;
    }

    public void setDataSet(List<Fines> mDataSet) {
        this.mDataSet = mDataSet;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fines, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Fines model = mDataSet.get(position);
        // Example: position 9 gives 10 % 10 == 0, so the tenth, twentieth and later rows carry an
        // ad.
        if (position > 0 && (position + 1) % 10 == 0) {
            holder.layoutAd.setVisibility(View.VISIBLE);
            holder.mAdView.loadAd(((MainActivity) holder.itemView.getContext()).adRequest);
        } else {
            // Holders are recycled, so the ad layout must be hidden again on rows that are not ad
            // rows.
            holder.layoutAd.setVisibility(View.GONE);
        }
        holder.txtName.setText(model.getName());
        holder.txtFines.setText(model.getFines());

        // Group ids are strings matched one by one; an id outside "1" to "11" leaves the image
        // view as it was.
        if (model.getGroup_ID().equals("1")) {
            holder.imgFines.setImageResource(R.drawable.ic_group1);
        } else if (model.getGroup_ID().equals("2")) {
            holder.imgFines.setImageResource(R.drawable.ic_group2);
        } else if (model.getGroup_ID().equals("3")) {
            holder.imgFines.setImageResource(R.drawable.ic_group3);
        } else if (model.getGroup_ID().equals("4")) {
            holder.imgFines.setImageResource(R.drawable.ic_group4);
        } else if (model.getGroup_ID().equals("5")) {
            holder.imgFines.setImageResource(R.drawable.ic_group5);
        } else if (model.getGroup_ID().equals("6")) {
            holder.imgFines.setImageResource(R.drawable.ic_group6);
        } else if (model.getGroup_ID().equals("7")) {
            // this group has no icon
            holder.imgFines.setImageDrawable(null);
        } else if (model.getGroup_ID().equals("8")) {
            holder.imgFines.setImageResource(R.drawable.ic_group8);
        } else if (model.getGroup_ID().equals("9")) {
            holder.imgFines.setImageResource(R.drawable.ic_group9);
        } else if (model.getGroup_ID().equals("10")) {
            holder.imgFines.setImageResource(R.drawable.ic_group10);
        } else if (model.getGroup_ID().equals("11")) {
            // this group has no icon
            holder.imgFines.setImageDrawable(null);
        }

        holder.layoutContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentClickTime = System.currentTimeMillis();
                // Example: if the last accepted tap was at 5000 ms, a tap at 5600 ms returns
                // early, while one at 6000 ms is delivered and becomes the new reference.
                if (currentClickTime - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = currentClickTime;
                listener.onClick(model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    public interface OnItemClickListener {
        void onClick(Fines data);
    }

    /**
     * Caches each row's subviews once per inflated item, so binding avoids repeated view lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgFines;
        public TextView txtName;
        public TextView txtFines;
        public TextView textViewDeviationPrice;
        public TextView textViewPrice;
        public CardView layoutContent;
        public AdView mAdView;
        public RelativeLayout layoutAd;

        public ViewHolder(View itemView) {
            super(itemView);
            layoutContent = itemView.findViewById(R.id.layout_content);
            imgFines = itemView.findViewById(R.id.imgFines);
            txtName = itemView.findViewById(R.id.txtName);
            txtFines = itemView.findViewById(R.id.txtFines);

            mAdView = itemView.findViewById(com.ht.chickenzero.banggiaxe.R.id.adView);
            layoutAd = itemView.findViewById(R.id.layout_ad);
        }
    }
}
