/*
 * Feeds an ExpandableListView from a shared map of risk type to found items. The types array fixes
 * the group order and count, and each group's children are that type's items, read from the map on
 * every call. Rows are plain TextViews built by one helper: groups show a title and a status, and
 * children show a level tag and a risk title coloured by level.
 */
package app.feature.privacy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.special.privacysecurity.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.feature.privacy.scan.model.RiskItem;
import app.feature.privacy.scan.model.RiskLevel;
import app.feature.privacy.scan.model.RiskType;

/** The privacy check's list: one group per risk type, its found risks with their level below it. */
public class RiskListAdapter extends BaseExpandableListAdapter {
    /**
     * Held by reference and not copied, so items added to the map appear after
     * notifyDataSetChanged.
     */
    private final HashMap<RiskType, ArrayList<RiskItem>> itemsByType;
    private final RiskType[] types;
    private final Context context;

    public RiskListAdapter(HashMap<RiskType, ArrayList<RiskItem>> itemsByType, RiskType[] types, Context context) {
        this.itemsByType = itemsByType;
        this.types = types;
        this.context = context;
    }

    /**
     * A type with no entry in the map yields an empty list, so that group shows no children
     * instead of failing.
     */
    private ArrayList<RiskItem> itemsOf(int group) {
        ArrayList<RiskItem> items = itemsByType.get(types[group]);
        return items == null ? new ArrayList<RiskItem>() : items;
    }

    @Override
    public int getGroupCount() {
        // Every type is a group, whether or not it has been scanned yet.
        return types.length;
    }

    @Override
    public int getChildrenCount(int group) {
        return itemsOf(group).size();
    }

    @Override
    public Object getGroup(int group) {
        return types[group];
    }

    @Override
    public Object getChild(int group, int child) {
        return itemsOf(group).get(child);
    }

    @Override
    public long getGroupId(int group) {
        return group;
    }

    @Override
    public long getChildId(int group, int child) {
        return child;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int group, boolean expanded, View convertView, ViewGroup parent) {
        int count = getChildrenCount(group);
        // A type absent from the map gets no status text. A type present with items shows the risk
        // count, and one present but empty shows the safe text.
        String state = itemsByType.containsKey(types[group])
                ? (count > 0 ? context.getString(R.string.privacy_group_risks, count) : context.getString(R.string.privacy_group_safe)) : "";
        return row(convertView, context.getString(types[group].titleRes) + "    " + state, 16, Color.BLACK);
    }

    @Override
    public View getChildView(int group, int child, boolean last, View convertView, ViewGroup parent) {
        RiskItem item = itemsOf(group).get(child);
        RiskLevel level = item.getRiskLevel();
        // Anything other than HIGH or MIDDLE, NONE included, is shown as low.
        int levelRes = level == RiskLevel.HIGH ? R.string.privacy_level_high
                : level == RiskLevel.MIDDLE ? R.string.privacy_level_middle : R.string.privacy_level_low;
        int color = context.getResources().getColor(level == RiskLevel.HIGH ? R.color.risk_high
                : level == RiskLevel.MIDDLE ? R.color.risk_middle : R.color.risk_level_low_text);
        return row(convertView, "  [" + context.getString(levelRes) + "] " + item.getTitle(), 14, color);
    }

    private TextView row(View convertView, String text, int sp, int color) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Padding is 12dp converted to pixels, e.g. 36 px at density 3.0.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setText(text);
        return view;
    }

    @Override
    public boolean isChildSelectable(int group, int child) {
        return false;
    }
}
