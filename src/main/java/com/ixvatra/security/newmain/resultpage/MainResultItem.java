/*
 * Base result card: holds the display data, builds and rebinds a list row through a ViewHolder,
 * and opens a feature screen on click, chosen by sortOrder. sortOrder is also its sort key and the
 * id MainCardManager picks and matches cards by. Unset icon, title, subtitle and button text fall
 * back to the photo-cleaning resources and are cached once read.
 */
package com.ixvatra.security.newmain.resultpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterel.hpsharelib.base.Commons;
import com.alterel.hpsharelib.configmanager.ServiceConfigManager;
import com.cm.plugincluster.alterel.ui.space.newitem.SpecialWrapperConstant;
import com.cm.plugincluster.junkplus.JunkPlusPluginSpaceProxy;
import com.cm.plugincluster.spec.CommanderManager;
import com.ixvatra.security.newmain.SpecialCleanHelper;
import com.ms.android.wycooler.R;
import com.utils.FastClickUtil;

public class MainResultItem implements Comparable {

    /**
     * Set to 1 in the constructor; MainCardManager only picks items of kind 1.
     */
    public int kind;

    public Context context;

    public int sortOrder;

    public int iconRes;

    /**
     * Takes precedence over iconRes when binding.
     */
    public Bitmap icon;

    public CharSequence title;

    public CharSequence subtitle;

    public CharSequence buttonText;

    @Override
    public int compareTo(@NonNull Object another) {
        return compareByOrder((MainResultItem) another);
    }

    public MainResultItem(Context context) {
        this.context = context;
        kind = 1;
    }

    /**
     * Always false here, so a plain item is never picked by MainCardManager.fillCardIds; only an
     * override returning true makes a card eligible.
     */
    public boolean isVisible() {
        return false;
    }

    public View createView(LayoutInflater inflater, View convertView) {
        ViewHolder holder;
        // A view with no ViewHolder tag, or with a tag of another class, is not reused and a fresh
        // row is inflated.
        if (convertView == null || isWrongTag(convertView, ViewHolder.class)) {
            convertView = inflater.inflate(R.layout.item_main_result_page_card, null);

            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_main_result_page_image_view);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_main_result_page_text);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.item_main_result_page_text_sub);
            holder.button = (Button) convertView.findViewById(R.id.item_main_result_page_button);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (icon != null) {
            holder.image.setImageDrawable(new BitmapDrawable(icon));
        } else {
            holder.image.setImageResource(getIconRes());
        }
        holder.titleView.setText(getTitle());
        holder.subtitleView.setText(getSubtitle());
        holder.button.setText(getButtonText());
        // New listeners on each bind make a recycled row call back to the card now bound to it.
        holder.button.setOnClickListener(new ButtonClickListener(this));
        convertView.setOnClickListener(new ItemClickListener(this));

        return convertView;
    }

    final void onCardClick() {
        // A click judged too fast is dropped before any screen opens or report is sent.
        if (FastClickUtil.isFastClick()) {
            return;
        }

        // Only ids 101 to 104 act, and each casts context to Activity, so context must be an
        // Activity for them; any other id does nothing.
        switch (sortOrder) {
            case 101:
                JunkPlusPluginSpaceProxy.getInstance().startPhotoManageMainActivity((Activity) context, 30);

                // Same first byte as the exposure report for this id in MainCardManager, with 2 in
                // place of 1.
                com.ixvatra.security.newmain.report.MainCardReport.report((byte) 4, (byte) 2);
                break;
            case 102://手机空间
                openSpaceManager((Activity) context, 30);

                com.ixvatra.security.newmain.report.MainCardReport.report((byte) 3, (byte) 2);
                break;
            case 103://抖音
                CommanderManager.invokeCommandExpNull(2310369, context, 30, 2, "com.ss.android.ugc.aweme");

                com.ixvatra.security.newmain.report.MainCardReport.report((byte) 2, (byte) 2);
                break;
            case 104://qq清理
                SpecialCleanHelper.startSpecialClean((Activity) context, SpecialWrapperConstant.SPECIAL_PKGLIST.get(3), 30,-1);

                com.ixvatra.security.newmain.report.MainCardReport.report((byte) 1, (byte) 2);
                break;
        }
    }

    private void openSpaceManager(Activity activity, int from) {
        // The flag picks the plugin's space manager screen; otherwise the guide activity is
        // started by class name with from passed as an extra.
        if (ServiceConfigManager.getInstanse().getSpaceManagerPageEnterFlag()) {
            JunkPlusPluginSpaceProxy.getInstance().startSpaceManagerActivity(activity, from);
        } else {
            Intent intent = new Intent();
            intent.setClassName(activity, "com.alterel.ui.space.SpaceManagerGuideActivity");
            intent.putExtra("from", from);
            Commons.startActivity(activity, intent);
        }
    }

    protected boolean isWrongTag(View convertView, Class<?> class1) {
        Object obj = convertView.getTag();
        // True when the tag is missing or is not an instance of class1.
        return ((obj == null) || ((obj != null) && (!class1.isInstance(obj))));
    }

    public int getIconRes() {
        // A value of 0 counts as unset, so setIconRes(0) brings back the default icon.
        if (iconRes == 0) {
            iconRes = R.drawable.main_result_photo_cleaning_icon;
        }
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public CharSequence getTitle() {
        // A null or empty title is replaced by the default string, which is stored so later calls
        // return it directly.
        if (TextUtils.isEmpty(title)) {
            title = context.getString(R.string.main_photo_cleaning_item_title);
        }
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public CharSequence getSubtitle() {
        if (TextUtils.isEmpty(subtitle)) {
            subtitle = context.getString(R.string.main_photo_cleaning_item_title_sub_0);
        }
        return subtitle;
    }

    public void setSubtitle(CharSequence subtitle) {
        this.subtitle = subtitle;
    }

    public CharSequence getButtonText() {
        if (TextUtils.isEmpty(buttonText)) {
            buttonText = context.getString(R.string.main_photo_cleaning_item_button);
        }
        return buttonText;
    }

    public void setButtonText(CharSequence buttonText) {
        this.buttonText = buttonText;
    }

    public int compareByOrder(@NonNull MainResultItem another) {
        // Plain difference of sort orders: 101 against 104 gives -3, so 101 sorts first.
        return this.sortOrder - another.sortOrder;
    }

    static class ViewHolder {

        ImageView image;

        TextView titleView;

        TextView subtitleView;

        Button button;
    }
}
