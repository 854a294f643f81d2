/*
 * Puts a fixed 1 dp gap on every side of each picture cell in the recovery grid and no gap around
 * group headers.
 */
package lib.shared.recovery;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.special.picturerecovery.PictureRecoveryHomeActivity;

import lib.common.util.DensityUtils;

/** A small gap around each picture of the grid. */
public class HomeItemDecoration extends RecyclerView.ItemDecoration {
    private final int gap;

    public HomeItemDecoration(PictureRecoveryHomeActivity activity) {
        // The dp value is converted once, e.g. 3 px at density 3, so two adjacent pictures sit two
        // gaps apart.
        gap = DensityUtils.dp2px(activity, 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        // Header rows keep an empty outRect, so they run the full width with no inset.
        if (holder.getItemViewType() == RecoveryAdapter.TYPE_PICTURE) {
            outRect.set(gap, gap, gap, gap);
        }
    }
}
