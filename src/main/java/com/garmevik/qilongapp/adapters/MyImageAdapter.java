/*
 * Pages through a list of image URLs full screen, one zoomable PhotoView per page. Tapping any
 * image finishes the hosting activity.
 */
package com.garmevik.qilongapp.adapters;

import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.github.chrisbanes.photoview.PhotoView;
import com.garmevik.qilongapp.utils.ImageUtil;

import java.util.List;

public class MyImageAdapter extends PagerAdapter {

    private List<String> imageUrls;
    private AppCompatActivity activity;


    public MyImageAdapter(List<String> imageUrls, AppCompatActivity activity) {
        this.imageUrls = imageUrls;
        this.activity = activity;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String imageUrl = imageUrls.get(position);
        // A new view is built for every page, and the view itself is returned as the page's key
        // object.
        PhotoView photoView = new PhotoView(activity);
        photoView.setTag(imageUrl);
        ImageUtil.showImageWithNoResize(photoView, imageUrl);
        container.addView(photoView);

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        return photoView;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing.
        return imageUrls != null ? imageUrls.size() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting POSITION_NONE for every page makes the pager discard and rebuild all pages on
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the key, so an identity check is enough.
        return view == object;
    }
}
