/*
 * Builds the home page from a header view and a two-column RecyclerView. Its rows come from the
 * FEATURES table plus one footer row. Tapping a row, the header's broom or junk button, or the
 * temperature opens a feature screen. openFeature maps each feature type either to an ARouter path
 * or to a static launch method given FROM_HOME. The header is refreshed in onResume and in
 * handleBack.
 */
package com.special.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ex.boost.ProcessManagerActivity;
import com.ex.cpu.CpuNormalActivity;
import com.special.common.newmain.annotation.MainFuncType;
import com.special.home.card.annotation.MainListItemType;
import com.special.home.card.headerview.CoolNewMainHeaderView;
import com.special.home.card.view.RectClickRelativeLayout;

import app.modules.home.main.ScanListener;

/**
 * The home's main page: the CPU header, then one item per feature and the footer.
 */
@Route(path = "/home/MainFragment")
public class MainFragment extends android.support.v4.app.Fragment implements ScanListener {
    /** The "comefrom" the features' own start methods get from the home. */
    public static final int FROM_HOME = 1;

    /** Type, id, icon, title and description of each feature item, in list order. */
    public static final int[][] FEATURES = {
            {MainFuncType.CLEAN, R.id.main_item_clean, R.drawable.main_item_clean, R.string.main_item_clean, R.string.main_item_clean_desc},
            {MainFuncType.BOOST, R.id.main_item_boost, R.drawable.main_item_boost, R.string.main_item_boost, R.string.main_item_boost_desc},
            {MainFuncType.PRIVACY, R.id.main_item_privacy, R.drawable.main_item_privacy, R.string.main_item_privacy, R.string.main_item_privacy_desc},
            {MainFuncType.PHOTO, R.id.main_item_photo, R.drawable.main_item_photo, R.string.main_item_photo, R.string.main_item_photo_desc},
            {MainFuncType.ACCOUNT, R.id.main_item_account, R.drawable.main_item_account, R.string.main_item_account, R.string.main_item_account_desc},
            {MainFuncType.VIRUS, R.id.main_item_virus, R.drawable.main_item_virus, R.string.main_item_virus, R.string.main_item_virus_desc},
            {MainFuncType.WIFI, R.id.main_item_wifi, R.drawable.main_item_wifi, R.string.main_item_wifi, R.string.main_item_wifi_desc},
            {MainFuncType.POWER, R.id.main_item_power, R.drawable.main_item_power, R.string.main_item_power, R.string.main_item_power_desc},
    };

    /**
     * Both are public and are set in onCreateView; before that they are null.
     */
    public CoolNewMainHeaderView headerView;
    public RecyclerView listView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.home_fragment_main, container, false);
        headerView = (CoolNewMainHeaderView) root.findViewById(R.id.main_header);
        // One listener is shared by the broom and the junk button, so both open the cleaner.
        View.OnClickListener toClean = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFeature(MainFuncType.CLEAN);
            }
        };
        headerView.setOnBroomClickListener(toClean);
        headerView.setOnJunkBtnClickListener(toClean);
        // The header's temperature opens the CPU cooler.
        root.findViewById(R.id.header_temperature).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CpuNormalActivity.launch(getActivity(), FROM_HOME);
            }
        });
        listView = (RecyclerView) root.findViewById(R.id.main_list);
        // Feature rows take one span each, so they sit in pairs, and the footer takes both. With
        // eight features, positions 0 to 7 fill four rows and position 8 spans the row below.
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position < FEATURES.length ? 1 : 2;
            }
        });
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(new FeatureAdapter());
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // updateHeader is given the header itself as its bgView argument.
        headerView.updateHeader(headerView);
    }

    /** A popup over the page closed: the header shows the current reading again. */
    @Override
    public void handleBack() {
        // handleBack can arrive before onCreateView has set the header, which is why the null
        // check is here.
        if (headerView != null) {
            headerView.updateHeader(headerView);
        }
    }

    /** Opens the feature's screen; one that is not in the build does nothing. */
    public void openFeature(int funcType) {
        Context context = getActivity();
        // BOOST and VIRUS start their activity classes directly. The other six go through ARouter
        // paths, and any type missing from the switch does nothing.
        switch (funcType) {
            case MainFuncType.CLEAN:
                ARouter.getInstance().build("/clean/CleanGarbageActivity").navigation(context);
                break;
            case MainFuncType.BOOST:
                ProcessManagerActivity.launch(context, FROM_HOME);
                break;
            case MainFuncType.PRIVACY:
                ARouter.getInstance().build("/privacysecurity/PrivacySecurityCheckActivity").navigation(context);
                break;
            case MainFuncType.PHOTO:
                ARouter.getInstance().build("/picturerecovery/PictureRecoveryHomeActivity").navigation(context);
                break;
            case MainFuncType.ACCOUNT:
                ARouter.getInstance().build("/accountdetect/DetectMainActivity").navigation(context);
                break;
            case MainFuncType.VIRUS:
                com.ex.security.SecurityMainActivity.start(context, FROM_HOME);
                break;
            case MainFuncType.WIFI:
                ARouter.getInstance().build("/wifi/WifiSpeedTestPortalActivity").navigation(context);
                break;
            case MainFuncType.POWER:
                ARouter.getInstance().build("/power/PowerSavingActivity").navigation(context);
                break;
        }
    }

    /** The boost and security screens start through their own static (Context, comefrom) methods. */
    private static void startByMethod(Context context, String className, String method) {
        try {
            Class.forName(className).getMethod(method, Context.class, int.class).invoke(null, context, FROM_HOME);
        } catch (ReflectiveOperationException e) {
            android.util.Log.i("MainFragment", className + " is not in the build");
        }
    }

    /** The first feature item's view, for the guide. */
    public View getFirstItemView() {
        // Finds the row by the id onBindViewHolder set on it. It returns null when the list is not
        // built or the first row has not been bound yet.
        return listView == null ? null : listView.findViewById(FEATURES[0][1]);
    }

    /**
     * Adapter with one row per FEATURES entry plus a footer; a feature's index in FEATURES is its
     * adapter position.
     */
    public class FeatureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            return position < FEATURES.length ? MainListItemType.ITEM : MainListItemType.FOOT;
        }

        @Override
        public int getItemCount() {
            return FEATURES.length + 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Any view type other than ITEM gets the footer layout.
            int layout = viewType == MainListItemType.ITEM ? R.layout.home_main_list_item : R.layout.home_main_list_foot;
            View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            // An anonymous holder caches nothing, so each bind looks up the child views again
            // through itemView.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The footer has nothing to bind.
            if (getItemViewType(position) != MainListItemType.ITEM) {
                return;
            }
            final int[] feature = FEATURES[position];
            RectClickRelativeLayout item = (RectClickRelativeLayout) holder.itemView;
            // Putting the feature's id on the recycled row lets getFirstItemView find it. A reused
            // row takes the id of the feature it now shows.
            item.setId(feature[1]);
            ((ImageView) item.findViewById(R.id.main_item_icon)).setImageResource(feature[2]);
            ((TextView) item.findViewById(R.id.main_item_title)).setText(feature[3]);
            ((TextView) item.findViewById(R.id.main_item_desc)).setText(feature[4]);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // feature is final, so the listener captures this row's entry, and rebinding
                    // replaces the listener.
                    openFeature(feature[0]);
                }
            });
        }
    }
}
