/*
 * Three-image list item that loads up to three image URLs into left, center and right slots and
 * sizes them to share the screen width. bindAd resets every slot to the placeholder, starts loads
 * for the first three URLs, then calls layoutImages. layoutImages sets each slot's size and shows
 * only as many slots as there are URLs. resetViews puts the same placeholder back.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cmcm.ad.R;
import com.cmcm.ad.ui.bitmapcache.AsyncImageView;

import com.ads.sdk.data.AdData;
import lib.ad.sdk.ui.util.AdLayoutUtils;
import sdk.ad.core.ui.view.config.AdInfo;

import java.util.List;

public class AdListItemThreeImgView extends AdBaseListItemView {

    /**
     * Reference size of one image in pixels; only its ratio is used, to derive heights.
     */
    public static final int IMAGE_WIDTH = AdLayoutUtils.dpToPx(105);
    public static final int IMAGE_HEIGHT = AdLayoutUtils.dpToPx(73);

    /**
     * Pixels subtracted from the screen width before it is split in three.
     */
    public static final int IMAGE_GAP = AdLayoutUtils.dpToPx(21);

    public AsyncImageView leftImage;
    public AsyncImageView centerImage;
    public AsyncImageView rightImage;

    @Override
    public int getChildLayout() {
        return R.layout.adsdk_layout_listitem_three_img_ad;
    }

    @Override
    public void applyPadding(AdInfo info) {
        super.applyPadding(info);
    }

    public void layoutImages(AsyncImageView left, AsyncImageView center, AsyncImageView right, int num, boolean correctRatio) {
        int screenWidth = AdLayoutUtils.getScreenWidth();

        // For example, if dpToPx gives 63 for the gap on a 1080 px screen, each image is (1080 -
        // 63) / 3 = 339 px wide.
        int imageWidth = (screenWidth - IMAGE_GAP) / 3;

        int newHeight = 0;
        // With 315 by 219 as the reference size, 219 * 339 / 315 = 235.7, truncated to 235 px;
        // without correctRatio the height passed on stays 0.
        if (correctRatio) {
            /*按照原始的宽高比例，计算自适应的高度*/
            newHeight = (int) (IMAGE_HEIGHT * imageWidth * 1.0f / IMAGE_WIDTH);
        }

        if (left != null) {
            AdLayoutUtils.setViewSize(left, imageWidth, newHeight);
            // A slot is visible only when num exceeds its index, so num 2 shows left and center
            // and hides right.
            if (num > 0) {
                left.setVisibility(View.VISIBLE);
            } else {
                left.setVisibility(View.GONE);
            }
        }

        if (center != null) {
            AdLayoutUtils.setViewSize(center, imageWidth, newHeight);
            if (num > 1) {
                center.setVisibility(View.VISIBLE);
            } else {
                center.setVisibility(View.GONE);
            }
        }
        if (right != null) {
            AdLayoutUtils.setViewSize(right, imageWidth, newHeight);
            if (num > 2) {
                right.setVisibility(View.VISIBLE);
            } else {
                right.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void bindViews(View currentView) {
        super.bindViews(currentView);
        leftImage = (AsyncImageView) findViewById(R.id.iv_three_ad_left);
        centerImage = (AsyncImageView) findViewById(R.id.iv_three_ad_center);
        rightImage = (AsyncImageView) findViewById(R.id.iv_three_ad_right);
    }

    @Override
    public void resetViews() {
        super.resetViews();

        if (leftImage != null) {
            leftImage.setImageResource(R.drawable.adsdk_default_banner);
        }
        if (centerImage != null) {
            centerImage.setImageResource(R.drawable.adsdk_default_banner);
        }
        if (rightImage != null) {
            rightImage.setImageResource(R.drawable.adsdk_default_banner);
        }
    }

    public AdListItemThreeImgView(Context context) {
        super(context);
    }

    public AdListItemThreeImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdListItemThreeImgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void bindAd(AdData data) {
        super.bindAd(data);

        if (data == null) {
            return;
        }

        // Placeholders go in before loading, so a reused view does not keep showing the previous
        // ad's images while the new ones load.
        if (leftImage != null) {
            leftImage.setImageResource(R.drawable.adsdk_default_banner);
        }
        if (centerImage != null) {
            centerImage.setImageResource(R.drawable.adsdk_default_banner);
        }
        if (rightImage != null) {
            rightImage.setImageResource(R.drawable.adsdk_default_banner);
        }

        List<String> images = data.getImageUrls();

        // With no URLs, every slot is hidden before returning.
        if (images == null || images.size() == 0) {
            layoutImages(leftImage, centerImage, rightImage, 0, true);
            return;
        }
        int imag_num = images.size();

        // URLs past the third are counted but never loaded; a null slot skips its URL.
        for (int i = 0; i < imag_num; i++) {
            if (i == 0 && leftImage != null) {
                leftImage.loadImage(images.get(0));
            } else if (i == 1 && centerImage != null) {
                centerImage.loadImage(images.get(1));
            } else if (i == 2 && rightImage != null) {
                rightImage.loadImage(images.get(2));
            }
        }

        // Any count above 3 behaves like 3 in layoutImages.
        layoutImages(leftImage, centerImage, rightImage, images.size(), true);
    }

}
