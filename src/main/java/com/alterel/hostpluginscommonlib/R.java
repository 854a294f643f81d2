package com.alterel.hostpluginscommonlib;

final public class R {

    public static final class attr {
        public static final int rippleDrawableLeft = 0x7f0101c9;
        public static final int rippleDrawablePadding = 0x7f0101c8;
        public static final int rippleRadius = 0x7f0101c7;
        public static final int rippleText = 0x7f0101c4;
        public static final int rippleTextColor = 0x7f0101c5;
        public static final int rippleTextSize = 0x7f0101c6;
        public static final int shared_src = 0x7f0101f1;
        public static final int shared_src_id = 0x7f0101f2;
        public static final int sharedImageViewStyle = 0x7f010015;
    }

    public static final class color {
        public static final int ripple_empty = 0x7f0e0228;
        public static final int ripple_empty_text_color = 0x7f0e0229;
        public static final int ripple_green_normal = 0x7f0e022a;
        public static final int ripple_green_pressed = 0x7f0e022b;
        public static final int ripple_red_normal = 0x7f0e022e;
        public static final int ripple_red_pressed = 0x7f0e022f;
        public static final int ripple_white_normal = 0x7f0e0230;
        public static final int ripple_white_pressed = 0x7f0e0231;
        public static final int text_black = 0x7f0e02a4;
        public static final int text_white = 0x7f0e02af;
    }

    public static final class drawable {
        public static final int ripple_button_bg_empty = 0x7f020568;
        public static final int ripple_button_bg_green = 0x7f020569;
        public static final int ripple_button_bg_red = 0x7f02056a;
        public static final int ripple_button_bg_white = 0x7f02056b;
    }

    public static final class dimen {
        public static final int ripple_radius = 0x7f0901bc;
    }

    public static final class string {
        public static final int app_name = 0x7f0a01ac;
    }

    public static final class style {
        public static final int Transparent_Activity = 0x7f0b01b6;
    }

    public static final class styleable {
        public static final int[] RippleButton = {R.attr.rippleText, R.attr.rippleTextColor, R.attr.rippleTextSize, R.attr.rippleRadius, R.attr.rippleDrawablePadding, R.attr.rippleDrawableLeft};
        public static final int RippleButton_rippleDrawableLeft = 5;
        public static final int RippleButton_rippleDrawablePadding = 4;
        public static final int RippleButton_rippleRadius = 3;
        public static final int RippleButton_rippleText = 0;
        public static final int RippleButton_rippleTextColor = 1;
        public static final int RippleButton_rippleTextSize = 2;
        public static final int[] SharedImageView = {R.attr.shared_src, R.attr.shared_src_id};
        public static final int SharedImageView_shared_src = 0;
        public static final int SharedImageView_shared_src_id = 1;
    }
}
