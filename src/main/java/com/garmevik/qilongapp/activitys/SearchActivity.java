/*
 * Runs a keyword search and shows the results grouped by category. A button click validates the
 * text, stores it in searchKeywords and shows a progress dialog. doSearch sends the request, and
 * its callback goes to error or success, each of which dismisses that dialog. success either shows
 * a message in place of the results or rebuilds the container with one inflated group per
 * non-empty category.
 */
package com.garmevik.qilongapp.activitys;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.RestResult;
import com.garmevik.qilongapp.adapters.SearchResultItemAdapter;
import com.garmevik.qilongapp.bean.SearchResult;
import com.garmevik.qilongapp.bean.SearchResultItem;
import com.garmevik.qilongapp.network.NetworkCallback;
import com.garmevik.qilongapp.utils.NetworkUtil;
import com.garmevik.qilongapp.utils.Utils;

import java.util.Arrays;
import java.util.List;

public class SearchActivity extends SwipeBackAbleActivityBase {

    @BindView(R.id.searchView)
    EditText searchView;



    @BindView(R.id.searchButton)
    Button searchButton;

    @BindView(R.id.searchResultContainer)
    LinearLayout searchResultContainer;

    @BindView(R.id.searchResultEmpty)
    TextView searchResultEmpty;

    /**
     * Created for each search and dismissed by both error and success.
     */
    private MaterialDialog progressDialog;

    /**
     * Read by doSearch for the request and again when results arrive, to title each group.
     */
    private String searchKeywords;

    @Override
    protected int getContentView() {
        return R.layout.activity_product_search;
    }

    /**
     * imageViewForBack is also bound to onToolbarBackButtonClick, so a tap runs both methods.
     */
    @OnClick(R.id.imageViewForBack)
    public void onImageViewForBackClick(View view) {
        finish();
    }

    @OnClick(R.id.searchButton)
    public void onSearchButtonClick(View view) {

        String keywords = searchView.getText().toString().trim();
        // Clears an error left from an earlier attempt before validating again.
        searchView.setError(null);

        if (TextUtils.isEmpty(keywords)) {
            searchView.setError("请输入需要搜索的关键字");
            return;
        }

        searchKeywords = keywords;

        Utils.hideSoftInput(this);

        progressDialog = new MaterialDialog.Builder(this)
                .content("正在搜索...")
                .progress(true, 0)
                .cancelable(false)
                .show();

        doSearch();

    }

    private void doSearch() {
        // The callback gets either an exception or a result. A not-ok result still goes to
        // success, which shows its message.
        NetworkUtil.getInstance().search(searchKeywords, new NetworkCallback<SearchResult>() {
            @Override
            public void callback(RestResult<SearchResult> restResult, String json, Exception exception) {
                if (null != exception) {
                    error(exception);
                    return;
                }
                success(restResult);
            }
        });

    }

    @OnClick(R.id.imageViewForBack)
    public void onToolbarBackButtonClick(View view) {
        finish();
    }

    /**
     * Shows the exception's message as a toast and leaves the result area as it was.
     */
    protected void error(Exception exception) {
        if (null != progressDialog) progressDialog.dismiss();
        if (null != exception) {
            exception.printStackTrace();
            showToast(exception.getMessage());
        }
    }

    protected void success(RestResult<SearchResult> response) {
        if (null != progressDialog) progressDialog.dismiss();

        // A failed response replaces the results area with the server's message.
        if (!response.isOk()) {
            searchResultContainer.setVisibility(View.GONE);
            searchResultEmpty.setText(response.getMsg());
            searchResultEmpty.setVisibility(View.VISIBLE);
            return;
        }

        if (response.getData().isEmpty()) {
            searchResultContainer.setVisibility(View.GONE);
            searchResultEmpty.setText("暂未搜索到任何内容！");
            searchResultEmpty.setVisibility(View.VISIBLE);
        } else {
            // Views from the previous search are removed before the new groups are added.
            searchResultContainer.removeAllViews();
            searchResultContainer.setVisibility(View.VISIBLE);
            searchResultEmpty.setVisibility(View.GONE);

            // Groups are added in a fixed order: getVideo, getAsk, getTucao, getArt, getShop. A
            // category for which renderSearchItem returns null gets no group.
            View video = renderSearchItem(searchKeywords, "视频", response.getData().getVideo());
            if (null != video) searchResultContainer.addView(video);

            View ask = renderSearchItem(searchKeywords, "问答", response.getData().getAsk());
            if (null != ask) searchResultContainer.addView(ask);

            View tucao = renderSearchItem(searchKeywords, "吐槽测", response.getData().getTucao());
            if (null != tucao) searchResultContainer.addView(tucao);

            View art = renderSearchItem(searchKeywords, "文章", response.getData().getArt());
            if (null != art) searchResultContainer.addView(art);

            View shop = renderSearchItem(searchKeywords, "商品", response.getData().getShop());
            if (null != shop) searchResultContainer.addView(shop);

        }

    }

    /**
     * Returns null for a null or empty list. Otherwise it inflates one group with a title built
     * from the keywords over a vertical list of items. For example, keywords abc and title 视频 give
     * 关于“abc”的视频.
     */
    private View renderSearchItem(String keywords, String title, List<SearchResultItem> items) {
        Log.d("SearchActivity", "Rendering " + title);
        if (null == items || items.size() == 0) {
            Log.d("SearchActivity", "无数据");
            return null;
        }
        Log.d("SearchActivity", Arrays.toString(items.toArray()));
        View view = getLayoutInflater().inflate(R.layout.view_search_group, null);
        TextView searchGroupTitle = view.findViewById(R.id.searchGroupTitle);
        RecyclerView searchGroupResultList = view.findViewById(R.id.searchGroupResultList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(SearchActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // Nested scrolling is off so the list does not scroll separately inside its parent
        // container.
        searchGroupResultList.setNestedScrollingEnabled(false);
        searchGroupResultList.setLayoutManager(layoutManager);
        searchGroupResultList.setAdapter(new SearchResultItemAdapter(items));

        searchGroupTitle.setText("关于“" + keywords + "”的" + title);
        return view;
    }


}
