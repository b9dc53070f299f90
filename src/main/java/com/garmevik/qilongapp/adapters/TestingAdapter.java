/*
 * Binds each Testing entry to a card with its first image, a star rating, title, comment and like
 * counts, and opens the testing detail screen when the card is tapped.
 */
package com.garmevik.qilongapp.adapters;

import android.content.Context;
import android.support.v7.widget.AppCompatRatingBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.bean.Testing;
import com.garmevik.qilongapp.utils.ActivityTool;
import com.garmevik.qilongapp.utils.ImageUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class TestingAdapter extends CommonAdapter<Testing> {

    private Context context;

    public TestingAdapter(Context context, List<Testing> datas) {
        super(context, R.layout.view_test_card, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, Testing testing, int position) {
        // With no images the placeholder replaces whatever picture a recycled card still shows.
        if (testing.getImages() != null && testing.getImages().size() > 0) {
            String imageUrl = testing.getImages().get(0);
            ImageUtil.showImageWithNoResize(holder.getView(R.id.testImage), imageUrl);
        } else {
            ImageUtil.showDefaultImage(holder.getView(R.id.testImage));
        }
        // An empty or null star string counts as 0; any other value must parse as a float, or
        // Float.valueOf throws NumberFormatException.
        float score = TextUtils.isEmpty(testing.getStar()) ? 0 : Float.valueOf(testing.getStar());
        // The rating bar gets half the score, so a star value of "7" shows 3.5 stars while the
        // text beside it still shows the raw "7".
        float star = score / 2;
        AppCompatRatingBar ratingBar = holder.getView(R.id.testingRating);
        ratingBar.setRating(star);
        ((TextView)holder.getView(R.id.testingScore)).setText(testing.getStar());
        ((TextView)holder.getView(R.id.testTitle)).setText(testing.getTitle());
        ((TextView)holder.getView(R.id.testComment)).setText(testing.getCommentNum());
        ((TextView)holder.getView(R.id.testThumbs)).setText(testing.getZanNum());
        // The card's tag carries the id, which the click handler casts back to String for the
        // detail screen.
        holder.getView(R.id.testingCard).setTag(testing.getId());
        holder.getView(R.id.testingCard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到测评详情
                ActivityTool.goTestingDetail((String) v.getTag());
            }
        });
    }
}
