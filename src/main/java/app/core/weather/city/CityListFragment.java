package app.core.weather.city;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.special.weather.R;
import com.special.weather.city.WeatherCityActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * What the three city pages share: a list of rows, each a label and the object a tap hands on.
 */
public abstract class CityListFragment extends Fragment {
    protected final List<Object> items = new ArrayList<>();
    protected ArrayAdapter<String> adapter;
    protected ListView listView;

    protected abstract int layoutId();

    /** Fills the rows; called when the view is made and whenever the data changes. */
    public abstract void bind();

    protected abstract void onRowClick(Object item);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId(), container, false);
        // Pages stack in one container: each draws its own background and takes the touches.
        view.setClickable(true);
        listView = view.findViewById(R.id.wth_city_list);
        adapter = new ArrayAdapter<String>(inflater.getContext(), R.layout.wth_item_city, R.id.wth_city_item) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRowClick(items.get(position));
                    }
                });
                return row;
            }
        };
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bind();
    }

    protected Object dispatch(int act, Object data) {
        return getActivity() == null ? null : ((WeatherCityActivity) getActivity()).dispatch(act, data);
    }

    protected void add(String label, Object item) {
        adapter.add(label);
        items.add(item);
    }

    protected void clear() {
        adapter.clear();
        items.clear();
    }
}
