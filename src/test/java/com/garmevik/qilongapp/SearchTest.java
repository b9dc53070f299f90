/*
 * Publishes one article as AUTHOR, opens the search screen and tries three keywords. A blank
 * keyword is refused, "颗粒" matches one hit in each of three groups, and a keyword with no hits
 * shows the empty text. For the testing and product groups the expected ids are "1" and "3". The
 * article group must carry the id of the article just published.
 */
package com.garmevik.qilongapp;

import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garmevik.qilongapp.activitys.ArticleDetailActivity;
import com.garmevik.qilongapp.activitys.ProductDetailActivity;
import com.garmevik.qilongapp.activitys.SearchActivity;
import com.garmevik.qilongapp.activitys.TestingDetailActivity;
import com.garmevik.qilongapp.utils.ActivityTool;
import com.garmevik.qilongapp.utils.NetworkUtil;

import org.junit.Test;

/** Search: the empty keyword, a Chinese keyword's result groups and their hits, no hits. */
public class SearchTest extends Steps {

    @Test
    public void chineseKeywordShowsGroupsAndHitsOpenDetails() {
        start();
        login(AUTHOR, PASSWORD);
        String article = publish(cb -> NetworkUtil.getInstance().postArticle("颗粒剂冲泡方法", "<p>温水</p>", cb));
        ActivityTool.goProductSearch();
        SearchActivity search = next(SearchActivity.class);
        EditText keyword = search.findViewById(R.id.searchView);
        View button = search.findViewById(R.id.searchButton);
        LinearLayout groups = search.findViewById(R.id.searchResultContainer);

        keyword.setText("  ");
        tap(button);
        // A whitespace-only keyword is refused with an error on the EditText itself.
        assertEquals("请输入需要搜索的关键字", keyword.getError());

        keyword.setText("颗粒");
        tap(button);
        // The three groups appear in a fixed order: 吐槽测, then 文章, then 商品, as the titles below
        // expect.
        until(() -> groups.getChildCount() == 3);
        String[] titles = {"关于“颗粒”的吐槽测", "关于“颗粒”的文章", "关于“颗粒”的商品"};
        String[] ids = {"1", article, "3"};
        Class<?>[] screens = {TestingDetailActivity.class, ArticleDetailActivity.class, ProductDetailActivity.class};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], text(groups.getChildAt(i), R.id.searchGroupTitle));
            RecyclerView hits = groups.getChildAt(i).findViewById(R.id.searchGroupResultList);
            // Each group's hit list binds separately, so the test waits for its first holder
            // before counting or tapping.
            until(() -> hits.findViewHolderForAdapterPosition(0) != null);
            assertEquals(1, hits.getAdapter().getItemCount());
            tap(hits.findViewHolderForAdapterPosition(0).itemView);
            // For all three kinds, the hit's id travels in the articleId extra of the detail
            // screen it starts.
            assertEquals(ids[i], started(screens[i]).getStringExtra("articleId"));
        }

        keyword.setText("不存在的东西");
        tap(button);
        // With no hits the group container is hidden and the empty text is shown in its place.
        until(() -> groups.getVisibility() == View.GONE);
        assertEquals("暂未搜索到任何内容！", text(search, R.id.searchResultEmpty));
    }
}
