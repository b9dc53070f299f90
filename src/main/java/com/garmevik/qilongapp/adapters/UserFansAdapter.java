/*
 * Binds each UserFan to a row with avatar, name and a follow button whose checked state, colour
 * and label show whether the user is followed; tapping the row opens that author's home page. The
 * adapter is the shared row listener and finds the author through the id stored in the row's tag.
 */
package com.garmevik.qilongapp.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.bean.UserFan;
import com.garmevik.qilongapp.utils.ActivityTool;
import com.garmevik.qilongapp.utils.ImageUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class UserFansAdapter extends CommonAdapter<UserFan> implements View.OnClickListener {

    private Context context;

    public UserFansAdapter(Context context, List<UserFan> datas) {
        super(context, R.layout.view_user_fans_item, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, UserFan fan, int position) {

        // The tag must be a String because onClick casts it back to one.
        holder.getView(R.id.rankingIndexCard).setTag(fan.getAuthorId());
        holder.getView(R.id.rankingIndexCard).setOnClickListener(this);
        ImageUtil.showImage(holder.getView(R.id.userAvatar), fan.getAuthorAvatar());
        ((TextView) holder.getView(R.id.userName)).setText(fan.getAuthorName());
        // 处理关注按钮
        CheckedTextView followBtn = holder.getView(R.id.isFollowing);
        // Both branches set checked state, text colour and label together so a recycled row never
        // mixes the look of the two states.
        if (fan.getFollowing()) {
            followBtn.setChecked(true);
            followBtn.setTextColor(Color.WHITE);
            followBtn.setText("已关注");
        } else {
            followBtn.setChecked(false);
            followBtn.setTextColor(Color.parseColor("#004BFF"));
            followBtn.setText("关注");
        }
        followBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        ActivityTool.goAuthorHomePage((String) v.getTag());
    }
}
