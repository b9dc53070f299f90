package com.garmevik.imageslider;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int autoStart = 0x7f040038;
        public static final int duration = 0x7f0400af;
        public static final int indicatorActiveDrawable = 0x7f0400e5;
        public static final int indicatorGravity = 0x7f0400e6;
        public static final int indicatorMode = 0x7f0400e7;
        public static final int indicatorNormalDrawable = 0x7f0400e8;
        public static final int indicatorTextColor = 0x7f0400e9;
        public static final int indicatorTextSize = 0x7f0400ea;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int slider_dot_active = 0x7f0800d5;
        public static final int slider_dot_normal = 0x7f0800d6;
    }

    public static final class id {
        private id() {
        }

        public static final int Center = 0x7f090003;
        public static final int Image = 0x7f090008;
        public static final int Left = 0x7f09000a;
        public static final int Right = 0x7f09000d;
        public static final int Text = 0x7f090013;
        public static final int imageView = 0x7f0900f8;
        public static final int indicator = 0x7f09010b;
        public static final int viewPager = 0x7f090241;
        public static final int viewPagerIndicator = 0x7f090242;
    }

    public static final class layout {
        private layout() {
        }

        public static final int slider_image_indicator_item = 0x7f0b008e;
        public static final int slider_image_view = 0x7f0b008f;
        public static final int slider_image_view_item = 0x7f0b0090;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 0x7f0f001e;
    }

    public static final class style {
        private style() {
        }

        public static final int SliderImageViewImageModeStyle = 0x7f1000d1;
        public static final int SliderImageViewTextModeStyle = 0x7f1000d2;
    }

    public static final class styleable {
        private styleable() {
        }
        public static final int SliderImageView_autoStart = 0;
        public static final int SliderImageView_duration = 1;
        public static final int SliderImageView_indicatorActiveDrawable = 2;
        public static final int SliderImageView_indicatorGravity = 3;
        public static final int SliderImageView_indicatorMode = 4;
        public static final int SliderImageView_indicatorNormalDrawable = 5;
        public static final int SliderImageView_indicatorTextColor = 6;
        public static final int SliderImageView_indicatorTextSize = 7;
        public static final int[] SliderImageView = {
                0x7f040038, 0x7f0400af, 0x7f0400e5, 0x7f0400e6,
                0x7f0400e7, 0x7f0400e8, 0x7f0400e9, 0x7f0400ea
        };
    }
}
