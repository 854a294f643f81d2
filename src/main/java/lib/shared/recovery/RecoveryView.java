package lib.shared.recovery;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/** The screen RecoveryPresenter shows its scan in. */
public interface RecoveryView {
    /** 1, 5: shown; 2: scan done (hidden when nothing was found); 3: scanning; 4: no permission. */
    void updateBottomBar(int state);

    RecyclerView getRecyclerView();

    Context getContext();
}
