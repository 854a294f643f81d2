/*
 * Binds the stored history rows to a RecyclerView. Each row shows the account and a state line
 * built from the scheduled flag, the last leak count and the check time. Row taps and delete taps
 * go to HistoryItemListener, which reopens the detail or removes the account and refreshes.
 * setData and setEditMode both rebind every row.
 */
package app.core.accountdetect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.special.accountdetect.DetectMainActivity;
import com.special.accountdetect.R;

import java.util.List;

import app.core.accountdetect.HistoryItemListener;
import app.core.accountdetect.model.DetectHistory;

/**
 * The checked accounts: each with its last count of breaches and whether it is scheduled; edit
 * mode shows a delete button on each row.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.Holder> {
    private final Context context;
    private List<DetectHistory> data;
    /**
     * Stays null until setListener is called; the click handlers check it, so taps before then do
     * nothing.
     */
    private HistoryItemListener listener;
    private boolean editMode;

    public HistoryAdapter(Context context, List<DetectHistory> data, int from) {
        this.context = context;
        this.data = data;
    }

    public void setListener(HistoryItemListener listener) {
        this.listener = listener;
    }

    public void setData(List<DetectHistory> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.accountdetect_item_history, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final DetectHistory history = data.get(position);
        holder.account.setText(history.account);
        // A leakCount below 0 means no lookup has answered yet; for example, 3 gives "发现3处泄露" (3
        // leaks found), and 0 gives the no-leak text.
        String state = history.leakCount < 0 ? "未完成检测" : history.leakCount == 0 ? "未发现泄露"
                : "发现" + history.leakCount + "处泄露";
        // A scheduled account gets a prefix before the state, and the formatted check time follows
        // it.
        holder.state.setText((history.scheduled ? "定时检测 · " : "") + state + " · "
                + DetectMainActivity.formatTime(history.time));
        // Only a positive leak count switches the state line to the alert color.
        holder.state.setTextColor(history.leakCount > 0 ? 0xFFE53935 : 0xFF666666);
        holder.delete.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // history is final so each handler keeps this row's item; the handlers are set on every
        // bind because recycled holders move between rows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(history);
                }
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDelete(history);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView account;
        final TextView state;
        final TextView delete;

        Holder(View view) {
            super(view);
            account = view.findViewById(R.id.tv_history_account);
            state = view.findViewById(R.id.tv_history_state);
            delete = view.findViewById(R.id.tv_history_delete);
        }
    }
}
