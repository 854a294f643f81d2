/*
 * Builds and lays out a custom alert dialog inside a given Window. AlertParams gathers the title,
 * message, button texts and listeners, list data and custom view, and its apply() copies them onto
 * a DownloadAlertController. setupDialogWindow() then requests the window features, sizes and
 * centres the window, sets the content layout and calls setupViews(), which looks up the panels
 * and fills them from the stored fields. Setters such as setTitle or setMessage only store their
 * value until setupViews has found the matching view, so apply must run before setupDialogWindow
 * for its values to show. Button clicks reach the shared buttonHandler, and setButton wraps each
 * DialogInterface.OnClickListener in a Message from ButtonHandler, which calls it against a weakly
 * held dialog.
 */
package com.cmcm.ad.download;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.cmcm.ad.R;

import sdk.ad.download.dialog.ButtonClickListener;
import sdk.ad.download.dialog.CheckboxItemClickListener;
import sdk.ad.download.dialog.ItemClickListener;
import sdk.ad.download.dialog.MultiChoiceCursorAdapter;
import sdk.ad.download.dialog.MultiChoiceListAdapter;
import sdk.ad.download.dialog.ScanContext;
import sdk.ad.download.dialog.ScanListener;
import sdk.common.util.DensityUtils;

import java.lang.ref.WeakReference;

public class DownloadAlertController {
    /**
     * Filled by setButton(-2, ...): a Message whose obj is the negative listener, or null when no
     * listener and no message were given.
     */
    public Message buttonNegativeMessage;
    public Button neutralButton;
    public CharSequence neutralButtonText;
    public Message neutralButtonMessage;
    public ScrollView scrollView;
    public HorizontalScrollView horizontalScrollView;
    public TextView titleView;
    public TextView secondTitleView;
    public View logo1View;
    public View logo2View;
    public TextView messageView;
    public View customTitleView;
    public boolean forceInverseBackground;
    public ListAdapter adapter;
    public LinearLayout topPanel;
    public CharSequence title;
    public CharSequence subtitle;
    public boolean useLogoTitle;
    public CharSequence message;
    public ListView listView;
    public View customView;
    public boolean customViewFlush;
    public boolean viewSpacing;
    public boolean buttonTextNormal;
    public boolean rightButtonWarning;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    public Button buttonPositive;
    public CharSequence buttonPositiveText;
    public Message buttonPositiveMessage;
    public Button buttonNegative;
    public CharSequence buttonNegativeText;
    /**
     * When true, setupViews applies paddingLeft/Top/Right/Bottom to the custom view container
     * after adding the view; setCustomView resets it to false.
     */
    public boolean paddingSpecified = false;
    public boolean positiveButtonEnabled = true;
    public boolean negativeButtonEnabled = true;
    public boolean neutralButtonEnabled = true;
    /**
     * Index of the preselected list row; -1 means none, and setupViews only checks and selects a
     * row when the value is greater than -1.
     */
    public int checkedItem = -1;
    public boolean cancelable = true;
    public boolean transparentBackground = false;
    public boolean matchCustomWidth = true;
    public boolean altLayout = false;
    /**
     * Read only by limitWindowHeight, which does nothing while this is false.
     */
    public boolean limitHeight = false;
    /**
     * One listener instance is set on all three buttons by setupButtons.
     */
    public View.OnClickListener buttonHandler = new ButtonClickListener(this);
    public final Context context;
    public final DialogInterface dialogInterface;
    public final Window window;
    /**
     * A ButtonHandler created in the constructor; setButton obtains its button messages from it so
     * that the what field carries the button id and obj carries the listener.
     */
    public Handler handler;

    /**
     * Builder-side holder whose fields mirror the controller's; nothing is drawn from it until
     * apply() copies the values onto a controller.
     */
    public static class AlertParams {
        public int leftPadding;
        public int topPadding;
        public int rightPadding;
        public int bottomPadding;
        public boolean[] checkedItems;
        public boolean isMultiChoice;
        public boolean isSingleChoice;
        public DialogInterface.OnMultiChoiceClickListener onMultiChoiceClickListener;
        public Cursor cursor;
        public String listColumn;
        public String isCheckedColumn;
        public boolean forceInverseBackground;
        public AdapterView.OnItemSelectedListener onItemSelectedListener;
        public OnPrepareListViewListener onPrepareListViewListener;
        public boolean rightButtonWarning;
        public CharSequence title;
        public CharSequence subtitle;
        public boolean useLogoTitle;
        public boolean viewSpacing;
        public View customTitleView;
        public CharSequence message;
        public CharSequence positiveButtonText;
        public DialogInterface.OnClickListener onPositiveButtonClickListener;
        public CharSequence negativeButtonText;
        public DialogInterface.OnClickListener onNegativeButtonClickListener;
        public CharSequence neutralButtonText;
        public DialogInterface.OnClickListener onNeutralButtonClickListener;
        public DialogInterface.OnCancelListener onCancelListener;
        public DialogInterface.OnKeyListener onKeyListener;
        public CharSequence[] items;
        public ListAdapter listAdapter;
        public DialogInterface.OnClickListener onClickListener;
        public View mView;
        public boolean mCustomViewFlush;
        public int iconId = 0;
        public boolean positiveButtonEnabled = true;
        public boolean negativeButtonEnabled = true;
        public boolean neutralButtonEnabled = true;
        public boolean paddingSpecified = false;
        public int checkedItem = -1;
        /**
         * Copied onto the RecycleListView that createListView inflates.
         */
        public boolean recycleOnMeasure = true;
        public boolean cancelable = true;
        public boolean transparentBackground = false;
        public boolean matchCustomWidth = true;
        public boolean altLayout = false;
        public boolean limitHeight = false;
        public boolean normalButtonText = true;
        public final Context context;
        public boolean enabled;
        public final LayoutInflater mLayoutInflater;

        public AlertParams(Context context) {
            this.context = context;
            this.enabled = true;
            // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE; the inflater is
            // used by createListView to build the list view.
            this.mLayoutInflater = (LayoutInflater) context.getSystemService("layout_inflater");
        }

        /**
         * Order matters here: a custom title view replaces title, subtitle and the logo flag
         * entirely, buttons are only registered when their text is non-null (and only then is
         * their enabled flag copied), and cancelable is written only when false because the
         * controller already defaults to true.
         */
        public void apply(DownloadAlertController dialog) {
            if (this.customTitleView != null) {
                dialog.setCustomTitle(this.customTitleView);
            } else {
                if (this.title != null) {
                    dialog.setTitle(this.title);
                }
                if (this.subtitle != null) {
                    dialog.setSubtitle(this.subtitle);
                }
                dialog.setUseLogoTitle(this.useLogoTitle);
            }
            dialog.setViewSpacing(this.viewSpacing);
            dialog.setNormalButtonText(this.normalButtonText);
            dialog.setRightButtonWarning(this.rightButtonWarning);
            if (this.message != null) {
                dialog.setMessage(this.message);
            }
            if (this.positiveButtonText != null) {
                // -1, -2 and -3 are the DialogInterface BUTTON_POSITIVE, BUTTON_NEGATIVE and
                // BUTTON_NEUTRAL ids; passing a null Message lets setButton wrap the listener
                // itself.
                dialog.setButton(-1, this.positiveButtonText, this.onPositiveButtonClickListener, (Message) null);
                DownloadAlertController.setPositiveButtonEnabled(dialog, this.positiveButtonEnabled);
            }
            if (this.negativeButtonText != null) {
                dialog.setButton(-2, this.negativeButtonText, this.onNegativeButtonClickListener, (Message) null);
                DownloadAlertController.setNegativeButtonEnabled(dialog, this.negativeButtonEnabled);
            }
            if (this.neutralButtonText != null) {
                dialog.setButton(-3, this.neutralButtonText, this.onNeutralButtonClickListener, (Message) null);
                DownloadAlertController.setNeutralButtonEnabled(dialog, this.neutralButtonEnabled);
            }
            if (this.forceInverseBackground) {
                dialog.setForceInverseBackground(true);
            }
            // Any one of items, cursor or listAdapter is enough to build a list view; the list is
            // later placed in the content panel by setupMessagePanel when there is no message.
            if (this.items != null || this.cursor != null || this.listAdapter != null) {
                createListView(dialog);
            }
            if (this.mView != null) {
                // setCustomView clears paddingSpecified, so the padded variant is the only path
                // that keeps the four padding values.
                if (this.paddingSpecified) {
                    dialog.setCustomViewWithPadding(this.mView, this.leftPadding, this.topPadding, this.rightPadding, this.bottomPadding);
                } else {
                    dialog.setCustomView(this.mView);
                }
                dialog.setCustomViewFlush(this.mCustomViewFlush);
            }
            if (!this.cancelable) {
                DownloadAlertController.setCancelable(dialog, false);
            }
            DownloadAlertController.setTransparentBackground(dialog, this.transparentBackground);
            DownloadAlertController.setMatchCustomWidth(dialog, this.matchCustomWidth);
            DownloadAlertController.setAltLayout(dialog, this.altLayout);
            // Assigned directly because there is no static setter for this flag.
            dialog.limitHeight = this.limitHeight;
        }

        /**
         * Chooses the adapter by mode: multi-choice uses MultiChoiceListAdapter over items or
         * MultiChoiceCursorAdapter over the cursor; otherwise the row layout is the single-choice
         * or plain item layout and the adapter is listAdapter when given, else an ArrayAdapter
         * over items, or a SimpleCursorAdapter mapping listColumn to text1 when a cursor exists.
         * listAdapter is therefore ignored whenever isMultiChoice is set or a cursor is present.
         */
        public final void createListView(DownloadAlertController dialog) {
            // The cast requires the inflated layout's root to be a RecycleListView; any other root
            // type throws ClassCastException.
            RecycleListView listView = (RecycleListView) this.mLayoutInflater.inflate(R.layout.adsdk_accessibility_super_select_dialog, (ViewGroup) null);
            ListAdapter adapter;
            if (this.isMultiChoice) {
                if (this.cursor == null) {
                    adapter = new MultiChoiceListAdapter(this, this.context, R.layout.adsdk_accessibility_super_select_dialog_multichoice, R.id.text1, this.items, listView);
                } else {
                    adapter = new MultiChoiceCursorAdapter(this, this.context, this.cursor, false, listView);
                }
            } else {
                int layout = this.isSingleChoice ? R.layout.adsdk_accessibility_super_select_dialog_singlechoice : R.layout.adsdk_accessibility_super_select_dialog_item;
                if (this.cursor == null) {
                    adapter = this.listAdapter;
                    if (adapter == null) {
                        adapter = new ArrayAdapter<>(this.context, layout, R.id.text1, this.items);
                    }
                } else {
                    adapter = new SimpleCursorAdapter(this.context, layout, this.cursor, new String[]{this.listColumn}, new int[]{R.id.text1});
                }
            }
            // The hook sees the list view before its adapter, click listeners and choice mode are
            // set.
            if (this.onPrepareListViewListener != null) {
                this.onPrepareListViewListener.onPrepareListView(listView);
            }
            // Only stored on the controller here; the adapter is attached to the ListView later in
            // setupViews.
            DownloadAlertController.setAdapter(dialog, adapter);
            DownloadAlertController.setCheckedItem(dialog, this.checkedItem);
            // A plain click listener wins over the multi-choice listener; when neither is set,
            // rows get no item click listener.
            if (this.onClickListener != null) {
                listView.setOnItemClickListener(new ItemClickListener(this, dialog));
            } else if (this.onMultiChoiceClickListener != null) {
                listView.setOnItemClickListener(new CheckboxItemClickListener(this, listView, dialog));
            }
            if (this.onItemSelectedListener != null) {
                listView.setOnItemSelectedListener(this.onItemSelectedListener);
            }
            // 1 is ListView.CHOICE_MODE_SINGLE and 2 is CHOICE_MODE_MULTIPLE; if both flags are
            // set, single choice is used.
            if (this.isSingleChoice) {
                listView.setChoiceMode(1);
            } else if (this.isMultiChoice) {
                listView.setChoiceMode(2);
            }
            listView.recycleOnMeasure = this.recycleOnMeasure;
            DownloadAlertController.setListView(dialog, listView);
        }

        /**
         * Callback for adjusting the freshly inflated list view before the dialog takes it over.
         */
        public interface OnPrepareListViewListener {
            void onPrepareListView(ListView listView);
        }
    }

    /**
     * ListView that carries a recycleOnMeasure flag set from AlertParams; the class adds no
     * behaviour of its own beyond holding that flag.
     */
    public static class RecycleListView extends ListView {
        public boolean recycleOnMeasure = true;

        public RecycleListView(Context context) {
            super(context);
        }

        public RecycleListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public RecycleListView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }
    }

    /**
     * The handler keeps the dialog interface only through a WeakReference, so queued button
     * messages do not keep the dialog alive.
     */
    public DownloadAlertController(Context context, DialogInterface di, Window w) {
        this.context = context;
        this.dialogInterface = di;
        this.window = w;
        this.handler = new ButtonHandler(di);
    }

    /**
     * Static accessors that take the controller as an argument; each returns the field unchanged.
     */
    public static Button getPositiveButton(DownloadAlertController downloadAlertController) {
        return downloadAlertController.buttonPositive;
    }

    public static Message getPositiveButtonMessage(DownloadAlertController downloadAlertController) {
        return downloadAlertController.buttonPositiveMessage;
    }

    public static Handler getHandler(DownloadAlertController downloadAlertController) {
        return downloadAlertController.handler;
    }

    public static ScrollView getScrollView(DownloadAlertController downloadAlertController) {
        return downloadAlertController.scrollView;
    }

    public static Context getContext(DownloadAlertController downloadAlertController) {
        return downloadAlertController.context;
    }

    public static boolean isPositiveButtonEnabled(DownloadAlertController downloadAlertController) {
        return downloadAlertController.positiveButtonEnabled;
    }

    public static Button getNegativeButton(DownloadAlertController downloadAlertController) {
        return downloadAlertController.buttonNegative;
    }

    public static Message getNegativeButtonMessage(DownloadAlertController downloadAlertController) {
        return downloadAlertController.buttonNegativeMessage;
    }

    public static boolean isNegativeButtonEnabled(DownloadAlertController downloadAlertController) {
        return downloadAlertController.negativeButtonEnabled;
    }

    public static Button getNeutralButton(DownloadAlertController downloadAlertController) {
        return downloadAlertController.neutralButton;
    }

    public static Message getNeutralButtonMessage(DownloadAlertController downloadAlertController) {
        return downloadAlertController.neutralButtonMessage;
    }

    public static boolean isNeutralButtonEnabled(DownloadAlertController downloadAlertController) {
        return downloadAlertController.neutralButtonEnabled;
    }

    public static DialogInterface getDialogInterface(DownloadAlertController downloadAlertController) {
        return downloadAlertController.dialogInterface;
    }

    /**
     * Static setters store the value and return it; this one only records the flag and does not
     * call setCancelable on the dialog itself.
     */
    public static boolean setCancelable(DownloadAlertController downloadAlertController, boolean z) {
        downloadAlertController.cancelable = z;
        return z;
    }

    public static boolean setTransparentBackground(DownloadAlertController downloadAlertController, boolean z) {
        downloadAlertController.transparentBackground = z;
        return z;
    }

    public static boolean setMatchCustomWidth(DownloadAlertController downloadAlertController, boolean z) {
        downloadAlertController.matchCustomWidth = z;
        return z;
    }

    public static boolean setAltLayout(DownloadAlertController downloadAlertController, boolean z) {
        downloadAlertController.altLayout = z;
        return z;
    }

    public static boolean setPositiveButtonEnabled(DownloadAlertController downloadAlertController, boolean z) {
        downloadAlertController.positiveButtonEnabled = z;
        return z;
    }

    public static boolean setNegativeButtonEnabled(DownloadAlertController downloadAlertController, boolean z) {
        downloadAlertController.negativeButtonEnabled = z;
        return z;
    }

    public static boolean setNeutralButtonEnabled(DownloadAlertController downloadAlertController, boolean z) {
        downloadAlertController.neutralButtonEnabled = z;
        return z;
    }

    public static ListAdapter setAdapter(DownloadAlertController downloadAlertController, ListAdapter adapter) {
        downloadAlertController.adapter = adapter;
        return adapter;
    }

    public static int setCheckedItem(DownloadAlertController downloadAlertController, int checkedItem) {
        downloadAlertController.checkedItem = checkedItem;
        return checkedItem;
    }

    public static ListView setListView(DownloadAlertController downloadAlertController, ListView listView) {
        downloadAlertController.listView = listView;
        return listView;
    }

    /**
     * requestFeature(1) is Window.FEATURE_NO_TITLE and must come before setContentView, which
     * otherwise makes requestFeature throw.
     */
    public void setupDialogWindow() {
        this.window.requestFeature(1);
        // 131072 is WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM; it is set unless the custom
        // view holds a text editor, so a dialog without text fields does not interact with the
        // soft keyboard.
        if (this.customView == null || !containsTextEditor(this.customView)) {
            this.window.setFlags(131072, 131072);
        }
        this.window.setWindowAnimations(R.style.DialogAnimation);
        this.window.setContentView(R.layout.adsdk_accessibility_super_my_alert_dialog);
        DisplayMetrics metric = new DisplayMetrics();
        this.window.getWindowManager().getDefaultDisplay().getMetrics(metric);
        float density = metric.density;
        int width = metric.widthPixels;
        int height = metric.heightPixels;
        WindowManager.LayoutParams windowParams = this.window.getAttributes();
        // Small screens get the full screen width; otherwise the width is 315 dp converted with
        // the display density, e.g. density 2.0 gives 630 pixels.
        if (width <= 240 || height <= 320) {
            windowParams.width = width;
        } else {
            windowParams.width = (int) (315.0f * density);
        }
        // 17 is Gravity.CENTER and -2 is WRAP_CONTENT, so the window is centred and as tall as its
        // content.
        windowParams.gravity = 17;
        windowParams.height = -2;
        try {
            // A failure while applying the attributes is swallowed and the window keeps its
            // previous size.
            this.window.setAttributes(windowParams);
        } catch (Exception e) {
        }
        this.window.setBackgroundDrawableResource(R.drawable.adsdk_accessibility_super_trans_piece);
        // An exception during view setup is only printed, so the dialog may still show with panels
        // partly filled.
        try {
            setupViews();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * The view is only updated when setupTitle has already looked it up, which happens only for a
     * non-empty title without a custom title view.
     */
    public void setTitle(CharSequence title) {
        this.title = title;
        if (this.titleView != null) {
            this.titleView.setText(title);
        }
    }

    /**
     * Swaps the positive button's background between the warning and normal drawables;
     * setupButtons makes the same choice when it first shows the button.
     */
    public void setRightButtonWarning(boolean rightButtonWarning) {
        this.rightButtonWarning = rightButtonWarning;
        if (this.buttonPositive != null) {
            if (this.rightButtonWarning) {
                this.buttonPositive.setBackgroundResource(R.drawable.adsdk_accessibility_super_dialog_right_button_warning_bg);
                return;
            } else {
                this.buttonPositive.setBackgroundResource(R.drawable.adsdk_accessibility_super_dialog_right_button_bg_new);
                return;
            }
        }
    }

    public void setViewSpacing(boolean viewSp) {
        this.viewSpacing = viewSp;
    }

    /**
     * In logo mode the top panel gets the title background, both title texts are hidden (8 is
     * View.GONE) and both logos shown (0 is View.VISIBLE); otherwise the background is cleared and
     * the visibilities are reversed. Views not yet looked up are skipped.
     */
    public void setUseLogoTitle(boolean useLogoTitle) {
        this.useLogoTitle = useLogoTitle;
        if (this.useLogoTitle) {
            if (this.topPanel != null) {
                this.topPanel.setBackgroundResource(R.drawable.adsdk_accessibility_super_dialog_title_bg);
            }
            if (this.titleView != null) {
                this.titleView.setVisibility(8);
            }
            if (this.secondTitleView != null) {
                this.secondTitleView.setVisibility(8);
            }
            if (this.logo1View != null) {
                this.logo1View.setVisibility(0);
            }
            if (this.logo2View != null) {
                this.logo2View.setVisibility(0);
                return;
            }
            return;
        }
        if (this.topPanel != null) {
            this.topPanel.setBackgroundDrawable(null);
        }
        if (this.titleView != null) {
            this.titleView.setVisibility(0);
        }
        if (this.secondTitleView != null) {
            this.secondTitleView.setVisibility(0);
        }
        if (this.logo1View != null) {
            this.logo1View.setVisibility(8);
        }
        if (this.logo2View != null) {
            this.logo2View.setVisibility(8);
        }
    }

    /**
     * The message panel is set up first because, when there is no message, it moves the list view
     * into the content panel; buttons and title follow, then the custom view, spacing and finally
     * the adapter.
     */
    public final void setupViews() {
        LinearLayout contentPanel = (LinearLayout) this.window.findViewById(R.id.contentPanel);
        setupMessagePanel(contentPanel);
        setupButtons();
        setupTitle();
        if (this.customView != null) {
            FrameLayout customPanel = (FrameLayout) this.window.findViewById(R.id.customPanel);
            customPanel.setVisibility(0);
            // A transparent background clears the colour of the whole parent panel, not only the
            // custom area.
            if (this.transparentBackground) {
                this.window.findViewById(R.id.parentPanel).setBackgroundColor(this.window.getContext().getResources().getColor(android.R.color.transparent));
            }
            LinearLayout custom = (LinearLayout) this.window.findViewById(R.id.custom_view);
            LinearLayout parentPanel = (LinearLayout) this.window.findViewById(R.id.parentPanel);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) parentPanel.getLayoutParams();
            // Flush mode removes the custom container's padding and the parent panel's side
            // margins so the custom view reaches the dialog edges.
            if (this.customViewFlush) {
                custom.setPadding(0, 0, 0, 0);
                params.leftMargin = 0;
                params.rightMargin = 0;
                parentPanel.setLayoutParams(params);
            }
            // The custom view fills its container (-1 is MATCH_PARENT) unless matchCustomWidth is
            // false, in which case it wraps its width and is centred by gravity 17.
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(-1, -1);
            if (!this.matchCustomWidth) {
                params2.width = -2;
            }
            params2.gravity = 17;
            custom.addView(this.customView, params2);
            // Explicit padding is applied after the flush reset, so it overrides the zero padding
            // set above.
            if (this.paddingSpecified) {
                custom.setPadding(this.paddingLeft, this.paddingTop, this.paddingRight, this.paddingBottom);
            }
            // With both a custom view and a list, the custom panel loses its layout weight so the
            // list takes the remaining height.
            if (this.listView != null) {
                ((LinearLayout.LayoutParams) customPanel.getLayoutParams()).weight = 0.0f;
            }
        } else {
            this.window.findViewById(R.id.customPanel).setVisibility(8);
        }
        // Runs after the custom view padding above, so it replaces any explicit or flush padding
        // with 18 dp sides and 16 dp bottom on both the custom and content containers.
        if (this.viewSpacing) {
            int spacingH = DensityUtils.dipToPx(this.context, 18.0f);
            int spacingV = DensityUtils.dipToPx(this.context, 16.0f);
            this.window.findViewById(R.id.custom_view).setPadding(spacingH, 0, spacingH, spacingV);
            this.window.findViewById(R.id.contentPanel).setPadding(spacingH, 0, spacingH, spacingV);
        }
        // The adapter is attached only now, after the list view has been placed; a checkedItem of
        // 2, for example, marks row 2 as checked and scrolls it into view.
        if (this.listView != null && this.adapter != null) {
            this.listView.setAdapter(this.adapter);
            if (this.checkedItem > -1) {
                this.listView.setItemChecked(this.checkedItem, true);
                this.listView.setSelection(this.checkedItem);
            }
        }
    }

    /**
     * Depth-first search that returns true on the first view reporting onCheckIsTextEditor;
     * children are visited from the last index down, e.g. with three children it checks indexes 2,
     * 1 and 0. A non-group view that is not an editor returns false.
     */
    public static boolean containsTextEditor(View v) {
        if (v.onCheckIsTextEditor()) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            int i = vg.getChildCount();
            while (true) {
                int i2 = i;
                i = i2 - 1;
                if (i2 <= 0) {
                    break;
                } else if (containsTextEditor(vg.getChildAt(i))) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Clears paddingSpecified so padding from an earlier setCustomViewWithPadding call is not
     * applied to the new view.
     */
    public void setCustomView(View v) {
        this.customView = v;
        this.paddingSpecified = false;
    }

    public void setNormalButtonText(boolean normalButtonText) {
        this.buttonTextNormal = normalButtonText;
    }

    /**
     * Builds a bitmask of the visible buttons, 1 for positive, 2 for negative and 4 for neutral; a
     * null or empty text hides the button. A single visible button is centred, no buttons hide the
     * whole panel and the bottom split line, and the return value is true when at least one button
     * is shown. For example, positive plus neutral gives 5, so neither is centred.
     */
    public final boolean setupButtons() {
        boolean hasButtons = false;
        this.buttonPositive = (Button) this.window.findViewById(R.id.button1);
        this.buttonPositive.setOnClickListener(this.buttonHandler);
        int whichButtons = 0;
        if (TextUtils.isEmpty(this.buttonPositiveText)) {
            this.buttonPositive.setVisibility(8);
        } else {
            this.buttonPositive.setText(this.buttonPositiveText);
            this.buttonPositive.setVisibility(0);
            if (this.rightButtonWarning) {
                this.buttonPositive.setBackgroundResource(R.drawable.adsdk_accessibility_super_dialog_right_button_warning_bg);
            } else {
                this.buttonPositive.setBackgroundResource(R.drawable.adsdk_accessibility_super_dialog_right_button_bg_new);
            }
            whichButtons = 0 | 1;
        }
        this.buttonNegative = (Button) this.window.findViewById(R.id.button2);
        this.buttonNegative.setOnClickListener(this.buttonHandler);
        if (TextUtils.isEmpty(this.buttonNegativeText)) {
            this.buttonNegative.setVisibility(8);
            this.window.findViewById(R.id.btn2_solid_split_line).setVisibility(8);
        } else {
            this.buttonNegative.setText(this.buttonNegativeText);
            this.buttonNegative.setVisibility(0);
            // The text color is picked but never applied to the button.
            if (!this.buttonTextNormal) {
                int textColor = R.color.adsdk_dialog_text_disable;
            } else {
                int textColor = R.color.adsdk_dialog_text_normal;
            }
            whichButtons |= 2;
        }
        this.neutralButton = (Button) this.window.findViewById(R.id.button3);
        this.neutralButton.setOnClickListener(this.buttonHandler);
        if (TextUtils.isEmpty(this.neutralButtonText)) {
            this.neutralButton.setVisibility(8);
            this.window.findViewById(R.id.btn3_solid_split_line).setVisibility(8);
        } else {
            this.neutralButton.setText(this.neutralButtonText);
            this.neutralButton.setVisibility(0);
            whichButtons |= 4;
        }
        if (whichButtons == 1) {
            centerButton(this.buttonPositive);
        } else if (whichButtons == 2) {
            centerButton(this.buttonNegative);
        } else if (whichButtons == 4) {
            centerButton(this.neutralButton);
        }
        View buttonPanel = this.window.findViewById(R.id.buttonPanel);
        if (whichButtons == 0) {
            buttonPanel.setVisibility(8);
            this.window.findViewById(R.id.bottom_solid_split_line).setVisibility(8);
        }
        if (whichButtons != 0) {
            hasButtons = true;
        }
        return hasButtons;
    }

    /**
     * Gravity 1 is CENTER_HORIZONTAL and width -1 is MATCH_PARENT, so the lone button spans the
     * panel; both split lines are hidden because there is nothing to separate.
     */
    public final void centerButton(Button button) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
        params.gravity = 1;
        params.width = -1;
        button.setLayoutParams(params);
        this.window.findViewById(R.id.btn2_solid_split_line).setVisibility(8);
        this.window.findViewById(R.id.btn3_solid_split_line).setVisibility(8);
    }

    /**
     * Three outcomes: a custom title view is added to the top panel and the template hidden
     * (true); an empty title hides the template and the top panel (false); otherwise title,
     * optional subtitle and logo views are filled and the logo flag reapplied (true).
     */
    public final boolean setupTitle() {
        this.topPanel = (LinearLayout) this.window.findViewById(R.id.topPanel);
        if (this.customTitleView != null) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
            this.topPanel.addView(this.customTitleView, lp);
            this.window.findViewById(R.id.title_template).setVisibility(8);
            return true;
        } else if (TextUtils.isEmpty(this.title)) {
            this.window.findViewById(R.id.title_template).setVisibility(8);
            this.topPanel.setVisibility(8);
            return false;
        } else {
            this.titleView = (TextView) this.window.findViewById(R.id.alertTitle);
            this.titleView.setText(this.title);
            if (!TextUtils.isEmpty(this.subtitle)) {
                this.secondTitleView = (TextView) this.window.findViewById(R.id.alertTitle2);
                this.secondTitleView.setVisibility(0);
                this.secondTitleView.setText(this.subtitle);
            }
            this.logo1View = this.window.findViewById(R.id.logo1);
            this.logo2View = this.window.findViewById(R.id.logo2);
            setUseLogoTitle(this.useLogoTitle);
            return true;
        }
    }

    /**
     * Stores the text and updates the message view only once setupMessagePanel has found it.
     */
    public void setMessage(CharSequence message) {
        this.message = message;
        if (this.messageView != null) {
            this.messageView.setText(message);
        }
    }

    public void setCustomViewFlush(boolean flush) {
        this.customViewFlush = flush;
    }

    /**
     * The padding is not applied here; setupViews uses it after adding the view, and the
     * viewSpacing step can still replace it.
     */
    public void setCustomViewWithPadding(View view, int left, int top, int right, int bottom) {
        this.customView = view;
        this.paddingSpecified = true;
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
    }

    /**
     * When no Message is given but a listener is, a Message is obtained from the handler with what
     * set to the button id and obj set to the listener; with both null the button keeps a null
     * message. Any id other than -1, -2 or -3 throws IllegalArgumentException, after a message may
     * already have been obtained.
     */
    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener, Message msg) {
        if (msg == null && listener != null) {
            msg = this.handler.obtainMessage(whichButton, listener);
        }
        switch (whichButton) {
            case -3:
                this.neutralButtonText = text;
                this.neutralButtonMessage = msg;
                return;
            case -2:
                this.buttonNegativeText = text;
                this.buttonNegativeMessage = msg;
                return;
            case -1:
                this.buttonPositiveText = text;
                this.buttonPositiveMessage = msg;
                return;
            default:
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    public void setCustomTitle(View customTitleView) {
        this.customTitleView = customTitleView;
    }

    /**
     * Showing the view here means a subtitle set after setup becomes visible even though
     * setupTitle only reveals it when a subtitle was present.
     */
    public void setSubtitle(CharSequence subtitle) {
        this.subtitle = subtitle;
        if (this.secondTitleView != null) {
            this.secondTitleView.setVisibility(0);
            this.secondTitleView.setText(subtitle);
        }
    }

    public void setForceInverseBackground(boolean forceInverseBackground) {
        this.forceInverseBackground = forceInverseBackground;
    }

    /**
     * Passes the key event to the message scroll view so arrow keys scroll long text; returns
     * false when there is no scroll view or it did not use the event.
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        return this.scrollView != null && this.scrollView.executeKeyEvent(event);
    }

    /**
     * Returns null before setupButtons has looked the buttons up, and for any id other than -1, -2
     * or -3.
     */
    public Button getButton(int whichButton) {
        switch (whichButton) {
            case -3:
                return this.neutralButton;
            case -2:
                return this.buttonNegative;
            case -1:
                return this.buttonPositive;
            default:
                return null;
        }
    }

    /**
     * Same routing as handleKeyDown, for key release events.
     */
    public boolean handleKeyUp(int keyCode, KeyEvent event) {
        return this.scrollView != null && this.scrollView.executeKeyEvent(event);
    }

    /**
     * Works only when limitHeight is set and the context is an Activity; if the display or window
     * manager is unavailable maxHeight stays 0 and no message is sent.
     */
    public void limitWindowHeight() {
        int maxHeight = 0;
        if (!this.limitHeight || !(this.context instanceof Activity)) {
            return;
        }
        WindowManager wm = ((Activity) this.context).getWindowManager();
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            if (display != null) {
                maxHeight = display.getHeight();
            }
        }
        if (maxHeight > 0 && this.dialogInterface != null && (this.dialogInterface instanceof Dialog)) {
            Window window = ((Dialog) this.dialogInterface).getWindow();
            // Caps the dialog at 60% of the screen height.
            Handler handler = new ScanListener(this);
            // The product is taken before dividing so integer division loses little, e.g. a
            // 1920-pixel display gives 11520 / 10 = 1152 as arg1, with the dialog window as obj.
            Message msg = handler.obtainMessage(0, (maxHeight * 6) / 10, 0, window);
            handler.sendMessage(msg);
        }
    }

    /**
     * altLayout picks scrollView2 with message2, whose message sits inside the horizontal scroll
     * view, instead of scrollView with message; the unused container is hidden.
     */
    public final void setupMessagePanel(LinearLayout contentPanel) {
        if (this.altLayout) {
            this.window.findViewById(R.id.scrollView).setVisibility(8);
            this.window.findViewById(R.id.scrollView2).setVisibility(0);
        } else {
            this.window.findViewById(R.id.scrollView2).setVisibility(8);
            this.window.findViewById(R.id.scrollView).setVisibility(0);
        }
        this.scrollView = (ScrollView) this.window.findViewById(this.altLayout ? R.id.scrollView2 : R.id.scrollView);
        this.scrollView.setFocusable(false);
        // A global layout listener from ScanContext is attached to whichever scroll view is
        // active.
        this.scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ScanContext(this));
        this.horizontalScrollView = (HorizontalScrollView) this.window.findViewById(R.id.horizontalScrollView);
        this.horizontalScrollView.setFocusable(false);
        this.messageView = (TextView) this.window.findViewById(this.altLayout ? R.id.message2 : R.id.message);
        // Without a message view in the layout, none of the message or list placement below runs.
        if (this.messageView == null) {
            return;
        }
        // With a message, the text is shown and the background of the enclosing container is
        // cleared.
        if (this.message != null) {
            this.messageView.setText(this.message);
            if (this.altLayout) {
                this.window.findViewById(R.id.horizontalScrollView).setBackgroundDrawable(null);
            } else {
                this.window.findViewById(R.id.scrollView).setBackgroundDrawable(null);
            }
        } else if (this.messageView != null) {
            this.messageView.setVisibility(8);
            if (this.altLayout) {
                this.horizontalScrollView.removeView(this.messageView);
                this.scrollView.removeView(this.horizontalScrollView);
            } else {
                this.scrollView.removeView(this.messageView);
            }
            if (this.listView != null) {
                if (this.altLayout) {
                    this.listView.setBackgroundDrawable(this.horizontalScrollView.getBackground());
                } else {
                    this.listView.setBackgroundDrawable(this.scrollView.getBackground());
                }
                contentPanel.removeView(this.window.findViewById(this.altLayout ? R.id.scrollView2 : R.id.scrollView));
                contentPanel.addView(this.listView, new LinearLayout.LayoutParams(-1, -1));
                contentPanel.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0f));
                return;
            }
            contentPanel.setVisibility(8);
        }
    }

    /**
     * Dispatches button messages: for what -1, -2 or -3 the obj is a
     * DialogInterface.OnClickListener called with the dialog and the button id, for what 1 the obj
     * is a DialogInterface that gets dismissed, and other codes are ignored. Messages without an
     * obj are dropped, as are clicks arriving after the dialog has been garbage-collected.
     */
    private static final class ButtonHandler extends Handler {
        public WeakReference<DialogInterface> dialogRef;

        public ButtonHandler(DialogInterface di) {
            this.dialogRef = new WeakReference<>(di);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null || msg.obj == null) {
                return;
            }
            switch (msg.what) {
                case -3:
                case -2:
                case -1:
                    if (this.dialogRef != null) {
                        DialogInterface di = this.dialogRef.get();
                        if (di != null) {
                            ((DialogInterface.OnClickListener) msg.obj).onClick(di, msg.what);
                            return;
                        }
                        return;
                    }
                    return;
                case 0:
                default:
                    return;
                case 1:
                    ((DialogInterface) msg.obj).dismiss();
                    return;
            }
        }
    }

    /**
     * A Handler that adds no behaviour, so messages sent to it are discarded by the default
     * handleMessage; the listener passed to the second constructor is not kept.
     */
    public static class NoOpHandler extends Handler {
        public NoOpHandler() {
        }

        public NoOpHandler(ButtonClickListener listener) {
            this();
        }
    }
}
