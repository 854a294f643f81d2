/*
 * Collects feedback text, a contact and up to three images, then posts them off the main thread.
 * onCreateView wires the three FeedbackAddView slots and preloads images from paths in the
 * arguments. The slots call back through OperListener for picking, adding and deleting. The images
 * array, keyed by slot id, alone records which slots are filled, and showSlots, addImage and
 * buildForm all read it. submit checks the input, builds the form, runs post on TaskRunner and
 * hands the result to onSent through TaskRunner's handler.
 */
package app.modules.setting.feedback;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.core.thread.pool.TaskRunner;
import com.special.setting.R;
import com.special.setting.feedback.widget.FeedbackAddView;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import app.core.util.NetUtil;
import app.core.util.ToastUtils;
import app.modules.common.version.VersionUtils;

/**
 * The feedback form: the text, a contact and the images its FeedbackAddView slots hold (one
 * empty slot shows until all are filled). Sending posts them, with the feedback's type, to the
 * feedback server (set_feedback_server_url) as a form; empty text is refused.
 */
public class FeedbackFragment extends Fragment implements FeedbackAddView.OperListener {
    public static final String KEY_MARKET_EMAIL = "market_email";
    /**
     * Argument keys; the e-mail and extra-text keys also serve as form field names in buildForm.
     */
    public static final String KEY_EMAIL_USER = "email_user";
    public static final String KEY_EMAIL_TITLE = "email_title";
    public static final String KEY_EXTRA_TEXT = "extra_text";
    public static final int FROM_MARKET_EMAIL = 7;
    /**
     * Request code that onActivityResult matches to recognise the image picker's answer.
     */
    public static final int REQUEST_PICK_IMAGE = 1;
    /** The longest side of a sent image, in pixels. */
    public static final int IMAGE_MAX_SIDE = 1024;
    /**
     * Argument keys for the feedback type and the two preload paths, read in onCreateView and
     * buildForm.
     */
    private static final String ARG_TYPE = "type";
    private static final String ARG_PATH1 = "path1";
    private static final String ARG_PATH2 = "path2";

    public EditText contentEdit;
    public EditText contactEdit;
    /**
     * Filled in onCreateView in layout order, so index i holds the slot whose id was set to i.
     */
    public final List<FeedbackAddView> slots = new ArrayList<>();
    /** The JPEG bytes of each slot's image, by slot id. */
    public final SparseArray<byte[]> images = new SparseArray<>();
    /**
     * True from submit until onSent runs; submit ignores taps in between.
     */
    public boolean sending;

    public static FeedbackFragment newDefaultInstance() {
        // Sends 0 as the form's type field.
        return newInstance(0);
    }

    public static FeedbackFragment newInstance(int type) {
        FeedbackFragment fragment = new FeedbackFragment();
        Bundle args = new Bundle();
        // Kept in the arguments, so it survives the fragment being recreated.
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    /** The images at the paths (either may be empty) fill the first slots. */
    public static FeedbackFragment newInstanceWithPaths(int type, String path1, String path2) {
        FeedbackFragment fragment = newInstance(type);
        // getArguments is non-null here because newInstance always sets a Bundle.
        fragment.getArguments().putString(ARG_PATH1, path1);
        fragment.getArguments().putString(ARG_PATH2, path2);
        return fragment;
    }

    /** The text is sent along with the user's feedback. */
    public static FeedbackFragment newInstanceWithText(int type, String extraText) {
        FeedbackFragment fragment = newInstance(type);
        fragment.getArguments().putString(KEY_EXTRA_TEXT, extraText);
        return fragment;
    }

    /** A reply to a market e-mail: the user and title are sent along. */
    public static FeedbackFragment newEmailInstance(String emailUser, String emailTitle, int type) {
        // buildForm sends each of these only when it is non-empty.
        FeedbackFragment fragment = newInstance(type);
        fragment.getArguments().putString(KEY_EMAIL_USER, emailUser);
        fragment.getArguments().putString(KEY_EMAIL_TITLE, emailTitle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.set_feedback_tag_fragment_feedback, container, false);
        contentEdit = (EditText) root.findViewById(R.id.feedback_content);
        contactEdit = (EditText) root.findViewById(R.id.feedback_contact);
        // Slot ids are overwritten with 0, 1 and 2 so they can key the images array; the layout
        // ids serve only for lookup.
        int[] slotIds = {R.id.feedback_add_1, R.id.feedback_add_2, R.id.feedback_add_3};
        for (int i = 0; i < slotIds.length; i++) {
            FeedbackAddView slot = (FeedbackAddView) root.findViewById(slotIds[i]);
            slot.setId(i);
            slot.setOnFeedbackOperListener(this);
            slots.add(slot);
        }
        root.findViewById(R.id.feedback_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Each non-empty path fills the next empty slot. An unreadable or undecodable file leaves
        // the slot empty and shows an error toast.
        for (String key : new String[]{ARG_PATH1, ARG_PATH2}) {
            String path = getArguments().getString(key);
            if (!TextUtils.isEmpty(path)) {
                try (InputStream in = new FileInputStream(new File(path))) {
                    addImage(in);
                } catch (IOException e) {
                    ToastUtils.show(getActivity(), getString(R.string.set_feedback_tag_image_failed));
                }
            }
        }
        // Runs after the preloads so the visible slots match the images already loaded.
        showSlots();
        return root;
    }

    /** Filled slots show, and the first empty one; the other empty slots hide. */
    public void showSlots() {
        // With images in slots 0 and 1, slots 0, 1 and the empty 2 show; with no images only slot
        // 0 shows.
        boolean emptyShown = false;
        for (FeedbackAddView slot : slots) {
            if (images.get(slot.getId()) != null) {
                slot.show();
            } else if (!emptyShown) {
                slot.show();
                emptyShown = true;
            } else {
                slot.hide();
            }
        }
    }

    @Override
    public void onAddClick() {
        // Accepts any image type, limited to content that can be opened as a stream.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(pick, REQUEST_PICK_IMAGE);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(getActivity(), getString(R.string.set_feedback_tag_no_picker));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled picker and a result without a uri.
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // The stream is closed even when decoding fails. RuntimeException is caught as well, such
        // as a SecurityException from the content resolver.
        try (InputStream in = getActivity().getContentResolver().openInputStream(uri)) {
            addImage(in);
        } catch (IOException | RuntimeException e) {
            ToastUtils.show(getActivity(), getString(R.string.set_feedback_tag_image_failed));
        }
    }

    /** Puts the image into the first empty slot, scaled down to IMAGE_MAX_SIDE. */
    public void addImage(InputStream in) throws IOException {
        // Finds the first slot without an image, in layout order; when all slots are full the
        // image is dropped without an error.
        FeedbackAddView empty = null;
        for (FeedbackAddView slot : slots) {
            if (images.get(slot.getId()) == null) {
                empty = slot;
                break;
            }
        }
        if (empty == null) {
            return;
        }
        // The whole stream is read into memory because BitmapFactory decodes the same bytes twice.
        byte[] raw = readAll(in);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the width and height and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(raw, 0, raw.length, options);
        options.inSampleSize = 1;
        // Doubles the sample size until the longest side fits. For 4000x3000: 4000/1, 4000/2 and
        // 4000/4 give 4000, 2000 and 1000, so inSampleSize ends at 4 and the bitmap is about
        // 1000x750. For bytes that are not an image the bounds stay -1, so the loop does not run.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > IMAGE_MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        // The real decode at the chosen sample size; it returns null for bytes that are not an
        // image.
        Bitmap bitmap = BitmapFactory.decodeByteArray(raw, 0, raw.length, options);
        if (bitmap == null) {
            throw new IOException("not an image");
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Re-encodes at JPEG quality 80; these bytes, not the original file, are what buildForm
        // sends.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        // Storing the bytes under the slot id marks the slot as filled for showSlots and
        // buildForm.
        images.put(empty.getId(), jpeg.toByteArray());
        empty.setImage(bitmap);
    }

    @Override
    public void onImageAdded() {
        // Re-applies the visibility rule now that a slot has filled.
        showSlots();
    }

    @Override
    public void onDeleteClick(int id) {
        // Dropping the bytes empties the slot for showSlots and leaves the image out of the next
        // form.
        images.remove(id);
    }

    @Override
    public void onImageDeleted(int id) {
        showSlots();
    }

    public void submit() {
        // Text that is only whitespace counts as empty.
        final String content = contentEdit.getText().toString().trim();
        if (content.isEmpty()) {
            ToastUtils.show(getActivity(), getString(R.string.set_feedback_tag_content_empty));
            return;
        }
        if (!NetUtil.isNetworkAvailable(getActivity())) {
            ToastUtils.show(getActivity(), getString(R.string.set_feedback_tag_no_network));
            return;
        }
        // Checked after the two warnings, so an empty or offline submit still shows its toast
        // while a send is running.
        if (sending) {
            return;
        }
        sending = true;
        // The form and URL are built here on the calling thread, because they read views and
        // resources; the background task only makes the network call.
        final String form = buildForm(content, contactEdit.getText().toString().trim());
        final String url = getString(R.string.set_feedback_server_url) + "/feedback";
        TaskRunner.run(new Runnable() {
            @Override
            public void run() {
                final boolean sent = post(url, form);
                // The result goes through TaskRunner's handler, so onSent runs there and not on
                // the worker thread.
                TaskRunner.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        onSent(sent);
                    }
                });
            }
        });
    }

    public String buildForm(String content, String contact) {
        Bundle args = getArguments();
        StringBuilder form = new StringBuilder();
        // Fields go in a fixed order: type, version, content, contact, then the optional argument
        // texts, then one image field per stored image.
        appendField(form, "type", String.valueOf(args.getInt(ARG_TYPE)));
        appendField(form, "version", VersionUtils.getVersionName());
        appendField(form, "content", content);
        appendField(form, "contact", contact);
        // Each optional field uses its argument key as the field name and is sent only when it is
        // set and non-empty.
        for (String key : new String[]{KEY_EXTRA_TEXT, KEY_EMAIL_USER, KEY_EMAIL_TITLE}) {
            if (!TextUtils.isEmpty(args.getString(key))) {
                appendField(form, key, args.getString(key));
            }
        }
        // SparseArray iterates in ascending key order, so images follow slot order. Base64 without
        // line breaks keeps each value on one line before URL encoding.
        for (int i = 0; i < images.size(); i++) {
            appendField(form, "image", Base64.encodeToString(images.valueAt(i), Base64.NO_WRAP));
        }
        return form.toString();
    }

    private static void appendField(StringBuilder form, String name, String value) {
        try {
            // The first field gets no separator. Values are URL-encoded as UTF-8, so content "a b"
            // becomes content=a+b.
            form.append(form.length() == 0 ? "" : "&").append(name).append('=').append(URLEncoder.encode(value, "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            // Java requires UTF-8 support on every platform, so this branch is not expected to
            // run.
            throw new IllegalStateException(e);
        }
    }

    /** True when the server took the feedback (code 0). */
    private static boolean post(String url, String form) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Ten-second limits on connecting and on each read keep the worker thread from waiting
            // without end.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
            // Any status other than 200 counts as failure, and the body is not read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            try (InputStream in = connection.getInputStream()) {
                // Success needs a JSON body whose code is 0. A missing code reads as -1 and a body
                // that is not JSON throws; both count as failure.
                return new JSONObject(new String(readAll(in), "UTF-8")).optInt("code", -1) == 0;
            }
        } catch (Exception e) {
            // A bad URL, a network error or a parse error all become false, so they show the
            // failure toast and do not crash the worker.
            return false;
        } finally {
            if (connection != null) {
                // Runs on every way out of the method, including the early false.
                connection.disconnect();
            }
        }
    }

    public void onSent(boolean sent) {
        // Cleared before the activity check, so the flag does not stay set when the screen is
        // gone.
        sending = false;
        Activity activity = getActivity();
        // The user may have left while the post ran; then no toast is shown and finish is not
        // called.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ToastUtils.show(activity, getString(sent ? R.string.set_feedback_tag_send_success : R.string.set_feedback_tag_send_failed));
        if (sent) {
            // Only a successful send closes the screen; after a failure the form stays filled for
            // another try.
            activity.finish();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Copies in 8 KB chunks until the end of the stream; the caller closes the stream.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
