/*
 * Connects a MyFragment to its inflated layout. The constructor finds each view by id in source,
 * stores it in the matching MyFragment field, and attaches a DebouncingOnClickListener that
 * forwards taps to the fragment's handler. Every view given a listener is also kept in one of this
 * class's view fields, so that unbind can later detach the listeners and drop the references. The
 * constructor must run on the UI thread before unbind, and unbind may run once per binding; a
 * second call throws.
 */
package com.garmevik.qilongapp.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.views.MySettingItem;

public class MyFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled. unbind sets it to null, which is how a repeated unbind
     * is detected.
     */
    private MyFragment target;

    /**
     * Each of these holds a view that received a click listener, kept so unbind can remove that
     * listener. The pairing with layout ids is made in the constructor; for example,
     * view2131296506 holds imageViewForMore.
     */
    private View view2131296506;
    private View view2131296585;
    private View view2131296583;
    private View view2131296453;
    private View view2131296698;
    private View view2131296700;
    private View view2131296697;
    private View view2131296703;
    private View view2131296699;
    private View view2131296701;
    private View view2131296702;
    private View view2131296588;

    /**
     * Plain display fields come first through findRequiredViewAsType. Views that are both fields
     * and click targets come next through findRequiredView plus castView, and views that are only
     * click targets come last.
     */
    @UiThread
    public MyFragment_ViewBinding(final MyFragment target, View source) {
        this.target = target;

        // Scratch reference reused for each view that needs a saved reference and a listener as
        // well as, in some cases, a field.
        View view;
        // The description string is used in the failure message when the id is missing from source
        // or the view has a different type.
        target.myAvatar = Utils.findRequiredViewAsType(source, R.id.myAvatar, "field 'myAvatar'", RoundedImageView.class);
        target.myName = Utils.findRequiredViewAsType(source, R.id.myName, "field 'myName'", TextView.class);
        target.mySolo = Utils.findRequiredViewAsType(source, R.id.mySolo, "field 'mySolo'", TextView.class);
        target.myZanNum = Utils.findRequiredViewAsType(source, R.id.myZanNum, "field 'myZanNum'", TextView.class);
        target.myFollowing = Utils.findRequiredViewAsType(source, R.id.myFollowing, "field 'myFollowing'", TextView.class);
        target.myFans = Utils.findRequiredViewAsType(source, R.id.myFans, "field 'myFans'", TextView.class);
        // The view is looked up once and then used for the field, the saved reference and the
        // listener, which is why the cast is a separate step.
        view = Utils.findRequiredView(source, R.id.editProfileButton, "field 'editProfileButton' and method 'onEditProfileButtonClick'");
        target.editProfileButton = Utils.castView(view, R.id.editProfileButton, "field 'editProfileButton'", TextView.class);
        view2131296453 = view;
        // The debouncing listener drops taps that arrive in quick succession, then calls doClick,
        // which passes the tapped view on to the fragment's handler. The anonymous listener keeps
        // a reference to target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditProfileButtonClick(p0);
            }
        });
        // The seven setting items are wired the same way, each with its own saved reference and
        // its own handler on the fragment.
        view = Utils.findRequiredView(source, R.id.settingItemForMyIndex, "field 'settingItemForMyIndex' and method 'onSettingItemForMyIndexClick'");
        target.settingItemForMyIndex = Utils.castView(view, R.id.settingItemForMyIndex, "field 'settingItemForMyIndex'", MySettingItem.class);
        view2131296698 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSettingItemForMyIndexClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.settingItemForMyRanking, "field 'settingItemForMyRanking' and method 'onSettingItemForMyRankingClick'");
        target.settingItemForMyRanking = Utils.castView(view, R.id.settingItemForMyRanking, "field 'settingItemForMyRanking'", MySettingItem.class);
        view2131296700 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSettingItemForMyRankingClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.settingItemForMyArticle, "field 'settingItemForMyArticle' and method 'onSettingItemForMyArticleClick'");
        target.settingItemForMyArticle = Utils.castView(view, R.id.settingItemForMyArticle, "field 'settingItemForMyArticle'", MySettingItem.class);
        view2131296697 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSettingItemForMyArticleClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.settingItemForMyVideo, "field 'settingItemForMyVideo' and method 'onSettingItemForMyVideoClick'");
        target.settingItemForMyVideo = Utils.castView(view, R.id.settingItemForMyVideo, "field 'settingItemForMyVideo'", MySettingItem.class);
        view2131296703 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSettingItemForMyVideoClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.settingItemForMyQuestion, "field 'settingItemForMyQuestion' and method 'onSettingItemForMyQuestionClick'");
        target.settingItemForMyQuestion = Utils.castView(view, R.id.settingItemForMyQuestion, "field 'settingItemForMyQuestion'", MySettingItem.class);
        view2131296699 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSettingItemForMyQuestionClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.settingItemForMyReply, "field 'settingItemForMyReply' and method 'onSettingItemForMyReplyClick'");
        target.settingItemForMyReply = Utils.castView(view, R.id.settingItemForMyReply, "field 'settingItemForMyReply'", MySettingItem.class);
        view2131296701 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSettingItemForMyReplyClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.settingItemForMyShop, "field 'settingItemForMyShop' and method 'onSettingItemForMyShopClick'");
        target.settingItemForMyShop = Utils.castView(view, R.id.settingItemForMyShop, "field 'settingItemForMyShop'", MySettingItem.class);
        view2131296702 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSettingItemForMyShopClick(p0);
            }
        });
        // The toolbar button and the following and fans containers have no field in MyFragment;
        // only their saved reference and listener are kept.
        view = Utils.findRequiredView(source, R.id.imageViewForMore, "method 'onToolbarMoreButtonClick'");
        view2131296506 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onToolbarMoreButtonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.myFollowingContainer, "method 'onMyFollowingContainerClick'");
        view2131296585 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMyFollowingContainerClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.myFansContainer, "method 'onMyFansContainerClick'");
        view2131296583 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMyFansContainerClick(p0);
            }
        });
        // myProfileCard is wired to the same handler as editProfileButton, so a tap on either runs
        // onEditProfileButtonClick.
        view = Utils.findRequiredView(source, R.id.myProfileCard, "method 'onEditProfileButtonClick'");
        view2131296588 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditProfileButtonClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyFragment target = this.target;
        // A second unbind finds target already null and throws instead of acting again on views
        // that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the fragment from holding views of a layout that is being torn
        // down.
        target.myAvatar = null;
        target.myName = null;
        target.mySolo = null;
        target.myZanNum = null;
        target.myFollowing = null;
        target.myFans = null;
        target.editProfileButton = null;
        target.settingItemForMyIndex = null;
        target.settingItemForMyRanking = null;
        target.settingItemForMyArticle = null;
        target.settingItemForMyVideo = null;
        target.settingItemForMyQuestion = null;
        target.settingItemForMyReply = null;
        target.settingItemForMyShop = null;

        // Each listener holds target, so clearing it cuts the link from the view back to the
        // fragment, and then the saved reference is dropped as well. Every saved reference is
        // dereferenced here without a null check, which relies on the constructor having set all
        // twelve of them.
        view2131296453.setOnClickListener(null);
        view2131296453 = null;
        view2131296698.setOnClickListener(null);
        view2131296698 = null;
        view2131296700.setOnClickListener(null);
        view2131296700 = null;
        view2131296697.setOnClickListener(null);
        view2131296697 = null;
        view2131296703.setOnClickListener(null);
        view2131296703 = null;
        view2131296699.setOnClickListener(null);
        view2131296699 = null;
        view2131296701.setOnClickListener(null);
        view2131296701 = null;
        view2131296702.setOnClickListener(null);
        view2131296702 = null;
        view2131296506.setOnClickListener(null);
        view2131296506 = null;
        view2131296585.setOnClickListener(null);
        view2131296585 = null;
        view2131296583.setOnClickListener(null);
        view2131296583 = null;
        view2131296588.setOnClickListener(null);
        view2131296588 = null;
    }
}
