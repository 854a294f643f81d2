package app.core.accountdetect;

import android.os.AsyncTask;

import com.special.accountdetect.DetectMainActivity;

import app.core.accountdetect.data.DetectDataStore;

/**
 * Records the checked account in the history, then hands it to the screen's listener (open its
 * detail, or schedule it) while the screen is still there.
 */
public class AccountDetectTask extends AsyncTask<String, Void, String> {
    private final DetectMainActivity activity;
    private final DetectMainActivity.OnInputListener listener;
    private final String input;

    public AccountDetectTask(DetectMainActivity activity, DetectMainActivity.OnInputListener listener, String input) {
        this.activity = activity;
        this.listener = listener;
        this.input = input;
    }

    @Override
    protected String doInBackground(String... params) {
        DetectDataStore.addHistory(input);
        return input;
    }

    @Override
    protected void onPostExecute(String account) {
        if (!DetectMainActivity.accessIsAlive(activity)) {
            return;
        }
        listener.onInput(account);
    }
}
