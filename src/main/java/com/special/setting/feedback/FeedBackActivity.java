/*
 * Hosts one feedback form inside a single-page ViewPager with a tab strip. onCreate reads the
 * intent first, with readIntentExtras filling the mode fields. setupViewPager then picks a
 * FeedbackFragment variant from those fields, adds it to fragments and attaches PagerAdapter2,
 * which reads that same list. The back key and the back button both run checkFromType and then
 * finish; the button also hides the soft keyboard first.
 */
package com.special.setting.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.special.base.activity.BaseActivity;
import com.special.setting.R;
import com.cm.content.onews.ui.indicator.PagerSlidingTabStrip;
import com.special.widgets.view.AppIconImageView;

import app.modules.setting.feedback.FeedbackFragment;
import app.modules.setting.feedback.FeedbackPageListener;
import app.core.util.StatusBarUtil;

import java.util.ArrayList;

@Route(path = "/setting/FeedBackActivity")
public class FeedBackActivity extends BaseActivity {

    public PagerSlidingTabStrip tabStrip;
    public ViewPager vPager;
    /**
     * isEmailMode, emailUser and emailTitle are set together, and only when the intent carries the
     * market email extra.
     */
    public boolean isEmailMode = false;
    public String emailUser;
    public String emailTitle;
    public FeedbackFragment currentFragment;
    /**
     * Stays empty unless the extra-text extra is given; only from types 10 and 11 pass it on to
     * the fragment.
     */
    public String extraText = "";
    /**
     * Zero when absent. It is read from the "from_type" extra only when no market email extra is
     * present, so email mode wins over any from_type.
     */
    public int fromType = 0;
    /**
     * Backing list for PagerAdapter2; each call to setupViewPager adds one fragment to it.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Static accessor that returns the live list itself, so changes made through it are seen by
     * the adapter.
     */
    public static ArrayList getFragments(FeedBackActivity activity) {
        return activity.fragments;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_feedback_tag_activity_feedback);
        StatusBarUtil.setStatusBarColor(this, (ViewGroup) findViewById(R.id.rootview), R.color.set_main_bg_color);
        // Must run before setupViewPager, which branches on the fields filled here.
        readIntentExtras();
        setupViewPager();
    }

    public final void readIntentExtras() {
        Intent intent = getIntent();
        if (intent.hasExtra(FeedbackFragment.KEY_MARKET_EMAIL)) {
            isEmailMode = true;
            emailUser = intent.getStringExtra(FeedbackFragment.KEY_EMAIL_USER);
            emailTitle = intent.getStringExtra(FeedbackFragment.KEY_EMAIL_TITLE);
        } else if (intent.hasExtra("from_type")) {
            fromType = intent.getIntExtra("from_type", 0);
        }
        if (intent.hasExtra(FeedbackFragment.KEY_EXTRA_TEXT)) {
            extraText = intent.getStringExtra(FeedbackFragment.KEY_EXTRA_TEXT);
        }
        // Type 12 lets this window show over the lock screen and turns the screen on.
        if (fromType == 12) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the screen directly and returns false instead of passing the event
        // to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            checkFromType();
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void hideKeyboard() {
        InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing is hidden when no input method is active, no view has focus, or the focused view
        // has no window token.
        if (mInputMethodManager.isActive()) {
            View view = getCurrentFocus();
            if (view != null) {
                IBinder token = view.getWindowToken();
                if (token != null) {
                    mInputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }

    public final void setupViewPager() {
        // Email mode is checked first, then fromType. Most types pass straight through to
        // newInstance, but type 1 maps to 2, type 5 also carries two path extras, types 10 and 11
        // carry extraText, and type 8 also changes the title. Any other value, such as 0, 2 or 7,
        // gets the default fragment.
        if (isEmailMode) {
            TextView title = (TextView) findViewById(R.id.clean_title);
            // The title string takes emailUser as its format argument.
            title.setText(getResources().getString(R.string.set_feedback_tag_market_email_user, emailUser));
            currentFragment = FeedbackFragment.newEmailInstance(emailUser, emailTitle, FeedbackFragment.FROM_MARKET_EMAIL);
        } else if (fromType == 1) {
            currentFragment = FeedbackFragment.newInstance(2);
        } else if (fromType == 3) {
            currentFragment = FeedbackFragment.newInstance(3);
        } else if (fromType == 4) {
            currentFragment = FeedbackFragment.newInstance(4);
        } else if (fromType == 5) {
            // Missing path extras become empty strings through getIntentString.
            currentFragment = FeedbackFragment.newInstanceWithPaths(5, getIntentString(":path1"), getIntentString(":path2"));
        } else if (fromType == 6) {
            currentFragment = FeedbackFragment.newInstance(6);
        } else if (fromType == 9) {
            currentFragment = FeedbackFragment.newInstance(9);
        } else if (fromType == 8) {
            currentFragment = FeedbackFragment.newInstance(8);
            TextView title = (TextView) findViewById(R.id.clean_title);
            title.setText(getResources().getString(R.string.set_feedback_tag_feedback_wrong_title));
        } else if (fromType == 10) {
            currentFragment = FeedbackFragment.newInstanceWithText(10, extraText);
        } else if (fromType == 11) {
            currentFragment = FeedbackFragment.newInstanceWithText(11, extraText);
        } else if (fromType == 12) {
            currentFragment = FeedbackFragment.newInstance(12);
        } else if (fromType == 13) {
            currentFragment = FeedbackFragment.newInstance(13);
        } else if (fromType == 14) {
            currentFragment = FeedbackFragment.newInstance(14);
        } else if (fromType == 17) {
            currentFragment = FeedbackFragment.newInstance(17);
        } else if (fromType == 19) {
            currentFragment = FeedbackFragment.newInstance(19);
        } else if (fromType == 18) {
            currentFragment = FeedbackFragment.newInstance(18);
        } else {
            FeedbackFragment feedbackFragment = FeedbackFragment.newDefaultInstance();
            currentFragment = feedbackFragment;
        }
        // The fragment must be in the list before the adapter is set, since getCount and getItem
        // read the list.
        fragments.add(currentFragment);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pst_indicator);
        vPager = (ViewPager) findViewById(R.id.vPager);
        PagerAdapter2 adapter = new PagerAdapter2(getSupportFragmentManager());
        vPager.setAdapter(adapter);
        tabStrip.setViewPager(vPager);
        // A zero underline height hides the strip's bottom line.
        tabStrip.setUnderlineHeight(0);
        tabStrip.setOnPageChangeListener(new FeedbackPageListener(this));
    }

    public final void checkFromType() {
        Intent intent = getIntent();
        if (intent != null) {
            readFromType(intent);
        }
    }

    public final void readFromType(Intent intent) {
        if (intent.getIntExtra("from_type", 0) != 12) {
            intent.getIntExtra("from_type", 0);
        }
    }

    /**
     * Adapter over the outer fragments list, so the page count is that list's size.
     */
    public class PagerAdapter2 extends FragmentStatePagerAdapter {
        public PagerAdapter2(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager treat every page as changed whenever
            // notifyDataSetChanged is called, so pages are rebuilt from the list.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Every tab gets an empty title.
            return "";
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppIconImageView.checkActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Returns "" when the extra is missing; when it is present, getStringExtra's result is
     * returned as is, which is null if the extra is not a string.
     */
    public final String getIntentString(String name) {
        String path = "";
        Intent intent = getIntent();
        if (intent.hasExtra(name)) {
            path = intent.getStringExtra(name);
        }
        return path;
    }

    public void onClick(View view) {
        if (view.getId() == R.id.btn_back_main) {
            // The keyboard is hidden before finishing here, which the back-key path does not do.
            hideKeyboard();
            checkFromType();
            finish();
        }
    }
}
