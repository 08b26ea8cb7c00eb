/*
 * Binds a list of CarBrand to item_car rows showing name, brand, price in triệu and an image
 * loaded by Glide, and hands the tapped row's model to one listener. setOnItemClickListener has to
 * be called before any row is tapped, since the click handler calls the listener without a null
 * check.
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
import telmedex.social.com.banggiaxe.model.CarBrand;

public class HomeCarAdapter extends RecyclerView.Adapter<HomeCarAdapter.ViewHolder> {
    /**
     * Kept by reference rather than copied; getItemCount and onBindViewHolder read it directly, so
     * it may not be null.
     */
    private List<CarBrand> mDataSet;
    private OnItemClickListener listener;

    public HomeCarAdapter(List<CarBrand> mDataSet) {
        this.mDataSet = mDataSet;
    }

    /**
     * Swaps in the new list, and notifyDataSetChanged then rebinds every visible row.
     */
    public void setDataSet(List<CarBrand> mDataSet) {
        this.mDataSet = mDataSet;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final CarBrand model = mDataSet.get(position);
        holder.txtName.setText(model.getCarName());
        holder.txtBrand.setText(model.getCarBrand());
        // A price of 520 reads 520 triệu; a null price reads null triệu, because Java
        // concatenation prints null.
        holder.txtPrice.setText(model.getCarPrice() + " triệu");
        Glide.with(holder.itemView).load("https://i-vnexpress.vnecdn.net/" + model.getCarImage())
                .placeholder(R.drawable.bg_captcha)
                .error(R.drawable.bg_captcha)
                .into(holder.imgCar);
        // Set anew on each bind, so a recycled row reports the model it now shows, not the one it
        // was created for.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    public interface OnItemClickListener {
        void onClick(CarBrand data);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgCar;
        public TextView txtName;
        public TextView txtBrand;
        public TextView txtPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            imgCar = itemView.findViewById(R.id.img_car);
            txtName = itemView.findViewById(R.id.txt_name);
            txtBrand = itemView.findViewById(R.id.txt_brand);
            txtPrice = itemView.findViewById(R.id.txt_price);
        }
    }
}
