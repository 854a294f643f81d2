package app.modules.setting.feedback;

import androidx.viewpager.widget.ViewPager;

import com.special.setting.feedback.FeedBackActivity;

/**
 * The feedback pager's page listener: the page shown becomes the activity's current fragment, and
 * the keyboard of the page left is hidden.
 */
public class FeedbackPageListener implements ViewPager.OnPageChangeListener {
    private final FeedBackActivity activity;

    public FeedbackPageListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.hideKeyboard();
        activity.currentFragment = (FeedbackFragment) FeedBackActivity.getFragments(activity).get(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
