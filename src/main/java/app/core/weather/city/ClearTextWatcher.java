/*
 * Text watcher for the clear field. Only afterTextChanged acts, so after every edit, clearing
 * included, the field refreshes its clear icon from its final text.
 */
package app.core.weather.city;

import android.text.Editable;
import android.text.TextWatcher;

import com.special.weather.city.ClearEditText;

/**
 * Shows the clear icon while the field holds text.
 */
public class ClearTextWatcher implements TextWatcher {
    private final ClearEditText editText;

    public ClearTextWatcher(ClearEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        editText.updateClearIcon();
    }
}
