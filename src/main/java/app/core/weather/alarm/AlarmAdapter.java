/*
 * Backs a list of weather alarms. setData replaces the held alarms and tells observers to redraw,
 * and getView fills one row per alarm, reusing a recycled row when it gets one. The row's position
 * doubles as its id.
 */
package app.core.weather.alarm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.special.connector.weather.bean.WeatherBean;
import com.special.weather.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The weather alarms: type and rank as the title, then the text. Used by the alarm list and by
 * the header's rotating alarm row.
 */
public class AlarmAdapter extends BaseAdapter {
    /**
     * The adapter owns this list: setData copies the elements in, so later changes to the caller's
     * list don't show here; data must not be null.
     */
    private final List<WeatherBean.AlarmBean> alarms = new ArrayList<>();

    public void setData(List<WeatherBean.AlarmBean> data) {
        alarms.clear();
        alarms.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return alarms.size();
    }

    @Override
    public Object getItem(int position) {
        return alarms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated without attaching, because the list view adds the row itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.wth_item_alarm, parent, false);
        WeatherBean.AlarmBean alarm = alarms.get(position);
        ((TextView) view.findViewById(R.id.wth_alarm_title)).setText(alarm.getType() + alarm.getRank() + "预警");
        ((TextView) view.findViewById(R.id.wth_alarm_content)).setText(alarm.getContent());
        return view;
    }
}
