/*
 * Builds a vertical layout in code: a centered status TextView above a RecyclerView that takes the
 * remaining height. setStatus picks the line's text from the status and the adapter's item count,
 * hides the line when that text is empty, and hides the list only while checking. The adapter
 * observer reapplies the current status on each full data change, so the empty-list message
 * follows the data.
 */
package com.special.accountdetect.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list with a status line above it. Status 1: checking (no list); 2: the lookup's result, or
 * "none found" when it is empty; 3: the lookup failed, a tap on the line retries; 4: offline.
 */
public class StatusRecyclerView extends LinearLayout {
    public interface Callback {
        void onRetry();
    }

    private final TextView statusText;
    private final RecyclerView recyclerView;
    private Callback callback;
    private int status;

    public StatusRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        statusText = new TextView(context);
        statusText.setGravity(Gravity.CENTER);
        statusText.setTextSize(15);
        statusText.setTextColor(0xFF333333);
        // 16 dp turned into pixels with the screen density, e.g. 32 px at density 2.0.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        statusText.setPadding(pad, pad, pad, pad);
        statusText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps count only in status 3; in any other status the line does nothing.
                if (status == 3 && callback != null) {
                    callback.onRetry();
                }
            }
        });
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(statusText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 lets the list fill whatever the status line leaves.
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                setStatus(status);
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setStatus(int status) {
        this.status = status;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        boolean empty = adapter == null || adapter.getItemCount() == 0;
        // With status 2 and items present the text is empty, so the line is hidden; any status
        // other than 1, 3 or 4 falls to the empty check.
        String text = status == 1 ? "正在检测账号是否泄露…" : status == 3 ? "检测失败，点击重试"
                : status == 4 ? "网络未连接，以下为常见风险" : empty ? "未发现泄露记录，账号暂时安全" : "";
        statusText.setText(text);
        statusText.setVisibility(text.isEmpty() ? GONE : VISIBLE);
        recyclerView.setVisibility(status == 1 ? GONE : VISIBLE);
    }
}
