package com.garmevik.qilongapp;

import static com.garmevik.qilongapp.Steps.tap;
import static com.garmevik.qilongapp.Steps.until;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmevik.qilongapp.activitys.ArticleDetailActivity;
import com.garmevik.qilongapp.activitys.ProductDetailActivity;
import com.garmevik.qilongapp.activitys.SearchActivity;
import com.garmevik.qilongapp.activitys.TestingDetailActivity;
import com.garmevik.qilongapp.utils.ActivityTool;
import com.garmevik.qilongapp.utils.NetworkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Search: the empty keyword, a Chinese keyword's result groups and their hits, no hits. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchTest {

    @Test
    public void chineseKeywordShowsGroupsAndHitsOpenDetails() {
        Steps.start();
        Steps.login(Steps.AUTHOR, Steps.PASSWORD);
        String article = Steps.id(Steps.call(cb -> NetworkUtil.getInstance().postArticle("颗粒剂冲泡方法", "<p>温水</p>", cb)));
        ActivityTool.goProductSearch();
        SearchActivity search = Steps.next(SearchActivity.class);
        EditText keyword = search.findViewById(R.id.searchView);
        View button = search.findViewById(R.id.searchButton);
        LinearLayout groups = search.findViewById(R.id.searchResultContainer);
        TextView empty = search.findViewById(R.id.searchResultEmpty);

        keyword.setText("  ");
        tap(button);
        assertEquals("请输入需要搜索的关键字", keyword.getError());

        keyword.setText("颗粒");
        tap(button);
        until(() -> groups.getChildCount() == 3);
        String[] titles = {"关于“颗粒”的吐槽测", "关于“颗粒”的文章", "关于“颗粒”的商品"};
        String[] ids = {"1", article, "3"};
        Class<?>[] screens = {TestingDetailActivity.class, ArticleDetailActivity.class, ProductDetailActivity.class};
        for (int i = 0; i < 3; i++) {
            View group = groups.getChildAt(i);
            assertEquals(titles[i], ((TextView) group.findViewById(R.id.searchGroupTitle)).getText().toString());
            RecyclerView hits = group.findViewById(R.id.searchGroupResultList);
            until(() -> hits.findViewHolderForAdapterPosition(0) != null);
            assertEquals(1, hits.getAdapter().getItemCount());
            tap(hits.findViewHolderForAdapterPosition(0).itemView);
            @SuppressWarnings("unchecked")
            Class<? extends android.app.Activity> screen = (Class<? extends android.app.Activity>) screens[i];
            assertEquals(ids[i], Steps.started(screen).getStringExtra("articleId"));
        }

        keyword.setText("不存在的东西");
        tap(button);
        until(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂未搜索到任何内容！", empty.getText().toString());
        assertEquals(View.GONE, groups.getVisibility());
    }
}
