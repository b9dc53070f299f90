/*
 * Tests the My index screen: the user's total and dated score entries, paged 10 at a time. The
 * test earns entries by publishing 10 articles and one question, then opens the screen from the My
 * tab. It checks the total, the newest entry's date, type and score, and that a load-more adds the
 * 11th entry.
 */
package com.garmevik.qilongapp;

import static com.garmevik.qilongapp.ListSteps.*;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garmevik.qilongapp.activitys.MainActivity;
import com.garmevik.qilongapp.activitys.MyIndexActivity;
import com.garmevik.qilongapp.utils.NetworkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;

/** My index: the total and the dated entries the server recorded for the user's actions, paged. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyIndexJobTest {

    @Test
    public void totalAndEntriesWithPaging() throws Exception {
        host();
        login(PHONE, "seed123456");
        NetworkUtil net = NetworkUtil.getInstance();
        for (int i = 0; i < 10; i++) {
            call(cb -> net.postArticle("文章" + System.nanoTime(), "<p>正文</p>", cb)); // 5 each
        }
        call(cb -> net.publishQuestion("问题", "<p>问</p>", cb)); // 5, the newest entry

        MainActivity main = main();
        click(main, R.id.bottomBarMy);
        click(main, R.id.settingItemForMyIndex);
        MyIndexActivity screen = open(MyIndexActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        until(() -> rows(list) == 10);
        // Ten articles at 5 each plus the question's 5: 10 × 5 + 5 = 55.
        assertEquals("55", ((TextView) screen.findViewById(R.id.totalIndex)).getText().toString());
        View first = row(list, 0);
        // The entry is dated on the server on the day the test runs, so the device's current date
        // in yyyy-MM-dd form must match.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(first, R.id.indexDate));
        assertEquals("发布问题", text(first, R.id.indexType));
        assertEquals("5", text(first, R.id.indexScore));

        idle(1000);
        loadMore(list);
        until(() -> rows(list) == 11);
        // Newest comes first, so after the question at row 0 the other rows are articles; row 10
        // arrives only with the second page.
        assertEquals("发布文章", text(row(list, 10), R.id.indexType));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
