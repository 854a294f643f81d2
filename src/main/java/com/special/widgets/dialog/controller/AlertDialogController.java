/*
 * Builds and lays out a custom alert dialog inside a window that the caller supplies. AlertParams
 * collects the configuration, and applyTo copies it into the controller's public fields through
 * setters and static helpers, building a list view on the way when there are items. setupWindow
 * then inflates the dialog layout, sizes the window and calls setupPanels, which fills the message
 * area, buttons, title, custom view, padding and list in that fixed order. Each button's stored
 * Message is built from ButtonHandler, which calls the listener with the dialog held weakly. Most
 * settings are read only during setup, so they must be in place before setupWindow runs; title,
 * subtitle, message and warning setters also update views that already exist.
 */
package com.special.widgets.dialog.controller;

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
import android.view.Gravity;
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.special.widgets.R;

import lib.ui.common.dialog.alert.ButtonClickListener;
import lib.ui.common.dialog.alert.CursorChoiceAdapter;
import lib.ui.common.dialog.alert.MultiChoiceAdapter;
import lib.ui.common.dialog.alert.MultiChoiceClickListener;
import lib.ui.common.dialog.alert.ScrollLayoutListener;
import lib.ui.common.dialog.alert.SingleChoiceClickListener;
import lib.ui.common.dialog.alert.TitlePreDrawListener;
import lib.ui.common.dialog.alert.WindowHeightHandler;
import lib.ui.common.util.DensityUtil;

import java.lang.ref.WeakReference;

/**
 * Holds every setting and view reference for one dialog as public fields, so helper classes and
 * AlertParams can read and write them directly or through the static accessors below.
 */
public class AlertDialogController
{
    /**
     * Supplies resources and colours; adjustDialogHeight only works when this is an Activity.
     */
    public final Context context;
    public Button positiveButton;
    public CharSequence positiveButtonText;
    public Message positiveButtonMessage;
    public Button negativeButton;
    public CharSequence negativeButtonText;
    public Message negativeButtonMessage;
    public Button neutralButton;
    public CharSequence neutralButtonText;
    public Message neutralButtonMessage;
    public ScrollView scrollView;
    public HorizontalScrollView horizontalScrollView;
    public TextView messageView;
    public CharSequence message;
    public View customView;
    public boolean customViewSet = false;
    public boolean customViewNoPadding;
    public int gravity;
    public CharSequence title;
    public boolean titleSingleLine;
    public CharSequence subtitle;
    public boolean hasCustomTitleBar;
    public View customTitleView;
    public TextView titleView;
    public TextView secondaryTitleView;
    public View logo1View;
    public View logo2View;
    /**
     * Root of every findViewById in setup; setupWindow takes it from the window, so with a null
     * window it must already be assigned.
     */
    public View decorView;
    public final Window window;
    public final DialogInterface dialogInterface;

    /**
     * Set by createListView through setListAdapter; it is attached only at the end of setupPanels,
     * and only when listView is set too.
     */
    public ListAdapter listAdapter;
    /**
     * A ButtonHandler created in the constructor; setButton obtains each button's click Message
     * from it.
     */
    public Handler handler;

    /**
     * Static setter that returns its argument so AlertParams can assign and use the value in one
     * expression.
     */
    public static ListView setListView(AlertDialogController alertDialogController, ListView listView) {
        alertDialogController.listView = listView;
        return listView;
    }

    public ListView listView;

    /**
     * Enabled flags are only stored here and exposed through the static accessors; setupButtons
     * does not read them.
     */
    public boolean positiveButtonEnabled = true;
    public boolean negativeButtonEnabled = true;
    public boolean neutralButtonEnabled = true;
    public int dialogWidth;

    public static int setDialogWidth(AlertDialogController alertDialogController, int dialogWidth) {
        alertDialogController.dialogWidth = dialogWidth;
        return dialogWidth;
    }

    /**
     * Like the other static setters, it stores the value on the given controller and returns it
     * unchanged.
     */
    public static int setCheckedItem(AlertDialogController alertDialogController, int checkedItem) {
        alertDialogController.checkedItem = checkedItem;
        return checkedItem;
    }

    /**
     * -1 means no preselected row; setupPanels checks and scrolls to the row only when the value
     * is above -1.
     */
    public int checkedItem = -1;
    /**
     * One listener instance shared by all three buttons, built in the constructor with this
     * controller.
     */
    public View.OnClickListener buttonClickListener;
    public boolean parentTransparent = false;
    /**
     * Picks which of the two scroll views in the layout, and which of the two message views,
     * setupScrollPanel uses.
     */
    public boolean useAlternateScroll = false;
    public boolean useCustomPadding;
    public boolean hasVerticalPadding;
    /**
     * Default dp values for useCustomPadding; applyTo overwrites them through setDialogPadding.
     */
    public int horizontalPaddingDp = 18, verticalPaddingDp = 16;
    public boolean adjustHeightToScreen = false;
    /**
     * Padding for the custom view from setCustomView, passed unconverted to setPadding and so
     * taken as pixels, unlike the dp fields above.
     */
    public int customPaddingLeft,customPaddingTop,customPaddingRight,customPaddingBottom;

    public boolean positiveButtonWarning;
    public boolean negativeButtonWarning;

    /**
     * Swaps the positive button's background at once if setupButtons has already found the button;
     * otherwise only the flag is stored, and setupButtons and styleButton read it later.
     */
    public void setPositiveButtonWarning(boolean positiveButtonWarning) {
        this.positiveButtonWarning = positiveButtonWarning;
        if (positiveButton!=null){
            int bgResId;
            if (this.positiveButtonWarning){
                bgResId = R.drawable.widgets_drawable_my_alert_dialog_right_button_bg_warning;
            }else{
                bgResId = R.drawable.widgets_drawable_my_alert_dialog_right_button_bg;
            }
            positiveButton.setBackgroundResource(bgResId);
        }
    }

    /**
     * Changes text colour, not background: true selects the dialog text colour and false the
     * disable colour; before the button exists only the flag is stored.
     */
    public void setNegativeButtonWarning(boolean negativeButtonWarning) {
        this.negativeButtonWarning = negativeButtonWarning;
        if (negativeButton!=null){
            int colorResId;
            if (this.negativeButtonWarning){
                colorResId = R.color.widgets_color_dialog_text;
            }else{
                colorResId = R.color.widgets_color_dialog_text_disable;
            }
            negativeButton.setTextColor(this.context.getResources().getColor(colorResId));
        }
    }

    /**
     * The dialog interface is handed to ButtonHandler, which keeps it weakly, and the click
     * listener gets this controller so it can reach the stored buttons and messages.
     */
    public AlertDialogController ( Context context, DialogInterface di, Window window )
    {
        this.context = context;
        this.dialogInterface = di;
        this.window = window;
        this.handler = new ButtonHandler(di);
        this.buttonClickListener = new ButtonClickListener( this );
    }

    /**
     * Searches the view and all its descendants depth-first and returns true at the first view
     * that reports itself as a text editor, visiting each group's children from last to first.
     */
    public static boolean hasTextEditor( View v ) {
        if ( v.onCheckIsTextEditor() ) {
            return true;
        }
        if ( !(v instanceof ViewGroup) ) {
            return false;
        }
        ViewGroup vg = (ViewGroup) v;
        for ( int i = vg.getChildCount(); i > 0; ) {
            --i;
            if ( hasTextEditor( vg.getChildAt( i ) ) ) {
                return true;
            }
        }

        return false;
    }

    /**
     * Must run after all configuration, since it reads customView here and ends by building every
     * panel from the stored fields.
     */
    public void setupWindow ()
    {
        if (this.window != null)
        {
            this.window.requestFeature(1);
            this.decorView = this.window.getDecorView();
            // Keep the input method away unless the custom view can take text input
            if (this.customView == null || !hasTextEditor(this.customView)) {
                this.window.setFlags(131072, 131072);
            }

            // The layout must be in the window before setupPanels looks up its panels by id
            // through decorView.
            this.window.setContentView(R.layout.widgets_layout_my_alert_dialog);

            DisplayMetrics dm = new DisplayMetrics();
            this.window.getWindowManager().getDefaultDisplay().getMetrics(dm);
            float density = dm.density;

            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;

            // 315 dp scaled by density, for example 315 * 2.0 = 630 pixels at density 2; the
            // dialogWidth field is not used here.
            int dialogWidth = (int) (315 * density);

            WindowManager.LayoutParams params = this.window.getAttributes();
            // Only screens larger than 240 pixels wide and 320 pixels high get the fixed width;
            // anything smaller, such as 240 by 320, uses the full screen width.
            if ((screenWidth > 240) && (screenHeight > 320)) {
                params.width = dialogWidth;
            } else {
                params.width = screenWidth;
            }

            // Positions the window by the gravity stored through setGravity, which applyTo copies
            // only when there is no custom title view.
            params.gravity = this.gravity;

            params.height = -2;
            this.window.setAttributes(params);
            this.window.setBackgroundDrawableResource(R.drawable.widgets_drawable_trans_piece);
        } else {
            // Without a window no window attributes are touched; only the dialog background is put
            // on the existing decor view.
            this.decorView.setBackgroundResource(R.drawable.widgets_drawable_my_alert_dialog_bg);
        }

        setupPanels();
    }

    public TextView getMessageTextView ()
    {
        return this.messageView;
    }

    /**
     * Static so it holds no reference to the controller, and the dialog is kept in a WeakReference
     * so a queued message does not keep it reachable.
     */
    private static final class ButtonHandler extends Handler
    {
        public ButtonHandler(DialogInterface dialog)
        {
            this.mDialog = new WeakReference<>( dialog );
        }

        @Override
        public void handleMessage(Message msg) {
            // Ignores messages without an object, since every handled case casts msg.obj.
            if (msg == null || msg.obj == null) return;

            switch (msg.what)
            {
                // The what values -1, -2 and -3 are those setButton uses for positive, negative
                // and neutral, with the click listener as obj; the listener is called only while
                // the dialog is still reachable.
                case -3:
                case -2:
                case -1:
                    if (this.mDialog != null) {
                        DialogInterface dialog = this.mDialog.get();
                        if (dialog != null) {
                            ((DialogInterface.OnClickListener)msg.obj).onClick(dialog, msg.what);
                        }
                    }
                    break;
                // For what 1 the object itself is dismissed as a DialogInterface, and any
                // Throwable is printed rather than passed on.
                case 1:
                    try {
                        ((DialogInterface)msg.obj).dismiss();
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                    break;
            }
        }

        public WeakReference<DialogInterface> mDialog;
    }

    /**
     * Order matters: the scroll panel runs first because it sets messageView and may hide
     * contentPanel, setupTitle then reads messageView, and the custom panel branch below checks
     * contentPanel's visibility.
     */
    public final void setupPanels ()
    {
        LinearLayout contentPanel = (LinearLayout)this.decorView.findViewById(R.id.contentPanel);
        this.setupScrollPanel(contentPanel);
        setupButtons();
        // true when a title area is shown, either a custom title view or a non-empty title; it
        // decides whether the separator above the custom view is shown.
        boolean hasTitle = setupTitle();
        if (this.customView != null) {
            FrameLayout customPanel = (FrameLayout)this.decorView.findViewById(R.id.customPanel);
            customPanel.setVisibility(View.VISIBLE);
            if (hasTitle){
                decorView.findViewById(R.id.centerPanel_dotted_split_line_color).setVisibility(View.VISIBLE);
            }else{
                decorView.findViewById(R.id.centerPanel_dotted_split_line_color).setVisibility(View.GONE);
            }
            // Clears the background of the whole parent panel, so only the custom view's own
            // drawing shows.
            if (parentTransparent){
                decorView.findViewById(R.id.parentPanel).setBackgroundColor(
                        decorView.getContext().getResources().getColor(android.R.color.transparent));
            }

            LinearLayout custom = (LinearLayout)this.decorView.findViewById(R.id.custom_view);
            // Removes the layout's own padding; the padding from setCustomView below, when set,
            // still replaces it.
            if (customViewNoPadding) {
                custom.setPadding(0,0,0,0);
            }
            
            LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(-1, -1);
            l.gravity = 17;

            // If setup runs again with the same custom view, it is detached first so addView does
            // not fail on a view that already has a parent.
            if (this.customView.getParent() == custom){
                custom.removeView(this.customView);
            }
            custom.addView(this.customView, l);
            // Only setCustomView sets this flag; setCustomViewNoSpacing clears it and keeps
            // whatever padding the container has.
            if (customViewSet) {
                custom.setPadding(customPaddingLeft, customPaddingTop, customPaddingRight, customPaddingBottom);
            }

            // With a list present, the custom panel's weight drops to 0 so the list, which
            // setupScrollPanel gave weight 1, takes the spare height.
            if (this.listView != null) {
                ((LinearLayout.LayoutParams)customPanel.getLayoutParams()).weight=0.0F;
            }
        } else {
            // Without a custom view the separator is hidden only if setupScrollPanel already hid
            // the content panel; otherwise it stays as the title setup left it.
            this.decorView.findViewById(R.id.customPanel).setVisibility(View.GONE);
            if (decorView.findViewById(R.id.contentPanel).getVisibility()==View.GONE){
                decorView.findViewById(R.id.centerPanel_dotted_split_line_color).setVisibility(View.GONE);
            }
        }

        // Runs after the custom view padding, so it overrides that padding. Horizontal dp becomes
        // left and right padding and vertical dp becomes bottom padding, plus top padding when
        // hasVerticalPadding is set.
        if (useCustomPadding){
            int leftPaddingValue = DensityUtil.dpToPixels(context, horizontalPaddingDp);
            int bottomPaddingValue = DensityUtil.dpToPixels(context, verticalPaddingDp);
            decorView.findViewById(R.id.custom_view).setPadding(leftPaddingValue, 0, leftPaddingValue, bottomPaddingValue);
            decorView.findViewById(R.id.contentPanel).setPadding(leftPaddingValue, 0, leftPaddingValue, bottomPaddingValue);
            // With vertical padding the separator is indented to match the content and forced
            // visible; without it the separator is hidden, whatever the title setup decided.
            if (hasVerticalPadding){
                decorView.findViewById(R.id.custom_view).setPadding(leftPaddingValue, bottomPaddingValue,
                        leftPaddingValue, bottomPaddingValue);
                decorView.findViewById(R.id.contentPanel).setPadding(leftPaddingValue, bottomPaddingValue,
                        leftPaddingValue, bottomPaddingValue);

                decorView.findViewById(R.id.centerPanel_dotted_split_line_color).setPadding(leftPaddingValue,0,leftPaddingValue,0);
                decorView.findViewById(R.id.centerPanel_dotted_split_line_color).setVisibility(View.VISIBLE);
            }else{
                decorView.findViewById(R.id.custom_view).setPadding(leftPaddingValue, 0, leftPaddingValue, bottomPaddingValue);
                decorView.findViewById(R.id.contentPanel).setPadding(leftPaddingValue, 0, leftPaddingValue, bottomPaddingValue);
                decorView.findViewById(R.id.centerPanel_dotted_split_line_color).setVisibility(View.GONE);
            }

        }


        // The adapter goes onto the list only now, after setupScrollPanel has put the list into
        // the content panel.
        if (this.listView != null && this.listAdapter != null) {
            this.listView.setAdapter(this.listAdapter);

            // setItemChecked marks the row in the list's choice mode and setSelection scrolls to
            // it; for example checkedItem 3 checks and shows the fourth row.
            if (this.checkedItem > -1) {
                this.listView.setItemChecked(this.checkedItem, true);
                this.listView.setSelection(this.checkedItem);
            }
        }
    }

    public static ListAdapter setListAdapter(AlertDialogController alertDialogController, ListAdapter adapter) {
        alertDialogController.listAdapter = adapter;
        return adapter;
    }

    /**
     * Returns false only when there is no custom title view and the title is null or empty; in
     * that case the title area and separator are hidden.
     */
    public final boolean setupTitle ()
    {
        this.titlePanel = ((LinearLayout)this.decorView.findViewById(R.id.topPanel));

        // A custom title view replaces the built-in template and skips title text, subtitle and
        // title-bar handling completely.
        if (this.customTitleView != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
            titlePanel.addView(this.customTitleView, params);
            decorView.findViewById(R.id.title_template).setVisibility(View.GONE);
        } else {

            if (TextUtils.isEmpty(title)){

                this.decorView.findViewById(R.id.title_template).setVisibility(View.GONE);
                titlePanel.setVisibility(View.GONE);
                decorView.findViewById(R.id.centerPanel_dotted_split_line_color).setVisibility(View.GONE);
                // With no title, the message text is centred horizontally within its scroll
                // container.
                if ( messageView != null ) {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)messageView.getLayoutParams();
                    lp.gravity = Gravity.CENTER_HORIZONTAL;
                    messageView.setLayoutParams(lp);
                }

                return false;
            }else{
                this.titleView = ((TextView)this.decorView.findViewById(R.id.alertTitle));
                this.titleView.setText(title);
                this.titleView.setSingleLine(titleSingleLine);

                // The subtitle view is looked up and shown only for a non-empty subtitle, so
                // secondaryTitleView stays null otherwise.
                if (!TextUtils.isEmpty(subtitle)){
                    this.secondaryTitleView = ((TextView)this.decorView.findViewById(R.id.alertTitle2));
                    this.secondaryTitleView.setVisibility(View.VISIBLE);
                    this.secondaryTitleView.setText(subtitle);
                }
                this.logo1View = decorView.findViewById(R.id.logo1);
                this.logo2View = decorView.findViewById(R.id.logo2);
                // Applied after the logo views are found so this call can switch them and the
                // title texts.
                setHasCustomTitleBar(hasCustomTitleBar);
            }
        }
        return true;
    }

    /**
     * Stays null until setupTitle runs, so setHasCustomTitleBar called earlier only stores the
     * flag.
     */
    public LinearLayout titlePanel;

    public void setHasVerticalPadding(boolean hasVerticalPadding) {
        this.hasVerticalPadding = hasVerticalPadding;
    }

    /**
     * Both values are in dp; setupPanels converts them only when useCustomPadding is set.
     */
    public void setDialogPadding(int horizontalPaddingDp, int verticalPaddingDp){
        this.horizontalPaddingDp = horizontalPaddingDp;
        this.verticalPaddingDp = verticalPaddingDp;
    }

    public void setUseCustomPadding(boolean useCustomPadding) {
        this.useCustomPadding = useCustomPadding;
    }

    /**
     * true shows the title-bar background and the two logos and hides the title texts; false
     * reverses it. Each view is changed only if setupTitle has found it, and the subtitle view is
     * found only for a non-empty subtitle.
     */
    public void setHasCustomTitleBar(boolean hasCustomTitleBar) {
        this.hasCustomTitleBar = hasCustomTitleBar;
        if (this.hasCustomTitleBar){
            if (this.titlePanel!=null){
                this.titlePanel.setBackgroundResource(R.drawable.widgets_drawable_my_alert_dialog_title_bg);
            }
            if (this.titleView!=null){
                this.titleView.setVisibility(View.GONE);
            }
            if (this.secondaryTitleView!=null){
                this.secondaryTitleView.setVisibility(View.GONE);
            }
            if (this.logo1View!=null){
                logo1View.setVisibility(View.VISIBLE);
            }
            if (this.logo2View!=null){
                logo2View.setVisibility(View.VISIBLE);
            }
        }else{
            if (this.titlePanel!=null){
                this.titlePanel.setBackgroundDrawable(null);
            }
            if (this.titleView!=null){
                this.titleView.setVisibility(View.VISIBLE);
            }
            if (this.secondaryTitleView!=null){
                this.secondaryTitleView.setVisibility(View.VISIBLE);
            }
            if (this.logo1View!=null){
                logo1View.setVisibility(View.GONE);
            }
            if (this.logo2View!=null){
                logo2View.setVisibility(View.GONE);
            }
        }
    }

    public void setTitleSingleLine(boolean titleSingleLine) {
        this.titleSingleLine = titleSingleLine;
        if (titleView!=null){
            titleView.setSingleLine(titleSingleLine);
        }
    }

    /**
     * Read only by setupTitle, so it must be set before setupWindow to take effect.
     */
    public void setCustomTitleView(View customTitleView) {
        this.customTitleView = customTitleView;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * Before setup only the field is stored; after setup the visible title text also changes.
     */
    public void setTitle(CharSequence title) {
        this.title = title;
        if (titleView!=null){
            titleView.setText(title);
        }
    }

    /**
     * After setup this also makes the subtitle view visible, but only if setupTitle found it,
     * which requires a non-empty subtitle at that time.
     */
    public void setSubtitle(CharSequence subtitle) {
        this.subtitle = subtitle;
        if (this.secondaryTitleView != null) {
            this.secondaryTitleView.setVisibility(View.VISIBLE);
            this.secondaryTitleView.setText(subtitle);
        }
    }

    public void setCustomViewNoPadding(boolean customViewNoPadding) {
        this.customViewNoPadding = customViewNoPadding;
    }

    /**
     * The four spacing values are applied as pixel padding around the custom view once setupPanels
     * adds it.
     */
    public void setCustomView(View customView, int viewSpacingLeft, int viewSpacingTop,
                                       int viewSpacingRight, int viewSpacingBottom) {
        this.customView = customView;
        customViewSet = true;
        customPaddingLeft = viewSpacingLeft;
        customPaddingTop = viewSpacingTop;
        customPaddingRight = viewSpacingRight;
        customPaddingBottom = viewSpacingBottom;
    }

    /**
     * Clears customViewSet so setupPanels adds the view without changing its container's padding.
     */
    public void setCustomViewNoSpacing(View customView){
        this.customView = customView;
        customViewSet = false;
    }

    /**
     * Updates the live message view when it exists; setupScrollPanel uses the stored message to
     * decide whether the message area is shown.
     */
    public void setMessage(CharSequence message) {
        this.message = message;
        if (messageView!=null){
            messageView.setText(message);
        }
    }

    /**
     * whichButton must be -1 (positive), -2 (negative) or -3 (neutral); any other value throws
     * IllegalArgumentException. A Message passed in is kept as given.
     */
    public void setButton(int whichButton,  CharSequence text, DialogInterface.OnClickListener listener,
                                   Message msg) {
        // With a listener but no message, the Message is built with what = whichButton and obj =
        // listener, which ButtonHandler turns back into onClick(dialog, whichButton). Example:
        // setButton(-2, "Cancel", l, null) stores "Cancel" and a Message with what -2 and obj l.
        if ((msg == null) && (listener != null)) {
            msg = this.handler.obtainMessage(whichButton, listener);
        }

        switch (whichButton)
        {
            case -1:
                this.positiveButtonText = text;
                this.positiveButtonMessage = msg;
                break;
            case -2:
                this.negativeButtonText = text;
                this.negativeButtonMessage = msg;
                break;
            case -3:
                this.neutralButtonText = text;
                this.neutralButtonMessage = msg;
                break;
            default:
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    /**
     * Returns false only when no button has text, in which case the whole button panel and its top
     * line are hidden.
     */
    public final boolean setupButtons()
    {
        this.positiveButton = ((Button)this.decorView.findViewById(R.id.button1));
        this.positiveButton.setOnClickListener(this.buttonClickListener);

        // Bit flags of the visible buttons: 1 positive, 2 negative, 4 neutral
        int whichButtons = 0;
        // Empty or null text hides the button, so setting a listener alone does not show it.
        if (TextUtils.isEmpty(this.positiveButtonText)) {
            this.positiveButton.setVisibility(View.GONE);
        } else {
            this.positiveButton.setText(this.positiveButtonText);
            this.positiveButton.setVisibility(View.VISIBLE);
            whichButtons += 1;
            int bgResId;
            if (this.positiveButtonWarning){
                bgResId = R.drawable.widgets_drawable_my_alert_dialog_right_button_bg_warning;
            }else{
                bgResId = R.drawable.widgets_drawable_my_alert_dialog_right_button_bg;
            }
            positiveButton.setBackgroundResource(bgResId);
        }

        this.negativeButton = ((Button)this.decorView.findViewById(R.id.button2));
        this.negativeButton.setOnClickListener(this.buttonClickListener);

        // The split line beside a button is hidden along with the button.
        if (TextUtils.isEmpty(this.negativeButtonText)) {
            this.negativeButton.setVisibility(View.GONE);
            decorView.findViewById(R.id.btn2_solid_split_line).setVisibility(View.GONE);
        } else {
            this.negativeButton.setText(this.negativeButtonText);
            this.negativeButton.setVisibility(View.VISIBLE);
            int colorResId;
            if (negativeButtonWarning){
                colorResId = R.color.widgets_color_dialog_text;
            }else{
                colorResId = R.color.widgets_color_dialog_text_disable;
            }
            negativeButton.setTextColor(this.context.getResources().getColor(colorResId));
            whichButtons += 2;
        }

        this.neutralButton = ((Button)this.decorView.findViewById(R.id.button3));
        this.neutralButton.setOnClickListener(this.buttonClickListener);

        if (TextUtils.isEmpty(this.neutralButtonText)) {
            this.neutralButton.setVisibility(View.GONE);
            decorView.findViewById(R.id.btn3_solid_split_line).setVisibility(View.GONE);
        } else {
            this.neutralButton.setText(this.neutralButtonText);
            this.neutralButton.setVisibility(View.VISIBLE);
            whichButtons += 4;
        }

        // Only a sum of exactly 1, 2 or 4 means a single button, which styleButton stretches; for
        // example positive plus neutral gives 5 and keeps the normal layout.
        if (whichButtons == 1){
            styleButton(this.positiveButton);
        }else if (whichButtons == 2){
            styleButton(this.negativeButton);
        }else if (whichButtons == 4){
            styleButton(this.neutralButton);
        }

        View buttonPanel = decorView.findViewById(R.id.buttonPanel);

        if ( whichButtons == 0 ) {
            buttonPanel.setVisibility(View.GONE);
            decorView.findViewById(R.id.bottom_solid_split_line).setVisibility(View.GONE);
            return false;
        }

        return true;
    }

    /**
     * Both key handlers pass the event to the active scroll view and report false when
     * setupScrollPanel has not set one.
     */
    public boolean onKeyUpScroll(int keyCode, KeyEvent event) {
        return (this.scrollView != null) && (this.scrollView.executeKeyEvent(event));
    }

    public boolean onKeyDownScroll(int keyCode, KeyEvent event) {
        return (this.scrollView != null) && (this.scrollView.executeKeyEvent(event));
    }

    /**
     * Expects setButton, message, listView and useAlternateScroll to be set already, since it
     * decides here whether the message area, a list or nothing fills the content panel.
     */
    public final void setupScrollPanel(LinearLayout contentPanel)
    {
        if ( useAlternateScroll ) {
            decorView.findViewById( R.id.scrollView ).setVisibility( View.GONE );
            decorView.findViewById( R.id.scrollView2 ).setVisibility( View.VISIBLE );
        } else {
            decorView.findViewById( R.id.scrollView2 ).setVisibility( View.GONE );
            decorView.findViewById( R.id.scrollView ).setVisibility( View.VISIBLE );
        }
        // Picks the scroll view whose visibility was just set, so later lookups and the layout
        // listener work on the visible one.
        this.scrollView = ( ScrollView )this.decorView.findViewById(useAlternateScroll ? R.id.scrollView2 : R.id.scrollView);
        this.scrollView.setFocusable(false);
        // A new ScrollLayoutListener is added on each call, so running setup twice registers it
        // twice.
        this.scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollLayoutListener(this));

        this.horizontalScrollView = ((HorizontalScrollView)this.decorView.findViewById(R.id.horizontalScrollView));
        this.horizontalScrollView.setFocusable(false);

        // If the layout has no message view for the chosen mode, setup stops here and no title
        // listener or message handling takes place.
        this.messageView = ((TextView)this.decorView.findViewById(useAlternateScroll ? R.id.message2 : R.id.message));
        if (this.messageView == null) return;

        addTitleLayoutListener( contentPanel );
        // With a message, the scroll container's own background is cleared; the horizontal scroll
        // view is the one cleared in alternate mode.
        if (this.message != null) {
            this.messageView.setText(this.message);
            if ( useAlternateScroll ) {
                decorView.findViewById( R.id.horizontalScrollView ).setBackgroundDrawable( null );
            } else {
                decorView.findViewById( R.id.scrollView ).setBackgroundDrawable( null );
            }
        } else {
            // Without a message the message view is removed; in alternate mode the horizontal
            // scroll view holding it is removed from the scroll view as well.
            this.messageView.setVisibility(View.GONE);
            if ( useAlternateScroll ) {
                horizontalScrollView.removeView(this.messageView);
                this.scrollView.removeView(horizontalScrollView);
            } else {
                this.scrollView.removeView(this.messageView);
            }

            // A list takes the scroll view's place in the content panel, inherits its background,
            // and gets weight 1 so it fills the spare height.
            if (this.listView != null) {
                if ( useAlternateScroll ) {
                    listView.setBackgroundDrawable( horizontalScrollView.getBackground() );
                } else {
                    listView.setBackgroundDrawable( scrollView.getBackground() );
                }
                contentPanel.removeView(this.decorView.findViewById(useAlternateScroll ? R.id.scrollView2 : R.id.scrollView));
                contentPanel.addView(this.listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                contentPanel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
            } else {
                // With neither message nor list the content panel is hidden; the separator is
                // hidden only if the custom panel is already gone, which here is its state from
                // the layout since setupPanels sets it afterwards.
                contentPanel.setVisibility(View.GONE);
                if (decorView.findViewById(R.id.customPanel).getVisibility()==View.GONE){
                    decorView.findViewById(R.id.centerPanel_dotted_split_line_color).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * A Handler with no behaviour of its own; the listener passed to the second constructor is not
     * kept.
     */
    public static class PlaceholderHandler extends Handler{
        public PlaceholderHandler() {
        }

        public PlaceholderHandler(ButtonClickListener listener) {
            this();
        }
    }

    /**
     * Mutable settings collected before a dialog is built; applyTo copies them into a controller,
     * so it must run before setupWindow.
     */
    public static class AlertParams {
        public final Context context;
        public final LayoutInflater inflater;
        public CharSequence title;
        public CharSequence subtitle;
        public View customTitleView;
        public boolean enabled;
        public CharSequence message;
        public CharSequence[] ops;
        public boolean[] checkedItems;
        /**
         * -1 means no preselected row and is passed unchanged to the controller by createListView.
         */
        public int checkedItem = -1;

        public DialogInterface.OnMultiChoiceClickListener onMultiChoiceClickListener;
        public String labelColumn;
        public View customView;
        public boolean useCustomViewSpacing = false;
        public int viewSpacingLeft;
        public int viewSpacingTop;
        public int viewSpacingRight;
        public int viewSpacingBottom;

        public DialogInterface.OnClickListener positiveButtonListener;
        public CharSequence positiveButtonText;

        public DialogInterface.OnClickListener negativeButtonListener;
        public CharSequence negativeButtonText;

        public DialogInterface.OnClickListener neutralButtonListener;
        public CharSequence neutralButtonText;
        public boolean positiveButtonEnabled = true;
        public boolean negativeButtonEnabled = true;
        public boolean neutralButtonEnabled = true;

        public boolean customViewNoPadding;

        public DialogInterface.OnCancelListener onCancelListener;
        public int gravity = 17;
        public OnPrepareListViewListener listViewCallback;
        public int extraFlags = 0;
        public boolean titleSingleLine = false;
        public DialogInterface.OnKeyListener onKeyListener;
        public boolean hasCustomTitleBar;
        public boolean hasSecondaryTitle;
        public DialogInterface.OnClickListener itemClickListener;
        public ListAdapter adapter;
        public boolean isMultiChoice;
        public boolean isSingleChoice;
        public int dialogWidth;
        public boolean focusable = true;
        public boolean useCustomPadding;
        public boolean hasVerticalPadding;
        public int paddingTopDp = 16, paddingLeftDp = 18;
        public boolean parentTransparent = false;
        public boolean useAlternateScroll = false;
        public boolean adjustHeightToScreen = false;
        public AdapterView.OnItemSelectedListener itemSelectedListener;
        /**
         * Defaults to true, so unless changed the negative button uses the dialog text colour
         * rather than the disable colour.
         */
        public boolean negativeButtonWarning = true;
        public boolean positiveButtonWarning;
        public boolean dismissOnTouch = true;
        public Cursor cursor;
        public String mIsCheckedColumn;
        /**
         * Copied onto the RecycleListView by createListView.
         */
        public boolean recycleOnMeasure = true;

        public interface OnPrepareListViewListener
        {
            public abstract void onPrepareListView(ListView listView);
        }

        /**
         * The inflater comes from the context's layout inflater service and is used to inflate the
         * list view in createListView.
         */
        public AlertParams( Context context )
        {
            this.context = context;
            this.enabled = true;
            this.inflater = ((LayoutInflater)context.getSystemService("layout_inflater"));
        }

        public void applyTo( AlertDialogController dialog )
        {
            // With a custom title view, gravity, title, subtitle, single-line and title-bar
            // settings are not copied, so the controller keeps its own values for them.
            if (this.customTitleView != null) {
                dialog.setCustomTitleView(this.customTitleView);
            } else {
                dialog.setGravity(this.gravity);
                if (this.title != null) {
                    dialog.setTitle(this.title);
                }

                dialog.setTitleSingleLine(this.titleSingleLine);

                if (this.subtitle != null) {
                    dialog.setSubtitle(this.subtitle);
                }

                dialog.setHasCustomTitleBar(this.hasCustomTitleBar);
            }

            dialog.setUseCustomPadding(useCustomPadding);
            dialog.setHasVerticalPadding(hasVerticalPadding);
            // paddingLeftDp becomes the horizontal padding and paddingTopDp the vertical padding.
            dialog.setDialogPadding(paddingLeftDp, paddingTopDp);

            // Both warning setters only store their flags here, because the buttons are not found
            // until setupButtons.
            dialog.setNegativeButtonWarning(negativeButtonWarning);
            dialog.setPositiveButtonWarning(positiveButtonWarning);


            if (this.message != null) {
                dialog.setMessage(this.message);
            }

            // A button and its enabled flag are copied only when its text is non-null; setButton
            // builds the click Message from the listener.
            if ( this.positiveButtonText != null ) {
                dialog.setButton( -1, this.positiveButtonText, this.positiveButtonListener, null );
                setPositiveButtonEnabled( dialog, positiveButtonEnabled );
            }

            if ( this.negativeButtonText != null ) {
                dialog.setButton( -2, this.negativeButtonText, this.negativeButtonListener, null );
                setNegativeButtonEnabled( dialog, negativeButtonEnabled );
            }

            if ( this.neutralButtonText != null ) {
                dialog.setButton( -3, this.neutralButtonText, this.neutralButtonListener, null );
                setNeutralButtonEnabled( dialog, neutralButtonEnabled );
            }

            // Calls the controller's hook, which does nothing in this class.
            if (this.hasSecondaryTitle) {
                dialog.onPanelVisibilityChanged(true);
            }

            // Any of item array, cursor or adapter is enough to build a list view.
            if ((this.ops != null) || (this.cursor != null) || (this.adapter != null)) {
                createListView(dialog);
            }

            // useCustomViewSpacing selects between the padded and unpadded ways of attaching the
            // custom view; the no-padding flag is copied in both cases.
            if (this.customView != null) {
                if (useCustomViewSpacing) {
                    dialog.setCustomView(this.customView, this.viewSpacingLeft, this.viewSpacingTop,
                            this.viewSpacingRight, this.viewSpacingBottom);
                } else {
                    dialog.setCustomViewNoSpacing(this.customView);
                }
                dialog.setCustomViewNoPadding(this.customViewNoPadding);
            }

            setParentTransparent( dialog, parentTransparent );
            setUseAlternateScroll(dialog, useAlternateScroll);
            dialog.adjustHeightToScreen = adjustHeightToScreen;

            // The width is stored on the controller, but setupWindow computes its own width.
            setDialogWidth(dialog, this.dialogWidth);
        }

        /**
         * Adapter choice: multi-choice uses MultiChoiceAdapter over the items, or
         * CursorChoiceAdapter with a cursor; otherwise a cursor gives a SimpleCursorAdapter, and
         * without one the given adapter is used or an ArrayAdapter is built over the items.
         */
        public final void createListView(AlertDialogController dialog)
        {
            // The inflated layout's root must be a RecycleListView, or this cast throws
            // ClassCastException.
            RecycleListView listView = (RecycleListView)this.inflater.inflate(R.layout.widgets_layout_my_alert_dialog_select_dialog, null);

            ListAdapter adapter = null;
            // In multi-choice mode a supplied adapter is never used, only the items or the cursor.
            if (this.isMultiChoice) {
                if (this.cursor == null) {
                    adapter = new MultiChoiceAdapter(this, this.context,
                            R.layout.widgets_layout_my_alert_dialog_select_dialog_multi_choice,
                            R.id.text1, this.ops, listView);
                } else {
                    adapter = new CursorChoiceAdapter(this, this.context, this.cursor, false, listView);
                }

            } else {
                // Single choice uses the single-choice row layout; plain lists use the simple item
                // layout, and both bind their text to text1.
                int itemLayout = this.isSingleChoice ?
                        R.layout.widgets_layout_my_alert_dialog_select_dialog_single_choice : R.layout.widgets_layout_my_alert_dialog_select_item;

                if (this.cursor == null) {
                    adapter = this.adapter != null ? this.adapter : new ArrayAdapter<>(this.context,
                            itemLayout, R.id.text1, this.ops);
                } else {
                    // Shows only the labelColumn column of each cursor row in text1.
                    adapter = new SimpleCursorAdapter(this.context, itemLayout, this.cursor, new String[]{this.labelColumn},
                            new int[]{R.id.text1});
                }

            }
            // The callback gets the list before its adapter, listeners and choice mode are set.
            if (this.listViewCallback != null) {
                this.listViewCallback.onPrepareListView(listView);
            }

            // Only stored on the controller; setupPanels attaches the adapter later.
            setListAdapter(dialog, adapter);
            setCheckedItem(dialog, this.checkedItem);

            // A single-item click listener takes precedence; the multi-choice click listener is
            // used only when none is set.
            if (this.itemClickListener != null) {
                listView.setOnItemClickListener(new SingleChoiceClickListener(this, dialog));
            } else if (this.onMultiChoiceClickListener != null) {
                listView.setOnItemClickListener(new MultiChoiceClickListener(this, listView, dialog));
            }

            if (this.itemSelectedListener != null) {
                listView.setOnItemSelectedListener(this.itemSelectedListener);
            }

            // Single choice wins if both flags are set; with neither, the list keeps its default
            // choice mode.
            if (this.isSingleChoice) {
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            } else if (this.isMultiChoice) {
                listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            }
            listView.recycleOnMeasure = this.recycleOnMeasure;
            setListView(dialog, listView);
        }
    }

    /**
     * A ListView that adds only the public recycleOnMeasure flag; the shown constructors pass
     * straight to ListView.
     */
    public static class RecycleListView
            extends ListView
    {
        public boolean recycleOnMeasure = true;

        public RecycleListView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        public RecycleListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public RecycleListView(Context context) {
            super(context);
        }
    }

    /**
     * These static setters return the value they assign, which callers may ignore.
     */
    public static boolean setUseAlternateScroll( AlertDialogController w, boolean useAlternateScroll ) {
        return w.useAlternateScroll = useAlternateScroll;
    }

    public static boolean setParentTransparent( AlertDialogController w, boolean parentTransparent ) {
        return w.parentTransparent = parentTransparent;
    }

    public static boolean setPositiveButtonEnabled( AlertDialogController w, boolean positiveButtonEnabled ) {
        return w.positiveButtonEnabled = positiveButtonEnabled;
    }

    public static boolean setNegativeButtonEnabled( AlertDialogController w, boolean negativeButtonEnabled ) {
        return w.negativeButtonEnabled = negativeButtonEnabled;
    }

    public static boolean setNeutralButtonEnabled( AlertDialogController w, boolean neutralButtonEnabled ) {
        return w.neutralButtonEnabled = neutralButtonEnabled;
    }

    /**
     * Static accessors give helper classes such as the click and layout listeners read access to
     * the controller's state.
     */
    public static DialogInterface getDialogInterface( AlertDialogController w ) {
        return w.dialogInterface;
    }
    public static Button getNeutralButton( AlertDialogController w ) {
        return w.neutralButton;
    }
    public static boolean isNeutralButtonEnabled( AlertDialogController w ) {
        return w.neutralButtonEnabled;
    }
    public static Message getNeutralButtonMessage( AlertDialogController w ) {
        return w.neutralButtonMessage;
    }
    public static Button getNegativeButton( AlertDialogController w ) {
        return w.negativeButton;
    }
    public static Message getNegativeButtonMessage( AlertDialogController w ) {
        return w.negativeButtonMessage;
    }
    public static boolean isNegativeButtonEnabled( AlertDialogController w ) {
        return w.negativeButtonEnabled;
    }
    public static Button getPositiveButton( AlertDialogController w ) {
        return w.positiveButton;
    }
    public static Message getPositiveButtonMessage( AlertDialogController w ) {
        return w.positiveButtonMessage;
    }
    public static Handler getHandler( AlertDialogController w ) {
        return w.handler;
    }
    public static Context getContext( AlertDialogController w ) {
        return w.context;
    }
    public static ScrollView getScrollView( AlertDialogController w ) {
        return w.scrollView;
    }
    public static TextView getMessageView( AlertDialogController w ) {
        return w.messageView;
    }
    public static boolean isPositiveButtonEnabled( AlertDialogController w ) {
        return w.positiveButtonEnabled;
    }

    /**
     * Does nothing here; applyTo calls it when hasSecondaryTitle is set.
     */
    public void onPanelVisibilityChanged ( boolean visible )
    {
    }

    /**
     * Returns at once unless adjustHeightToScreen is set, the context is an Activity, a screen
     * height above 0 is found and the dialog interface is a Dialog.
     */
    public void adjustDialogHeight ()
    {
        if ( !this.adjustHeightToScreen ) return;
        if ( !(this.context instanceof Activity) ) return;
        Display display;
        WindowManager windowManager = ((( Activity )this.context).getWindowManager());
        // A missing window manager or display gives a height of 0, which stops the method.
        int screenHeight = ( windowManager != null && (display = windowManager.getDefaultDisplay()) != null ? display.getHeight() : 0 );
        if ( screenHeight > 0 && this.dialogInterface != null && this.dialogInterface instanceof Dialog ) {
            Window dialogWindow = ((Dialog)this.dialogInterface).getWindow();
            // 60% of the screen height is handed to the height handler with the dialog window
            int k = screenHeight*6/10;
            Handler handler = new WindowHeightHandler( this );
            // The window and height limit go to a new WindowHeightHandler as a message with what
            // 0, arg1 the limit and obj the window; for example a 1920-pixel screen gives 1920 * 6
            // / 10 = 1152.
            handler.sendMessage( handler.obtainMessage( 0, k, 0, dialogWindow ) );
        }
    }

    /**
     * Used only when a single button is visible: it stretches the button to its parent's width,
     * gives it the background for its role, and hides both split lines.
     */
    public final void styleButton(Button button) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)button.getLayoutParams();
        // The cast needs the button's parent in the layout to be a RelativeLayout.
        layoutParams.width =-1;
        button.setLayoutParams(layoutParams);
        // The positive button keeps its warning or normal background, the negative gets the
        // left-button background, and the neutral keeps its own.
        if (button == positiveButton){
            int bgResId;
            if (this.positiveButtonWarning){
                bgResId = R.drawable.widgets_drawable_my_alert_dialog_right_button_bg_warning;
            }else{
                bgResId = R.drawable.widgets_drawable_my_alert_dialog_right_button_bg;
            }
            button.setBackgroundResource(bgResId);
        }else if (button == negativeButton){
            button.setBackgroundResource(R.drawable.widgets_drawable_my_alert_dialog_left_button_bg);
        }

        decorView.findViewById(R.id.btn2_solid_split_line).setVisibility(View.GONE);
        decorView.findViewById(R.id.btn3_solid_split_line).setVisibility(View.GONE);
    }

    /**
     * Needs messageView to be set, which setupScrollPanel checks before calling this; each call
     * adds another TitlePreDrawListener for the content panel.
     */
    public final void addTitleLayoutListener (LinearLayout contentPanel)
    {
        this.messageView.getViewTreeObserver().addOnPreDrawListener( new TitlePreDrawListener( this,contentPanel ) );
    }

}
