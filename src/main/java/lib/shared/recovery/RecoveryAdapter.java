/*
 * Shows the found pictures as a grid of group headers and picture cells. setItems copies the list
 * and flattens it into rows, putting an Integer header row before each run of items with the same
 * group number. Selection lives in each RecoveryItem's selected flag; a header's select-all or a
 * cell's check mark changes it and rebinds the whole list. Tapping a picture opens
 * PhotoPreviewActivity for a result under REQUEST_PREVIEW.
 */
package lib.shared.recovery;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.modules.recovery.sticky.StickyGroupInfo;
import com.special.picturerecovery.PhotoPreviewActivity;
import com.special.picturerecovery.R;

import java.util.ArrayList;
import java.util.List;

import lib.common.util.DensityUtils;
import lib.shared.recovery.data.RecoveryItem;
import lib.shared.recovery.helper.ImageLoader;

/**
 * The found pictures by group: a header row (title, count, select all) that sticks to the top,
 * then the group's pictures, each with its selection mark. A tap on a picture previews it.
 */
public class RecoveryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * HomeSpanSizeLookup and HomeItemDecoration compare rows against these view types to size and
     * space them.
     */
    public static final int TYPE_HEADER = 4;
    public static final int TYPE_PICTURE = 5;
    public static final int REQUEST_PREVIEW = 4343;
    /**
     * Indexed by group number, so a group must be 0, 1 or 2. Each string takes the group's item
     * count as its format argument.
     */
    private static final int[] GROUP_TITLES = {R.string.picture_recovery_group_thumbnail,
            R.string.picture_recovery_group_cache, R.string.picture_recovery_group_hidden};
    private final Activity activity;
    /**
     * The adapter's own copy of the found items; picture rows refer to these same objects.
     */
    private final List<RecoveryItem> items = new ArrayList<>();
    /** An Integer (a group's header) or a RecoveryItem for each row. */
    private final List<Object> rows = new ArrayList<>();

    public RecoveryAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setItems(List<RecoveryItem> found) {
        items.clear();
        items.addAll(found);
        rows.clear();
        // -1 matches no group, so the first item always gets a header. For example, groups 0, 0, 1
        // for items a, b, c give the rows [0, a, b, 1, c].
        int group = -1;
        for (RecoveryItem item : items) {
            // A header starts only when the group changes from the previous item, so an unsorted
            // list such as 0, 1, 0 shows group 0 under two headers.
            if (item.group != group) {
                group = item.group;
                rows.add(group);
            }
            rows.add(item);
        }
        notifyDataSetChanged();
    }

    public List<RecoveryItem> getItems() {
        return items;
    }

    @Override
    public int getItemViewType(int position) {
        // Each row is either an Integer header or a RecoveryItem, so the row's class alone decides
        // its type.
        return rows.get(position) instanceof Integer ? TYPE_HEADER : TYPE_PICTURE;
    }

    @Override
    public long getItemId(int position) {
        Object row = rows.get(position);
        // Headers map to negative ids (group 0 to -1, group 2 to -3), which can't clash with
        // picture ids. Picture ids are indexes into items (0 and up), found by a scan for the
        // first equal item.
        return row instanceof Integer ? -1 - (Integer) row : items.indexOf(row);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.picture_recovery_item_header, parent, false));
        }
        return new PictureHolder(inflater.inflate(R.layout.picture_recovery_item_picture, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        if (holder instanceof HeaderHolder) {
            int group = (Integer) row;
            // The members are gathered again on every bind, from items rather than from rows.
            List<RecoveryItem> members = groupItems(group);
            // all stays true only if every member is selected; one unselected member makes it
            // false.
            boolean all = true;
            for (RecoveryItem item : members) {
                all &= item.selected;
            }
            HeaderHolder h = (HeaderHolder) holder;
            h.title.setText(activity.getString(GROUP_TITLES[group], members.size()));
            h.select.setText(all ? R.string.picture_recovery_unselect_all : R.string.picture_recovery_select_all);
            // The header's action is fixed at bind time: if every member is selected it clears
            // them all, otherwise it selects them all.
            final boolean select = !all;
            h.select.setOnClickListener(v -> {
                for (RecoveryItem item : members) {
                    item.selected = select;
                }
                // The whole list is rebound so the header label and every cell's check mark show
                // the new flags.
                notifyDataSetChanged();
            });
        } else {
            RecoveryItem item = (RecoveryItem) row;
            PictureHolder p = (PictureHolder) holder;
            // 88 dp in pixels, e.g. 264 px at density 3, is the size ImageLoader is asked to load
            // the picture at.
            int size = DensityUtils.dp2px(activity, 88);
            ImageLoader.load(item.getPath(), p.picture, null, false, size, size);
            p.check.setSelected(item.selected);
            p.check.setOnClickListener(v -> {
                // Flips only this item's flag, then rebinds everything so the group header's
                // select-all label also follows.
                item.selected = !item.selected;
                notifyDataSetChanged();
            });
            // The hosting activity gets the preview's result under REQUEST_PREVIEW.
            p.picture.setOnClickListener(v -> PhotoPreviewActivity.start(activity, item.getPath(), false, REQUEST_PREVIEW));
        }
    }

    /**
     * This is a linear scan over all items, so each header bind costs time in proportion to the
     * total item count.
     */
    private List<RecoveryItem> groupItems(int group) {
        List<RecoveryItem> members = new ArrayList<>();
        for (RecoveryItem item : items) {
            if (item.group == group) {
                members.add(item);
            }
        }
        return members;
    }

    /**
     * Header rows also report a group key to the sticky header support.
     */
    static class HeaderHolder extends RecyclerView.ViewHolder implements StickyGroupInfo {
        final TextView title;
        final TextView select;

        HeaderHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_group_title);
            select = view.findViewById(R.id.tv_group_select);
        }

        /** One key for all headers: each one scrolled past replaces the one above. */
        @Override
        public int getGroupKey() {
            return 0;
        }
    }

    /**
     * Holds a picture cell's image and check mark, looked up once per inflated view.
     */
    static class PictureHolder extends RecyclerView.ViewHolder {
        final ImageView picture;
        final ImageView check;

        PictureHolder(View view) {
            super(view);
            picture = view.findViewById(R.id.iv_picture);
            check = view.findViewById(R.id.iv_check);
        }
    }
}
