/*
 * Shows each ListOldCar as an item_old_car row: the car name, and a block with one
 * version-and-price line per OldCarObject. Rows take no clicks, and setDataSet replaces the held
 * list and redraws every row.
 */
package telmedex.social.com.banggiaxe.views.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import telmedex.social.com.banggiaxe.R;
import telmedex.social.com.banggiaxe.repository.ListOldCar;
import telmedex.social.com.banggiaxe.repository.OldCarObject;

public class OldCarAdapter extends RecyclerView.Adapter<OldCarAdapter.ViewHolder> {
    private List<ListOldCar> mDataSet;

    public OldCarAdapter(List<ListOldCar> mDataSet) {
        this.mDataSet = mDataSet;
    }

    public void setDataSet(List<ListOldCar> mDataSet) {
        this.mDataSet = mDataSet;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_old_car, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ListOldCar model = mDataSet.get(position);
        StringBuilder versions = new StringBuilder();
        // A null version list leaves the block empty instead of failing.
        if (model.getListVersions() != null) {
            for (OldCarObject version : model.getListVersions()) {
                // Two versions give 2.0AT: 800 and 2.5AT: 950, each ending in a newline; a null
                // version or price is written as null.
                versions.append(version.getVersion()).append(": ").append(version.getCurentPrice()).append('\n');
            }
        }
        holder.txtName.setText(model.getCarName());
        // trim drops the last newline, so the block ends at the final price; with no versions it
        // is an empty string.
        holder.txtVersions.setText(versions.toString().trim());
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtName;
        public TextView txtVersions;

        public ViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txt_name);
            txtVersions = itemView.findViewById(R.id.txt_versions);
        }
    }
}
