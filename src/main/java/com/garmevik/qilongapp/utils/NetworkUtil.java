/*
 * Wraps the app's HTTP API on Volley: each public method builds a query URL on API_BASE, plus form
 * fields for writes, and hands it to one of a few shared senders (get, getList, getPageableList,
 * getPageableObject, post, put). Each sender attaches a listener that parses the reply and calls
 * the caller's NetworkCallback. Methods that need a user read the logged-in user from
 * MyApplication at call time. Many of them show a toast and return without sending when nobody is
 * logged in, while detail and comment reads just leave out userId. Every request built here on the
 * Volley queue uses the RequestQueue captured at construction, a 10 s timeout with one retry, and
 * its URL as tag. Image uploads go either through UploadFileRequest or through MultipartRequest on
 * the same queue.
 */
package com.garmevik.qilongapp.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.garmevik.qilongapp.MyApplication;
import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.RestResult;
import com.garmevik.qilongapp.bean.Article;
import com.garmevik.qilongapp.bean.ArticleComment;
import com.garmevik.qilongapp.bean.ArticleDetail;
import com.garmevik.qilongapp.bean.Attachment;
import com.garmevik.qilongapp.bean.Comment;
import com.garmevik.qilongapp.bean.HotArticle;
import com.garmevik.qilongapp.bean.MyIndex;
import com.garmevik.qilongapp.bean.Product;
import com.garmevik.qilongapp.bean.ProductCategory;
import com.garmevik.qilongapp.bean.ProductDetail;
import com.garmevik.qilongapp.bean.QA;
import com.garmevik.qilongapp.bean.QADetail;
import com.garmevik.qilongapp.bean.RankingComment;
import com.garmevik.qilongapp.bean.RankingFan;
import com.garmevik.qilongapp.bean.RankingIndex;
import com.garmevik.qilongapp.bean.SearchResult;
import com.garmevik.qilongapp.bean.Testing;
import com.garmevik.qilongapp.bean.TestingDetail;
import com.garmevik.qilongapp.bean.UploadedVideo;
import com.garmevik.qilongapp.bean.UploadedVideoWrap;
import com.garmevik.qilongapp.bean.UserComment;
import com.garmevik.qilongapp.bean.UserFan;
import com.garmevik.qilongapp.bean.UserLogin;
import com.garmevik.qilongapp.bean.UserProfile;
import com.garmevik.qilongapp.bean.Video;
import com.garmevik.qilongapp.bean.VideoDetail;
import com.garmevik.qilongapp.network.GetListListener;
import com.garmevik.qilongapp.network.GetObjectListener;
import com.garmevik.qilongapp.network.MultipartRequest;
import com.garmevik.qilongapp.network.MyIndexPageableListListener;
import com.garmevik.qilongapp.network.NetworkCallback;
import com.garmevik.qilongapp.network.PageableListListener;
import com.garmevik.qilongapp.network.PageableObjectListener;
import com.garmevik.qilongapp.network.PostObjectListener;
import com.garmevik.qilongapp.service.UploadFileRequest;

import java.io.File;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkUtil {
    private static final String TAG = "NetworkUtil";
    /**
     * Initial Volley socket timeout in milliseconds for every DefaultRetryPolicy in this class.
     * With one retry and the default backoff multiplier of 1, the first attempt waits 10000 ms and
     * the retry waits 10000 + 10000 × 1 = 20000 ms before the error listener fires.
     */
    private static final int REQUEST_TIMEOUT_TIME = 10000;

    /**
     * Shared instance created lazily by getInstance. The constructor is public, so new
     * NetworkUtil() builds a separate object that captures its own queue and application
     * references.
     */
    private static NetworkUtil instance;

    /**
     * Root of every API URL, read once at class load from the qilong.api.base system property,
     * with the built-in host as fallback. Endpoint methods append a query string that starts with
     * '?' directly to it, e.g. API_BASE + "?app=appapi&controller=rank&action=fans&page=1".
     */
    public static final String API_BASE = System.getProperty("qilong.api.base", "https://app.api-host.example/");
    /**
     * Volley queue taken from MyApplication when the instance is built. Every sender checks it for
     * null. When it is null, the sender only logs a warning: the request is dropped and the
     * caller's callback is not invoked.
     */
    private RequestQueue mRequestQueue;

    /**
     * Gives the logged-in user, read again on every call so logins and logouts take effect at
     * once, and serves as the Context for toasts.
     */
    private MyApplication application;

    /**
     * Reads the queue and application a single time. If MyApplication returns null for either at
     * that moment, this instance keeps that null, because nothing here assigns the fields again.
     */
    public NetworkUtil() {
        mRequestQueue = MyApplication.getRequestQueue();
        application = MyApplication.getInstance();
    }

    /**
     * Double-checked lazy creation. The outer null test skips the lock once the instance exists.
     * The inner test stops two threads that both saw null from each building one.
     */
    public static NetworkUtil getInstance() {
        if (instance == null) {
            synchronized (NetworkUtil.class) {
                if (instance == null) {
                    instance = new NetworkUtil();
                }
            }
        }
        return instance;
    }

    /**
     * First page of the discovery feed is whatever page number the caller passes; it is appended
     * as given, e.g. page 2 gives ...&action=index&page=2, and the reply is parsed into Article
     * items by PageableListListener.
     */
    public void getDiscoverIndexArticles(int page, NetworkCallback<List<Article>> listNetworkCallback) {
        getPageableList(API_BASE + "?app=appapi&controller=discovery&action=index&page=" + page, listNetworkCallback, Article.class);
    }

    public void getDiscoverIndexVideos(int page, NetworkCallback<List<Video>> listNetworkCallback) {
        getPageableList(API_BASE + "?app=appapi&controller=discovery&action=videos&page=" + page, listNetworkCallback, Video.class);
    }

    /**
     * Resolves the current user's id and delegates to getUserArticles. When nobody is logged in it
     * only toasts and returns, so the callback is not invoked and any loading indicator the caller
     * started must be cleared elsewhere.
     */
    public void getMyArticles(int page, NetworkCallback<List<Article>> listNetworkCallback) {
        UserLogin user = application.getLoginedUser();
        if (user == null) {
            Utils.showToast(application, "用户未登录，无法获取用户文章！");
            return;
        }
        getUserArticles(user.getUserid(), page, listNetworkCallback);
    }

    /**
     * userId goes into the query as given, without the Uri.encode step that searchProducts applies
     * to its keyword.
     */
    public void getUserArticles(String userId, int page, NetworkCallback<List<Article>> listNetworkCallback) {
        getPageableList(API_BASE + "?app=appapi&controller=user&action=myarticles&page=" + page + "&userId=" + userId, listNetworkCallback, Article.class);
    }

    /**
     * Fans and follows both parse into UserFan; only the action value (fans or follows) separates
     * the two requests.
     */
    public void getUserFans(String userId, int page, NetworkCallback<List<UserFan>> callback) {
        getPageableList(API_BASE + "?app=appapi&controller=user&action=fans&userId=" + userId + "&page=" + page, callback, UserFan.class);
    }

    public void getUserFollowers(String userId, int page, NetworkCallback<List<UserFan>> callback) {
        getPageableList(API_BASE + "?app=appapi&controller=user&action=follows&userId=" + userId + "&page=" + page, callback, UserFan.class);
    }

    /**
     * Same login guard as getMyArticles: without a user, the method returns after a toast and the
     * callback stays uncalled.
     */
    public void getMyVideos(int page, NetworkCallback<List<Video>> callback) {
        UserLogin user = application.getLoginedUser();
        if (user == null) {
            Utils.showToast(application, "用户未登录，无法获取用户视频！");
            return;
        }
        getUserVideos(user.getUserid(), page, callback);
    }

    public void getUserVideos(String userId, int page, NetworkCallback<List<Video>> callback) {
        getPageableList(API_BASE + "?app=appapi&controller=user&action=videos&page=" + page + "&userId=" + userId, callback, Video.class);
    }

    /**
     * Same login guard as getMyArticles, then delegates to getUserQuestions with the current
     * user's id.
     */
    public void getMyQAs(int page, NetworkCallback<List<QA>> qaCallback) {
        UserLogin user = application.getLoginedUser();
        if (user == null) {
            Utils.showToast(application, "用户未登录，无法获取用户视频！");
            return;
        }
        getUserQuestions(user.getUserid(), page, qaCallback);
    }

    public void getUserQuestions(String userId, int page, NetworkCallback<List<QA>> qaCallback) {
        getPageableList(API_BASE + "?app=appapi&controller=user&action=questions&page=" + page + "&userId=" + userId, qaCallback, QA.class);
    }

    /**
     * Unlike the getMy* methods above, this one does not stop when nobody is logged in. It sends
     * the comments request without a userId field and lets the server decide what that returns.
     */
    public void getMyComments(int page, NetworkCallback<List<UserComment>> commentsCallback) {
        String url = API_BASE + "?app=appapi&controller=user&action=comments&page=" + page;
        UserLogin user = application.getLoginedUser();
        if (user != null) {
            url += "&userId=" + user.getUserid();
        }
        getPageableList(url, commentsCallback, UserComment.class);
    }

    /**
     * Same login guard as getMyArticles, then delegates to getUserProducts.
     */
    public void getMyProducts(int page, NetworkCallback<List<Product>> callback) {
        UserLogin user = application.getLoginedUser();
        if (user == null) {
            Utils.showToast(application, "用户未登录，无法获取用户产品！");
            return;
        }
        getUserProducts(user.getUserid(), page, callback);
    }

    public void getUserProducts(String userId, int page, NetworkCallback<List<Product>> callback) {
        getPageableList(API_BASE + "?app=appapi&controller=user&action=shop&page=" + page + "&userId=" + userId, callback, Product.class);
    }

    /**
     * Category list uses getList, so the reply is parsed by GetListListener rather than
     * PageableListListener, and no page number is sent.
     */
    public void getProductCategories(NetworkCallback<List<ProductCategory>> callback) {
        getList(API_BASE + "?app=appapi&controller=discovery&action=catlist", callback, ProductCategory.class);
    }

    /**
     * categoryId and page are both ints appended as decimal text, e.g. category 3, page 1 gives
     * ...&categoryId=3&page=1.
     */
    public void getProductList(int categoryId, int page, NetworkCallback<List<Product>> callback) {
        getPageableList(API_BASE + "?app=appapi&controller=discovery&action=shoplist&categoryId=" + categoryId + "&page=" + page, callback, Product.class);
    }

    /**
     * Hits the same shoplist action as getProductList but filters with q instead of categoryId.
     * Uri.encode percent-encodes the keyword, so "red tea" is sent as red%20tea and reserved
     * characters such as '&' cannot split the query.
     */
    public void searchProducts(String keyword, int page, NetworkCallback<List<Product>> callback) {
        getPageableList(API_BASE + "?app=appapi&controller=discovery&action=shoplist&q=" + android.net.Uri.encode(keyword) + "&page=" + page, callback, Product.class);
    }

    /**
     * Fetches the answers for a question in one getPageableList call with no page parameter. The
     * current user's id is appended only when someone is logged in.
     */
    public void getQAAllComments(String articleId, NetworkCallback<List<Comment>> callback) {
        String url = API_BASE + "?app=appapi&controller=discovery&action=answers&articleId=" + articleId;
        UserLogin user = application.getLoginedUser();
        if (user != null) {
            url += "&userId=" + user.getUserid();
        }
        getPageableList(url, callback, Comment.class);
    }

    /**
     * Returns one SearchResult object through get rather than a list. The keyword is
     * percent-encoded into kd, as in searchProducts.
     */
    public void search(String keyword, NetworkCallback<SearchResult> callback) {
        get(API_BASE + "?app=appapi&controller=discovery&action=searchart&kd=" + android.net.Uri.encode(keyword), callback, SearchResult.class);
    }

    /**
     * Example: articleId "42" with logged-in user "7" gives
     * ...action=article_detail&articleId=42&userId=7. When logged out, the URL ends at
     * articleId=42 and the request is still sent.
     */
    public void getArticleDetail(String articleId, NetworkCallback<ArticleDetail> callback) {
        String url = API_BASE + "?app=appapi&controller=discovery&action=article_detail&articleId=" + articleId;
        UserLogin user = application.getLoginedUser();
        if (user != null) {
            url += "&userId=" + user.getUserid();
        }
        get(url, callback, ArticleDetail.class);
    }

    /**
     * Same optional-userId pattern as getArticleDetail, for the questions_detail action, parsed
     * into QADetail.
     */
    public void getQADetail(String articleId, NetworkCallback<QADetail> callback) {
        String url = API_BASE + "?app=appapi&controller=discovery&action=questions_detail&articleId=" + articleId;
        UserLogin user = application.getLoginedUser();
        if (user != null) {
            url += "&userId=" + user.getUserid();
        }
        get(url, callback, QADetail.class);
    }

    /**
     * Same optional-userId pattern as getArticleDetail, for the product_detail action. The product
     * is still identified by the articleId parameter.
     */
    public void getProductDetail(String articleId, NetworkCallback<ProductDetail> callback) {
        String url = API_BASE + "?app=appapi&controller=discovery&action=product_detail&articleId=" + articleId;
        UserLogin user = application.getLoginedUser();
        if (user != null) {
            url += "&userId=" + user.getUserid();
        }
        get(url, callback, ProductDetail.class);
    }

    /**
     * Same optional-userId pattern as getArticleDetail, for the test_detail action, parsed into
     * TestingDetail.
     */
    public void getTestingDetail(String articleId, NetworkCallback<TestingDetail> callback) {
        String url = API_BASE + "?app=appapi&controller=discovery&action=test_detail&articleId=" + articleId;
        UserLogin user = application.getLoginedUser();
        if (user != null) {
            url += "&userId=" + user.getUserid();
        }
        get(url, callback, TestingDetail.class);
    }

    /**
     * The comments action takes the id under id rather than articleId. The whole page comes back
     * as a single ArticleComment object via getPageableObject, not as a list.
     */
    public void getComments(String articleId, int page, NetworkCallback<ArticleComment> commentsCallback) {
        getPageableObject(API_BASE + "?app=appapi&controller=discovery&action=comments&id=" + articleId + "&page=" + page, commentsCallback, ArticleComment.class);
    }

    /**
     * Same optional-userId pattern as getArticleDetail, for the video_detail action.
     */
    public void getVideoDetail(String articleId, NetworkCallback<VideoDetail> callback) {
        String url = API_BASE + "?app=appapi&controller=discovery&action=video_detail&articleId=" + articleId;
        UserLogin user = application.getLoginedUser();
        if (user != null) {
            url += "&userId=" + user.getUserid();
        }
        get(url, callback, VideoDetail.class);
    }

    public void getDiscoverIndexAnswers(int page, NetworkCallback<List<QA>> listNetworkCallback) {
        getPageableList(API_BASE + "?app=appapi&controller=discovery&action=questions&page=" + page, listNetworkCallback, QA.class);
    }

    public void getDiscoverIndexTesting(int page, NetworkCallback<List<Testing>> listNetworkCallback) {
        getPageableList(API_BASE + "?app=appapi&controller=discovery&action=test&page=" + page, listNetworkCallback, Testing.class);
    }

    /**
     * Ranking endpoints share controller=rank and differ only in action. Each is paged and parsed
     * into its own item type.
     */
    public void getRankingIndex(int page, NetworkCallback<List<RankingIndex>> callback) {
        getPageableList(API_BASE + "?app=appapi&controller=rank&action=rankindex&page=" + page, callback, RankingIndex.class);
    }

    public void getRankingFans(int page, NetworkCallback<List<RankingFan>> callback) {
        getPageableList(API_BASE + "?app=appapi&controller=rank&action=fans&page=" + page, callback, RankingFan.class);
    }

    public void getRankingComment(int page, NetworkCallback<List<RankingComment>> callback) {
        getPageableList(API_BASE + "?app=appapi&controller=rank&action=comments&page=" + page, callback, RankingComment.class);
    }

    /**
     * getMostThumbsArticles below calls the same publishArticles action with o=zan added. Both
     * return HotArticle pages that differ only by that extra parameter.
     */
    public void getHotArticles(int page, NetworkCallback<List<HotArticle>> callback) {
        getPageableList(API_BASE + "?app=appapi&controller=rank&action=publishArticles&page=" + page, callback, HotArticle.class);
    }

    public void getMostThumbsArticles(int page, NetworkCallback<List<HotArticle>> callback) {
        getPageableList(API_BASE + "?app=appapi&controller=rank&action=publishArticles&o=zan&page=" + page, callback, HotArticle.class);
    }

    public void getRankingQA(int page, NetworkCallback<List<QA>> callback) {
        getPageableList(API_BASE + "?app=appapi&controller=rank&action=questions&page=" + page, callback, QA.class);
    }

    /**
     * Needs both the author's and the current user's id. When nobody is logged in it returns
     * silently, with no toast and no callback.
     */
    public void isFollowUser(String authorId, NetworkCallback<Object> callback) {
        UserLogin me = application.getLoginedUser();
        if (me == null) {
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("authorId", authorId);
        param.put("userId", me.getUserid());
        post(API_BASE + "?app=appapi&controller=user&action=isfance", param, callback);
    }

    /**
     * Sends to the shared addarticle action with modelid 11. postArticle, postProduct and
     * postVideo use the same action with other modelid values and extra fields, so the modelid is
     * the field that tells these submissions apart.
     */
    public void publishQuestion(String title, String content, NetworkCallback<Object> callback) {
        UserLogin me = application.getLoginedUser();
        if (me == null) {
            Toast.makeText(application, "您还未登录，无法发布提问！", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("userId", me.getUserid());
        param.put("title", title);
        param.put("content", content);
        param.put("modelid", "11");
        post(API_BASE + "?app=appapi&controller=myuser&action=addarticle", param, callback);
    }

    /**
     * Answers go to the askpost action with the question's id as articleId and the current user's
     * id.
     */
    public void replyQuestion(String articleId, String content, NetworkCallback<Object> callback) {
        UserLogin me = application.getLoginedUser();
        if (me == null) {
            Toast.makeText(application, "您还未登录，无法回复！", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("userId", me.getUserid());
        param.put("articleId", articleId);
        param.put("content", content);
        post(API_BASE + "?app=appapi&controller=article&action=askpost", param, callback);
    }

    /**
     * Only a positive commentId is sent, e.g. 15 becomes the field commentId="15". A value of 0 or
     * below leaves the field out entirely, and the request carries only articleId, content and
     * userId.
     */
    public void postComment(String articleId, String content, long commentId, NetworkCallback<Object> callback) {
        UserLogin me = application.getLoginedUser();
        if (me == null) {
            Toast.makeText(application, "您还未登录，无法发布评论！", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("articleId", articleId);
        if (commentId > 0) {
            param.put("commentId", commentId + "");
        }
        param.put("commentContent", content);
        param.put("userId", me.getUserid());
        post(API_BASE + "?app=appapi&controller=article&action=commentpost", param, callback);
    }

    /**
     * 提交评论，结果以提示显示
     */
    public void postComment(String articleId, String content, long commentId) {
        // The anonymous callback handles three outcomes. A transport error shows the
        // server_not_available string, is reported through Utils and is printed. A reply with isOk
        // false shows the server's msg and logs it. Success shows a fixed confirmation.
        postComment(articleId, content, commentId, new NetworkCallback<Object>() {
            @Override
            public void callback(RestResult<Object> res, String raw, Exception error) {
                // res is read only on the branch where error is null, so a call that delivers an
                // error with no result does not dereference it.
                if (error != null) {
                    Utils.showToast(application, R.string.server_not_available);
                    Utils.postExceptionToBugly(error);
                    error.printStackTrace();
                } else {
                    if (res.isOk()) {
                        Utils.showToast(application, "提交评论成功，请等待管理员审核！");
                    } else {
                        Utils.showToast(application, res.getMsg());
                        Log.w(TAG, "提交评论失败：" + res.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Reuses the commentpost action of postComment, with the score sent as pingfeng and testId as
     * articleId. No commentId field is included.
     */
    public void postTestingGrade(String testId, String content, String score, NetworkCallback<Object> callback) {
        UserLogin me = application.getLoginedUser();
        if (me == null) {
            Toast.makeText(application, "您还未登录，无法发布评论！", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("articleId", testId + "");
        param.put("commentContent", content);
        param.put("pingfeng", score);
        param.put("userId", me.getUserid());
        post(API_BASE + "?app=appapi&controller=article&action=commentpost", param, callback);
    }

    /**
     * Follow request carries the author's id and the current user's id. It is skipped with a toast
     * when nobody is logged in.
     */
    public void followingAuthor(String authorId, NetworkCallback<Object> callback) {
        UserLogin me = application.getLoginedUser();
        if (me == null) {
            Toast.makeText(application, "您还未登录，无法关注用户！", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("authorId", authorId);
        param.put("userId", me.getUserid());
        post(API_BASE + "?app=appapi&controller=user&action=follow", param, callback);
    }

    /**
     * Sends articleId and userId to the thumbup action. commentThumbUp uses the same action with
     * an added type field.
     */
    public void thumbUp(String articleId, NetworkCallback<Object> callback) {
        UserLogin me = application.getLoginedUser();
        if (me == null) {
            Toast.makeText(application, "您还未登录，无法点赞！", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("articleId", articleId);
        param.put("userId", me.getUserid());
        post(API_BASE + "?app=appapi&controller=article&action=thumbup", param, callback);
    }

    /**
     * 点赞文章，结果以提示显示
     */
    public void thumbUp(String articleId) {
        // Same three-way handling as the one-shot postComment, apart from the success message and
        // the log text.
        thumbUp(articleId, new NetworkCallback<Object>() {
            @Override
            public void callback(RestResult<Object> result, String raw, Exception error) {
                if (error != null) {
                    Utils.showToast(application, R.string.server_not_available);
                    Utils.postExceptionToBugly(error);
                    error.printStackTrace();
                } else {
                    if (!result.isOk()) {
                        Utils.showToast(application, result.getMsg());
                        Log.w(TAG, "点赞失败：" + result.getMsg());
                    } else {
                        Utils.showToast(application, "点赞成功！");
                    }
                }
            }
        });
    }

    /**
     * Same thumbup action as thumbUp plus type=3. The id is still sent under the articleId field
     * name.
     */
    public void commentThumbUp(String articleId, NetworkCallback<Object> callback) {
        UserLogin me = application.getLoginedUser();
        if (me == null) {
            Toast.makeText(application, "您还未登录，无法点赞！", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("articleId", articleId);
        param.put("userId", me.getUserid());
        param.put("type", "3");
        post(API_BASE + "?app=appapi&controller=article&action=thumbup", param, callback);
    }

    /**
     * 点赞评论，结果以提示显示
     */
    public void commentThumbUp(String commentId) {
        // The commentId argument is forwarded as the articleId parameter of the two-argument
        // overload, which is how a comment's id reaches the thumbup action. Unlike thumbUp, this
        // error branch does not print the stack trace.
        commentThumbUp(commentId, new NetworkCallback<Object>() {
            @Override
            public void callback(RestResult<Object> result, String raw, Exception error) {
                if (error != null) {
                    Utils.showToast(application, R.string.server_not_available);
                    Utils.postExceptionToBugly(error);
                } else {
                    if (!result.isOk()) {
                        Utils.showToast(application, result.getMsg());
                        Log.w(TAG, "点赞失败：" + result.getMsg());
                    } else {
                        Utils.showToast(application, "点赞成功！");
                    }
                }
            }
        });
    }

    /**
     * Sends articleId and userId to the favorite action once a user is logged in.
     */
    public void favoriteArticle(String articleId, NetworkCallback<Object> callback) {
        UserLogin me = application.getLoginedUser();
        if (me == null) {
            Toast.makeText(application, "您还未登录，无法收藏文章！", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("articleId", articleId);
        param.put("userId", me.getUserid());
        post(API_BASE + "?app=appapi&controller=article&action=favorite", param, callback);
    }

    /**
     * 收藏文章，结果以提示显示
     */
    public void favoriteArticle(String articleId) {
        // Same three-way handling as thumbUp's one-argument overload, with the favorite messages.
        favoriteArticle(articleId, new NetworkCallback<Object>() {
            @Override
            public void callback(RestResult<Object> result, String raw, Exception error) {
                if (error != null) {
                    Utils.showToast(application, R.string.server_not_available);
                    Utils.postExceptionToBugly(error);
                } else {
                    if (!result.isOk()) {
                        Utils.showToast(application, result.getMsg());
                        Log.w(TAG, "收藏失败：" + result.getMsg());
                    } else {
                        Utils.showToast(application, "收藏成功！");
                    }
                }
            }
        });
    }

    /**
     * Needs no logged-in user. The credentials travel as form fields in the POST body, not in the
     * URL, and post logs only the field names.
     */
    public void userLogin(String username, String password, NetworkCallback<Object> callback) {
        Map<String, String> param = new HashMap<>();
        param.put("username", username);
        param.put("password", password);
        post(API_BASE + "?app=appapi&controller=user&action=login", param, callback);
    }

    /**
     * Registration sends the name under account rather than username, together with the password
     * and the code.
     */
    public void userRegister(String username, String password, String code, NetworkCallback<Object> callback) {
        Map<String, String> param = new HashMap<>();
        param.put("account", username);
        param.put("password", password);
        param.put("code", code);
        post(API_BASE + "?app=appapi&controller=user&action=reg", param, callback);
    }

    /**
     * Same three fields as userRegister, sent to the updatepass action.
     */
    public void userResetPassword(String username, String password, String code, NetworkCallback<Object> callback) {
        Map<String, String> param = new HashMap<>();
        param.put("account", username);
        param.put("password", password);
        param.put("code", code);
        post(API_BASE + "?app=appapi&controller=user&action=updatepass", param, callback);
    }

    /**
     * Requests a code for the given account. The reply arrives as an untyped RestResult<Object>
     * through post.
     */
    public void getSmsCode(String username, NetworkCallback<Object> callback) {
        Map<String, String> param = new HashMap<>();
        param.put("account", username);
        post(API_BASE + "?app=appapi&controller=user&action=getCode", param, callback);
    }

    /**
     * Loads any user's profile by id. No login is needed, and the reply is parsed into UserProfile
     * by get.
     */
    public void getUserProfile(String userId, NetworkCallback<UserProfile> callback) {
        get(API_BASE + "?app=appapi&controller=user&action=profile&userId=" + userId, callback, UserProfile.class);
    }

    /**
     * Convenience overload for the current user. When nobody is logged in it returns silently and
     * the callback is not invoked.
     */
    public void getUserProfile(NetworkCallback<UserProfile> callback) {
        UserLogin user = application.getLoginedUser();
        if (user == null) {
            return;
        }
        getUserProfile(user.getUserid(), callback);
    }


    /**
     * Builds its GET request inline instead of through getPageableList, so the reply goes to
     * MyIndexPageableListListener. The url and callback are not checked for emptiness before
     * sending.
     */
    public void getUserIndexs(String userId, int page, NetworkCallback<List<MyIndex>> callback) {
        String url = API_BASE + "?app=appapi&controller=user&action=indexs&userId=" + userId + "&page=" + page;
        MyIndexPageableListListener listener = new MyIndexPageableListListener(url, callback);
        StringRequest mRequest = new StringRequest(Request.Method.GET, url, listener, listener);
        mRequest.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_TIME, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (mRequestQueue != null) {
            mRequestQueue.add(mRequest.setTag(url));
        } else {
            Log.w(TAG, "getUserIndexs: request has not been add to queue. mRequestQueue is null!");
        }
    }

    /**
     * Plain article submission: the addarticle action with modelid 1 and the title and content
     * fields.
     */
    public void postArticle(String title, String content, NetworkCallback<Object> callback) {
        UserLogin user = application.getLoginedUser();
        if (user == null) {
            Toast.makeText(application, "您未登录，无法发布文章！", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("userId", user.getUserid());
        param.put("title", title);
        param.put("content", content);
        param.put("modelid", "1");
        post(API_BASE + "?app=appapi&controller=myuser&action=addarticle", param, callback);
    }

    /**
     * Product submission: the addarticle action with modelid 12, plus the shop URL, price and any
     * image URLs.
     */
    public void postProduct(String title, String shopUrl, String price, String content, List<String> imageUrls, NetworkCallback<Object> callback) {
        UserLogin user = application.getLoginedUser();
        if (user == null) {
            Toast.makeText(application, "您未登录，无法发布视频！", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("userId", user.getUserid());
        param.put("title", title);
        param.put("shopurl", shopUrl);
        param.put("price", price);
        param.put("content", content);
        param.put("modelid", "12");
        // Each image URL becomes an indexed field, e.g. two URLs give images[0] and images[1]. An
        // empty list sends no image fields.
        for (int i = 0; i < imageUrls.size(); i++) {
            param.put("images[" + i + "]", imageUrls.get(i));
        }
        post(API_BASE + "?app=appapi&controller=myuser&action=addarticle", param, callback);
    }

    /**
     * Video submission: the addarticle action with modelid 4, plus the video value, which is
     * passed through as given.
     */
    public void postVideo(String title, String content, String video, NetworkCallback<Object> callback) {
        UserLogin user = application.getLoginedUser();
        if (user == null) {
            Toast.makeText(application, "您未登录，无法发布文章！", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("userId", user.getUserid());
        param.put("title", title);
        param.put("content", content);
        param.put("modelid", "4");
        param.put("video", video);
        post(API_BASE + "?app=appapi&controller=myuser&action=addarticle", param, callback);
    }

    /**
     * Sends the current user's id with the article id to the delart action.
     */
    public void deleteUserArticle(String articleId, NetworkCallback<Object> callback) {
        UserLogin user = application.getLoginedUser();
        if (user == null) {
            Toast.makeText(application, "您未登录，无法删除文章！", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("userId", user.getUserid());
        param.put("articleId", articleId);
        post(API_BASE + "?app=appapi&controller=myuser&action=delart", param, callback);
    }

    /**
     * Videos, questions and products are deleted through the same delart action as articles; the
     * three overloads below only forward their arguments.
     */
    public void deleteUserVideo(String articleId, NetworkCallback<Object> callback) {
        deleteUserArticle(articleId, callback);
    }

    public void deleteUserQuestion(String articleId, NetworkCallback<Object> callback) {
        deleteUserArticle(articleId, callback);
    }

    public void deleteUserProduct(String articleId, NetworkCallback<Object> callback) {
        deleteUserArticle(articleId, callback);
    }

    /**
     * The comment id is sent under the field name CId.
     */
    public void deleteUserComment(String commentId, NetworkCallback<Object> callback) {
        UserLogin user = application.getLoginedUser();
        if (user == null) {
            Toast.makeText(application, "您未登录，无法删除评论！", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("userId", user.getUserid());
        param.put("CId", commentId);
        post(API_BASE + "?app=appapi&controller=myuser&action=delcomment", param, callback);
    }

    /**
     * Checks run in order: first login, then a non-empty name, each ending the call with a toast.
     * The other fields are sent as given.
     */
    public void updateUserProfile(String name, String des, String birthday, String sex, NetworkCallback<Object> callback) {
        UserLogin user = application.getLoginedUser();
        if (user == null) {
            Utils.showToast(application, "您未登录，无法更新用户资料！");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            Utils.showToast(application, "请填写用户昵称！");
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("userId", user.getUserid());
        param.put("username", name);
        param.put("des", des);
        param.put("birthday", birthday);
        param.put("sex", sex);
        post(API_BASE + "?app=appapi&controller=user&action=updateuser", param, callback);
    }

    /**
     * Sends to a separate host from the qilong.html.base property, read on each call rather than
     * once like API_BASE, and needs no logged-in user.
     */
    public void uploadHtml(String title, String html, NetworkCallback<Object> callback) {
        Map<String, String> param = new HashMap<>();
        param.put("title", title);
        param.put("html", html);
        post(System.getProperty("qilong.html.base", "http://www.html-host.example:8001/") + "home/uploadHtml", param, callback);
    }

    /**
     * Unlike the NetworkCallback overload below, this one builds an UploadFileRequest, starts it
     * here and reports through the given listener. Failed checks toast with Toast directly on the
     * calling thread.
     */
    public void uploadImage(File file, UploadFileRequest.UploadFileRequestListener listener) {
        UserLogin user = application.getLoginedUser();
        if (user == null) {
            Toast.makeText(application, "您还未登录，无法上传图片！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (file == null || !file.exists()) {
            Toast.makeText(application, "缺少需要上传的文件！", Toast.LENGTH_SHORT).show();
            return;
        }
        UploadFileRequest request = new UploadFileRequest(API_BASE + "?app=appapi&controller=myuser&action=uploadpic");
        request.addParam("userId", user.getUserid());
        request.addParam("images", file);
        request.setUploadFileRequestListener(listener);
        request.start();
    }

    /**
     * Same checks as uploadImage, but the failure toasts are posted to the main looper. That lets
     * this method be called from a background thread without a Looper.
     */
    public void uploadAvatar(File file, UploadFileRequest.UploadFileRequestListener listener) {
        UserLogin user = application.getLoginedUser();
        if (user == null) {
            // Toasts need a thread with a Looper. Posting to the main looper's Handler runs the
            // toast there whatever thread the caller is on.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(application, "您还未登录，无法上传图片！", Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        if (file == null || !file.exists()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(application, "缺少需要上传的文件！", Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        UploadFileRequest request = new UploadFileRequest(API_BASE + "?app=appapi&controller=user&action=avatar");
        request.addParam("userId", user.getUserid());
        request.addParam("photo", file);
        request.setUploadFileRequestListener(listener);
        request.start();
    }

    /**
     * Same checks as the listener overload, but goes through uploadFile and put on the Volley
     * queue. The callback therefore receives a RestResult<Attachment> parsed from the reply's data
     * object.
     */
    public void uploadImage(File file, NetworkCallback<Attachment> callback) {
        UserLogin user = application.getLoginedUser();
        if (user == null) {
            Toast.makeText(application, "您还未登录，无法上传图片！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (file == null || !file.exists()) {
            Toast.makeText(application, "缺少需要上传的文件！", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("userId", user.getUserid());
        uploadFile(API_BASE + "?app=appapi&controller=myuser&action=uploadpic", "images", file, param, callback);
    }

    /**
     * Repeats the url, file and callback checks so that those failures are logged instead of
     * thrown. The catch turns any exception raised while building or queueing the request into a
     * failed RestResult that carries the exception message. That result is delivered to the
     * callback synchronously, on the calling thread.
     */
    private void uploadFile(String url, String fieldName, File file, Map<String, String> params, NetworkCallback<Attachment> callback) {
        try {
            if (TextUtils.isEmpty(url)) {
                Log.e(TAG, "uploadFile: url is empty!");
                return;
            }
            if (file == null) {
                Log.e(TAG, "uploadFile: file is null!");
                return;
            }
            if (!file.exists()) {
                Log.e(TAG, "uploadFile: file is not exists!");
                return;
            }
            if (callback == null) {
                Log.e(TAG, "uploadFile: callback is empty!");
                return;
            }

            // put is called with Attachment.class as clazz, so the data object of the reply is
            // bound to Attachment.
            put(url, params, fieldName, file, callback, Attachment.class);

        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                RestResult<Attachment> result = new RestResult<>();
                result.setOk(false);
                result.setMsg(e.getMessage());
                callback.callback(result, e.getMessage(), e);
            }
        }
    }

    /**
     * Shared form POST used by every write call in this class. An empty url or a null callback is
     * only logged, and nothing is sent.
     */
    public void post(String url, Map<String, String> params, NetworkCallback<Object> callback) {
        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "post: url is empty!");
            return;
        }
        if (callback == null) {
            Log.e(TAG, "post: callback is empty!");
            return;
        }
        // One PostObjectListener object acts as both the success and the error listener, so all
        // outcomes reach the callback through it.
        PostObjectListener listener = new PostObjectListener(url, callback);
        // only parameter names are logged, values may contain passwords
        Log.d(TAG, "post: param-> " + (params != null ? params.keySet() : null));
        // getParams is overridden so that Volley form-encodes params as the request body. A null
        // map means the request carries no body fields.
        StringRequest mRequest = new StringRequest(Request.Method.POST, url, listener, listener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        // Same timeout policy as every other Volley request here: one retry, with the timeout
        // doubled for the retry.
        mRequest.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_TIME, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (mRequestQueue != null) {
            // Tagging with the URL lets RequestQueue.cancelAll(url) cancel it. Requests to the
            // same URL share that tag.
            mRequestQueue.add(mRequest.setTag(url));
        } else {
            Log.w(TAG, "post: request has not been add to queue. mRequestQueue is null!");
        }
    }

    /**
     * Uploads to a separate media host whose reply uses a state flag instead of ret. For that
     * reason it parses the reply itself into an UploadedVideoWrap rather than a RestResult.
     */
    public void uploadVideo(File file, UploadedVideoWrapCallback callback) {
        UserLogin user = application.getLoginedUser();
        if (user == null) {
            Toast.makeText(application, "您还未登录，无法上传视频！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (file == null || !file.exists()) {
            Toast.makeText(application, "缺少需要上传的视频文件！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The media host comes from the qilong.media.base property on each call. The apikey and
        // do=upload query values are fixed in the URL.
        String url = System.getProperty("qilong.media.base", "https://media.api-host.example/") + "api.php?apikey=YOUR_API_KEY&do=upload";
        // The only part sent is the file under f_video; the field map is empty.
        MultipartRequest req = new MultipartRequest(url, "f_video", file, new HashMap<String, String>(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "res -> " + response);
                try {
                    JSONObject json = new JSONObject(response);
                    UploadedVideoWrap wrap = new UploadedVideoWrap();
                    // optBoolean yields false when state is missing or not a boolean, so a
                    // well-formed JSON reply without it reads as a failed upload.
                    wrap.setState(json.optBoolean("state"));
                    JSONObject videoJson = json.optJSONObject("data");
                    // When data is absent, the wrap is delivered with its state but without an
                    // UploadedVideo.
                    if (videoJson != null) {
                        UploadedVideo video = JSON.parseObject(videoJson.toString(), UploadedVideo.class);
                        wrap.setUploadedVideo(video);
                    }
                    callback.callback(wrap, response, null);
                } catch (JSONException e) {
                    // Text that is not valid JSON gives a null result with the raw body and the
                    // exception. Callers must check error before using result.
                    callback.callback(null, response, e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // On transport failure the callback still gets a non-null wrap, with state false.
                UploadedVideoWrap result = new UploadedVideoWrap();
                result.setState(false);
                // Without a networkResponse, as with a timeout or no connection, the raw text is
                // the fixed "Server Error". Otherwise it is the server's response body decoded as
                // UTF-8.
                String detail = (error.networkResponse == null) ?
                        "Server Error" : new String(error.networkResponse.data, Charset.forName("utf-8"));
                callback.callback(result, detail, error);
            }
        });
        req.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_TIME, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (mRequestQueue != null) {
            mRequestQueue.add(req.setTag(url));
        } else {
            Log.w(TAG, "uploadVideo: request has not been add to queue. mRequestQueue is null!");
        }
    }

    /**
     * Multipart upload of one file plus string fields. The reply's ret, msg and data are mapped
     * into a RestResult<T>, with data bound to clazz. The checks log under the post name.
     */
    public <T> void put(String url, Map<String, String> params, String fileParamName, File file, final NetworkCallback<T> callback, final Class<T> clazz) {
        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "post: url is empty!");
            return;
        }
        if (callback == null) {
            Log.e(TAG, "post: callback is empty!");
            return;
        }
        // A file that no longer exists by now is handed to MultipartRequest as null.
        file = file.exists() ? file : null;
        Log.d(TAG, "put: param-> " + params);
        MultipartRequest req = new MultipartRequest(url, fileParamName, file, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "res -> " + response);
                try {
                    JSONObject json = new JSONObject(response);
                    // ret maps to isOk and msg to the message. optBoolean gives false when ret is
                    // missing, so such a reply counts as a failure.
                    RestResult<T> result = new RestResult();
                    result.setOk(json.optBoolean("ret"));
                    result.setMsg(json.optString("msg"));
                    JSONObject dataJson = json.optJSONObject("data");
                    if (dataJson != null) {
                        // fastjson binds the data object to clazz. A reply without a data object
                        // leaves the result's data unset.
                        T data = JSON.parseObject(dataJson.toString(), clazz);
                        result.setData(data);
                    }
                    callback.callback(result, response, null);
                } catch (JSONException | com.alibaba.fastjson.JSONException e) {
                    callback.callback(null, response, e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // On transport failure the result is not null: isOk is false and msg is the
                // VolleyError message, which can itself be null. The raw text follows the same
                // rule as in uploadVideo.
                RestResult<T> result = new RestResult();
                result.setOk(false);
                result.setMsg(error.getMessage());
                String detail = (error.networkResponse == null) ?
                        "Server Error" : new String(error.networkResponse.data, Charset.forName("utf-8"));
                callback.callback(result, detail, error);
            }
        });
        req.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_TIME, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (mRequestQueue != null) {
            mRequestQueue.add(req.setTag(url));
        } else {
            Log.w(TAG, "uploadFile: request has not been add to queue. mRequestQueue is null!");
        }
    }

    /**
     * Single-object GET whose reply is parsed into clazz by GetObjectListener. The checks log
     * under the getList name.
     */
    public <T> void get(String url, NetworkCallback<T> callback, Class<T> clazz) {
        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "getList: url is empty!");
            return;
        }
        if (callback == null) {
            Log.e(TAG, "getList: callback is empty!");
            return;
        }
        GetObjectListener<T> listener = new GetObjectListener<>(url, callback, clazz);
        StringRequest mRequest = new StringRequest(Request.Method.GET, url, listener, listener);
        mRequest.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_TIME, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (mRequestQueue != null) {
            mRequestQueue.add(mRequest.setTag(url));
        } else {
            Log.w(TAG, "getList: request has not been add to queue. mRequestQueue is null!");
        }
    }

    /**
     * Unpaged list GET whose reply GetListListener parses into a List of clazz.
     */
    public <T> void getList(String url, NetworkCallback<List<T>> callback, Class<T> clazz) {
        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "getList: url is empty!");
            return;
        }
        if (callback == null) {
            Log.e(TAG, "getList: callback is empty!");
            return;
        }
        GetListListener<T> listener = new GetListListener<>(url, callback, clazz);
        StringRequest mRequest = new StringRequest(Request.Method.GET, url, listener, listener);
        mRequest.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_TIME, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (mRequestQueue != null) {
            mRequestQueue.add(mRequest.setTag(url));
        } else {
            Log.w(TAG, "getList: request has not been add to queue. mRequestQueue is null!");
        }
    }

    /**
     * Paged list GET used by most feed and ranking methods. PageableListListener parses the reply
     * into a List of clazz.
     */
    public <T> void getPageableList(String url, NetworkCallback<List<T>> callback, Class<T> clazz) {
        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "getPageableList: url is empty!");
            return;
        }
        if (callback == null) {
            Log.e(TAG, "getPageableList: callback is empty!");
            return;
        }
        PageableListListener<T> listener = new PageableListListener<>(url, callback, clazz);
        StringRequest mRequest = new StringRequest(Request.Method.GET, url, listener, listener);
        mRequest.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_TIME, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (mRequestQueue != null) {
            mRequestQueue.add(mRequest.setTag(url));
        } else {
            Log.w(TAG, "getPageableList: request has not been add to queue. mRequestQueue is null!");
        }
    }

    /**
     * Paged GET whose reply PageableObjectListener parses into one object of clazz instead of a
     * list. getComments relies on it for ArticleComment.
     */
    public <T> void getPageableObject(String url, NetworkCallback<T> callback, Class<T> clazz) {
        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "getPageableList: url is empty!");
            return;
        }
        if (callback == null) {
            Log.e(TAG, "getPageableList: callback is empty!");
            return;
        }
        PageableObjectListener<T> listener = new PageableObjectListener<>(url, callback, clazz);
        StringRequest mRequest = new StringRequest(Request.Method.GET, url, listener, listener);
        mRequest.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_TIME, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (mRequestQueue != null) {
            mRequestQueue.add(mRequest.setTag(url));
        } else {
            Log.w(TAG, "getPageableList: request has not been add to queue. mRequestQueue is null!");
        }
    }

    /**
     * Callback for uploadVideo. result is null on a JSON parse failure and a state-false wrap on a
     * transport error. raw is the response body or the error detail, and error is null on success.
     */
    public interface UploadedVideoWrapCallback {
        void callback(UploadedVideoWrap result, String raw, Exception error);
    }

}
