package com.garmevik.qilongapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.garmevik.qilongapp.activitys.ArticleDetailActivity;
import com.garmevik.qilongapp.bean.Article;
import com.garmevik.qilongapp.bean.ArticleDetail;
import com.garmevik.qilongapp.bean.UserLogin;
import com.garmevik.qilongapp.bean.UserProfile;
import com.garmevik.qilongapp.network.GetListListener;
import com.garmevik.qilongapp.network.GetObjectListener;
import com.garmevik.qilongapp.network.PageableListListener;
import com.garmevik.qilongapp.network.PageableObjectListener;
import com.garmevik.qilongapp.service.UploadFileRequest;
import com.garmevik.qilongapp.utils.ActivityTool;
import com.garmevik.qilongapp.utils.NetworkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;

/**
 * The rules the jobs rest on, as the app meets them through NetworkUtil: accounts (SMS code,
 * password), the follow toggle, paging, a multipart post of text fields alone, a refused detail,
 * and answers whose data does not fit the bean. One method: the app keeps its first Application in statics.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendRulesTest {
    private NetworkUtil net;

    @Test
    public void accountsFollowsPagingAndRefusals() {
        BackendServer server = TestSupport.backend();
        net = NetworkUtil.getInstance();

        // A wrong SMS code and a wrong password are refused.
        String phone = "13700000001";
        assertTrue(call("code", phone, null, null).isOk());
        RestResult<Object> wrong = call("reg", phone, "pw123456", "000000".equals(server.smsCode(phone)) ? "111111" : "000000");
        assertFalse(wrong.isOk());
        assertEquals("验证码错误", wrong.getMsg());
        assertTrue(call("reg", phone, "pw123456", server.smsCode(phone)).isOk());
        assertFalse(call("login", phone, "wrong", null).isOk());

        // Following is a toggle; isfance answers in ret.
        String seedAuthor = logIn("13800000000", "seed123456");
        logIn(phone, "pw123456");
        assertTrue(call("follow", seedAuthor, null, null).isOk());
        assertTrue(call("isfance", seedAuthor, null, null).isOk());
        assertTrue(call("follow", seedAuthor, null, null).isOk());
        assertFalse(call("isfance", seedAuthor, null, null).isOk());

        // Eleven articles make two pages of ten: page 1 has a next page, page 2 doesn't.
        for (int i = 0; i < 11; i++) {
            assertTrue(call("post", "文章" + i, "<p>内容</p>", null).isOk());
        }
        BackendReply<List<Article>> page1 = new BackendReply<>();
        net.getDiscoverIndexArticles(1, page1);
        assertEquals(10, page1.get().getData().size());
        assertEquals("文章10", page1.get().getData().get(0).getTitle());
        assertTrue(((PageableRestResult<?>) page1.get()).hasNextPage());
        BackendReply<List<Article>> page2 = new BackendReply<>();
        net.getDiscoverIndexArticles(2, page2);
        assertEquals(1, page2.get().getData().size());
        assertFalse(((PageableRestResult<?>) page2.get()).hasNextPage());

        // A multipart post of text fields alone ends its body, so its last field arrives as sent.
        new UploadFileRequest(NetworkUtil.API_BASE + "?app=appapi&controller=myuser&action=addarticle")
                .addParam("userId", MyApplication.getInstance().getLoginedUser().getUserid()).addParam("modelid", "1")
                .addParam("title", "纯文字").addParam("content", "<p>只有文字</p>").start();
        BackendReply<List<Article>> latest = new BackendReply<>();
        net.getDiscoverIndexArticles(1, latest);
        BackendReply<ArticleDetail> textOnly = new BackendReply<>();
        net.getArticleDetail(latest.get().getData().get(0).getId(), textOnly);
        assertEquals("<p>只有文字</p>", textOnly.get().getData().getArticleContent());

        // A detail the server refuses (ret false) shows its msg and closes the screen.
        ActivityTool.goArticleDetail("999");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final Activity detail = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.isFinishing();
            }
        });
        assertEquals("内容不存在或已被删除", ShadowToast.getTextOfLatestToast());

        // Data that does not fit the bean (text for a count) reaches the callback as an error.
        String list = "{\"ret\":true,\"data\":[{\"myFans\":\"很多\"}]}";
        String object = "{\"ret\":true,\"data\":{\"myFans\":\"很多\"}}";
        BackendReply<List<UserProfile>> getList = new BackendReply<>();
        new GetListListener<>("getList", getList, UserProfile.class).onResponse(list);
        assertNull(getList.get());
        BackendReply<List<UserProfile>> pageableList = new BackendReply<>();
        new PageableListListener<>("getPageableList", pageableList, UserProfile.class).onResponse(list);
        assertNull(pageableList.get());
        BackendReply<UserProfile> get = new BackendReply<>();
        new GetObjectListener<>("get", get, UserProfile.class).onResponse(object);
        assertNull(get.get());
        BackendReply<UserProfile> pageableObject = new BackendReply<>();
        new PageableObjectListener<>("getPageableObject", pageableObject, UserProfile.class).onResponse(object);
        assertNull(pageableObject.get());
    }

    /** Logs in as the app does after user/login and returns the user id. */
    private String logIn(String phone, String password) {
        RestResult<Object> login = call("login", phone, password, null);
        UserLogin user = JSON.parseObject(login.getData().toString(), UserLogin.class);
        MyApplication.getInstance().userLogin(user);
        return user.getUserid();
    }

    private RestResult<Object> call(String what, String a, String b, String c) {
        BackendReply<Object> reply = new BackendReply<>();
        switch (what) {
            case "code":
                net.getSmsCode(a, reply);
                break;
            case "reg":
                net.userRegister(a, b, c, reply);
                break;
            case "login":
                net.userLogin(a, b, reply);
                break;
            case "follow":
                net.followingAuthor(a, reply);
                break;
            case "isfance":
                net.isFollowUser(a, reply);
                break;
            default:
                net.postArticle(a, b, reply);
        }
        return reply.get();
    }
}
