package app.core.weather.city;

import com.special.weather.R;
import com.special.weather.bean.CityInfoBean;

/**
 * The towns of the city chosen on the hot-city page; a tap chooses the town.
 */
public class DistrictFragment extends CityListFragment {

    public static DistrictFragment newInstance() {
        return new DistrictFragment();
    }

    @Override
    protected int layoutId() {
        return R.layout.wth_fragment_city_list;
    }

    @Override
    public void bind() {
        CityInfoBean.ProvincesBean.CitysBean city = (CityInfoBean.ProvincesBean.CitysBean) dispatch(5, null);
        if (city == null) {
            return;
        }
        dispatch(2, city.getName());
        clear();
        for (CityInfoBean.ProvincesBean.CitysBean.TownsBean town : city.getTowns()) {
            add(town.getName(), town);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page is reused: another city may have been chosen since it was made.
        bind();
    }

    @Override
    protected void onRowClick(Object item) {
        dispatch(6, item);
    }
}
