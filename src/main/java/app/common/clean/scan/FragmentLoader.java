package app.common.clean.scan;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/** Shows, hides and finds a screen's pages by their class name (their tag). */
public class FragmentLoader {
    public static Fragment findFragment(Activity activity, String name) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(name);
    }

    /** Shows the page, first creating it with args when it is not there yet. */
    public static void showFragment(Activity activity, FragmentManager fm, String name, Bundle args, int containerId) {
        Fragment fragment = fm.findFragmentByTag(name);
        if (fragment == null) {
            fragment = fm.getFragmentFactory().instantiate(activity.getClassLoader(), name);
            fragment.setArguments(args);
            fm.beginTransaction().add(containerId, fragment, name).commitNowAllowingStateLoss();
        } else if (fragment.isDetached()) {
            fm.beginTransaction().attach(fragment).commitNowAllowingStateLoss();
        }
    }

    /** Hides the page by taking its views away (the pages share view ids); showing builds them again. */
    public static void hideFragment(FragmentManager fm, String name) {
        Fragment fragment = fm.findFragmentByTag(name);
        if (fragment != null && !fragment.isDetached()) {
            fm.beginTransaction().detach(fragment).commitNowAllowingStateLoss();
        }
    }
}
