/*
 * Shows one user's profile header, a follow toggle in the navigation bar and that user's articles
 * in a staggered grid. Everything is keyed by the profile passed in the intent. Its accountId
 * drives the profile, article and follow requests, and its relation field sets the button state
 * and is updated after successful follow calls. The article list is paged like the newest-articles
 * fragment: onLoadData clears and restarts, onLoadMore appends from page.nextStartId, and
 * loadGeneration discards stale load-more results. On back, the possibly changed profile is
 * returned as the activity result.
 */
package com.brimelin.main.article;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.MListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brimelin.R;
import com.brimelin.common.AppUtil;
import com.brimelin.common.views.BaseNavActivity;
import com.brimelin.common.views.NavigationBar;
import com.brimelin.main.beans.PageResult;
import com.brimelin.main.setting.SettingMyFansActivity;
import com.brimelin.main.setting.SettingMyFollowActivity;
import com.brimelin.model.UserInfoModel;
import com.brimelin.net.NetApi;
import com.brimelin.utils.ImageViewUtils;
import com.xx.xutils.activity.XActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class UserArticleListActivity extends BaseNavActivity {

    MyAdapter2 adapter;
    ImageView headView;
    TextView titleView, postNumView, followNumView, fansNumView, signatureView;
    StaggeredGridLayoutManager layout;
    PageResult.Page page;
    int loadGeneration;
    /**
     * Accumulates every loaded page and is passed by reference to the adapter through setPageData.
     */
    List<ArticleBean> articleBeanList = new ArrayList<>();
    UserInfoModel userInfoModel;
    /**
     * Read from the intent in onCreate; its relation is changed by the follow button and sent back
     * in onBackPressed.
     */
    ArticleBean.Pofile userPofile;

    /**
     * Targets this activity by package name and class-name string, and stores the profile under
     * "pofile", the key onCreate reads and onBackPressed returns.
     */
    public static Intent buildIntent(ArticleBean.Pofile pofile) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(AppUtil.getApplication().getPackageName(), "com.brimelin.main.article.UserArticleListActivity"));
        intent.putExtra("pofile", pofile);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_article);
        // The intent must carry a profile; otherwise the relation read just below fails on null.
        userPofile = (ArticleBean.Pofile) getIntent().getSerializableExtra("pofile");
        NavigationBar.ActionTextView textView1 = new NavigationBar.ActionTextView(this);
        // Relation 0 shows the follow label, and any other value shows the followed style.
        if (userPofile.relation == 0) {
            textView1.setText("关注");
            textView1.setTextColor(Color.parseColor("#00B5BD"));
            textView1.setBackgroundResource(R.drawable.bg_button_sel_1);
        } else {
            textView1.setText("已关注");
            textView1.setTextColor(Color.parseColor("#999999"));
            textView1.setBackgroundResource(R.drawable.bg_button_normal_1);
        }
        textView1.setOnClickListener(v -> {
            // A relation of 1 unfollows and anything else follows. The label and relation change
            // only after the call succeeds, so a failure leaves both unchanged and only shows a
            // toast.
            if (userPofile.relation == 1) {
                NetApi.cancelFollow("" + userPofile.accountId)
                        .then(result -> {
                            textView1.setText("关注");
                            textView1.setTextColor(Color.parseColor("#00B5BD"));
                            textView1.setBackgroundResource(R.drawable.bg_button_sel_1);
                            userPofile.relation = 0;
                        })
                        .fail((raw, code, message, detail) -> {
                            Toast.makeText(UserArticleListActivity.this, "取消失败", Toast.LENGTH_LONG).show();
                            return true;
                        });
            } else {
                NetApi.addFollow("" + userPofile.accountId)
                        .then(result -> {
                            textView1.setText("已关注");
                            textView1.setTextColor(Color.parseColor("#999999"));
                            textView1.setBackgroundResource(R.drawable.bg_button_normal_1);
                            userPofile.relation = 1;
                        })
                        .fail((raw, code, message, detail) -> {
                            Toast.makeText(UserArticleListActivity.this, "关注失败", Toast.LENGTH_LONG).show();
                            return true;
                        });
            }
        });
        navigationBar.addRightAction(textView1);

        headView = findViewById(R.id.id_image);
        titleView = findViewById(R.id.id_title2);
        postNumView = findViewById(R.id.id_post_num);
        followNumView = findViewById(R.id.id_follow_num);
        fansNumView = findViewById(R.id.id_fans_num);
        signatureView = findViewById(R.id.id_signature);
        // Tapping a count opens that user's following or fans list; the empty callback means the
        // result is ignored.
        findViewById(R.id.id_follow_num).setOnClickListener((v) -> {
            XActivityUtils.with(this).setCallback(result -> {
            }).launch(SettingMyFollowActivity.buildIntent("TA的关注", userPofile.accountId + ""));
        });
        findViewById(R.id.id_fans_num).setOnClickListener((v) -> {
            XActivityUtils.with(this).setCallback(result -> {
            }).launch(SettingMyFansActivity.buildIntent("TA的粉丝", userPofile.accountId + ""));
        });
        // The header fills only when the response code is 0, and failures are swallowed, so the
        // header keeps its layout defaults.
        NetApi.otherUserProfile(userPofile.accountId)
                .cacheBeforeThen(result -> {
                    if (result.getCode() == 0) {
                        userInfoModel = result.getData();
                        update();
                    }
                })
                .fail((raw, code, message, detail) -> true);
        SwipeRefreshLayout mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.theme_color, android.R.color.holo_green_dark);
        mSwipeRefreshLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.theme_background));
        mSwipeRefreshLayout.setDistanceToTriggerSync(30);

        // A pull reloads from the first page; the listener stops the spinner on both success and
        // failure.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            onLoadData(() -> mSwipeRefreshLayout.setRefreshing(false));
        });


        MListView mRecyclerView = findViewById(R.id.main_recycleview);

        // Starts with one column; setPageData switches to two once articles exist.
        layout = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setLayoutManager(layout);
        adapter = new MyAdapter2(UserArticleListActivity.this, layout);
        mRecyclerView.setAdapter(adapter);
        // Each trigger asks for the next page; onLoadMore ignores it during a load or before the
        // first page arrives.
        mRecyclerView.setListener(() -> {
            onLoadMore();
        });

        // No listener is passed because no refresh spinner is showing yet.
        onLoadData(null);
    }

    /**
     * Does nothing until the profile response has set userInfoModel. An empty signature leaves the
     * view's existing text.
     */
    void update() {
        if (userInfoModel != null) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.icon_avatar_def);
            Glide.with(headView.getContext())
                    .load(ImageViewUtils.convertImageUrl(userInfoModel.getHeadImage()))
                    .apply(options)
                    .into(headView);
            titleView.setText(userInfoModel.getNickname());
            String signature = userInfoModel.getSignature();
            if (!TextUtils.isEmpty(signature)) {
                signatureView.setText(signature);
            }
            // The post count shows the counter's transmits value.
            postNumView.setText("" + userInfoModel.getCounter().getTransmits());
            followNumView.setText("" + userInfoModel.getCounter().getFollowing());
            fansNumView.setText("" + userInfoModel.getCounter().getFollowers());
        }
    }

    /**
     * Unlike the newest-articles fragment, this always reports success, even with zero articles,
     * because a null list is treated as empty.
     */
    public void onLoadData(ArticlePageBaseFragment.RefreshListener listener) {
        loadGeneration++;
        setLoading(true);
        NetApi.articleList("" + userPofile.accountId, 20, null)
                .then(result -> {
                    articleBeanList.clear();
                    List<ArticleBean> listData = result.getData().data;
                    page = result.getData().page;
                    if (listData == null) {
                        listData = new ArrayList<>();
                    }
                    articleBeanList.addAll(listData);
                    setPageData(articleBeanList);
                    loadSuccess();
                    setLoading(false);
                    if (listener != null) {
                        listener.onFinish();
                    }
                })
                .fail((raw, code, message, detail) -> {
                    setLoading(false);
                    if (listener != null) {
                        listener.onFinish();
                    }
                    return true;
                });
    }

    public void onLoadMore() {
        if (isLoading()) {
            return;
        }
        if (page == null) {
            return;
        }
        setLoading(true);
        // Example: captured 2, then a pull refresh makes it 3, so this result is dropped instead
        // of being appended to the fresh list.
        final int generation = loadGeneration;
        NetApi.articleList("" + userPofile.accountId, 20, page.nextStartId)
                .then(result -> {
                    if (generation != loadGeneration) {
                        return;
                    }
                    List<ArticleBean> listData = result.getData().data;
                    page = result.getData().page;
                    if (listData != null) {
                        articleBeanList.addAll(listData);
                    }
                    setPageData(articleBeanList);
                    setLoading(false);
                })
                .fail((raw, code, message, detail) -> {
                    if (generation != loadGeneration) {
                        return true;
                    }
                    setLoading(false);
                    return true;
                });
    }

    /**
     * Three articles give a span count of 2; an empty or null list gives 1. The adapter then
     * receives the same list reference.
     */
    public void setPageData(List<ArticleBean> listData) {
        if (listData != null && listData.size() > 0) {
            layout.setSpanCount(2);
        } else {
            layout.setSpanCount(1);
        }
        adapter.setListData(listData);
    }

    @Override
    public void onBackPressed() {
        // Always returns RESULT_OK with the current profile, so the launching screen sees any
        // follow change made here.
        Intent intent = new Intent();
        intent.putExtra("pofile", userPofile);
        setResult(RESULT_OK, intent);
        finish();
    }
}
