/*
 * A bottom-bar item made of an icon and a label with two looks, normal and active. The constructor
 * reads the XML attributes, shows the normal drawable and text colour, and calls active() if
 * iconActive is true. active() and noActive() swap the drawable and text colour and record the
 * state that isActive() returns.
 */
package com.garmevik.qilongapp.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmevik.qilongapp.R;

public class BottomIcon extends FrameLayout {
    /**
     * Changed only by the iconActive attribute, active() and noActive().
     */
    private boolean isActive = false;
    private Drawable iconActiveDrawable = null;
    private Drawable iconNormalDrawable = null;
    private int iconColor;
    private int iconActiveColor;

    private ImageView iconImage = null;
    private TextView iconText = null;


    public BottomIcon(@NonNull Context context) {
        this(context, null);
    }

    public BottomIcon(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomIcon(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is attached to this FrameLayout, so both child views are found under it.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_bottom_icon, this);

        iconImage = rootView.findViewById(R.id.bottomBarIcon);
        iconText = rootView.findViewById(R.id.bottomBarText);

        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BottomIcon, defStyleAttr, 0x00);
        // getIndexCount counts only the attributes actually set, so the loop never sees absent
        // ones.
        int count = array.getIndexCount();

        for (int i = 0; i < count; i++) {
            int index = array.getIndex(i);
            // The case values are positions in R.styleable.BottomIcon. Only attributes present in
            // the XML appear, so any that are absent keep their field defaults, such as null
            // drawables and colour 0.
            switch (index) {
                case R.styleable.BottomIcon_iconActive: {
                    isActive = array.getBoolean(index, false);
                    break;
                }
                case R.styleable.BottomIcon_iconActiveDrawable: {
                    // Reads by styleable index 1, which is the index of this case; gray_dot is
                    // used only if the resource is missing.
                    iconActiveDrawable = getResources().getDrawable(array.getResourceId(R.styleable.BottomIcon_iconActiveDrawable, R.drawable.gray_dot));
                    break;
                }
                case R.styleable.BottomIcon_iconNormalDrawable: {
                    iconNormalDrawable = getResources().getDrawable(array.getResourceId(R.styleable.BottomIcon_iconNormalDrawable, R.drawable.gray_dot));
                    // The normal drawable is shown at once; the active one is only stored until
                    // active() runs.
                    iconImage.setImageDrawable(iconNormalDrawable);
                    break;
                }
                case R.styleable.BottomIcon_iconText: {
                    iconText.setText(array.getString(index));
                    break;
                }
                case R.styleable.BottomIcon_iconTextActiveColor: {
                    // Stored only; the label keeps the normal colour until active() applies this
                    // one.
                    iconActiveColor = array.getColor(index, Color.BLACK);
                    break;
                }
                case R.styleable.BottomIcon_iconTextColor: {
                    iconColor = array.getColor(index, Color.GRAY);
                    // The normal colour is applied at once, so an inactive icon shows it without
                    // calling noActive().
                    iconText.setTextColor(iconColor);
                    break;
                }
            }
        }

        array.recycle();

        // Runs after the loop so the active drawable and colour are applied whatever order the
        // attributes came in.
        if (isActive) {
            active();
        }
    }

    /**
     * If iconActiveDrawable was never set the drawable is null and the image is cleared; an unset
     * active colour is 0.
     */
    public void active() {
        iconImage.setImageDrawable(iconActiveDrawable);
        iconText.setTextColor(iconActiveColor);
        isActive = true;
    }

    /**
     * Restores the normal drawable and colour read in the constructor.
     */
    public void noActive() {
        iconImage.setImageDrawable(iconNormalDrawable);
        iconText.setTextColor(iconColor);
        isActive = false;
    }

    public boolean isActive() {
        return isActive;
    }
}
