/*
 * Lists the saved towns, newest first, followed by an add row. Tapping a town hands it to the
 * activity with action 6, and tapping the add row sends action 1.
 */
package app.core.weather.city;

import android.view.View;

import com.special.weather.R;
import com.special.weather.bean.CityInfoBean;

/**
 * City management (from the weather page): the cities chosen before, and a row to add one.
 */
public class CityManagerFragment extends CityListFragment {

    public static CityManagerFragment newInstance() {
        return new CityManagerFragment();
    }

    @Override
    protected int layoutId() {
        return R.layout.wth_fragment_city_list;
    }

    @Override
    public void bind() {
        dispatch(2, "城市管理");
        clear();
        for (CityInfoBean.ProvincesBean.CitysBean.TownsBean town : CityDataManager.getSavedTowns()) {
            add(town.getName(), town);
        }
        // The add row carries a null item, which is how onRowClick tells it from a town.
        add(getString(R.string.wth_city_add), null);
    }

    @Override
    protected void onRowClick(Object item) {
        if (item == null) {
            dispatch(1, null);
        } else {
            dispatch(6, item);
        }
    }
}
