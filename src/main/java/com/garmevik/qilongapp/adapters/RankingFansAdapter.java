/*
 * Shows the fans ranking. Each row gives the rank number, the author's avatar and name, and the
 * fan count, and the rank colour marks the top three places. Only the rankingIndexCard has a
 * listener, and it is tagged with the author id, so onClick needs no dispatch and always opens the
 * author home page.
 */
package com.garmevik.qilongapp.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.bean.RankingFan;
import com.garmevik.qilongapp.utils.ActivityTool;
import com.garmevik.qilongapp.utils.ImageUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class RankingFansAdapter extends CommonAdapter<RankingFan> implements View.OnClickListener {

    private Context context;

    public RankingFansAdapter(Context context, List<RankingFan> datas) {
        super(context, R.layout.view_ranking_fans_item, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder viewHolder, RankingFan rank, int position) {

        // The author id tag is what onClick reads, and it is reset on each bind for recycled rows.
        viewHolder.getView(R.id.rankingIndexCard).setTag(rank.getEditor().getAuthorId());
        viewHolder.getView(R.id.rankingIndexCard).setOnClickListener(this);

        // 排名
        TextView rankIndex = viewHolder.getView(R.id.rankIndex);
        // Ranks 1, 2 and 3 get their own colours, and every other index, including 0 or a negative
        // one, gets grey.
        if (rank.getIndex() == 1) {
            rankIndex.setTextColor(Color.parseColor("#FF9700"));
        } else if (rank.getIndex() == 2) {
            rankIndex.setTextColor(Color.parseColor("#7ED321"));
        } else if (rank.getIndex() == 3) {
            rankIndex.setTextColor(Color.parseColor("#87BEFF"));
        } else {
            rankIndex.setTextColor(Color.parseColor("#9B9B9B"));
        }
        // Appending "" passes a String, so setText does not treat the int as a resource id.
        rankIndex.setText(rank.getIndex() + "");
        // 头像
        ImageUtil.showImage(viewHolder.getView(R.id.userAvatar), rank.getEditor().getAuthorAvatar());
        // 用户名
        ((TextView) viewHolder.getView(R.id.userName)).setText(rank.getEditor().getAuthorName());
        // 喜欢人数
        ((TextView) viewHolder.getView(R.id.userIndexNum)).setText(rank.getFans());
    }

    @Override
    public void onClick(View v) {
        // The card is the only view with this listener, so the tag is always an author id String.
        String authorId = (String) v.getTag();
        ActivityTool.goAuthorHomePage(authorId);
    }


}
