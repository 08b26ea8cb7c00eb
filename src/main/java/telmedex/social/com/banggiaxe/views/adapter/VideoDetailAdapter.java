/*
 * Lists PlayListYoutube items as item_video rows with the snippet title and a default thumbnail
 * loaded by Glide, and passes a tapped item to an optional listener. The list is held by
 * reference: setmDataSet replaces it and redraws every row, and getItemCount reads its size, so it
 * may not be null.
 */
package telmedex.social.com.banggiaxe.views.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import telmedex.social.com.banggiaxe.R;
import telmedex.social.com.banggiaxe.repository.PlayListYoutube;

public class VideoDetailAdapter extends RecyclerView.Adapter<VideoDetailAdapter.ViewHolder> {
    private List<PlayListYoutube.Item> mDataSet;
    private OnItemClickListener listener;

    public VideoDetailAdapter(List<PlayListYoutube.Item> mDataSet) {
        this.mDataSet = mDataSet;
    }

    public void setmDataSet(List<PlayListYoutube.Item> mDataSet) {
        this.mDataSet = mDataSet;
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final PlayListYoutube.Item item = mDataSet.get(position);
        // Reads snippet, thumbnails, default and url in a chain; if any of them is null, binding
        // throws NullPointerException despite the Kotlin non-null types.
        holder.txtTitle.setText(item.getSnippet().getTitle());
        Glide.with(holder.itemView.getContext()).load(item.getSnippet().getThumbnails().getDefault().getUrl())
                .placeholder(R.drawable.bg_captcha)
                .error(R.drawable.bg_captcha).into(holder.imgThumbnail);
        // Set on every bind, so a recycled row reports the item it now shows; with no listener
        // set, taps are ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    public interface OnItemClickListener {
        void onClick(PlayListYoutube.Item item);
    }

    /**
     * Holds the thumbnail and title views, found once when the row is inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgThumbnail;
        public TextView txtTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            imgThumbnail = itemView.findViewById(R.id.imgThumbnail);
            txtTitle = itemView.findViewById(R.id.txtTitle);
        }
    }
}
