/*
 * Fills a grid with one image view per restored picture, decoding each file at about 88 dp square
 * when its cell is shown. The list is held as passed, not copied.
 */
package lib.shared.recovery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.special.picturerecovery.R;

import java.util.List;

import lib.common.util.DensityUtils;
import lib.shared.recovery.helper.ImageLoader;
import lib.shared.recovery.model.PhotoItem;

/** The restored pictures' grid. */
public class PhotoAdapter extends BaseAdapter {
    private final Context context;
    private final List<PhotoItem> photos;

    public PhotoAdapter(Context context, List<PhotoItem> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public int getCount() {
        // A null list reads as empty.
        return photos == null ? 0 : photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is; the layout's root must be an ImageView for the cast.
        ImageView view = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.picture_recovery_item_photo, parent, false));
        int size = DensityUtils.dp2px(context, 88);
        // With no placeholder, a file that will not decode leaves the cell empty instead of
        // showing the picture a recycled cell had before.
        ImageLoader.load(photos.get(position).file.getPath(), view, null, false, size, size);
        return view;
    }
}
