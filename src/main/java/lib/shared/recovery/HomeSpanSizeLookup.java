package lib.shared.recovery;

import androidx.recyclerview.widget.GridLayoutManager;

import com.special.picturerecovery.PictureRecoveryHomeActivity;

/** A group header takes the whole row of the 4-column grid, a picture one cell. */
public class HomeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private final PictureRecoveryHomeActivity activity;

    public HomeSpanSizeLookup(PictureRecoveryHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        RecoveryAdapter adapter = PictureRecoveryHomeActivity.getPresenter(activity).getAdapter();
        return adapter.getItemViewType(position) == RecoveryAdapter.TYPE_HEADER ? 4 : 1;
    }
}
