package app.core.accountdetect;

import android.text.Editable;
import android.text.TextWatcher;

import com.special.accountdetect.DetectMainActivity;

import app.core.accountdetect.data.DetectDataStore;

/**
 * Keeps what the user types as the last input, which the screen restores when it opens again; the
 * restore itself is not saved back.
 */
public class AccountScanner implements TextWatcher {
    private final DetectMainActivity activity;

    public AccountScanner(DetectMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (DetectMainActivity.accessIsFirstLoad(activity)) {
            return;
        }
        DetectDataStore.saveLastInput(s.toString().trim());
    }
}
