/*
 * Builds three custom views in code from attribute sets that give only some of each view's
 * attributes. It then reads back what each view applied: the toolbar's title, the bottom icon's
 * text and colour, and the shadow layout's top padding.
 */
package com.garmevik.qilongapp;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.widget.TextView;

import com.garmevik.qilongapp.views.BottomIcon;
import com.garmevik.qilongapp.views.MyToolbar;
import com.garmevik.qilongapp.views.ShadowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The custom views read each XML attribute by its styleable index, so a layout that sets only some
 * of them still gets the right values.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewAttributesTest {

    @Test
    public void viewsReadOnlyTheAttributesGivenByTheirIndex() {
        // Wrapping the application in AppTheme gives the views a themed context, as a layout
        // inflated in an activity would have.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

        // Only showBack and toolbarTitle are set; every other MyToolbar attribute is left out,
        // which is the case under test.
        AttributeSet toolbarAttrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.showBack, "true")
                .addAttribute(R.attr.toolbarTitle, "我的文章")
                .build();
        MyToolbar toolbar = new MyToolbar(context, toolbarAttrs);
        assertEquals("我的文章", ((TextView) toolbar.findViewById(R.id.textViewForTitle)).getText().toString());

        AttributeSet iconAttrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.iconText, "商城")
                .addAttribute(R.attr.iconTextColor, "#ff00ff00")
                .build();
        TextView iconText = new BottomIcon(context, iconAttrs).findViewById(R.id.bottomBarText);
        assertEquals("商城", iconText.getText().toString());
        // #ff00ff00 is opaque green in ARGB, so it must equal Color.GREEN exactly.
        assertEquals(Color.GREEN, iconText.getCurrentTextColor());

        // No shadowEndColor: the size and start colour keep their own values, nothing throws.
        AttributeSet shadowAttrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.shadowDirection, "TOP")
                .addAttribute(R.attr.shadowSize, "6px")
                .addAttribute(R.attr.shadowStartColor, "#ff0000ff")
                .build();
        // With direction TOP and size 6px, the top padding must be the shadow size, 6; px keeps it
        // free of density scaling.
        assertEquals(6, new ShadowLayout(context, shadowAttrs).getPaddingTop());
    }
}
