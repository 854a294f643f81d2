package app.core.accountdetect;

import android.view.View;

import com.special.accountdetect.DetectDetailActivity;
import com.special.accountdetect.util.PwnParentModel;

/**
 * The fix button: the user changed the leaked passwords, so the breaches become known risks and
 * the list shows them so.
 */
public class FixClickListener implements View.OnClickListener {
    private final DetectDetailActivity activity;

    public FixClickListener(DetectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DetectDetailActivity.accessMarkRiskKnown(activity);
        PwnParentModel model = DetectDetailActivity.accessGetPwnParentModel(activity);
        if (model != null) {
            DetectDetailActivity.accessShowNetworkResult(activity, model);
        }
    }
}
