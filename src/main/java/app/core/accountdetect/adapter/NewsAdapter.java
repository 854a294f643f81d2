/*
 * Shows the fraud-news titles as plain text rows from a fixed list. setEditMode only changes
 * whether each row's view is enabled, and rebinding all rows applies the change.
 */
package app.core.accountdetect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.special.accountdetect.R;

import java.util.List;

/**
 * The fraud and data-leak news under the account check; out of edit mode its rows are disabled.
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.Holder> {
    private final Context context;
    /**
     * Final: the list passed in is shown as it is, and nothing here replaces it.
     */
    private final List<String> data;
    private boolean editMode;

    public NewsAdapter(Context context, List<String> data, int from) {
        this.context = context;
        this.data = data;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, because RecyclerView adds the view itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.accountdetect_item_news, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.title.setText(data.get(position));
        // Enabled follows editMode on every bind, so a recycled row takes the current mode.
        holder.itemView.setEnabled(editMode);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_news_title);
        }
    }
}
