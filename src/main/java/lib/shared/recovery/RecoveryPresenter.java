/*
 * Drives the picture recovery home: checks the storage permissions, walks external storage with
 * ScanManager on a TaskRunner task, and fills the adapter and state text with what it finds.
 * Results come back through TaskRunner's handler and are dropped once onDestroy has cleared the
 * view. The activity must forward its permission and activity results here, where they start a
 * scan or change the list.
 */
package lib.shared.recovery;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.core.thread.pool.TaskRunner;
import com.special.picturerecovery.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.core.stats.report.StatsReporter;
import lib.shared.recovery.data.RecoveryItem;
import lib.shared.recovery.helper.ScanManager;

/**
 * The picture recovery home's logic: asks for the storage permission, scans external storage for
 * lost pictures off the main thread and shows them, keeps the selection, and drops a picture that
 * its preview deleted.
 */
public class RecoveryPresenter {
    /**
     * Request code for the storage prompt; permission results with any other code are ignored.
     */
    public static final int REQUEST_STORAGE = 4341;
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private RecoveryView view;
    private final boolean fromNotify;
    private final RecoveryAdapter adapter;
    /**
     * Stays false until a scan's results are shown, so the list counts as empty before then.
     * initData sets it back to false.
     */
    private boolean scanned;

    public RecoveryPresenter(RecoveryView view, boolean fromNotify) {
        this.view = view;
        this.fromNotify = fromNotify;
        adapter = new RecoveryAdapter((Activity) view.getContext());
    }

    public void initData() {
        scanned = false;
        adapter.setItems(new ArrayList<>());
    }

    public RecoveryAdapter getAdapter() {
        return adapter;
    }

    public void loadData() {
        Activity activity = (Activity) view.getContext();
        // One missing permission is enough to show the permission text, put the bar in state 4 and
        // ask for both permissions. The scan then starts from onRequestPermissionsResult.
        for (String p : STORAGE) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                showState(R.string.picture_recovery_need_permission);
                view.updateBottomBar(4);
                ActivityCompat.requestPermissions(activity, STORAGE, REQUEST_STORAGE);
                return;
            }
        }
        scan();
    }

    private void scan() {
        showState(R.string.picture_recovery_scanning);
        view.updateBottomBar(3);
        // The manager is shared, so without this reset a cancel left by an earlier onDestroy would
        // stop this walk at once.
        ScanManager.getInstance().reset();
        TaskRunner.run(() -> {
            List<RecoveryItem> found = ScanManager.getInstance().scan(Environment.getExternalStorageDirectory());
            TaskRunner.getHandler().post(() -> {
                // onDestroy sets the view to null, so a scan that ends after that shows nothing
                // and reports nothing.
                if (view == null) {
                    return;
                }
                scanned = true;
                showFound(found);
                StatsReporter.getInstance().report(15, fromNotify ? 1 : 0);
            });
        });
    }

    private void showFound(List<RecoveryItem> found) {
        adapter.setItems(found);
        // An empty result shows the none-found text; otherwise the found text is formatted with
        // the count, for example 12. Either way the bar goes to state 2.
        if (found.isEmpty()) {
            showState(R.string.picture_recovery_none_found);
        } else {
            TextView state = ((Activity) view.getContext()).findViewById(R.id.tv_scan_state);
            state.setText(view.getContext().getString(R.string.picture_recovery_found, found.size()));
        }
        view.updateBottomBar(2);
    }

    private void showState(int text) {
        ((TextView) ((Activity) view.getContext()).findViewById(R.id.tv_scan_state)).setText(text);
    }

    public List<RecoveryItem> getSelectedItems() {
        List<RecoveryItem> selected = new ArrayList<>();
        for (RecoveryItem item : adapter.getItems()) {
            if (item.selected) {
                selected.add(item);
            }
        }
        return selected;
    }

    public boolean isListEmpty() {
        return !scanned || adapter.getItems().isEmpty();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RecoveryAdapter.REQUEST_PREVIEW && data != null) {
            // 预览页删除了这张图片
            String deleted = data.getStringExtra("PR_IMAGE_PATH");
            // Works on a copy and removes every item with the returned path. showFound then
            // replaces the adapter list and the state text.
            List<RecoveryItem> items = new ArrayList<>(adapter.getItems());
            for (Iterator<RecoveryItem> it = items.iterator(); it.hasNext(); ) {
                if (it.next().getPath().equals(deleted)) {
                    it.remove();
                }
            }
            showFound(items);
        } else if (requestCode == 4342) {
            // 已恢复的图片取消选中
            for (RecoveryItem item : adapter.getItems()) {
                item.selected = false;
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_STORAGE) {
            return;
        }
        // Returns without scanning if any permission is denied; the scan starts only when every
        // result is granted.
        for (int r : grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        scan();
    }

    public void onResume() {
        adapter.notifyDataSetChanged();
    }

    public void onDestroy() {
        // The walk checks the cancel flag before each entry, so it stops soon after. Clearing the
        // view turns its posted result into a no-op.
        ScanManager.getInstance().cancel();
        view = null;
    }
}
