/*
 * A settings row with a title, an optional icon, a value text and an optional right arrow. The
 * constructor inflates the row layout and copies the XML attributes into fields. onFinishInflate,
 * which the framework calls once this view has been inflated from XML, then finds the child views
 * and applies those fields. setHasRightArrow and setItemValue work on the child views, so they can
 * be used only after onFinishInflate has run.
 */
package com.garmevik.qilongapp.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.utils.Utils;

/**
 * 设置界面项
 */

public class MySettingItem extends RelativeLayout {

    private String itemName = "";
    private String itemValue = "";
    private Drawable itemIcon = null;
    private boolean hasRightArrow = true;
    private boolean hasIcon = true;
    private TextView textViewForItemName;
    private ImageView imageViewForItemIcon;
    private ImageView imageViewForItemArrow;
    private TextView textViewForSettingItemValue;

    public MySettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.view_setting_item, this, true);

        // 获取所有的属性
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MySettingItem, 0, 0);
        try {
            // 属性转java成员
            itemName = typedArray.getString(R.styleable.MySettingItem_itemName);
            itemValue = typedArray.getString(R.styleable.MySettingItem_itemValue);
            itemIcon = typedArray.getDrawable(R.styleable.MySettingItem_itemIcon);
            // Both flags default to true when the attribute is absent.
            hasRightArrow = typedArray.getBoolean(R.styleable.MySettingItem_hasRightArrow, true);
            hasIcon = typedArray.getBoolean(R.styleable.MySettingItem_hasIcon, true);
        } finally {
            typedArray.recycle();
        }
    }

    public String getItemName() {
        return itemName;
    }

    public Drawable getItemIcon() {
        return itemIcon;
    }

    public void setHasRightArrow(boolean hasRightArrow) {

        this.hasRightArrow = hasRightArrow;
        if (this.hasRightArrow) {
            imageViewForItemArrow.setVisibility(VISIBLE);
            // With the arrow shown, the value text keeps 24 dp of right padding for it; with the
            // arrow hidden, the padding is zero.
            textViewForSettingItemValue.setPadding(0, 0, Utils.dip2px(getContext(), 24.0F), 0);
        } else {
            imageViewForItemArrow.setVisibility(GONE);
            textViewForSettingItemValue.setPadding(0,0,0,0);
        }
        // Visibility and padding change the row's size, so it both redraws and lays out again.
        invalidate();
        requestLayout();
    }

    public void setItemValue(String settingItemValue) {
        this.textViewForSettingItemValue.setText(settingItemValue);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        textViewForItemName = findViewById(R.id.textViewForSettingItemTitle);
        textViewForSettingItemValue = findViewById(R.id.textViewForSettingItemValue);
        imageViewForItemIcon = findViewById(R.id.imageViewForSettingItemIcon);
        imageViewForItemArrow = findViewById(R.id.imageViewForSettingItemArrow);
        textViewForItemName.setText(this.itemName);
        textViewForSettingItemValue.setText(this.itemValue);
        imageViewForItemIcon.setImageDrawable(itemIcon);
        // Goes through the setter so the arrow visibility and value padding follow the attribute.
        setHasRightArrow(hasRightArrow);
        // The icon is only hidden here; nothing in this class shows it again.
        if (!hasIcon) imageViewForItemIcon.setVisibility(GONE);
    }
}
