/*
 * Reserves one pixel below every row and draws the divider into that gap for each visible child
 * except the last.
 */
package app.core.accountdetect.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A one-pixel line under each row but the last, starting leftPadding from the left.
 */
public class LineItemDecoration extends RecyclerView.ItemDecoration {
    private final int leftPadding;
    private final Paint paint = new Paint();

    public LineItemDecoration(int leftPadding, int color) {
        this.leftPadding = leftPadding;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every row, including the last, gets the 1-pixel bottom gap; only the drawing skips the
        // last row.
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Counts visible children only, so the last visible row gets no line even when more rows
        // follow off screen.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            c.drawRect(parent.getPaddingLeft() + leftPadding, child.getBottom(),
                    parent.getWidth() - parent.getPaddingRight(), child.getBottom() + 1, paint);
        }
    }
}
