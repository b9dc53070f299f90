/*
 * A Toolbar that inflates its own layout with a back icon, a follow toggle, and an author avatar
 * and name. The constructor finds each child view once, and the public methods forward to those
 * views to set images, text, checked state, background, visibility and click listeners.
 * setFollowing sets the toggle's checked state and its label together.
 */
package com.garmevik.qilongapp.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.utils.ImageUtil;

/**
 * 作者首页的 Toolbar 布局
 */
public class AuthorHomePageToolbar extends Toolbar {
    private ImageView imageViewForBack = null;
    private CheckedTextView checkedTextViewFollowing = null;

    private View authorInfoContainer = null;
    private RoundedImageView authorAvatar = null;
    private TextView authorName = null;

    public AuthorHomePageToolbar(Context context) {
        this(context, null);
    }

    public AuthorHomePageToolbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AuthorHomePageToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as parent attaches the layout to the toolbar, so rootView is the
        // toolbar itself.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_author_toolbar, this);

        imageViewForBack = rootView.findViewById(R.id.imageViewForBack);
        checkedTextViewFollowing = rootView.findViewById(R.id.checkedTextViewFollowing);
        authorInfoContainer = rootView.findViewById(R.id.authorInfoContainer);
        authorAvatar = rootView.findViewById(R.id.authorAvatar);
        authorName = rootView.findViewById(R.id.authorName);
    }

    public void setBackIcon(int resId) {
        imageViewForBack.setImageResource(resId);
    }

    public void setBackIcon(Drawable drawable) {
        imageViewForBack.setImageDrawable(drawable);
    }
    public void hideBackIcon() {
       imageViewForBack.setVisibility(GONE);
    }

    public void setBackIconClickListener(OnClickListener listener) {
        imageViewForBack.setOnClickListener(listener);
    }

    public void setFollowingText(CharSequence text) {
        checkedTextViewFollowing.setText(text);
    }
    /**
     * Writes a fixed label for each state, so it replaces any text set earlier through
     * setFollowingText.
     */
    public void setFollowing(boolean isFollowing) {
        checkedTextViewFollowing.setChecked(isFollowing);
        Log.d("AuthorHomePageToolbar", "setFollowing: " + isFollowing);
        if(isFollowing) {
            checkedTextViewFollowing.setText("已关注");
        } else {
            checkedTextViewFollowing.setText("关注");
        }
    }
    public void setFollowingTextBackground(int resId) {
        checkedTextViewFollowing.setBackgroundResource(resId);
    }
    public void setFollowingTextClickListener(OnClickListener listener) {
        checkedTextViewFollowing.setOnClickListener(listener);
    }

    public void hideAuthorContainer() {
        // GONE also removes the container from layout, so the space it took is freed.
        authorInfoContainer.setVisibility(GONE);
    }
    public void showAuthorContainer() {
        authorInfoContainer.setVisibility(VISIBLE);
    }
    public void setAuthorAvatar(String url) {
        // The image is loaded from the URL through ImageUtil rather than from a resource.
        ImageUtil.showImage(authorAvatar, url);
    }
    public void setAuthorName(CharSequence name) {
        authorName.setText(name);
    }
}
