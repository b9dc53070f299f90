/*
 * Shows every answer to one question. onCreate reads the article id and title from the launching
 * intent, sets a fixed header text and passes both values to the QACommentsView, which loads the
 * full answer list. The back image finishes the activity.
 */
package com.garmevik.qilongapp.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.views.QACommentsView;

public class QACommentsActivity extends SwipeBackAbleActivityBase
{
    @BindView(R.id.textViewForTitle)
    TextView textViewForTitle;
    @BindView(R.id.qaCommentsView)
    QACommentsView qaCommentsView;

    @Override
    protected int getContentView()
    {
        return R.layout.activity_qacomments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Either extra is null if the caller did not put it; both values go on to the comments
        // view unchecked.
        String articleId = getIntent().getStringExtra("articleId");
        String articleTitle = getIntent().getStringExtra("articleTitle");
        textViewForTitle.setText("查看全部回答");
        qaCommentsView.loadFullComments(articleId, articleTitle);
    }

    @OnClick(R.id.imageViewForBack)
    public void onToolbarBackButtonClick(View view)
    {
        finish();
    }
}
