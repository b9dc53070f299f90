/*
 * Fills a RecyclerView row with each MyIndex record's date, type and score as plain text.
 */
package com.garmevik.qilongapp.adapters;

import android.content.Context;
import android.widget.TextView;

import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.bean.MyIndex;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MyIndexAdapter extends CommonAdapter<MyIndex> {

    private Context context;

    public MyIndexAdapter(Context context, List<MyIndex> indexList) {
        // The base adapter inflates view_for_my_index_item for every row and keeps indexList as
        // its data.
        super(context, R.layout.view_for_my_index_item, indexList);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder viewHolder, MyIndex myIndex, int position) {
        ((TextView)viewHolder.getView(R.id.indexDate)).setText(myIndex.getDate());
        ((TextView)viewHolder.getView(R.id.indexType)).setText(myIndex.getType());
        ((TextView)viewHolder.getView(R.id.indexScore)).setText(myIndex.getScore());
    }
}
