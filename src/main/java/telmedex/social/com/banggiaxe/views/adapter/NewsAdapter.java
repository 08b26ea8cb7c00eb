/*
 * Binds a list of NewsObject items to item_news rows in a RecyclerView. Each row gets the title as
 * plain text, the description parsed as HTML, and an image loaded by Glide. A tap on a row is
 * passed to an optional OnItemClickListener along with the bound position. setDataSet swaps in a
 * new list and redraws every row, and the listener can be set before or after binding.
 */
package telmedex.social.com.banggiaxe.views.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import telmedex.social.com.banggiaxe.R;
import telmedex.social.com.banggiaxe.repository.NewsObject;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {
    private List<NewsObject> mDataSet;
    private OnItemClickListener listener;

    public NewsAdapter(List<NewsObject> mDataSet) {
        this.mDataSet = mDataSet;
    }

    /**
     * Keeps the given list itself rather than a copy, then notifyDataSetChanged makes the
     * RecyclerView rebind every visible row and re-read getItemCount.
     */
    public void setDataSet(List<NewsObject> mDataSet) {
        this.mDataSet = mDataSet;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the item XML's layout params apply,
        // while the RecyclerView stays the one that adds the view.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final NewsObject model = mDataSet.get(position);
        holder.txtTitle.setText(model.getTitle());
        // FROM_HTML_MODE_COMPACT separates block elements such as paragraphs with single line
        // breaks, so tagged descriptions render as formatted text, not raw markup.
        holder.txtDesc.setText(HtmlCompat.fromHtml(model.getDesc(), HtmlCompat.FROM_HTML_MODE_COMPACT));
        // Loading into a recycled holder's ImageView replaces any earlier Glide request for it.
        // bg_captcha shows both while loading and when the load fails.
        Glide.with(holder.itemView).load(model.getUrlImage())
                .placeholder(R.drawable.bg_captcha)
                .error(R.drawable.bg_captcha).into(holder.imgNews);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so setOnItemClickListener works even
                // after rows are bound. While it is null, taps do nothing.
                if (listener != null) {
                    listener.onClick(model, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    public interface OnItemClickListener {
        void onClick(NewsObject newsObject, int position);
    }

    /**
     * The three child views are looked up once per holder, so each rebind reuses them instead of
     * calling findViewById again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgNews;
        public TextView txtTitle;
        public TextView txtDesc;

        public ViewHolder(View itemView) {
            super(itemView);
            imgNews = itemView.findViewById(R.id.img_news);
            txtTitle = itemView.findViewById(R.id.txt_title);
            txtDesc = itemView.findViewById(R.id.txt_desc);
        }
    }
}
