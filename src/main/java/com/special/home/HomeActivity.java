/*
 * Home screen activity whose ViewPager is driven by a TabHelper over a FragmentAdapter. The
 * adapter holds the main fragment and, when FeatureGate allows, a news fragment, both fetched
 * through ARouter. Startup runs on window focus, coordinated through pids kept in
 * LaunchStateReceiver, and onDestroy resets those pids and clears the offer and reward configs.
 * The back key tries popup dismissal first, then the guide, then a two-press exit. Activity
 * results and popups go through a ResultDelegate, and onStop restarts a one-pixel activity when
 * the saved task id is no longer running.
 */
package com.special.home;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.special.base.activity.BaseActivity;
import com.special.common.interfaces.news.INewsService;
import com.special.common.onePxForTask.KeepTaskOnepxActivity;
import com.special.home.tabviewpager.TabView;

import java.util.List;

import com.ads.sdk.AdManager;
import com.ads.sdk.AdPositions;
import com.ads.sdk.callback.AdCallback;
import com.core.thread.pool.TaskRunner;
import app.core.common.config.AppConfig;
import app.core.common.privacy.LocationChecker;
import app.modules.common.offer.OfferConfig;
import app.modules.common.offer.RewardConfig;
import app.modules.feature.FeatureGate;
import app.modules.guide.GuideHelper;
import app.modules.home.DelayedTask;
import app.modules.home.TaskToBackReceiver;
import app.modules.home.launch.LaunchHelper;
import app.modules.home.launch.PermissionHandler;
import app.modules.home.main.ScanListener;
import app.modules.home.pager.FragmentAdapter;
import app.modules.home.pager.TabHelper;
import app.modules.home.popup.PopupState;
import app.modules.home.result.ResultDelegate;
import app.modules.home.state.LaunchStateReceiver;
import app.modules.home.stats.StartTracker;
import app.modules.home.tab.TabSwitchHelper;
import app.core.stats.report.StatsReporter;
import app.core.util.StatusBarUtil;
import app.core.util.ToastUtils;

@Route(path = "/home/HomeActivity")
public class HomeActivity extends BaseActivity {


    public ViewPager viewPager;
    public Fragment currentFragment;
    public FragmentAdapter fragmentAdapter;
    public BroadcastReceiver taskToBackReceiver;
    public TabView tabView;
    public Fragment mainFragment;
    public TabHelper tabHelper;
    public FrameLayout rootLayout;
    /**
     * Time of the last back press that showed the exit toast. Because it starts at 0, the first
     * press always shows the toast.
     */
    public long lastBackPressTime = 0;
    /**
     * Set the first time checkStartupPermissions runs the startup branch, so later focus gains
     * skip it.
     */
    public boolean launched;
    /**
     * Created at the end of onCreate. showPopup and onActivityResult null-check it, so calls that
     * arrive earlier are ignored.
     */
    public ResultDelegate resultDelegate;

    /**
     * Moves the pager, without animation, to whatever page the adapter maps index 1 to. It then
     * hands the type to TabSwitchHelper, but only when a current fragment is set.
     */
    public void selectHomeTab(String type) {
        viewPager.setCurrentItem(fragmentAdapter.getPageIndex(1), false);
        if (currentFragment != null) {
            TabSwitchHelper.getInstance().switchTab(currentFragment, type);
        }
    }


    /**
     * Reuses an existing mainFragment, otherwise builds one through ARouter. It must run after
     * fragmentAdapter exists and before addNewsFragment, so the main page comes first.
     */
    public final void initMainFragment() {
        if (mainFragment == null) {
            mainFragment = (Fragment) ARouter.getInstance().build("/home/MainFragment").navigation();
        }
        fragmentAdapter.addFragment(mainFragment);
    }

    /**
     * Does nothing when FeatureGate is off. A missing news service or a null fragment leaves the
     * adapter holding only the main page.
     */
    public final void addNewsFragment() {
        if (!FeatureGate.isEnabled()) {
            return;
        }
        INewsService newsService = (INewsService) ARouter.getInstance()
                .build("/news/NewsServiceImpl").navigation();

        if (null != newsService) {
            Fragment newsFragment = newsService.getNewsFragment();
            if (newsFragment != null)
                fragmentAdapter.addFragment(newsFragment);
        }

    }


    public Fragment getMainFragment() {
        return mainFragment;
    }

    /**
     * True only when a TabHelper exists and reports tab type 3, so it is false before onCreate
     * creates the helper. CoolNewMainHeaderView calls this to decide whether to recolor the status
     * bar.
     */
    public boolean isNewsTabSelected() {
        return tabHelper != null && tabHelper.getTabType() == 3;
    }

    /**
     * Preloads the two home ad positions with no callback, so nothing here reacts to the load
     * result.
     */
    public final void reportLaunch() {
        AdManager.getInstance().loadAd(AdPositions.HOME_BANNER, (AdCallback) null);
        AdManager.getInstance().loadAd(AdPositions.HOME_EXIT, (AdCallback) null);
    }


    // Starts a one-pixel activity when the app's saved task is no longer running
    public final void keepTaskInBackground() {
        // The saved task id is written in onCreate. Any exception, such as a failed system service
        // lookup, is printed and swallowed, so onStop continues.
        try {
            boolean taskExist = false;
            int tid = AppConfig.getInstance().getTaskId();
            ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
            // Scans up to 100 running tasks. A match needs both this package name, compared
            // ignoring case, and the saved task id.
            List<ActivityManager.RunningTaskInfo> infos = am.getRunningTasks(100);
            for (ActivityManager.RunningTaskInfo info : infos) {
                if (info.baseActivity.getPackageName().equalsIgnoreCase(getPackageName())
                        && info.id == tid) {
                    taskExist = true;
                }
            }
            if (!taskExist) {
                Intent intent = new Intent(this, KeepTaskOnepxActivity.class);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy. Both calls must stay paired, or
     * unregisterReceiver throws or the receiver leaks.
     */
    public final void registerTaskToBackReceiver() {
        taskToBackReceiver = new TaskToBackReceiver(this);
        IntentFilter intentFilter = new IntentFilter("com.action.tasktoback");
        this.registerReceiver(taskToBackReceiver, intentFilter);
    }

    /**
     * Returns whether the guide was needed, so onKeyDown consumes the back press only when the
     * guide was shown.
     */
    public final boolean tryShowGuide() {
        boolean isNeed = GuideHelper.isGuideNeeded();
        if (isNeed) {
            GuideHelper.showGuide(this);
        }
        return isNeed;
    }


    /**
     * Acts only when mainFragment implements ScanListener. If either the exit popup or the guide
     * popup is showing, it dismisses it, lets the fragment handle back, and consumes the key.
     */
    public final boolean handleFragmentBack() {
        if (mainFragment != null &&
                mainFragment instanceof ScanListener) {
            if (PopupState.isExitPopupShowing()) {
                PopupState.dismissPopup();
                ScanListener listener = ((ScanListener) mainFragment);
                listener.handleBack();
                return true;
            } else if (PopupState.isGuidePopupShowing()) {
                PopupState.dismissPopup();
                ScanListener listener = ((ScanListener) mainFragment);
                listener.handleBack();
                return true;
            }
        }
        return false;
    }


    // Runs the startup flow only once per process
    public void checkStartupPermissions() {
        int pid = android.os.Process.myPid();
        int runningPid = LaunchStateReceiver.getInstance().getRunningPid();
        int launchPid = LaunchStateReceiver.getInstance().getLaunchPid();
        // A pid of 0 means not recorded. For example, runningPid 1234 with launchPid 0 runs
        // startup. Runningpid 1234 with launchPid 5678 goes to the else branch, which zeroes the
        // launch and start pids, so the next focus gain can pass.
        if (!launched  && (runningPid == 0 || launchPid == 0 || runningPid == launchPid) ) {
            launched = true;
            // When LaunchHelper allows it, the launch flow gets the current intent. Otherwise the
            // popup is shown directly, but only once location is ready.
            if (LaunchHelper.getInstance().canLaunch(this)) {
                LaunchHelper.getInstance().launch(this, getIntent(), 0);
            } else if (LocationChecker.isLocationReady()) {
                showPopup(null);
            }
            // Records this process as the one that ran startup, so later checks compare against
            // it.
            LaunchStateReceiver.getInstance().setLaunchPid(pid);
        } else {
            LaunchStateReceiver.getInstance().setLaunchPid(0);
            LaunchStateReceiver.getInstance().setStartPid(0);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultDelegate != null) {
            // Forwards every result to the delegate after the default handling.
            resultDelegate.onResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_home);

        rootLayout = (FrameLayout) findViewById(R.id.main_layout);
        StatusBarUtil.setStatusBarColor(this, rootLayout, R.color.home_tab);
        ARouter.getInstance().inject(this);
        // Saves this task's id for keepTaskInBackground to look for after onStop.
        AppConfig.getInstance().setTaskId(getTaskId());
        viewPager = (ViewPager) findViewById(R.id.home_view_pager);
        tabView = (TabView) findViewById(R.id.home_tab);
        // The order matters: the TabHelper needs both views, the adapter is filled before
        // setAdapter binds it, and handleIntent runs once pages exist so it can select one.
        tabHelper = new TabHelper(tabView, viewPager);
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
        initMainFragment();
        addNewsFragment();
        tabHelper.setAdapter(fragmentAdapter);

        tabHelper.handleIntent(getIntent());
        registerTaskToBackReceiver();
        reportLaunch();
        // Runs DelayedTask with this activity 3000 ms after creation.
        TaskRunner.postDelayed(new DelayedTask(this), 3000L);
        resultDelegate = new ResultDelegate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the shared LaunchStateReceiver state so that a later instance of this activity
        // starts with no recorded pids. Clearing the offer and reward singletons drops their state
        // as well.
        unregisterReceiver(taskToBackReceiver);
        LaunchStateReceiver.getInstance().setReceiving(false);
        LaunchStateReceiver.getInstance().setStartPid(0);
        LaunchStateReceiver.getInstance().setLaunchPid(0);
        OfferConfig.INSTANCE.clear();
        RewardConfig.INSTANCE.clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back handling consumes the key at the first step that applies: popup dismissal, then the
        // guide, then the exit toast.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (handleFragmentBack()) {
                return true;
            }
            if (tryShowGuide()) {
                return true;
            }
            // The first press, or any press more than 2000 ms after the last toast, shows the
            // toast and consumes the key. For example, with presses at t=10000 and t=11500, the
            // second press is 1500 ms later and falls through to the default back handling.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtils.show(this, getString(R.string.home_mainActicity_exitTips));
                lastBackPressTime = System.currentTimeMillis();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls, in onStart and in the launch flow,
        // see this one.
        this.setIntent(intent);
        ARouter.getInstance().inject(this);
        if (tabHelper != null) {
            tabHelper.handleIntent(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 19 is handled. Once the permission result is processed, the popup is
        // shown if location is now ready.
        if (requestCode == 19) {
            PermissionHandler.handleResult(this, permissions, grantResults);
            if (LocationChecker.isLocationReady()) {
                showPopup(null);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Intent from = getIntent();
        // A missing intent or a missing "from" extra reports 0 to both StartTracker and
        // StatsReporter, with event 101.
        int fromValue = 0;
        if (from != null) {
            fromValue = from.getIntExtra("from", 0);
        }
        StartTracker.trackStart(fromValue);
        StatsReporter.getInstance().report(101, fromValue);
    }

    @Override
    public void onStop() {
        super.onStop();
        keepTaskInBackground();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Startup checks run only when the window gains focus. The launched flag keeps them from
        // repeating.
        if (hasFocus) {
            checkStartupPermissions();
        }
    }


    /**
     * Startup and the permission result both call this with a null callback. Before resultDelegate
     * exists, the call does nothing.
     */
    public void showPopup(ResultDelegate.PopupCallback callback) {
        if (resultDelegate != null) {
            resultDelegate.show(this, callback);
        }
    }

    /**
     * Called by the header view to match the status bar to the header color.
     */
    public void updateStatusBarColor(int tabBarColor) {
        StatusBarUtil.setStatusBarColor(this, rootLayout, tabBarColor);
    }
}
