/*
 * Hosts the city selection screens as fragments that are added to one container and kept on a back
 * stack. The intent supplies city data, a WeatherBean, a form mode and the location city. Forms 1
 * and 3 open the hot-city list first, and form 2 opens the city manager. Fragments reach shared
 * state and trigger navigation through dispatch, which uses numeric action codes. Choosing a town
 * ends the screen: form 1 changes the location city and opens the home route, while forms 2 and 3
 * return the town with result 501. A caller that started with request 601 reads that town through
 * getTownResult.
 */
package com.special.weather.city;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.special.base.activity.BaseActivity;
import com.special.base.application.BaseApplication;
import com.special.connector.weather.bean.WeatherBean;
import com.special.weather.R;
import com.special.weather.bean.CityInfoBean;

import app.core.util.StatusBarUtil;
import app.core.weather.city.CityDataManager;
import app.core.weather.city.CityInfoCallback;
import app.core.weather.city.CityManagerFragment;
import app.core.weather.city.DistrictFragment;
import app.core.weather.city.HotCityFragment;
import app.core.weather.city.ScanListener;
import app.core.weather.location.LocationCityManager;

@Route(path = "/weather/WeatherCityActivity")
public class WeatherCityActivity extends BaseActivity {

    public LinearLayout rootLayout;
    public FrameLayout fragmentContainer;
    public RelativeLayout titleRoot;
    public ImageView titleIcon;
    public TextView titleText;

    public CityManagerFragment managerFragment;
    public HotCityFragment hotCityFragment;
    public DistrictFragment districtFragment;

    public CityInfoBean.ProvincesBean.CitysBean selectedCity;
    public CityInfoBean cityInfo;
    public WeatherBean weatherBean;
    public int form;
    public String locationCity;

    public static CityInfoBean getCityInfo(WeatherCityActivity activity) {
        return activity.cityInfo;
    }

    public static HotCityFragment getHotCityFragment(WeatherCityActivity activity) {
        return activity.hotCityFragment;
    }

    public static void goBack(WeatherCityActivity activity) {
        activity.handleBack();
    }

    /**
     * Returns the value it stored, so a caller can assign and use it in one expression.
     */
    public static CityInfoBean setCityInfo(WeatherCityActivity activity, CityInfoBean cityInfo) {
        activity.cityInfo = cityInfo;
        return cityInfo;
    }

    /**
     * This entry point always uses form 2 (city manager) and request code 601, the pair that
     * getTownResult checks.
     */
    public static void start(Fragment fragment, CityInfoBean cityInfoBean, WeatherBean weatherBean, String locationCity) {
        Intent intent = new Intent(fragment.getActivity(), WeatherCityActivity.class);
        intent.putExtra("key_city_info", cityInfoBean);
        intent.putExtra("key_city_weatherBean", weatherBean);
        intent.putExtra("key_form", 2);
        intent.putExtra("key_city_location_city", locationCity);
        fragment.startActivityForResult(intent, 601);
    }

    /**
     * 获取选择的区县数据，可能为null
     *
     * @param requestCode
     * @param resultCode
     * @param data
     * @return
     */
    @Nullable
    public static CityInfoBean.ProvincesBean.CitysBean.TownsBean getTownResult(int requestCode, int resultCode, Intent data) {
        // Both codes must match. Any other request or result yields null, and so does a result
        // without the town extra.
        if (data != null && requestCode == 601
                && resultCode == 501) {
            return (CityInfoBean.ProvincesBean.CitysBean.TownsBean) data.getSerializableExtra("key_city_townsbean");
        }
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wth_activity_weathercity);
        initViews();
        initFromIntent();
        StatusBarUtil.setColor(this, rootLayout, Color.parseColor("#25AAFF"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops references to the city data and the fragments once the activity is destroyed.
        cityInfo = null;
        managerFragment = null;
        hotCityFragment = null;
        districtFragment = null;
    }

    public final void initViews() {
        rootLayout = (LinearLayout) findViewById(R.id.weathercity_root);
        fragmentContainer = findViewById(R.id.fl_weatheractivity_root);
        titleRoot = findViewById(R.id.rl_weathercity_titleroot);
        titleIcon = findViewById(R.id.iv_weathercity_titleicon);
        titleText = findViewById(R.id.tv_weathercity_title);
        titleRoot.setOnClickListener(new ScanListener(this));

    }

    public final void initFromIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        cityInfo = (CityInfoBean) intent.getSerializableExtra("key_city_info");
        weatherBean = (WeatherBean) intent.getSerializableExtra("key_city_weatherBean");
        // A missing form extra falls back to 2, the city manager.
        form = intent.getIntExtra("key_form", 2);
        locationCity = intent.getStringExtra("key_city_location_city");
        // A form value other than 1, 2 or 3 adds no fragment, leaving the container empty.
        if (form == 1 || form == 3) {
            hotCityFragment = HotCityFragment.newInstance();
            showFragment(hotCityFragment, "WeatherHotCityFragment");
        } else if (form == 2) {
            managerFragment = CityManagerFragment.newInstance();
            showFragment(managerFragment, "WeathcerCityManagerFragment");
        }

        // City data absent from the intent is requested from CityDataManager, with this activity
        // wrapped in the callback.
        if (cityInfo == null) {
            loadCityInfo();
        }
    }

    public final void loadCityInfo() {
        CityDataManager.loadCityInfo(new CityInfoCallback(this));
    }

    /**
     * add the fragment into {@link #fragmentContainer} and put it on the back stack
     *
     * @param fragment
     * @param tag      对应fragment的tag
     */
    public final void showFragment(Fragment fragment, String tag) {
        // Skipping fragments that are already added keeps repeated dispatch calls from stacking
        // the same fragment twice.
        if (fragment == null || fragment.isAdded()) {
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_weatheractivity_root, fragment);
        // The tag becomes the back stack entry name, which handleBack reads to decide whether to
        // reset the title.
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    /**
     * Action codes 4, 5, 7, 10 and 11 return state. Codes 1, 2, 3, 6, 9 and 12 perform an action
     * and return null, as do unknown codes.
     */
    public Object dispatch(int act, Object data) {
        switch (act) {
            case 4:
                return cityInfo;

            case 3:
                // Only a CitysBean is accepted; it is kept as selectedCity so that act 5 can
                // return it later.
                if (data != null && data instanceof CityInfoBean.ProvincesBean.CitysBean) {
                    selectedCity = (CityInfoBean.ProvincesBean.CitysBean) data;
                    // The district fragment is created once and reused; if it is still added,
                    // showFragment leaves it as it is.
                    if (districtFragment == null) {
                        districtFragment = DistrictFragment.newInstance();
                    }
                    showFragment(districtFragment, "WeatherDistrictFragment");
                }
                break;


            case 5:
                return selectedCity;

            case 6: {
                onTownSelected(data);
            }
            break;

            case 2:
                if (data != null && data instanceof String) {
                    titleText.setText((String) data);
                }
                break;

            case 1:
                if (hotCityFragment == null) {
                    hotCityFragment = HotCityFragment.newInstance();
                }
                showFragment(hotCityFragment, "WeatherHotCityFragment");
                break;

            case 9:
                // Codes 9 and 12 differ only in the request code, and onRequestPermissionsResult
                // acts only on 200.
                requestLocationPermission(200);
                break;

            case 12:
                requestLocationPermission(300);
                break;

            case 7:
                return weatherBean;

            case 11:
                // form is returned as a boxed Integer.
                return form;

            case 10:
                return locationCity;

                default:
                break;
        }

        return null;
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus is null when no view has focus, so both it and its window token are
        // checked before hiding.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public void requestLocationPermission(int requestCode) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The system dialog is always requested. When no rationale is due the user also sees
            // the toast.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                Toast.makeText(this, getString(R.string.wth_prohibit_location_permission), Toast.LENGTH_SHORT).show();
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, requestCode);
        } else {
            // When the permission is already held, only this toast appears; changeCity is not
            // called on this path.
            Toast.makeText(BaseApplication.getContext(), "已开启定位权限", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 200 reacts to a grant.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == 200) {
            // A grant for request 300, or a refusal, changes nothing here.
            LocationCityManager.getInstance().changeCity("");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling never runs and
        // handleBack alone decides.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void onTownSelected(Object data) {
        if (data == null) {
            return;
        }
        if (data instanceof CityInfoBean.ProvincesBean.CitysBean.TownsBean) {
            CityInfoBean.ProvincesBean.CitysBean.TownsBean townsBean = (CityInfoBean.ProvincesBean.CitysBean.TownsBean) data;
            // Form 1 switches the location city directly, then goes home. Forms 2 and 3 return the town to the
            // caller with result 501. The selection is saved for every form.
            if (form == 1) {
                LocationCityManager.getInstance().changeCity(townsBean.getCityid());
                ARouter.getInstance().build("/home/HomeActivity").navigation();
            } else if (form == 2
                    || form == 3) {
                Intent intent = new Intent();
                intent.putExtra("key_city_townsbean", townsBean);
                setResult(501, intent);
            }
            // finish only schedules the close, so the save below still runs after it.
            finish();
            CityDataManager.saveSelectedTown(townsBean, weatherBean);
        }
    }

    public final void handleBack() {
        FragmentManager manager = getSupportFragmentManager();
        // With one entry, back is ignored for forms 1 and 3 and closes the screen for form 2.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        if (count == 1) {
            if (form == 1 || form == 3) {
                return;
            } else {
                finish();
            }
        } else if (count > 1) {
            // The immediate pop updates the entry count at once, so the lookup below sees the new
            // top. Example: [manager, district] pops to [manager], entry 0 carries the manager
            // tag, and the title is reset.
            manager.popBackStackImmediate();
            String tag = manager.getBackStackEntryAt(manager.getBackStackEntryCount() - 1).getName();
            if ("WeathcerCityManagerFragment".equals(tag)
                    || "WeatherHotCityFragment".equals(tag)) {
                titleText.setText("城市管理");
            }


        } else {
            // An empty back stack means no fragment was shown, so the screen simply closes.
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The keyboard is hidden after super.finish, while the window and its focused view still
        // exist.
        hideKeyboard();
    }
}
