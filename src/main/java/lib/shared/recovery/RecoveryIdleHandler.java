/*
 * Warms up the picture list in idle moments of the main thread, one picture cell per idle call,
 * until the pool holds enough cells or the home page is no longer active.
 */
package lib.shared.recovery;

import android.os.MessageQueue;

import androidx.recyclerview.widget.RecyclerView;

import com.special.picturerecovery.PictureRecoveryHomeActivity;

/** While the main thread is idle, fills the recycled view pool with picture cells ahead of use. */
public class RecoveryIdleHandler implements MessageQueue.IdleHandler {
    private final PictureRecoveryHomeActivity activity;

    public RecoveryIdleHandler(PictureRecoveryHomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Returning true keeps this handler registered, so it runs again at the next idle, and
     * returning false removes it. The pool therefore grows by one cell per idle until it holds 20
     * picture cells.
     */
    @Override
    public boolean queueIdle() {
        if (!PictureRecoveryHomeActivity.isActive(activity)) {
            return false;
        }
        RecyclerView recycler = PictureRecoveryHomeActivity.getRecycler(activity);
        RecyclerView.RecycledViewPool pool = recycler.getRecycledViewPool();
        if (pool.getRecycledViewCount(RecoveryAdapter.TYPE_PICTURE) >= 20) {
            return false;
        }
        pool.putRecycledView(recycler.getAdapter().createViewHolder(recycler, RecoveryAdapter.TYPE_PICTURE));
        return true;
    }
}
