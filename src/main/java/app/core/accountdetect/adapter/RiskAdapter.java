/*
 * Shows RiskDataProvider's rows on the detail screen: a title and description for each, plus the
 * fix mark only on FixableRiskItem rows, which are built for leaked passwords not yet marked
 * known.
 */
package app.core.accountdetect.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.special.accountdetect.R;

import java.util.ArrayList;
import java.util.List;

import app.core.accountdetect.model.FixableRiskItem;
import app.core.accountdetect.model.RiskItem;

/**
 * The account detail's risk rows; a fixable one carries the "to fix" mark.
 */
public class RiskAdapter extends RecyclerView.Adapter<RiskAdapter.Holder> {
    /**
     * Starts empty so getItemCount is 0 before the first setData; setData keeps the given list
     * itself, not a copy.
     */
    private List<RiskItem> data = new ArrayList<>();

    public void setData(List<RiskItem> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the parent's context, since the adapter stores none.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.accountdetect_item_risk, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        RiskItem item = data.get(position);
        holder.title.setText(item.title);
        holder.desc.setText(item.desc);
        // Visibility is set both ways on every bind, because a recycled holder may have shown a
        // fixable row before.
        holder.fixable.setVisibility(item instanceof FixableRiskItem ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView desc;
        final TextView fixable;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_risk_title);
            desc = view.findViewById(R.id.tv_risk_desc);
            fixable = view.findViewById(R.id.tv_risk_fixable);
        }
    }
}
