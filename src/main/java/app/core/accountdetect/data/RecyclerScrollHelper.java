/*
 * Adds each scroll's dy to a running offset and passes the total to ScrollHelperCallback, which
 * fades the header.
 */
package app.core.accountdetect.data;

import androidx.recyclerview.widget.RecyclerView;

import app.core.accountdetect.ScrollHelperCallback;

/**
 * Follows how far a list has scrolled and tells the callback.
 */
public class RecyclerScrollHelper extends RecyclerView.OnScrollListener {
    private RecyclerView recyclerView;
    private ScrollHelperCallback callback;
    /**
     * Starts at 0 and changes only by deltas, so it assumes the list is at the top when attached;
     * for example, down 30 then up 10 gives 20.
     */
    private int scrollY;

    public void attach(RecyclerView recyclerView, ScrollHelperCallback callback) {
        this.recyclerView = recyclerView;
        this.callback = callback;
        recyclerView.addOnScrollListener(this);
    }

    public void detach() {
        recyclerView.removeOnScrollListener(this);
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        scrollY += dy;
        callback.onScrolled(scrollY);
    }
}
