package app.core.accountdetect.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.special.accountdetect.util.PwnModel;
import com.special.accountdetect.util.PwnParentModel;

/**
 * The breaches the user marked known: for each account and breach, when the password was changed.
 */
public class PwnRecordStore {
    private static PwnRecordStore instance;
    private final SharedPreferences prefs;

    private PwnRecordStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("pwn_record", Context.MODE_PRIVATE);
    }

    public static synchronized PwnRecordStore getInstance(Context context) {
        if (instance == null) {
            instance = new PwnRecordStore(context);
        }
        return instance;
    }

    public void save(PwnParentModel parent) {
        SharedPreferences.Editor editor = prefs.edit();
        for (PwnModel model : parent.pwnModels) {
            editor.putLong(parent.account + "|" + model.name, model.modifiedPwdTime);
        }
        editor.apply();
    }

    /** Gives each model of the account the time saved for it (0 when none). */
    public void restore(PwnParentModel parent) {
        for (PwnModel model : parent.pwnModels) {
            model.setModifiedPwdTime(prefs.getLong(parent.account + "|" + model.name, 0));
        }
    }
}
