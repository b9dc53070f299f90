/*
 * Binds each Video to a card with its cover image, title, author, comment and like counts, and
 * opens VideoDetailActivity for the tapped card using the video id kept in the card's tag.
 */
package com.garmevik.qilongapp.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.activitys.VideoDetailActivity;
import com.garmevik.qilongapp.bean.Video;
import com.garmevik.qilongapp.utils.ImageUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class VideoAdapter extends CommonAdapter<Video> implements View.OnClickListener {

    private Context context;

    public VideoAdapter(Context context, List<Video> datas) {
        super(context, R.layout.view_video_card, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, Video video, int position) {

        holder.getView(R.id.videoCard).setTag(video.getId());
        holder.getView(R.id.videoCard).setOnClickListener(this);

        ImageUtil.showImage(holder.getView(R.id.videoImage), video.getImages());
        ((TextView) holder.getView(R.id.videoTitle)).setText(video.getTitle());
        ((TextView) holder.getView(R.id.videoAuthor)).setText("by " + video.getAuthor());
        ((TextView) holder.getView(R.id.videoReply)).setText(video.getCommentNum());
        ((TextView) holder.getView(R.id.videoThumbs)).setText(video.getZanNum());
    }

    @Override
    public void onClick(View v) {
        String videoId = (String) v.getTag();
        // The video id goes under the extra key "articleId", so the detail screen must read it by
        // that name; launching from this context needs one that can start an activity without
        // FLAG_ACTIVITY_NEW_TASK, such as an Activity.
        context.startActivity(new Intent(context, VideoDetailActivity.class).putExtra("articleId", videoId));
    }
}
