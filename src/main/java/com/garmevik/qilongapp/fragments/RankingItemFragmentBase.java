/*
 * Gives the ranking pages one shared list setup: onCreateView inflates the layout, binds views,
 * asks the subclass for its adapter through buildEmptyWrapper, attaches it to a vertical list and
 * wires the refresh layout back to this fragment. Subclasses supply only that adapter and the
 * loadData they override.
 */
package com.garmevik.qilongapp.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmevik.qilongapp.R;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

public abstract class RankingItemFragmentBase<T> extends DiscoveryFragmentBase<T> {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_item, container, false);
        super.injectViews(view);
        // The subclass adapter is created after views are bound and must exist before it is
        // attached to recyclerView on the following lines.
        adapter = buildEmptyWrapper();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        refreshLayout.setDisableContentWhenLoading(true);
        // Starts the first load without user action by firing the refresh listener, which is this
        // fragment, after a 50 ms delay.
        refreshLayout.autoRefresh(50);
        return view;
    }

    /**
     * Called once per onCreateView; return an EmptyWrapper around an adapter that reads this
     * fragment's dataList.
     */
    protected abstract EmptyWrapper buildEmptyWrapper();
}
