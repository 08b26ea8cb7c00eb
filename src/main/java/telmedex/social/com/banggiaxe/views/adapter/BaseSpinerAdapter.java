/*
 * Array-backed spinner adapter that highlights one chosen row in the drop-down list: setSelection
 * stores the index and redraws the list, and getDropDownView paints that row light gray and all
 * other rows white.
 */
package telmedex.social.com.banggiaxe.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import telmedex.social.com.banggiaxe.R;

public class BaseSpinerAdapter extends ArrayAdapter<String> {
    /**
     * -1 means no row is highlighted, since adapter positions start at 0 and no position can match
     * it.
     */
    private int mSelectedIndex = -1;

    public BaseSpinerAdapter(@NonNull Context context, int resource, @NonNull List objects) {
        super(context, resource, objects);
    }

    public void setSelection(int position) {
        mSelectedIndex = position;
        notifyDataSetChanged();
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        if (position == mSelectedIndex) {
            view.setBackgroundResource(R.color.cmn_gray_light);
        } else {
            view.setBackgroundResource(R.color.cmn_white);
        }
        return view;
    }
}
