/*
 * Binds MotobikeBrand entries to item_moto rows with name, brand, price in triệu and a Glide
 * image, and passes the tapped row's model to an optional listener; setDataSet swaps the held list
 * and redraws every row. Unlike HomeCarAdapter, only image values containing importxls get the
 * image host prefix, and taps made before a listener is set do nothing.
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
import telmedex.social.com.banggiaxe.model.MotobikeBrand;

public class HomeMotoAdapter extends RecyclerView.Adapter<HomeMotoAdapter.ViewHolder> {
    private List<MotobikeBrand> mDataSet;
    private OnItemClickListener listener;

    public HomeMotoAdapter(List<MotobikeBrand> mDataSet) {
        this.mDataSet = mDataSet;
    }

    public void setDataSet(List<MotobikeBrand> mDataSet) {
        this.mDataSet = mDataSet;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_moto, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MotobikeBrand model = mDataSet.get(position);
        holder.txtName.setText(model.getCarName());
        holder.txtBrand.setText(model.getCarBrand());
        // A price of 45 reads 45 triệu; a null price reads null triệu.
        holder.txtPrice.setText(model.getCarPrice() + " triệu");

        String url = model.getCarImage();
        if (url != null && url.contains("importxls")) {
            url = "https://i-vnexpress.vnecdn.net/" + url;
        }
        Glide.with(holder.itemView).load(url)
                .placeholder(R.drawable.bg_captcha)
                .error(R.drawable.bg_captcha).into(holder.imgMoto);

        // Set on each bind, so a recycled row reports its current model; the null check makes taps
        // a no-op until setOnItemClickListener is called.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick(model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    public interface OnItemClickListener {
        void onClick(MotobikeBrand brand);
    }

    /**
     * Looks up the row's four views once per inflated row, so each bind reuses them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgMoto;
        public TextView txtName;
        public TextView txtBrand;
        public TextView txtPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            imgMoto = itemView.findViewById(R.id.img_moto);
            txtName = itemView.findViewById(R.id.txt_name);
            txtBrand = itemView.findViewById(R.id.txt_brand);
            txtPrice = itemView.findViewById(R.id.txt_price);
        }
    }
}
