/*
 * Runs the image-slider library example in a plain Activity, using three seed pictures from the
 * test back end. It then checks the indicator: one dot per picture, and the active dot's drawable
 * moving with the page. It also checks that auto-advance goes on from a page the user picks.
 */
package com.garmevik.qilongapp;

import static com.garmevik.qilongapp.ListSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garmevik.imageslider.ImageLoader;
import com.garmevik.imageslider.SliderImageIndicator;
import com.garmevik.imageslider.SliderImageView;
import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The README's library example, run as written: the slider turns its pages and the dots follow. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SliderExampleTest {

    @Test
    public void sliderAdvancesAndIndicatorFollows() throws Exception {
        host();
        // The pictures are served from the test back end's files/ path.
        String base = TestSupport.backend().baseUrl() + "files/";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // --- the README example ---
        SliderImageView slider = new SliderImageView(activity);
        slider.setImageLoader(new ImageLoader() {
            @Override
            public void onImageLoad(ImageView imageView, String url) {
                // The slider hands each page's ImageView and URL to this loader; Picasso does the
                // download.
                Picasso.get().load(url).into(imageView);
            }
        });
        slider.add(base + "seed-testing-1a.png", base + "seed-testing-1b.png", base + "seed-testing-2a.png")
                .start(); // a page every 5 s (the default), dots at the bottom (image mode)
        // The slider gets a fixed height of 360 px so its pager and dots have room to lay out.
        activity.setContentView(slider, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 360));
        // ---

        ViewPager pager = slider.findViewById(com.garmevik.imageslider.R.id.viewPager);
        SliderImageIndicator dots = slider.findViewById(com.garmevik.imageslider.R.id.viewPagerIndicator);
        idle(0);
        // Three URLs give three dots.
        assertEquals(3, dots.getChildCount());
        // Dot 0 starts as the active one. Its drawable is kept to compare later dots against.
        Drawable active = ((ImageView) dots.getChildAt(0)).getDrawable();
        assertNotSame(active, ((ImageView) dots.getChildAt(1)).getDrawable());

        // until advances the main looper's clock 100 ms per round, so the 5 s auto-advance does
        // fire.
        until(() -> pager.getCurrentItem() == 1);
        assertEquals(1, dots.getCurrentIndex());
        // The active drawable has moved to dot 1, and dot 0 now shows a different one.
        assertSame(active, ((ImageView) dots.getChildAt(1)).getDrawable());
        assertNotSame(active, ((ImageView) dots.getChildAt(0)).getDrawable());

        // The user swipes back to the first page: the next tick moves on from there.
        pager.setCurrentItem(0);
        until(() -> pager.getCurrentItem() != 0);
        // Auto-advance counts from the current item, so after the user's swipe to page 0 the next
        // page is 1, not 2.
        assertEquals(1, pager.getCurrentItem());
    }
}
