/*
 * Shows the signed-in user's profile card and per-section counts, and sends taps to the related
 * screens. onCreateView registers for events and loads the profile if Utils.checkUserLogin passes.
 * onResume and LoginSuccessEvent reload it too, and each reload goes through reloadUserInfo, which
 * fetches the profile from NetworkUtil and hands it to setUserProfileToView. UserLogoutEvent calls
 * setUserProfileToView with null, which resets every bound view to placeholders. Most section taps
 * open their activity only when Utils.checkUserLogin passes; the settings, following and fans taps
 * are not gated in this class.
 */
package com.garmevik.qilongapp.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.garmevik.qilongapp.MyApplication;
import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.RestResult;
import com.garmevik.qilongapp.activitys.MyArticlesActivity;
import com.garmevik.qilongapp.activitys.MyCommentsActivity;
import com.garmevik.qilongapp.activitys.MyIndexActivity;
import com.garmevik.qilongapp.activitys.MyProductsActivity;
import com.garmevik.qilongapp.activitys.MyQuestionsActivity;
import com.garmevik.qilongapp.activitys.MyVideosActivity;
import com.garmevik.qilongapp.activitys.SettingActivity;
import com.garmevik.qilongapp.activitys.UserProfileActivity;
import com.garmevik.qilongapp.bean.UserProfile;
import com.garmevik.qilongapp.events.LoginSuccessEvent;
import com.garmevik.qilongapp.events.UserLogoutEvent;
import com.garmevik.qilongapp.network.NetworkCallback;
import com.garmevik.qilongapp.utils.ActivityTool;
import com.garmevik.qilongapp.utils.ImageUtil;
import com.garmevik.qilongapp.utils.NetworkUtil;
import com.garmevik.qilongapp.utils.Utils;
import com.garmevik.qilongapp.views.MySettingItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends FragmentBase {

    /**
     * Creates the fragment with an empty argument Bundle; nothing in this class reads arguments.
     */
    public static MyFragment newInstance() {
        MyFragment fragment = new MyFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The annotated view fields below are assigned by MyFragment_ViewBinding, which looks up each
     * id in the inflated layout and fails if one is absent. Its unbind sets them back to null.
     */
    @BindView(R.id.myAvatar)
    RoundedImageView myAvatar;
    @BindView(R.id.myName)
    TextView myName;
    @BindView(R.id.mySolo)
    TextView mySolo;
    @BindView(R.id.myZanNum)
    TextView myZanNum;
    @BindView(R.id.myFollowing)
    TextView myFollowing;
    @BindView(R.id.myFans)
    TextView myFans;
    @BindView(R.id.editProfileButton)
    TextView editProfileButton;
    @BindView(R.id.settingItemForMyIndex)
    MySettingItem settingItemForMyIndex;
    @BindView(R.id.settingItemForMyRanking)
    MySettingItem settingItemForMyRanking;
    @BindView(R.id.settingItemForMyArticle)
    MySettingItem settingItemForMyArticle;
    @BindView(R.id.settingItemForMyVideo)
    MySettingItem settingItemForMyVideo;
    @BindView(R.id.settingItemForMyQuestion)
    MySettingItem settingItemForMyQuestion;
    @BindView(R.id.settingItemForMyReply)
    MySettingItem settingItemForMyReply;
    @BindView(R.id.settingItemForMyShop)
    MySettingItem settingItemForMyShop;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my, container, false);
        // reloadUserInfo, reached a few lines below, writes to editProfileButton, so the view
        // fields must already be assigned by this call at that point.
        injectViews(v);
        // Registered here and unregistered in onDestroyView, so a rebuilt view registers afresh.
        EventBus.getDefault().register(this);
        if (Utils.checkUserLogin(getActivity())) {
            reloadUserInfo();
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Hides the edit button up front so that it shows again only once a profile arrives and
     * setUserProfileToView fills the views. The request is asynchronous: this method returns
     * before the callback runs, and only the callback's success path touches the rest of the card.
     */
    private void reloadUserInfo() {
        editProfileButton.setVisibility(View.GONE);
        // With no logged-in user held by MyApplication, nothing is requested, and every view
        // except the hidden edit button keeps whatever it showed before.
        if (MyApplication.getInstance().getLoginedUser() == null) {
            return;
        }
        NetworkUtil.getInstance().getUserProfile(new NetworkCallback<UserProfile>() {
            @Override
            public void callback(RestResult<UserProfile> result, String message, Exception e) {
                // On a transport exception the user sees a fixed toast and the card is left
                // unchanged.
                if (e != null) {
                    Toast.makeText(getActivity(), "服务器开小差了，请稍后访问！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A response that arrived without an exception but is not ok carries its own
                // message, which is shown as is; the card is again left unchanged.
                if (!result.isOk()) {
                    Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                setUserProfileToView(result.getData());
            }
        });
    }

    /**
     * Reloads on every return to the foreground, so changes made on screens opened from here are
     * picked up when the user comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        reloadUserInfo();
    }

    /**
     * Delivered on the main thread, the thread the views must be touched from.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        reloadUserInfo();
    }

    /**
     * Logout resets the card directly, with no network call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLogoutEvent(UserLogoutEvent event) {
        setUserProfileToView(null);
    }

    /**
     * Fills every bound view from the profile, or resets them all when given null. Each count is
     * turned into text by appending an empty string, so a thumbs count of 12 is set as "12". With
     * null, the three counters show "-", the bio and the section item values become empty, and the
     * edit button is hidden.
     */
    private void setUserProfileToView(UserProfile userProfile) {
        if (userProfile != null) {
            ImageUtil.showImage(myAvatar, userProfile.getUserAvatar(), false);
            myName.setText(userProfile.getUserName());
            mySolo.setText(userProfile.getUserSolo());
            editProfileButton.setVisibility(View.VISIBLE);
            myZanNum.setText(userProfile.getMyThumbs() + "");
            myFollowing.setText(userProfile.getMyFollow() + "");
            myFans.setText(userProfile.getMyFans() + "");
            settingItemForMyIndex.setItemValue(userProfile.getMyIndex() + "");
            settingItemForMyRanking.setItemValue(userProfile.getMyRank() + "");
            settingItemForMyArticle.setItemValue(userProfile.getMyArticle() + "");
            settingItemForMyVideo.setItemValue(userProfile.getMyVideo() + "");
            settingItemForMyQuestion.setItemValue(userProfile.getMyQuestion() + "");
            settingItemForMyReply.setItemValue(userProfile.getMyComment() + "");
            settingItemForMyShop.setItemValue(userProfile.getMyProduct() + "");
        } else {
            ImageUtil.showImage(myAvatar, "");
            myName.setText("未登录");
            mySolo.setText("");
            editProfileButton.setVisibility(View.GONE);
            myZanNum.setText("-");
            myFollowing.setText("-");
            myFans.setText("-");
            settingItemForMyIndex.setItemValue("");
            settingItemForMyRanking.setItemValue("");
            settingItemForMyArticle.setItemValue("");
            settingItemForMyVideo.setItemValue("");
            settingItemForMyQuestion.setItemValue("");
            settingItemForMyReply.setItemValue("");
            settingItemForMyShop.setItemValue("");
        }
    }

    /**
     * Opens the settings screen without any login check.
     */
    @OnClick(R.id.imageViewForMore)
    public void onToolbarMoreButtonClick(View view) {
        startActivity(new Intent(getActivity(), SettingActivity.class));
    }

    /**
     * Following and fans are handed to ActivityTool with no login check in this class.
     */
    @OnClick(R.id.myFollowingContainer)
    public void onMyFollowingContainerClick(View view) {
        ActivityTool.goUserFollowers();
    }

    @OnClick(R.id.myFansContainer)
    public void onMyFansContainerClick(View view) {
        ActivityTool.goUserFans();
    }

    /**
     * Both the edit button and the whole profile card lead here, and the profile editor opens only
     * when the login check passes.
     */
    @OnClick({R.id.editProfileButton, R.id.myProfileCard})
    public void onEditProfileButtonClick(View view) {
        if (Utils.checkUserLogin(getActivity())) {
            startActivity(new Intent(getActivity(), UserProfileActivity.class));
        }
    }

    /**
     * The index, article, video, question, reply and shop items each open their own activity only
     * when Utils.checkUserLogin passes.
     */
    @OnClick(R.id.settingItemForMyIndex)
    public void onSettingItemForMyIndexClick(View view) {
        if (Utils.checkUserLogin(getActivity()))
            startActivity(new Intent(getActivity(), MyIndexActivity.class));
    }

    @OnClick(R.id.settingItemForMyRanking)
    public void onSettingItemForMyRankingClick(View view) {

    }

    @OnClick(R.id.settingItemForMyArticle)
    public void onSettingItemForMyArticleClick(View view) {
        if (Utils.checkUserLogin(getActivity()))
            startActivity(new Intent(getActivity(), MyArticlesActivity.class));
    }

    @OnClick(R.id.settingItemForMyVideo)
    public void onSettingItemForMyVideoClick(View view) {
        if (Utils.checkUserLogin(getActivity()))
            startActivity(new Intent(getActivity(), MyVideosActivity.class));
    }

    @OnClick(R.id.settingItemForMyQuestion)
    public void onSettingItemForMyQuestionClick(View view) {
        if (Utils.checkUserLogin(getActivity()))
            startActivity(new Intent(getActivity(), MyQuestionsActivity.class));
    }

    @OnClick(R.id.settingItemForMyReply)
    public void onSettingItemForMyReplyClick(View view) {
        if (Utils.checkUserLogin(getActivity()))
            startActivity(new Intent(getActivity(), MyCommentsActivity.class));
    }

    @OnClick(R.id.settingItemForMyShop)
    public void onSettingItemForMyShopClick(View view) {
        if (Utils.checkUserLogin(getActivity()))
            startActivity(new Intent(getActivity(), MyProductsActivity.class));
    }
}
