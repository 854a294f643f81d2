/*
 * ListView adapter over the result cards. load creates a MainCardManager on first use and updates
 * it afterwards; the manager replaces items through an AdapterCardCallback and the
 * OnCardsChangedListener is told of the change. getView asks each card to build or rebind its own
 * row, then forces full-size layout params on it.
 */
package com.ixvatra.security.newmain.resultpage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.alterel.base.util.ui.ViewUtils;
import com.ixvatra.security.newmain.resultpage.callback.CardCallback;

import java.util.ArrayList;
import java.util.List;

public class NewMainListAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    com.ixvatra.security.newmain.resultpage.callback.OnCardsChangedListener listener;

    List<MainResultItem> items = new ArrayList<>();

    private MainCardManager loader;

    private CardCallback loaderCallback;

    public NewMainListAdapter(Context context) {
        // Holds this adapter, so cards delivered by the manager replace items directly.
        this.loaderCallback = new AdapterCardCallback(this);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The load flag is passed on as the manager's reportExposure.
     */
    public void load(com.ixvatra.security.newmain.resultpage.callback.OnCardsChangedListener listener, List<Integer> sortedLocalIds, boolean load) {
        // Set before the manager is built, since its constructor delivers the first list at once
        // and that delivery notifies this listener.
        this.listener = listener;
        if (loader == null) {
            loader = new MainCardManager(context, loaderCallback, sortedLocalIds, load);
        } else {
            loader.update(loaderCallback, sortedLocalIds, load);
        }
    }



    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (items != null) {
            MainResultItem item = items.get(position);
            convertView = item.createView(inflater, convertView);
            // 0 is View.VISIBLE, so a recycled row that was hidden shows again.
            ViewUtils.setVisibility(convertView, 0);

            // Each bind sets match-parent params and clears any animation left on a recycled row.
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
            convertView.setLayoutParams(lp);
            convertView.clearAnimation();
        }
        // With items null, convertView is returned unchanged.
        return convertView;
    }

    /**
     * Returns the index of the first non-null entry, or -1 when items is null or has no such
     * entry.
     */
    public int indexOfCard() {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                MainResultItem item = items.get(i);
                if (item instanceof MainResultItem) {
                    return i;
                }
            }
            return -1;
        }
        return -1;
    }

}
