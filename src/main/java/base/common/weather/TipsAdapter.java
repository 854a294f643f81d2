/*
 * List adapter holding its own copy of the tip strings and inflating one text row per tip.
 */
package base.common.weather;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.special.weather.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The header's weather tips, one line each, for the rotating tips row.
 */
public class TipsAdapter extends BaseAdapter {
    private final List<String> tips = new ArrayList<>();

    /**
     * Copies into the adapter's own list, so later changes to the caller's list do not show until
     * setData is called again; a null list throws.
     */
    public void setData(List<String> data) {
        tips.clear();
        tips.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tips.size();
    }

    @Override
    public Object getItem(int position) {
        return tips.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and convertView is not reused.
        TextView view = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.wth_item_tips, parent, false);
        view.setText(tips.get(position));
        return view;
    }
}
