/*
 * Shows one author's home page: a header filled from the author's profile, a follow toggle in the
 * toolbar, and four tabbed pages of that author's content. onCreate validates the authorId extra,
 * builds an ordered map from tab title to fragment, and then runs initView before initData, so the
 * pager and its tabs already exist when the profile callback styles them. initData issues two
 * independent requests: the profile request fills the header and the tab badges or finishes the
 * activity on failure, while the follow-status request only sets the toolbar state. The map is
 * shared by the pager adapter and setupTabLayoutTab, which both read it by position.
 */
package com.garmevik.qilongapp.activitys;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.RestResult;
import com.garmevik.qilongapp.bean.UserProfile;
import com.garmevik.qilongapp.fragments.AuthorArticlesFragment;
import com.garmevik.qilongapp.fragments.AuthorProductsFragment;
import com.garmevik.qilongapp.fragments.AuthorQuestionsFragment;
import com.garmevik.qilongapp.fragments.AuthorVideosFragment;
import com.garmevik.qilongapp.fragments.FragmentBase;
import com.garmevik.qilongapp.network.NetworkCallback;
import com.garmevik.qilongapp.utils.ActivityTool;
import com.garmevik.qilongapp.utils.ImageUtil;
import com.garmevik.qilongapp.utils.MyLinkedMap;
import com.garmevik.qilongapp.utils.NetworkUtil;
import com.garmevik.qilongapp.views.AppBarStateChangeListener;
import com.garmevik.qilongapp.views.AuthorHomePageToolbar;

public class AuthorHomePageActivity extends SwipeBackAbleActivityBase {


    @BindView(R.id.appbarLayout)
    AppBarLayout appbarLayout;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewpager;

    @BindView(R.id.ctb)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @BindView(R.id.authorAvatar)
    RoundedImageView authorAvatar;
    @BindView(R.id.authorName)
    TextView authorName;
    @BindView(R.id.authorSolo)
    TextView authorSolo;
    @BindView(R.id.authorIndex)
    TextView authorIndex;
    @BindView(R.id.authorZanNum)
    TextView authorZanNum;
    @BindView(R.id.authorFollows)
    TextView authorFollows;
    @BindView(R.id.authorFans)
    TextView authorFans;
    @BindView(R.id.myToolbar)
    AuthorHomePageToolbar toolbar;

    /**
     * Empty until onCreate accepts the intent extra; every request and every navigation on this
     * page uses this id.
     */
    private String authorId = "";
    /**
     * Stays null until the profile request succeeds, and may still be null if the result carries
     * no data; the methods that read it check for that.
     */
    private UserProfile profile = null;

    /**
     * Insertion order fixes tab order: the key is the tab title and the value is the page, and
     * entry i here is page i in the pager and tab i in the TabLayout.
     */
    private MyLinkedMap<String, FragmentBase> tabFragmentList;

    @Override
    protected int getContentView() {
        return R.layout.activity_author_home_page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read into a local first so the field keeps its empty default unless the value passes the
        // check below.
        String authorId = getIntent().getStringExtra("authorId");
        // Both an empty extra and "0" are rejected: for example, authorId "0" shows a toast and
        // finishes, and the return keeps the fragments and views from being set up.
        if (TextUtils.isEmpty(authorId) || "0".equals(authorId)) {
            Toast.makeText(this, "参数 [authorId] 传递错误！", Toast.LENGTH_SHORT).show();
            this.finish();
            return;
        } else {
            this.authorId = authorId;
        }

        tabFragmentList = new MyLinkedMap<>();
        // The order of these puts must match the badge indices in setupTabLayoutTab: articles at
        // 0, questions at 1, videos at 2, products at 3.
        tabFragmentList.put("资讯", AuthorArticlesFragment.newInstance(this.authorId));
        tabFragmentList.put("问答", AuthorQuestionsFragment.newInstance(this.authorId));
        tabFragmentList.put("视频", AuthorVideosFragment.newInstance(this.authorId));
        tabFragmentList.put("商城", AuthorProductsFragment.newInstance(this.authorId));

        initView();
        initData();
    }

    @OnClick(R.id.authorFansContainer)
    public void onAuthorFansContainerClick(View v) {
        // Opens the fans list for this page's author id; the follows handler below does the same
        // for the followed users.
        ActivityTool.goUserFans(this.authorId);
    }

    @OnClick(R.id.authorFollowsContainer)
    public void onAuthorFollowsContainerClick(View v) {
        ActivityTool.goUserFollowers(this.authorId);
    }

    private void initData() {
        // 获取用户基本信息
        NetworkUtil.getInstance().getUserProfile(authorId, new NetworkCallback<UserProfile>() {

            @Override
            public void callback(RestResult<UserProfile> result, String json, Exception e) {
                // Without a profile the page has nothing to show, so a transport error ends the
                // activity after serviceNotAvailable handles it.
                if (e != null) {
                    serviceNotAvailable(e);
                    finish();
                } else {
                    if (result.isOk()) {
                        profile = result.getData();

                        // Header first, then tabs; both read the profile field just assigned.
                        setUserProfileToView();

                        setupTabLayoutTab();
                    } else {
                        // A non-ok answer shows the result's message and also closes the page.
                        showToast(result.getMsg());
                        finish();
                    }
                }
            }
        });

        // 获取关注用户状态
        NetworkUtil.getInstance().isFollowUser(authorId, new NetworkCallback<Object>() {
            @Override
            public void callback(RestResult<Object> result, String json, Exception e) {
                // Unlike the profile request, a failure here keeps the page open and leaves the
                // toolbar's follow state as it was.
                if (e != null) {
                    serviceNotAvailable(e);
                } else {
                    // An ok result sets the toolbar to following, and any other result to not
                    // following.
                    toolbar.setFollowing(result.isOk());
                }
            }
        });

    }

    /**
     * 设置TabLayout的Tab项
     */
    private void setupTabLayoutTab() {
        // Tabs are styled by position: the selected tab (the ViewPager's page, which the user may
        // have changed before the profile arrived) is styled selected and the rest unselected. A badge shows the count for its index; for
        // example, a profile with getMyVideo() equal to 5 shows "5" on tab 2.
        if (profile != null) {
            // The loop runs over the map's size, so a tab added to the map without a matching
            // branch below would get a title but no badge count.
            for (int i = 0; i < tabFragmentList.size(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    // Once the tab has a custom view, the styling branches of the tab listener set
                    // in initView start to apply to it.
                    tab.setCustomView(R.layout.view_tab_layout_item);
                    TextView itemTitle = tab.getCustomView().findViewById(R.id.tabLayoutItemTitle);
                    TextView itemBadge = tab.getCustomView().findViewById(R.id.tabLayoutItemBadge);
                    if (i == tabLayout.getSelectedTabPosition()) {
                        itemTitle.setSelected(true);
                        itemTitle.setTextColor(getResources().getColor(R.color.articleTitleColor));
                        itemBadge.setBackgroundResource(R.drawable.badge_bg_blue);
                    } else {
                        itemTitle.setSelected(false);
                        itemTitle.setTextColor(getResources().getColor(R.color.fontGrayColor));
                        itemBadge.setBackgroundResource(R.drawable.badge_bg_blue_disabled);
                    }
                    itemTitle.setText(tabFragmentList.getEntry(i).getKey());
                    if (i == 0) {
                        // Appending "" turns each count into text; a bare int passed to setText
                        // would be treated as a string resource id.
                        itemBadge.setText(profile.getMyArticle() + "");
                    } else if (i == 1) {
                        itemBadge.setText(profile.getMyQuestion() + "");
                    } else if (i == 2) {
                        itemBadge.setText(profile.getMyVideo() + "");
                    } else if (i == 3) {
                        itemBadge.setText(profile.getMyProduct() + "");
                    }
                }
            }
        }
    }

    private void initView() {
        this.setSupportActionBar(toolbar);
        toolbar.setBackIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setFollowingTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                NetworkUtil.getInstance().followingAuthor(authorId, new NetworkCallback<Object>() {
                    @Override
                    public void callback(RestResult<Object> result, String json, Exception e) {
                        if (e != null) {
                            serviceNotAvailable(e);
                        } else {
                            // The call toggles: after an ok answer the state is the opposite of the
                            // one before the tap.
                            toolbar.setFollowing(result.isOk() && !((CheckedTextView) v).isChecked());
                        }
                    }
                });
            }
        });

        appbarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Only the two end states change the toolbar: fully expanded hides its author
                // container, fully collapsed shows it, and any state in between leaves it as it
                // was.
                if (state == State.EXPANDED) {
                    toolbar.hideAuthorContainer();
                } else if (state == State.COLLAPSED) {
                    toolbar.showAuthorContainer();
                }
            }
        });

        // 展开时标题为白色，折叠时为黑色
        collapsingToolbarLayout.setExpandedTitleColor(0xFFFFFFFF);
        collapsingToolbarLayout.setCollapsedTitleTextColor(0xFF000000);

        // The adapter takes both its pages and its page count from tabFragmentList.
        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(pagerAdapter);

        // The adapter supplies no page titles, so until setupTabLayoutTab installs custom views
        // the tabs created here carry no text.
        tabLayout.setupWithViewPager(viewpager);
        // Until setupTabLayoutTab has installed the custom views (the profile has not arrived yet)
        // the tabs have none, and only the page follows the selection.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    TextView itemTitle = tab.getCustomView().findViewById(R.id.tabLayoutItemTitle);
                    TextView itemBadge = tab.getCustomView().findViewById(R.id.tabLayoutItemBadge);
                    itemTitle.setSelected(true);
                    itemTitle.setTextColor(getResources().getColor(R.color.articleTitleColor));
                    itemBadge.setBackgroundResource(R.drawable.badge_bg_blue);
                }
                // 更新viewpage
                viewpager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    return;
                }
                TextView itemTitle = tab.getCustomView().findViewById(R.id.tabLayoutItemTitle);
                TextView itemBadge = tab.getCustomView().findViewById(R.id.tabLayoutItemBadge);
                itemTitle.setSelected(false);
                itemTitle.setTextColor(getResources().getColor(R.color.fontGrayColor));
                itemBadge.setBackgroundResource(R.drawable.badge_bg_blue_disabled);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private class PagerAdapter extends FragmentPagerAdapter {

        PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Page i is the value at index i of the map, the same entry whose key
            // setupTabLayoutTab uses as the title of tab i.
            return tabFragmentList.getValue(position);
        }

        @Override
        public int getCount() {
            return tabFragmentList.size();
        }

        /**
         * Leaving this empty skips FragmentPagerAdapter's detach, so a page's fragment stays
         * attached and keeps its view after it moves out of range.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }

    /**
     * 将用户信息更新到View
     */
    private void setUserProfileToView() {
        // The else branch covers a profile that is still null, showing empty text and "-" for each
        // count.
        if (profile != null) {
            ImageUtil.showImage(authorAvatar, profile.getUserAvatar());
            toolbar.setAuthorAvatar(profile.getUserAvatar());
            toolbar.setAuthorName(profile.getUserName());
            authorName.setText(profile.getUserName());
            authorSolo.setText(profile.getUserSolo());
            authorIndex.setText(profile.getMyIndex() + "");
            authorZanNum.setText(profile.getMyThumbs() + "");
            authorFollows.setText(profile.getMyFollow() + "");
            authorFans.setText(profile.getMyFans() + "");
        } else {
            ImageUtil.showImage(authorAvatar, "");
            toolbar.setAuthorAvatar("");
            toolbar.setAuthorName("");
            authorName.setText("");
            authorSolo.setText("");
            authorIndex.setText("-");
            authorZanNum.setText("-");
            authorFollows.setText("-");
            authorFans.setText("-");
        }
    }
}
