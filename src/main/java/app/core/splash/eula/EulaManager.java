/*
 * Keeps the EULA agreement in the "eula" SharedPreferences. shouldShowEula is the inverse of the
 * "agreed" flag, and only applyAgreement sets that flag, while recordAgreement stores only the
 * agreement time.
 */
package app.core.splash.eula;

import android.content.Context;
import android.content.SharedPreferences;

import com.special.base.application.BaseApplication;

/**
 * The user's agreement to the EULA and privacy policy.
 */
public class EulaManager {
    private static final EulaManager INSTANCE = new EulaManager();

    public static EulaManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return BaseApplication.getAppContext().getSharedPreferences("eula", Context.MODE_PRIVATE);
    }

    public boolean isEulaAgreed() {
        return prefs().getBoolean("agreed", false);
    }

    public boolean shouldShowEula() {
        return !isEulaAgreed();
    }

    /** Records when the user agreed. */
    public void recordAgreement() {
        prefs().edit().putLong("agreed_time", System.currentTimeMillis()).apply();
    }

    /** Puts the agreement in force. */
    public void applyAgreement() {
        // apply() writes to disk in the background, but the in-memory preferences change at once,
        // so a following isEulaAgreed returns true.
        prefs().edit().putBoolean("agreed", true).apply();
    }

    public void setUserAllowEula(boolean allow) {
        // "user_allow" is kept apart from "agreed", so neither isEulaAgreed nor shouldShowEula
        // reads it.
        prefs().edit().putBoolean("user_allow", allow).apply();
    }
}
