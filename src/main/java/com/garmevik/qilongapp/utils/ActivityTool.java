/*
 * Static navigation helpers that start the app's screens from the application context instead of
 * from an Activity. Each method builds an explicit Intent for one target Activity and copies its
 * arguments into string-keyed extras that the target reads back. Each also adds
 * FLAG_ACTIVITY_NEW_TASK, which Android requires when startActivity is called on a non-Activity
 * context. The shared MyApplication instance is the only state. The no-argument fans and following
 * methods check login first and then delegate to their userId overloads, and goShare wraps a
 * plain-text send in a system chooser.
 */
package com.garmevik.qilongapp.utils;

import android.content.Intent;

import com.garmevik.qilongapp.MyApplication;
import com.garmevik.qilongapp.activitys.AllCommentsActivity;
import com.garmevik.qilongapp.activitys.ArticleDetailActivity;
import com.garmevik.qilongapp.activitys.AuthorHomePageActivity;
import com.garmevik.qilongapp.activitys.ForgotPasswordActivity;
import com.garmevik.qilongapp.activitys.PhotoViewActivity;
import com.garmevik.qilongapp.activitys.ProductDetailActivity;
import com.garmevik.qilongapp.activitys.PublishQuestionActivity;
import com.garmevik.qilongapp.activitys.QACommentsActivity;
import com.garmevik.qilongapp.activitys.QACommentsDetailActivity;
import com.garmevik.qilongapp.activitys.QADetailActivity;
import com.garmevik.qilongapp.activitys.ReplyAnswerActivity;
import com.garmevik.qilongapp.activitys.SearchActivity;
import com.garmevik.qilongapp.activitys.TestingDetailActivity;
import com.garmevik.qilongapp.activitys.UserFansActivity;
import com.garmevik.qilongapp.activitys.UserLoginActivity;
import com.garmevik.qilongapp.activitys.UserRegisterActivity;
import com.garmevik.qilongapp.activitys.VideoDetailActivity;
import com.garmevik.qilongapp.activitys.WebViewActivity;
import com.garmevik.qilongapp.bean.Comment;

import java.util.ArrayList;
import java.util.List;

public class ActivityTool {
    /**
     * Captured once when the class is initialised, so MyApplication.getInstance() must already
     * return the live application before any method here runs. Every call starts its Activity
     * through this context.
     */
    private static final MyApplication app = MyApplication.getInstance();

    /**
     * The extra key "authorId" is the only argument AuthorHomePageActivity receives from here.
     */
    public static void goAuthorHomePage(String authorId) {
        app.startActivity(
                new Intent(app, AuthorHomePageActivity.class)
                        .putExtra("authorId", authorId)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        );
    }

    /**
     * Flattens the comment and its author into separate extras instead of passing the object. Both
     * comment and comment.getAuthor() must be non-null, or this throws before anything is started.
     */
    public static void goQACommentDetail(String questionTitle, Comment comment) {
        // The receiving screen has to read these eight keys back by exactly these names.
        app.startActivity(
                new Intent(app, QACommentsDetailActivity.class)
                        .putExtra("questionTitle", questionTitle)
                        .putExtra("commentId", comment.getCommentId())
                        .putExtra("commentContent", comment.getCommentContent())
                        .putExtra("zanNum", comment.getZanNum())
                        .putExtra("commentTime", comment.getCommentTime())
                        .putExtra("authorId", comment.getAuthor().getAuthorId())
                        .putExtra("authorName", comment.getAuthor().getAuthorName())
                        .putExtra("authorAvatar", comment.getAuthor().getAuthorAvatar())
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        );
    }

    /**
     * Passes both the article id and its title to the Q&A comments screen.
     */
    public static void goQAComments(String articleId, String articleTitle) {
        app.startActivity(
                new Intent(app, QACommentsActivity.class)
                        .putExtra("articleId", articleId)
                        .putExtra("articleTitle", articleTitle)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        );
    }

    /**
     * The article, testing, video, Q&A and product detail screens below all receive their id under
     * the same "articleId" key; only the target class differs.
     */
    public static void goArticleDetail(String articleId) {
        app.startActivity(
                new Intent(app, ArticleDetailActivity.class)
                        .putExtra("articleId", articleId)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        );
    }

    public static void goTestingDetail(String articleId) {
        app.startActivity(
                new Intent(app, TestingDetailActivity.class)
                        .putExtra("articleId", articleId)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        );
    }

    public static void goVideoDetail(String articleId) {
        app.startActivity(
                new Intent(app, VideoDetailActivity.class)
                        .putExtra("articleId", articleId)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        );
    }

    /**
     * Starts the photo viewer at the given index, which is passed as-is with no range check here.
     * The cast lets the list match Intent's Serializable putExtra overload, because List itself is
     * not Serializable. The runtime list must therefore be an ArrayList, or the cast throws
     * ClassCastException.
     */
    public static void goPhotoView(List<String> images, int position) {
        app.startActivity(
                new Intent(app, PhotoViewActivity.class)
                        .putExtra("images", (ArrayList<String>) images)
                        .putExtra("position", position)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        );
    }

    /**
     * The logged-in user's id is read and passed to goUserFans(String) only when
     * Utils.checkUserLogin(app) returns true. Otherwise nothing is started here.
     */
    public static void goUserFans() {
        if (Utils.checkUserLogin(app)) {
            ActivityTool.goUserFans(app.getLoginedUser().getUserid());
        }
    }

    /**
     * Fans and following both open UserFansActivity. The "type" extra ("fans" here, "followers" in
     * goUserFollowers) selects the list, and "title" supplies the header text.
     */
    public static void goUserFans(String userId) {
        app.startActivity(
                new Intent(app, UserFansActivity.class)
                        .putExtra("title", "Ta的粉丝")
                        .putExtra("userId", userId)
                        .putExtra("type", "fans")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        );
    }

    /**
     * Uses the same login guard as goUserFans(), then delegates to the userId overload for the
     * following list.
     */
    public static void goUserFollowers() {
        if (Utils.checkUserLogin(app)) {
            ActivityTool.goUserFollowers(app.getLoginedUser().getUserid());
        }
    }

    public static void goUserFollowers(String userId) {
        app.startActivity(
                new Intent(app, UserFansActivity.class)
                        .putExtra("title", "Ta的关注")
                        .putExtra("userId", userId)
                        .putExtra("type", "followers")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        );
    }

    /**
     * Opens the full comment list for one article, keyed by "articleId".
     */
    public static void goArticleAllComments(String articleId) {
        app.startActivity(
                new Intent(app, AllCommentsActivity.class)
                        .putExtra("articleId", articleId)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        );
    }

    /**
     * Offers the text to any app that handles a plain-text ACTION_SEND, through a system chooser
     * titled "分享".
     */
    public static void goShare(String text) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, text);
        // This flag goes on the wrapped share intent, which the chooser launches in turn.
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // createChooser returns a new Intent, so that Intent needs its own NEW_TASK flag for this
        // non-Activity start.
        app.startActivity(Intent.createChooser(share, "分享").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * title and url are passed unchanged to WebViewActivity; the url is not checked here.
     */
    public static void goWeb(String title, String url) {
        app.startActivity(
                new Intent(app, WebViewActivity.class)
                        .putExtra("title", title)
                        .putExtra("url", url)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        );
    }

    /**
     * The search, publish, register, login and forgot-password screens take no extras.
     */
    public static void goProductSearch() {
        app.startActivity(
                new Intent(app, SearchActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        );
    }

    public static void goQADetail(String articleId) {
        app.startActivity(
                new Intent(app, QADetailActivity.class)
                        .putExtra("articleId", articleId)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        );
    }

    public static void goProductDetail(String articleId) {
        app.startActivity(
                new Intent(app, ProductDetailActivity.class)
                        .putExtra("articleId", articleId)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        );
    }

    public static void goPublishQA() {
        app.startActivity(
                new Intent(app, PublishQuestionActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        );
    }

    public static void goReplyAnswer(String articleId, String articleTitle) {
        app.startActivity(
                new Intent(app, ReplyAnswerActivity.class)
                        .putExtra("articleId", articleId)
                        .putExtra("articleTitle", articleTitle)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        );
    }

    public static void goUserRegister() {
        app.startActivity(
                new Intent(app, UserRegisterActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        );
    }

    public static void goUserLogin() {
        app.startActivity(
                new Intent(app, UserLoginActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        );
    }

    public static void goUserForgotPassword() {
        app.startActivity(
                new Intent(app, ForgotPasswordActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        );
    }
}
