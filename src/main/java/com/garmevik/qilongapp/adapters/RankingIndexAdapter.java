/*
 * Binds each RankingIndex to a leaderboard row with rank, avatar, name and score, and opens the
 * author's home page on a tap. The adapter is the one click listener for every row, so the user id
 * stored in the card's tag is the only link between a tapped view and its data.
 */
package com.garmevik.qilongapp.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.bean.RankingIndex;
import com.garmevik.qilongapp.utils.ActivityTool;
import com.garmevik.qilongapp.utils.ImageUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class RankingIndexAdapter extends CommonAdapter<RankingIndex> implements View.OnClickListener {

    private Context context;

    public RankingIndexAdapter(Context context, List<RankingIndex> datas) {
        super(context, R.layout.view_ranking_index_item, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, RankingIndex rankingIndex, int position) {

        // Concatenating with an empty string makes the tag a String whatever type getUserId
        // returns, which the cast in onClick depends on.
        holder.getView(R.id.rankingIndexCard).setTag("" + rankingIndex.getUserId());
        holder.getView(R.id.rankingIndexCard).setOnClickListener(this);

        TextView textView = holder.getView(R.id.rankIndex);
        // Ranks 1, 2 and 3 each get their own colour and all other ranks share a fourth; every
        // branch sets a colour so a recycled row never keeps a top-three colour.
        if (rankingIndex.getIndex() == 1) {
            textView.setTextColor(Color.parseColor("#FF9700"));
        } else if (rankingIndex.getIndex() == 2) {
            textView.setTextColor(Color.parseColor("#7ED321"));
        } else if (rankingIndex.getIndex() == 3) {
            textView.setTextColor(Color.parseColor("#87BEFF"));
        } else {
            textView.setTextColor(Color.parseColor("#9B9B9B"));
        }
        // Turning the rank into a string stops setText from treating the number as a string
        // resource id.
        textView.setText("" + rankingIndex.getIndex());
        ImageUtil.showImage(holder.getView(R.id.userAvatar), rankingIndex.getAvatar());
        ((TextView) holder.getView(R.id.userName)).setText(rankingIndex.getName());
        ((TextView) holder.getView(R.id.userIndexNum)).setText(rankingIndex.getScore());

    }

    @Override
    public void onClick(View v) {
        ActivityTool.goAuthorHomePage((String) v.getTag());
    }
}
