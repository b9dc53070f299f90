/*
 * Shows the user's videos as cards with a thumbnail, title, author and counts. A tap opens the
 * video's detail screen. A long press asks for confirmation, asks the server to delete the video,
 * and on success removes it from the shared list and redraws. The video id stored as each card's
 * tag is the only data both listeners use.
 */
package com.garmevik.qilongapp.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.RestResult;
import com.garmevik.qilongapp.activitys.VideoDetailActivity;
import com.garmevik.qilongapp.bean.Video;
import com.garmevik.qilongapp.network.NetworkCallback;
import com.garmevik.qilongapp.utils.ImageUtil;
import com.garmevik.qilongapp.utils.NetworkUtil;
import com.garmevik.qilongapp.utils.Utils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class DeleteableVideoAdapter extends CommonAdapter<Video> implements View.OnClickListener, View.OnLongClickListener {

    private Context context;
    /**
     * This is the list passed to the base adapter, so removals here change what is drawn after
     * notifyDataSetChanged.
     */
    private List<Video> mDatas;

    public DeleteableVideoAdapter(Context context, List<Video> videoList) {
        super(context, R.layout.view_video_card, videoList);
        this.context = context;
        this.mDatas = videoList;
    }

    @Override
    protected void convert(ViewHolder viewHolder, Video video, int position) {
        // The video id goes into the tag, so the listeners need no row position, which would go
        // stale after deletions.
        viewHolder.getView(R.id.videoCard).setTag(video.getId());
        viewHolder.getView(R.id.videoCard).setOnClickListener(this);
        viewHolder.getView(R.id.videoCard).setOnLongClickListener(this);
        ImageUtil.showImage(viewHolder.getView(R.id.videoImage), video.getImages());
        ((TextView) viewHolder.getView(R.id.videoTitle)).setText(video.getTitle());
        ((TextView) viewHolder.getView(R.id.videoAuthor)).setText("by " + video.getAuthor());
        ((TextView) viewHolder.getView(R.id.videoReply)).setText(video.getCommentNum());
        ((TextView) viewHolder.getView(R.id.videoThumbs)).setText(video.getZanNum());
    }

    @Override
    public void onClick(View v) {
        String videoId = (String) v.getTag();
        // The detail screen receives the video id under the extra key "articleId".
        this.context.startActivity(new Intent(context, VideoDetailActivity.class).putExtra("articleId", videoId));
    }

    @Override
    public boolean onLongClick(View v) {
        final String videoId = (String) v.getTag();

        // Nothing is sent until the user confirms in this dialog. Closing it another way leaves
        // the video in place.
        Utils.confirm(context, "询问", "是否删除这个视频吗？", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                NetworkUtil.getInstance().deleteUserVideo(videoId, new NetworkCallback<Object>() {
                    @Override
                    public void callback(RestResult<Object> result, String msg, Exception exception) {
                        // 网络异常
                        if (exception != null) {
                            // When there is a transport failure, result is not read. The exception
                            // is reported and a generic message is shown.
                            Utils.postExceptionToBugly(exception);
                            Utils.showToast(context, R.string.server_not_available);
                            return;
                        }
                        // 服务器端业务错误
                        if (!result.isOk()) {
                            // A business error from the server keeps the video in the list and
                            // shows the server's own message.
                            Utils.showToast(context, result.getMsg());
                            return;
                        }
                        // 刷新页面
                        Utils.showToast(context, "删除成功！");
                        // Takes the deleted item out of the list before the rows are redrawn.
                        for (int i = mDatas.size() - 1; i >= 0; i--) {
                            // Iterating backwards means a removal never shifts an index that is
                            // still to be checked. Any row carrying this id is dropped.
                            if (videoId.equals(mDatas.get(i).getId())) {
                                mDatas.remove(i);
                            }
                        }
                        // A full redraw follows because only the id, not the removed positions, is
                        // known here.
                        notifyDataSetChanged();
                    }
                });
            }
        });

        // Consuming the long press stops the tap handler from also opening the detail screen.
        return true;
    }
}
