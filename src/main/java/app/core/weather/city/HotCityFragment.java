/*
 * Builds one flat list for choosing a city. With search text it shows only the matching towns;
 * otherwise it shows the hot towns, then the provinces, with the open province's cities indented
 * beneath it. bind rebuilds every row from the activity's city data (action 4), and runs again on
 * each edit and each province tap. Cities are handed on with action 3, towns with action 6.
 */
package app.core.weather.city;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.special.weather.R;
import com.special.weather.bean.CityInfoBean;
import com.special.weather.city.ClearEditText;

/**
 * The city choice: the location row, the search field, the hot cities, then the provinces; a
 * province opens its cities in place, a city its towns (DistrictFragment).
 */
public class HotCityFragment extends CityListFragment implements TextWatcher {
    /**
     * The expanded province, or null. It is compared by identity, so it only matches rows from the
     * same parsed tree.
     */
    private CityInfoBean.ProvincesBean openProvince;
    private ClearEditText searchText;

    public static HotCityFragment newInstance() {
        return new HotCityFragment();
    }

    @Override
    protected int layoutId() {
        return R.layout.wth_fragment_hotcity;
    }

    @Override
    public void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        searchText = view.findViewById(R.id.wth_city_search);
        searchText.addTextChangedListener(this);
        view.findViewById(R.id.wth_city_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatch(9, null);
            }
        });
        dispatch(2, getString(R.string.wth_city_choose));
        // searchText is set before this call because the parent's onViewCreated calls bind, which
        // reads it.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void bind() {
        CityInfoBean info = (CityInfoBean) dispatch(4, null);
        // adapter is null until onCreateView runs, and the city data until loading ends; the load
        // callback calls bind again then.
        if (adapter == null || info == null) {
            return;
        }
        clear();
        String text = searchText.getText().toString().trim();
        // Search mode: only matches are shown, with no hot towns or provinces, and the open
        // province is ignored.
        if (text.length() > 0) {
            for (CityInfoBean.ProvincesBean.CitysBean.TownsBean town : CityDataManager.search(info, text)) {
                add(town.getName(), town);
            }
            return;
        }
        for (CityInfoBean.ProvincesBean.CitysBean.TownsBean town : info.getHot()) {
            add(getString(R.string.wth_city_hot) + "  " + town.getName(), town);
        }
        for (CityInfoBean.ProvincesBean province : info.getProvinces()) {
            add(province.getName(), province);
            // At most one province is open; its cities follow it as CitysBean rows.
            if (province == openProvince) {
                for (CityInfoBean.ProvincesBean.CitysBean city : province.getCitys()) {
                    add("    " + city.getName(), city);
                }
            }
        }
    }

    @Override
    protected void onRowClick(Object item) {
        if (item instanceof CityInfoBean.ProvincesBean) {
            // Tapping the open province closes it, and tapping another opens that one instead.
            // E.g. A open, tap B, B open; tap B again, none open.
            openProvince = item == openProvince ? null : (CityInfoBean.ProvincesBean) item;
            bind();
        } else if (item instanceof CityInfoBean.ProvincesBean.CitysBean) {
            dispatch(3, item);
        } else {
            dispatch(6, item);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit rebuilds the rows from the current text.
        bind();
    }
}
