package com.garmevik.qilongapp.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.garmevik.qilongapp.utils.Utils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

/**
 * A TextView that renders HTML with its images. Each image shows a grey placeholder first and is
 * then loaded with Picasso (scaled up by ImageTransform to the screen width minus 30dp, and shown
 * at most that wide). Tapping an image reports every image URL of the content and the tapped
 * position to the OnImageClickListener.
 */
public class RichText extends TextView {

    private OnImageClickListener onImageClickListener;
    /**
     * Picasso keeps its targets only weakly, so they are held here until their image arrives.
     */
    private final List<Target> targets = new ArrayList<>();

    public RichText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    /**
     * Shows the given HTML; null or empty clears the text. Loads still running for earlier content
     * are cancelled.
     */
    public void setRichText(String html) {
        for (Target target : targets) {
            Picasso.get().cancelRequest(target);
        }
        targets.clear();
        if (TextUtils.isEmpty(html)) {
            setText("");
            return;
        }
        final int maxWidth = Utils.getScreenWidth(getContext()) - Utils.dip2px(getContext(), 30);
        Spanned spanned = Html.fromHtml(html, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // Level 0 is the placeholder; level 1 is added once the image has loaded.
                LevelListDrawable drawable = new LevelListDrawable();
                drawable.addLevel(0, 0, new ColorDrawable(0xFFF0F0F0));
                drawable.setBounds(0, 0, maxWidth, maxWidth / 2);
                return drawable;
            }
        }, null);

        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        ImageSpan[] imageSpans = builder.getSpans(0, builder.length(), ImageSpan.class);
        // An ArrayList, because the listeners pass it on as one (ActivityTool.goPhotoView).
        final ArrayList<String> imageUrls = new ArrayList<>();
        for (ImageSpan imageSpan : imageSpans) {
            final int position = imageUrls.size();
            imageUrls.add(imageSpan.getSource());
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (onImageClickListener != null) {
                        onImageClickListener.imageClicked(imageUrls, position);
                    }
                }
            }, builder.getSpanStart(imageSpan), builder.getSpanEnd(imageSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(builder);
        // Makes the clickable spans receive taps.
        setMovementMethod(LinkMovementMethod.getInstance());

        for (ImageSpan imageSpan : imageSpans) {
            loadImage(imageSpan.getSource(), (LevelListDrawable) imageSpan.getDrawable(), maxWidth);
        }
    }

    private void loadImage(String url, final LevelListDrawable drawable, final int maxWidth) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                targets.remove(this);
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                if (width > maxWidth) {
                    height = (int) (height * (maxWidth / (double) width));
                    width = maxWidth;
                }
                drawable.addLevel(1, 1, new BitmapDrawable(getResources(), bitmap));
                drawable.setBounds(0, 0, width, height);
                drawable.setLevel(1);
                // Setting the text again lays it out with the image's real size.
                setText(getText());
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                // The placeholder stays.
                targets.remove(this);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        targets.add(target);
        Picasso.get().load(url).transform(new ImageTransform()).into(target);
    }

    public interface OnImageClickListener {
        /**
         * @param imageUrlList every image of the content in order, as an ArrayList
         * @param position     the index of the tapped image in that list
         */
        void imageClicked(List<String> imageUrlList, int position);
    }
}
