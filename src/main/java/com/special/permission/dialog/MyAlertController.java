/*
 * Builds and wires a custom alert dialog. AlertParams collects builder-style settings, and apply()
 * copies them onto a MyAlertController, creating a list view when items, a cursor or an adapter
 * are given. setupWindow() then drops the window title, inflates R.layout.my_alert_dialog, sizes
 * the window and calls setupLayout(), which fills the content panel, the three buttons, the title
 * and the custom view from the stored fields, in that order. Most setters store a value and also
 * push it to its view if that view already exists, so settings made before setup are picked up
 * there. Button listeners are wrapped as Messages for a ButtonHandler, which holds the dialog only
 * weakly.
 */
package com.special.permission.dialog;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.special.permission.entrance.R;

import lib.common.util.DensityUtils;
import lib.common.widget.dialog.ButtonClickListener;
import lib.common.widget.dialog.AdjustHeightHandler;
import lib.common.widget.dialog.ScanListener;
import lib.common.widget.dialog.ScanContext;
import lib.common.widget.dialog.MultiChoiceAdapter;
import lib.common.widget.dialog.CursorMultiChoiceAdapter;
import lib.common.widget.dialog.ItemClickListener;
import lib.common.widget.dialog.CursorItemClickListener;

import java.lang.ref.WeakReference;

public class MyAlertController
{
    /**
     * Extra view placed inside custom_view during setupLayout; when it is null the custom panel is
     * hidden instead.
     */
    public View                                     mCustomView;
    public CharSequence                             mMessage;
    public TextView                                 mMessageView;
    public Handler                                  mHandler;
    /**
     * The dialog given to the constructor. ButtonHandler keeps the same object through a weak
     * reference and passes it to button listeners, and adjustWindowHeight needs it to be a Dialog
     * to reach its window.
     */
    public final DialogInterface                    mDialogInterface;
    public Button                                   mButtonPositive;
    public CharSequence                             mPositiveButtonText;
    /**
     * Message built by setButton from the positive listener (what = BUTTON_POSITIVE, obj =
     * listener), or null when no listener was given; the negative and neutral messages below
     * follow the same scheme.
     */
    public Message                                  mPositiveButtonMessage;
    public Button                                   mButtonNegative;
    public CharSequence                             mNegativeButtonText;
    public Message                                  mNegativeButtonMessage;
    public Button                                   mButtonNeutral;
    public CharSequence                             mNeutralButtonText;
    public Message                                  mNeutralButtonMessage;
    public ScrollView                               mScrollView;
    public int                                      mIconId;
    public View                                     mCustomTitleView;
    public CharSequence                             mTitle;
    public CharSequence                             mSubtitle;
    /**
     * List built by AlertParams.createListView; when it is set and there is no message, it
     * replaces the scroll view in the content panel.
     */
    public ListView                                 mListView;
    public TextView                                 mTitleView;
    public TextView                                 mSubtitleView;
    public View                                     mLogo1;
    public View                                     mLogo2;
    /**
     * When true, setHeaderMode shows the two logo views on a title background instead of the title
     * and subtitle text.
     */
    public boolean                                  mHeaderMode;
    public boolean                                  mSingleLineTitle;
    public boolean                                  mPositiveWarning;
    /**
     * Root view that every findViewById in setup searches. setupWindow takes it from the window's
     * decor view; with no window it must already be assigned before setupWindow uses it.
     */
    public View                                     mDialogView;
    public boolean                                  mPaddingBoth;
    public int                                      mGravity;
    /**
     * -1 means no pre-checked list row; setupLayout checks and scrolls to a row only for values
     * above -1.
     */
    public int                                      mCheckedItem                = -1;
    public LinearLayout                             mTopPanel;
    /**
     * When true, setupLayout sets the custom_view padding to the four mViewPadding values;
     * setCustomView clears the flag and setCustomViewWithPadding sets it.
     */
    public boolean                                  mViewSpacingSpecified       = false;
    public ListAdapter                              mAdapter;
    public int                                      mViewPaddingBottom;
    public int                                      mViewPaddingRight;
    public int                                      mViewPaddingTop;
    public int                                      mViewPaddingLeft;
    public boolean                                  mPositiveEnabled            = true;
    public boolean                                  mNegativeEnabled            = true;
    public boolean                                  mNeutralEnabled             = true;
    public boolean                                  mNegativeTextEnabled;
    /**
     * Makes parentPanel transparent, but only on the custom-view path of setupLayout.
     */
    public boolean                                  mTransparentParent          = false;
    public HorizontalScrollView                     mHorizontalScrollView;
    /**
     * Selects the alternate content variant: scrollView2, message2 and the horizontal scroll view
     * instead of scrollView and message.
     */
    public boolean                                  mUseAltLayout               = false;
    /**
     * Read only by adjustWindowHeight, which does nothing while this is false.
     */
    public boolean                                  mAdjustHeight               = false;
    /**
     * Zeroes the custom_view padding before the custom view is added; the mViewSpacingSpecified
     * and mHasPadding steps in setupLayout run later and can set the padding again.
     */
    public boolean                                  mCustomPaddingDisabled;
    public View.OnClickListener                     mButtonClickListener        = new ButtonClickListener(this);
    public boolean                                  mHasPadding;
    /**
     * Content paddings in dp, turned into pixels in setupLayout only when mHasPadding is set.
     */
    public int                                      mPaddingHorizontal          = 18;
    public int                                      mPaddingVertical            = 16;
    public final Context mContext;
    public final Window mWindow;
    
    /**
     * The button handler is created here so that setButton can obtain messages from it before any
     * view exists.
     */
    public MyAlertController(Context context, DialogInterface dialogInterface, Window window)
    {
        mContext = context;
        mDialogInterface = dialogInterface;
        mWindow = window;
        mHandler = new ButtonHandler(dialogInterface);
    }
    
    /**
     * Plain holder of dialog settings, filled by callers and copied onto a controller by apply();
     * it also owns the inflater that createListView uses.
     */
    public static class AlertParams
    {
        public final Context                                      mContext;
        public final LayoutInflater mInflater;
        public int                                                mIconId;
        public int												  mIconAttrId;
        public boolean                                            mCancelable;
        public CharSequence                                       mTitle;
        public CharSequence                                       mSubtitle;
        public View                                               mCustomTitleView;
        public CharSequence                                       mMessage;
        public CharSequence                                       mPositiveButtonText;
        public DialogInterface.OnClickListener                    mPositiveButtonListener;
        public CharSequence                                       mNegativeButtonText;
        public DialogInterface.OnClickListener                    mNegativeButtonListener;
        public CharSequence                                       mNeutralButtonText;
        public DialogInterface.OnClickListener                    mNeutralButtonListener;
        public DialogInterface.OnCancelListener                   mOnCancelListener;
        public DialogInterface.OnKeyListener                      mOnKeyListener;
        public CharSequence[]                                     mItems;
        public ListAdapter                                        mAdapter;
        public DialogInterface.OnClickListener                    mOnItemClickListener;
        public View                                               mCustomTitleViewAlt;
        public DialogInterface.OnMultiChoiceClickListener         mOnCheckboxListener;
        public boolean                                            mIsSingleChoice;
        /**
         * 17 is Gravity.CENTER. apply passes it to setGravity, and setupWindow puts it on the
         * window's layout params, so the dialog is centred unless this is changed.
         */
        public int                                                mGravity            = 17;
        public int                                                mTitleGravity       = 0;
        public boolean                                            mForceSingleLine    = false;
        public boolean                                            mHeaderMode;
        public int                                                mCheckedItemIndex   = -1;
        public boolean[]                                          mCheckedItems;
        public boolean                                            mIsMultiChoice;
        public Cursor                                             mCursor;
        public String                                             mLabelColumn;
        public String                                             mIsCheckedColumn;
        public boolean                                            mForceInverseBackground;
        public AdapterView.OnItemSelectedListener                 mOnItemSelectedListener;
        /**
         * Copied onto RecycleListView.mRecycleOnMeasure by createListView.
         */
        public boolean                                            mRecycleOnMeasure   = true;
        public boolean                                            mCustomDecorEnabled;
        public OnPrepareListViewListener mOnPrepareListView;
        public boolean                                            mShowTitle          = true;
        public boolean                                            mUseCustomView      = false;
        public boolean                                            mHasTitleLogo;
        public boolean                                            mPaddingBoth;
        public boolean                                            mViewSpacingSpecified;
        public boolean                                            mPositiveEnabled    = true;
        public boolean                                            mNegativeEnabled    = true;
        public boolean                                            mNeutralEnabled     = true;
        public boolean                                            mHasPaddingFlag     = true;
        public boolean                                            mUseAltLayout       = false;
        public boolean                                            mTransparentParent  = false;
        public boolean                                            mAdjustHeight       = false;
        public            int                                     mPaddingHorizontal  = 18;
        public            int                                     mPaddingVertical    = 16;
        public            int                                     mPaddingLeft;
        public            int                                     mPaddingTop;
        public            int                                     mPaddingRight;
        
        /**
         * mViewSpacingSpecified starts true here, overriding its field default; the inflater is
         * fetched from the context's system service.
         */
        public AlertParams(Context context)
        {
            mContext = context;
            mViewSpacingSpecified = true;
            mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        
        /**
         * Title, subtitle, message, header mode, single-line title, positive warning and negative
         * text colour also update existing views. Everything else is only stored and read during
         * setupWindow, so apply must run before setupWindow for buttons, list, custom view and
         * layout flags to take effect.
         */
        public void apply(MyAlertController dialog)
        {
            // A custom title view replaces the whole title path, so gravity, title, subtitle,
            // single-line and header mode are all skipped; setupTitle later adds that view to the
            // top panel.
            if (mCustomTitleView != null)
            {
                dialog.setCustomTitleView(mCustomTitleView);
            }
            
            else
            {
                dialog.setGravity(mGravity);
                
                if (mTitle != null)
                {
                    dialog.setTitle(mTitle);
                }
                
                dialog.setSingleLineTitle(mForceSingleLine);
                
                if (mSubtitle != null)
                {
                    dialog.setSubtitle(mSubtitle);
                }
                
                dialog.setHeaderMode(mHeaderMode);
            }
            
            dialog.setHasPadding(mHasTitleLogo);
            dialog.setPaddingBoth(mPaddingBoth);
            dialog.setPaddings(mPaddingHorizontal, mPaddingVertical);
            dialog.setNegativeTextEnabled(mHasPaddingFlag);
            dialog.setPositiveWarning(mForceInverseBackground);
            
            if (mMessage != null)
            {
                dialog.setMessage(mMessage);
            }
            
            // setButton gets a null Message, so it builds one from the listener. A button whose
            // text stays null is hidden by setupButtons, and its enabled flag is not copied.
            if (mPositiveButtonText != null)
            {
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, mPositiveButtonText, mPositiveButtonListener, null);
                MyAlertController.setPositiveEnabled(dialog, mPositiveEnabled);
            }
            
            if (mNegativeButtonText != null)
            {
                dialog.setButton(AlertDialog.BUTTON_NEGATIVE, mNegativeButtonText, mNegativeButtonListener, null);
                MyAlertController.setNegativeEnabled(dialog, mNegativeEnabled);
            }
            
            if (mNeutralButtonText != null)
            {
                dialog.setButton(AlertDialog.BUTTON_NEUTRAL, mNeutralButtonText, mNeutralButtonListener, null);
                MyAlertController.setNeutralEnabled(dialog, mNeutralEnabled);
            }
            
            if (mCustomDecorEnabled)
            {
                dialog.setCustomDecorEnabled(true);
            }
            
            // A list is built when any one of items, cursor or adapter is set. With none of them,
            // mListView stays null and setupContentPanel keeps the message area.
            if ((mItems != null) || (mCursor != null) || (mAdapter != null))
            {
                createListView(dialog);
            }
            
            // With mUseCustomView, the view is stored with explicit padding, which turns
            // mViewSpacingSpecified on. Otherwise setCustomView turns it off, so the layout's own
            // padding stays.
            if (mCustomTitleViewAlt != null)
            {
                if (mUseCustomView)
                {
                    dialog.setCustomViewWithPadding(mCustomTitleViewAlt, mIconId, mIconAttrId, mPaddingLeft, mPaddingTop);
                }
                
                else
                {
                    dialog.setCustomView(mCustomTitleViewAlt);
                }
                
                dialog.setCustomPaddingDisabled(mCancelable);
            }
            
            MyAlertController.setTransparentParent(dialog, mUseAltLayout);
            MyAlertController.setUseAltLayout(dialog, mAdjustHeight);
            dialog.mAdjustHeight = mTransparentParent;
            MyAlertController.setIconId(dialog, mPaddingRight);
        }
        
        /**
         * Inflates the list from R.layout.select_dialog, whose root must be a RecycleListView for
         * the cast to succeed. It picks an adapter and listeners and stores both adapter and list
         * on the controller; setupLayout attaches the adapter later.
         */
        public final void createListView(MyAlertController dialog)
        {
            final RecycleListView listView = (RecycleListView)mInflater.inflate(R.layout.select_dialog, null);
            ListAdapter adapter;
            
            // Multi-choice uses the checkbox adapters (cursor or array form) and ignores mAdapter.
            // Otherwise a cursor wins over mAdapter, which wins over mItems. Example:
            // mIsSingleChoice with items {"A","B"} and no cursor or adapter gives an ArrayAdapter
            // on select_dialog_singlechoice that binds each item to text1.
            if (mIsMultiChoice)
            {
                if (mCursor == null)
                {
                    adapter = new MultiChoiceAdapter(this, mContext, R.layout.select_dialog_multichoice, R.id.text1, mItems, listView);
                }
                
                else
                {
                    adapter = new CursorMultiChoiceAdapter(this, mContext, mCursor, false, listView);
                }
            }
            
            else
            {
                int layout = mIsSingleChoice ? R.layout.select_dialog_singlechoice : R.layout.select_dialog_item;
                
                if (mCursor == null)
                {
                    if (mAdapter != null)
                    {
                        adapter = mAdapter;
                    }
                    else
                    {
                        adapter = new ArrayAdapter<CharSequence>(mContext, layout, R.id.text1, mItems);
                    }
                }
                else
                {
                    // Only the mLabelColumn column is bound, to text1; as a CursorAdapter this
                    // needs the cursor to have an _id column.
                    adapter = new SimpleCursorAdapter(mContext, layout, mCursor, new String[]{ mLabelColumn }, new int[]{ R.id.text1 });
                }
            }
            
            // The callback sees the list before its adapter is attached and before listeners and
            // choice mode are set, so changes it makes to those can be overwritten below.
            if (mOnPrepareListView != null)
            {
                mOnPrepareListView.onPrepareListView(listView);
            }
            
            MyAlertController.setAdapter(dialog, adapter);
            // An mCheckedItemIndex of -1 leaves no row checked when setupLayout attaches the
            // adapter.
            MyAlertController.setCheckedItem(dialog, mCheckedItemIndex);
            
            // Only one click listener is installed; the item listener takes precedence when both
            // listeners are set.
            if (mOnItemClickListener != null)
            {
                listView.setOnItemClickListener(new ItemClickListener(this, dialog));
            }
            
            else if (mOnCheckboxListener != null)
            {
                listView.setOnItemClickListener(new CursorItemClickListener(this, listView, dialog));
            }
            
            if (mOnItemSelectedListener != null)
            {
                listView.setOnItemSelectedListener(mOnItemSelectedListener);
            }
            
            // Single choice wins if both choice flags are set; with neither, the list keeps
            // ListView's default choice mode.
            if (mIsSingleChoice)
            {
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            }
            
            else if (mIsMultiChoice)
            {
                listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            }
            
            listView.mRecycleOnMeasure = mRecycleOnMeasure;
            MyAlertController.setListView(dialog, listView);
        }
        
        public interface OnPrepareListViewListener
        {
            void onPrepareListView(ListView listView);
        }
    }
    
    /**
     * ListView subclass inflated from select_dialog. LayoutInflater needs the (Context,
     * AttributeSet) constructor to create it from XML.
     */
    public static class RecycleListView extends ListView
    {
        public boolean mRecycleOnMeasure = true;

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
     * Runs on the Looper of the thread that created it. Holding the dialog weakly means a queued
     * message does not keep a discarded dialog alive.
     */
    private static final class ButtonHandler extends Handler
    {
        public WeakReference<DialogInterface> mDialogRef;
        
        public ButtonHandler(DialogInterface dialog)
        {
            mDialogRef = new WeakReference<DialogInterface>(dialog);
        }
        
        @Override
        public void handleMessage(Message msg)
        {
            // A message whose obj is null carries neither a listener nor a dialog, so there is
            // nothing to call.
            if ((msg == null) || (msg.obj == null))
            {
                return;
            }
            
            switch (msg.what)
            {
                case AlertDialog.BUTTON_POSITIVE:
                case AlertDialog.BUTTON_NEGATIVE:
                case AlertDialog.BUTTON_NEUTRAL:
                    // The three AlertDialog button ids arrive with their listener as obj (see
                    // setButton). The listener gets the weakly held dialog and the same id;
                    // nothing happens once that dialog has been collected.
                    if (mDialogRef == null)
                    {
                        return;
                    }
                    
                    DialogInterface dialog = mDialogRef.get();
                    
                    if (dialog == null)
                    {
                        return;
                    }
                    
                    ((DialogInterface.OnClickListener)msg.obj).onClick(dialog, msg.what);
                    break;
                // what 1 carries the dialog to dismiss in obj, not in the weak reference. Any
                // exception from dismiss is printed and does not leave handleMessage.
                case 1:
                    try
                    {
                        ((DialogInterface)msg.obj).dismiss();
                    }
                    
                    catch (Throwable e)
                    {
                        e.printStackTrace();
                    }
                    
                    break;
            }
        }
    }
    
    public static class EmptyHandler extends Handler
    {
    }
    
    public void setHasPadding(boolean hasPadding)
    {
        mHasPadding = hasPadding;
    }
    
    /**
     * Before setupTitle the views are still null, so only the flag is kept. Header mode puts the
     * title background on the top panel, hides the title text and shows both logos; the other mode
     * reverses each step.
     */
    public void setHeaderMode(boolean headerMode)
    {
        mHeaderMode = headerMode;
        
        if (headerMode)
        {
            if (mTopPanel != null)
            {
                mTopPanel.setBackgroundResource(R.drawable.dialog_title_bg);
            }
            
            if (mTitleView != null)
            {
                mTitleView.setVisibility(View.GONE);
            }
            
            if (mSubtitleView != null)
            {
                mSubtitleView.setVisibility(View.GONE);
            }
            
            if (mLogo1 != null)
            {
                mLogo1.setVisibility(View.VISIBLE);
            }
            
            if (mLogo2 != null)
            {
                mLogo2.setVisibility(View.VISIBLE);
            }
        }
        
        else
        {
            if (mTopPanel != null)
            {
                mTopPanel.setBackgroundDrawable(null);
            }
            
            if (mTitleView != null)
            {
                mTitleView.setVisibility(View.VISIBLE);
            }
            
            if (mSubtitleView != null)
            {
                mSubtitleView.setVisibility(View.VISIBLE);
            }
            
            if (mLogo1 != null)
            {
                mLogo1.setVisibility(View.GONE);
            }
            
            if (mLogo2 != null)
            {
                mLogo2.setVisibility(View.GONE);
            }
        }
    }
    
    public void setSingleLineTitle(boolean singleLineTitle)
    {
        mSingleLineTitle = singleLineTitle;
        
        if (mTitleView != null)
        {
            mTitleView.setSingleLine(singleLineTitle);
        }
    }
    
    public void setCustomDecorEnabled(boolean enabled)
    {
    }
    
    // A dimension of -3 leaves that side of the layout params unchanged
    public static void setLayoutSize(View view, int width, int height)
    {
        // Views without layout params, such as one not yet added to a parent, are left unchanged.
        if (view == null)
        {
            return;
        }
        
        android.view.ViewGroup.LayoutParams lp = view.getLayoutParams();
        
        if (lp == null)
        {
            return;
        }
        
        if (width != -3)
        {
            lp.width = width;
        }
        
        if (height != -3)
        {
            lp.height = height;
        }
        
        // Assigning the params back makes the view request a new layout with the changed size.
        view.setLayoutParams(lp);
    }
    
    /**
     * Gives a lone button the whole row: -1 is MATCH_PARENT on its RelativeLayout params, so the
     * button's parent must be a RelativeLayout. The positive background again follows
     * mPositiveWarning, the negative gets dialog_left_button_bg and the neutral is not restyled.
     * Both split lines are hidden.
     */
    public final void layoutSingleButton(Button button)
    {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)button.getLayoutParams();
        lp.width = -1;
        button.setLayoutParams(lp);
        
        if (button == mButtonPositive)
        {
            button.setBackgroundResource(mPositiveWarning ? R.drawable.dialog_right_button_warning_bg : R.drawable.dialog_right_button_bg);
        }
        
        else if (button == mButtonNegative)
        {
            button.setBackgroundResource(R.drawable.dialog_left_button_bg);
        }
        
        mDialogView.findViewById(R.id.btn2_solid_split_line).setVisibility(View.GONE);
        mDialogView.findViewById(R.id.btn3_solid_split_line).setVisibility(View.GONE);
    }
    
    /**
     * Static setters and getters that take the controller as an argument; each setter returns the
     * value it stored.
     */
    public static int setIconId(MyAlertController dialog, int iconId)
    {
        dialog.mIconId = iconId;
        return iconId;
    }
    
    public static int setCheckedItem(MyAlertController dialog, int checkedItem)
    {
        dialog.mCheckedItem = checkedItem;
        return checkedItem;
    }
    
    public static ListAdapter setAdapter(MyAlertController dialog, ListAdapter adapter)
    {
        dialog.mAdapter = adapter;
        return adapter;
    }
    
    public static ListView setListView(MyAlertController dialog, ListView listView)
    {
        dialog.mListView = listView;
        return listView;
    }
    
    public static Button getButtonPositive(MyAlertController dialog)
    {
        return dialog.mButtonPositive;
    }
    
    public static Message getPositiveMessage(MyAlertController dialog)
    {
        return dialog.mPositiveButtonMessage;
    }
    
    public static Handler getHandler(MyAlertController dialog)
    {
        return dialog.mHandler;
    }
    
    public static Context getContext(MyAlertController dialog)
    {
        return dialog.mContext;
    }
    
    public static ScrollView getScrollView(MyAlertController dialog)
    {
        return dialog.mScrollView;
    }
    
    public static TextView getMessageView(MyAlertController dialog)
    {
        return dialog.mMessageView;
    }
    
    public static boolean isPositiveEnabled(MyAlertController dialog)
    {
        return dialog.mPositiveEnabled;
    }
    
    public static Button getButtonNegative(MyAlertController dialog)
    {
        return dialog.mButtonNegative;
    }
    
    public static Message getNegativeMessage(MyAlertController dialog)
    {
        return dialog.mNegativeButtonMessage;
    }
    
    public static boolean isNegativeEnabled(MyAlertController dialog)
    {
        return dialog.mNegativeEnabled;
    }
    
    public static Button getButtonNeutral(MyAlertController dialog)
    {
        return dialog.mButtonNeutral;
    }
    
    public static Message getNeutralMessage(MyAlertController dialog)
    {
        return dialog.mNeutralButtonMessage;
    }
    
    public static boolean isNeutralEnabled(MyAlertController dialog)
    {
        return dialog.mNeutralEnabled;
    }
    
    public static DialogInterface getDialogInterface(MyAlertController dialog)
    {
        return dialog.mDialogInterface;
    }
    
    public static boolean setUseAltLayout(MyAlertController dialog, boolean useAltLayout)
    {
        dialog.mUseAltLayout = useAltLayout;
        return useAltLayout;
    }
    
    public static boolean setTransparentParent(MyAlertController dialog, boolean transparentParent)
    {
        dialog.mTransparentParent = transparentParent;
        return transparentParent;
    }
    
    public static boolean setPositiveEnabled(MyAlertController dialog, boolean positiveEnabled)
    {
        dialog.mPositiveEnabled = positiveEnabled;
        return positiveEnabled;
    }
    
    public static boolean setNegativeEnabled(MyAlertController dialog, boolean negativeEnabled)
    {
        dialog.mNegativeEnabled = negativeEnabled;
        return negativeEnabled;
    }
    
    public static boolean setNeutralEnabled(MyAlertController dialog, boolean neutralEnabled)
    {
        dialog.mNeutralEnabled = neutralEnabled;
        return neutralEnabled;
    }
    
    public void setGravity(int gravity)
    {
        mGravity = gravity;
    }
    
    /**
     * Stores the title for setupTitle and, once the title view exists, updates it directly. An
     * empty title at setup time hides the whole top panel instead.
     */
    public void setTitle(CharSequence title)
    {
        mTitle = title;
        
        if (mTitleView != null)
        {
            mTitleView.setText(title);
        }
    }
    
    /**
     * Unlike setTitle, this also makes the subtitle view visible, undoing the GONE that
     * setHeaderMode(true) applies.
     */
    public void setSubtitle(CharSequence subtitle)
    {
        mSubtitle = subtitle;
        
        if (mSubtitleView != null)
        {
            mSubtitleView.setVisibility(View.VISIBLE);
            mSubtitleView.setText(subtitle);
        }
    }
    
    public void setCustomTitleView(View customTitleView)
    {
        mCustomTitleView = customTitleView;
    }
    
    /**
     * Switches the positive button between the warning and normal backgrounds; setupButtons makes
     * the same choice when it first shows the button.
     */
    public void setPositiveWarning(boolean positiveWarning)
    {
        mPositiveWarning = positiveWarning;
        
        if (mButtonPositive != null)
        {
            mButtonPositive.setBackgroundResource(mPositiveWarning ? R.drawable.dialog_right_button_warning_bg : R.drawable.dialog_right_button_bg);
        }
    }
    
    public void setPaddingBoth(boolean paddingBoth)
    {
        mPaddingBoth = paddingBoth;
    }
    
    /**
     * Both values are in dp (l horizontal, v vertical) and are used only when mHasPadding is set.
     */
    public void setPaddings(int l, int v)
    {
        mPaddingHorizontal = l;
        mPaddingVertical = v;
    }
    
    /**
     * Changes only the negative button's text colour between dialog_text_color and
     * dialog_text_disable; setEnabled is not called. setupButtons applies the same choice at
     * setup.
     */
    public void setNegativeTextEnabled(boolean textEnabled)
    {
        mNegativeTextEnabled = textEnabled;
        
        if (mButtonNegative != null)
        {
            mButtonNegative.setTextColor(mContext.getResources().getColor(mNegativeTextEnabled ? R.color.dialog_text_color : R.color.dialog_text_disable));
        }
    }
    
    public void setMessage(CharSequence message)
    {
        mMessage = message;
        if (mMessageView != null)
        {
            mMessageView.setText(message);
        }
    }
    
    /**
     * Clearing mViewSpacingSpecified stops setupLayout from replacing custom_view's padding with
     * the mViewPadding values.
     */
    public void setCustomView(View view)
    {
        mCustomView = view;
        mViewSpacingSpecified = false;
    }
    
    /**
     * Arguments are stored by position for setupLayout's setPadding(left, top, right, bottom): the
     * first goes to mViewPaddingLeft, the second to top, the third to right and the last to
     * bottom.
     */
    public void setCustomViewWithPadding(View view, int bottomPadding, int topPadding, int rightPadding, int leftPadding)
    {
        mCustomView = view;
        mViewSpacingSpecified = true;
        mViewPaddingLeft = bottomPadding;
        mViewPaddingTop = topPadding;
        mViewPaddingRight = rightPadding;
        mViewPaddingBottom = leftPadding;
    }
    
    public void setCustomPaddingDisabled(boolean customPaddingDisabled)
    {
        mCustomPaddingDisabled = customPaddingDisabled;
    }
    
    /**
     * Without an explicit Message, one is obtained from mHandler with what = the button id and obj
     * = the listener, so ButtonHandler can call it. With neither message nor listener, the button
     * keeps a null message. Example: setButton(BUTTON_NEGATIVE, "Cancel", l, null) stores "Cancel"
     * and a message whose what is -2.
     */
    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener, Message msg)
    {
        if ((msg == null) && (listener != null))
        {
            msg = mHandler.obtainMessage(whichButton, listener);
        }
        
        switch (whichButton)
        {
            case AlertDialog.BUTTON_POSITIVE:
                mPositiveButtonText = text;
                mPositiveButtonMessage = msg;
                break;
            case AlertDialog.BUTTON_NEGATIVE:
                mNegativeButtonText = text;
                mNegativeButtonMessage = msg;
                break;
            case AlertDialog.BUTTON_NEUTRAL:
                mNeutralButtonText = text;
                mNeutralButtonMessage = msg;
                break;
            default:
                // Any id other than the three AlertDialog button constants is rejected.
                throw new IllegalArgumentException("Button does not exist");
        }
    }
    
    /**
     * Lets the message scroll view consume key events such as arrow keys; onKeyDown does the same.
     * A false result leaves the event to the caller's normal handling.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        if (mScrollView != null && mScrollView.executeKeyEvent(event))
        {
            return true;
        }
        
        return false;
    }
    
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (mScrollView != null && mScrollView.executeKeyEvent(event))
        {
            return true;
        }
        
        return false;
    }
    
    public void setupWindow()
    {
        if (mWindow != null)
        {
            // requestFeature must come before setContentView or the platform throws. The decor
            // view is taken first, and findViewById on it sees the content once setContentView
            // installs it.
            mWindow.requestFeature(Window.FEATURE_NO_TITLE);
            mDialogView = mWindow.getDecorView();
            
            // Unless a custom view holds a text editor, FLAG_ALT_FOCUSABLE_IM is set so the dialog
            // window does not interact with the soft keyboard.
            if (mCustomView == null || !hasEditText(mCustomView))
            {
                mWindow.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
            
            mWindow.setContentView(R.layout.my_alert_dialog);
            DisplayMetrics dm = new DisplayMetrics();
            mWindow.getWindowManager().getDefaultDisplay().getMetrics(dm);
            final float density = dm.density;
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            WindowManager.LayoutParams params = mWindow.getAttributes();
            
            // Screens larger than 240 x 320 px get a fixed width of 315 dp; at density 2.0 on a
            // 1080 x 1920 screen that is 630 px. Smaller screens use their full width.
            if (width > 240 && height > 320)
            {
                params.width = (int)(315.0F * density);
            }
            
            else
            {
                params.width = width;
            }
            
            params.gravity = mGravity;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mWindow.setAttributes(params);
            mWindow.setBackgroundDrawableResource(R.drawable.trans_piece);
        }
        
        else
        {
            // With no window, mDialogView must already have been set by the caller; it only gets
            // the floating background and then the same layout setup.
            mDialogView.setBackgroundResource(R.drawable.float_my_alert_bg);
        }
        
        setupLayout();
    }
    /**
     * Runs the content, button and title steps in that order, since setupTitle relies on the
     * mMessageView that setupContentPanel finds. It then places the custom view, the optional
     * paddings and the list adapter. Visibility 0 is VISIBLE and 8 is GONE.
     */
    public final void setupLayout() {
        setupContentPanel((LinearLayout) this.mDialogView.findViewById(R.id.contentPanel));
        setupButtons();
        boolean hasTitle = setupTitle();
        if (this.mCustomView != null) {
            FrameLayout customPanel = (FrameLayout) this.mDialogView.findViewById(R.id.customPanel);
            customPanel.setVisibility(0);
            // The dotted divider between title and custom view is shown only when setupTitle
            // reported a title.
            if (hasTitle) {
                this.mDialogView.findViewById(R.id.centerPanel_dotted_split_line_color).setVisibility(0);
            } else {
                this.mDialogView.findViewById(R.id.centerPanel_dotted_split_line_color).setVisibility(8);
            }
            if (this.mTransparentParent) {
                this.mDialogView.findViewById(R.id.parentPanel).setBackgroundColor(this.mDialogView.getContext().getResources().getColor(android.R.color.transparent));
            }
            LinearLayout custom = (LinearLayout) this.mDialogView.findViewById(R.id.custom_view);
            if (this.mCustomPaddingDisabled) {
                custom.setPadding(0, 0, 0, 0);
            }
            // -1, -1 is MATCH_PARENT in both directions, and gravity 17 is Gravity.CENTER.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
            params.gravity = 17;
            // Removing the view when it is already inside custom lets setup run again without
            // addView throwing for a child that already has a parent. A view attached to a
            // different parent would still make addView throw.
            if (this.mCustomView.getParent() == custom) {
                custom.removeView(this.mCustomView);
            }
            custom.addView(this.mCustomView, params);
            if (this.mViewSpacingSpecified) {
                custom.setPadding(this.mViewPaddingLeft, this.mViewPaddingTop, this.mViewPaddingRight, this.mViewPaddingBottom);
            }
            // With a list as well, the custom panel's weight drops to 0, so the content panel
            // takes the spare height; setupContentPanel gives it weight 1 when there is no
            // message.
            if (this.mListView != null) {
                ((LinearLayout.LayoutParams) customPanel.getLayoutParams()).weight = 0.0f;
            }
        } else {
            this.mDialogView.findViewById(R.id.customPanel).setVisibility(8);
            // The divider is also hidden when setupContentPanel already hid the content panel,
            // leaving nothing below the title.
            if (this.mDialogView.findViewById(R.id.contentPanel).getVisibility() == 8) {
                this.mDialogView.findViewById(R.id.centerPanel_dotted_split_line_color).setVisibility(8);
            }
        }
        // This runs after the custom view steps, so its paddings replace any set from
        // mCustomPaddingDisabled or mViewSpacingSpecified. At density 3.0 the defaults of 18 and
        // 16 dp become 54 and 48 px.
        if (this.mHasPadding) {
            int contentPadHorizontal = DensityUtils.dpToPx(this.mContext, this.mPaddingHorizontal);
            int contentPadVertical = DensityUtils.dpToPx(this.mContext, this.mPaddingVertical);
            this.mDialogView.findViewById(R.id.custom_view).setPadding(contentPadHorizontal, 0, contentPadHorizontal, contentPadVertical);
            this.mDialogView.findViewById(R.id.contentPanel).setPadding(contentPadHorizontal, 0, contentPadHorizontal, contentPadVertical);
            // mPaddingBoth adds the vertical padding at the top too and shows the divider, inset
            // by the horizontal padding. Without it the top padding is 0 and the divider is
            // hidden.
            if (this.mPaddingBoth) {
                this.mDialogView.findViewById(R.id.custom_view).setPadding(contentPadHorizontal, contentPadVertical, contentPadHorizontal, contentPadVertical);
                this.mDialogView.findViewById(R.id.contentPanel).setPadding(contentPadHorizontal, contentPadVertical, contentPadHorizontal, contentPadVertical);
                this.mDialogView.findViewById(R.id.centerPanel_dotted_split_line_color).setPadding(contentPadHorizontal, 0, contentPadHorizontal, 0);
                this.mDialogView.findViewById(R.id.centerPanel_dotted_split_line_color).setVisibility(0);
            } else {
                this.mDialogView.findViewById(R.id.custom_view).setPadding(contentPadHorizontal, 0, contentPadHorizontal, contentPadVertical);
                this.mDialogView.findViewById(R.id.contentPanel).setPadding(contentPadHorizontal, 0, contentPadHorizontal, contentPadVertical);
                this.mDialogView.findViewById(R.id.centerPanel_dotted_split_line_color).setVisibility(8);
            }
        }
        // The adapter is attached only now, after the list was placed in the content panel. For
        // mCheckedItem above -1, that row is checked and scrolled to.
        if (!(this.mListView == null || this.mAdapter == null)) {
            this.mListView.setAdapter(this.mAdapter);
            if (this.mCheckedItem > -1) {
                this.mListView.setItemChecked(this.mCheckedItem, true);
                this.mListView.setSelection(this.mCheckedItem);
            }
        }
    }

    /**
     * Returns false only when there is no custom title and the title is empty; in that case the
     * whole top panel and the divider are hidden.
     */
    public final boolean setupTitle() {
        boolean hasTitle = true;
        this.mTopPanel = (LinearLayout) this.mDialogView.findViewById(R.id.topPanel);
        if (this.mCustomTitleView != null) {
            // -1, -2 is MATCH_PARENT width and WRAP_CONTENT height; the text template is hidden
            // because the custom view takes its place.
            this.mTopPanel.addView(this.mCustomTitleView, new LinearLayout.LayoutParams(-1, -2));
            this.mDialogView.findViewById(R.id.title_template).setVisibility(8);
            return hasTitle;
        } else if (TextUtils.isEmpty(this.mTitle)) {
            this.mDialogView.findViewById(R.id.title_template).setVisibility(8);
            this.mTopPanel.setVisibility(8);
            this.mDialogView.findViewById(R.id.centerPanel_dotted_split_line_color).setVisibility(8);
            hasTitle = false;
            if (this.mMessageView != null) {
                // The message view sits in a ScrollView or HorizontalScrollView, both
                // FrameLayouts, so its params are FrameLayout params. Gravity 1 is
                // Gravity.CENTER_HORIZONTAL, centring the message when there is no title.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.mMessageView.getLayoutParams();
                lp.gravity = 1;
                this.mMessageView.setLayoutParams(lp);
            }
            return hasTitle;
        } else {
            this.mTitleView = (TextView) this.mDialogView.findViewById(R.id.alertTitle);
            this.mTitleView.setText(this.mTitle);
            this.mTitleView.setSingleLine(this.mSingleLineTitle);
            // The subtitle view is looked up only for a non-empty subtitle. Otherwise
            // mSubtitleView stays null, and later setSubtitle calls only store the text.
            if (!TextUtils.isEmpty(this.mSubtitle)) {
                this.mSubtitleView = (TextView) this.mDialogView.findViewById(R.id.alertTitle2);
                this.mSubtitleView.setVisibility(0);
                this.mSubtitleView.setText(this.mSubtitle);
            }
            this.mLogo1 = this.mDialogView.findViewById(R.id.logo1);
            this.mLogo2 = this.mDialogView.findViewById(R.id.logo2);
            // Applied again now that the title, subtitle and logo views exist, since earlier calls
            // could only store the flag.
            setHeaderMode(this.mHeaderMode);
            return hasTitle;
        }
    }

    public final boolean setupButtons() {
        // Bit mask of shown buttons: 1 positive, 2 negative, 4 neutral
        int whichButtons = 0;
        this.mButtonPositive = (Button) this.mDialogView.findViewById(R.id.button1);
        // All three buttons share mButtonClickListener, including those that end up hidden.
        this.mButtonPositive.setOnClickListener(this.mButtonClickListener);
        if (TextUtils.isEmpty(this.mPositiveButtonText)) {
            this.mButtonPositive.setVisibility(8);
        } else {
            this.mButtonPositive.setText(this.mPositiveButtonText);
            this.mButtonPositive.setVisibility(0);
            this.mButtonPositive.setBackgroundResource(this.mPositiveWarning ? R.drawable.dialog_right_button_warning_bg : R.drawable.dialog_right_button_bg);
            whichButtons = 0 | 1;
        }
        this.mButtonNegative = (Button) this.mDialogView.findViewById(R.id.button2);
        this.mButtonNegative.setOnClickListener(this.mButtonClickListener);
        if (TextUtils.isEmpty(this.mNegativeButtonText)) {
            this.mButtonNegative.setVisibility(8);
            this.mDialogView.findViewById(R.id.btn2_solid_split_line).setVisibility(8);
        } else {
            this.mButtonNegative.setText(this.mNegativeButtonText);
            this.mButtonNegative.setVisibility(0);
            this.mButtonNegative.setTextColor(this.mContext.getResources().getColor(this.mNegativeTextEnabled ? R.color.dialog_text_color : R.color.dialog_text_disable));
            whichButtons |= 2;
        }
        this.mButtonNeutral = (Button) this.mDialogView.findViewById(R.id.button3);
        this.mButtonNeutral.setOnClickListener(this.mButtonClickListener);
        if (TextUtils.isEmpty(this.mNeutralButtonText)) {
            this.mButtonNeutral.setVisibility(8);
            this.mDialogView.findViewById(R.id.btn3_solid_split_line).setVisibility(8);
        } else {
            this.mButtonNeutral.setText(this.mNeutralButtonText);
            this.mButtonNeutral.setVisibility(0);
            whichButtons |= 4;
        }
        // Exactly one bit set means a single button, which gets the whole row. For example,
        // positive and negative together give 3 and keep their split layout; neutral alone gives
        // 4.
        if (whichButtons == 1) {
            layoutSingleButton(this.mButtonPositive);
        } else if (whichButtons == 2) {
            layoutSingleButton(this.mButtonNegative);
        } else if (whichButtons == 4) {
            layoutSingleButton(this.mButtonNeutral);
        }
        View buttonPanel = this.mDialogView.findViewById(R.id.buttonPanel);
        // With no button text at all, the button panel and its top line are hidden; the result
        // tells whether any button is shown.
        if (whichButtons == 0) {
            buttonPanel.setVisibility(8);
            this.mDialogView.findViewById(R.id.bottom_solid_split_line).setVisibility(8);
        }
        if (whichButtons != 0) {
            return true;
        }
        return false;
    }

    /**
     * Chooses the plain or alternate message container. It then shows the message, swaps the
     * message area for the list, or hides the content panel when there is neither.
     */
    public final void setupContentPanel(LinearLayout dialogLayout) {
        if (this.mUseAltLayout) {
            this.mDialogView.findViewById(R.id.scrollView).setVisibility(8);
            this.mDialogView.findViewById(R.id.scrollView2).setVisibility(0);
        } else {
            this.mDialogView.findViewById(R.id.scrollView2).setVisibility(8);
            this.mDialogView.findViewById(R.id.scrollView).setVisibility(0);
        }
        // The chosen scroll view becomes mScrollView, which receives key events from onKeyUp and
        // onKeyDown; it is set non-focusable itself.
        this.mScrollView = (ScrollView) this.mDialogView.findViewById(this.mUseAltLayout ? R.id.scrollView2 : R.id.scrollView);
        this.mScrollView.setFocusable(false);
        this.mScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ScanListener(this));
        this.mHorizontalScrollView = (HorizontalScrollView) this.mDialogView.findViewById(R.id.horizontalScrollView);
        this.mHorizontalScrollView.setFocusable(false);
        // message2 lives inside the horizontal scroll view of the alternate layout. A null result
        // skips all message and list handling here, so the list is not placed in the panel.
        this.mMessageView = (TextView) this.mDialogView.findViewById(this.mUseAltLayout ? R.id.message2 : R.id.message);
        if (this.mMessageView != null) {
            addTitleLayoutListener(dialogLayout);
            if (this.mMessage != null) {
                this.mMessageView.setText(this.mMessage);
                if (this.mUseAltLayout) {
                    this.mDialogView.findViewById(R.id.horizontalScrollView).setBackgroundDrawable(null);
                } else {
                    this.mDialogView.findViewById(R.id.scrollView).setBackgroundDrawable(null);
                }
            } else {
                // With no message, the message view is detached from its scroll container; in the
                // alternate layout the horizontal scroll view is detached as well.
                this.mMessageView.setVisibility(8);
                if (this.mUseAltLayout) {
                    this.mHorizontalScrollView.removeView(this.mMessageView);
                    this.mScrollView.removeView(this.mHorizontalScrollView);
                } else {
                    this.mScrollView.removeView(this.mMessageView);
                }
                // A list takes over the scroll container's background and its place in the content
                // panel. Height 0 with weight 1 makes the content panel fill the height left by
                // title and buttons.
                if (this.mListView != null) {
                    if (this.mUseAltLayout) {
                        this.mListView.setBackgroundDrawable(this.mHorizontalScrollView.getBackground());
                    } else {
                        this.mListView.setBackgroundDrawable(this.mScrollView.getBackground());
                    }
                    dialogLayout.removeView(this.mDialogView.findViewById(this.mUseAltLayout ? R.id.scrollView2 : R.id.scrollView));
                    dialogLayout.addView(this.mListView, new LinearLayout.LayoutParams(-1, -1));
                    dialogLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0f));
                } else {
                    // With neither message nor list, the content panel is hidden, and the divider
                    // too when the custom panel is already GONE.
                    dialogLayout.setVisibility(8);
                    if (this.mDialogView.findViewById(R.id.customPanel).getVisibility() == 8) {
                        this.mDialogView.findViewById(R.id.centerPanel_dotted_split_line_color).setVisibility(8);
                    }
                }
            }
        }
    }

    // Hands 60% of the screen height and the dialog's window to the height handler
    public void adjustWindowHeight() {
        if (this.mAdjustHeight && (this.mContext instanceof Activity)) {
            WindowManager windowManager = ((Activity) this.mContext).getWindowManager();
            int screenHeight = 0;
            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();
                if (display != null) {
                    screenHeight = display.getHeight();
                }
            }
            if (screenHeight > 0 && this.mDialogInterface != null && (this.mDialogInterface instanceof Dialog)) {
                Handler handler = new AdjustHeightHandler(this);
                // arg1 is the 60% height, e.g. 1152 for a 1920 px screen, and obj is the dialog's
                // window. Nothing is sent unless mAdjustHeight is set, the context is an Activity,
                // a height above 0 was read and the dialog interface is a Dialog.
                handler.sendMessage(handler.obtainMessage(0, (screenHeight * 6) / 10, 0, ((Dialog) this.mDialogInterface).getWindow()));
            }
        }
    }

    public final void addTitleLayoutListener(LinearLayout dialogLayout) {
        // The pre-draw listener gets the controller and the content panel; it is added only when
        // the message view exists.
        this.mMessageView.getViewTreeObserver().addOnPreDrawListener(new ScanContext(this, dialogLayout));
    }

    // Whether the view or any of its descendants accepts text input
    public static boolean hasEditText(View view) {
        if (view.onCheckIsTextEditor()) {
            return true;
        }
        if (!(view instanceof ViewGroup)) {
            return false;
        }
        ViewGroup group = (ViewGroup) view;
        int i = group.getChildCount();
        // Walks the children from last to first: for 3 children it checks indices 2, 1 and 0. It
        // returns true on the first editor found and false once the count reaches 0, so an empty
        // group returns false at once.
        while (true) {
            int i2 = i;
            i = i2 - 1;
            if (i2 <= 0) {
                return false;
            }
            if (hasEditText(group.getChildAt(i))) {
                return true;
            }
        }
    }
}
