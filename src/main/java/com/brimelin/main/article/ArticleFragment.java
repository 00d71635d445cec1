/*
 * Hosts the community home screen: a tab bar over a two-page ViewPager2 with a hot-topic page and
 * a following page, plus a publish button. The same root view and page fragments are reused
 * whenever the view is recreated. initView rewires the pager, tab mediator and tab listener each
 * time, after removing the previous mediator and listener. Publishing runs as a chain of launched
 * screens: login if needed, media picking, an optional video editor, then the publish form. The
 * form's result starts the upload, which drives the progress banner.
 */
package com.brimelin.main.article;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.brimelin.R;
import com.brimelin.common.views.MImageView;
import com.brimelin.main.login.LoginPhoneCodeActivity;
import com.brimelin.photo.MPhotoActivity;
import com.brimelin.photo.MVideoActivity;
import com.brimelin.photo.PhotoType;
import com.brimelin.photo.PublishVideUtils;
import com.brimelin.photo.PublishVideoActivity;
import com.brimelin.utils.Utils;
import com.xx.xutils.activity.XActivityUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

//发帖/话题 首页
public class ArticleFragment extends Fragment {
    /**
     * Inflated once and kept across view recreation; onCreateView detaches it from its old parent
     * before returning it again.
     */
    View rootView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView != null) {
            // A view still attached to a previous container must be removed first, because adding
            // a view that already has a parent throws.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
            // initView runs on every call, including reuse, so the pager and tabs are wired again
            // each time.
            initView();
            return rootView;
        }
        View root = inflater.inflate(R.layout.fragment_community, container, false);
        rootView = root;
        initView();
        return rootView;
    }

    //滚动页面的两个 fragment:
    ArticlePageBaseFragment newArticlePageFragment = new NewArticlePageFragment();
    /**
     * Both page fragments are created along with this fragment, and each initView call reuses
     * them.
     */
    FollowingArticlePageFragment followingArticlePageFragment = new FollowingArticlePageFragment();

    TabLayoutMediator tabLayoutMediator;
    TabLayout.OnTabSelectedListener tabSelectedListener;

    View publishVideoView;
    MImageView uploadView;
    TextView progressView;

    /**
     * 获取自定义的tab视图
     */
    private TextView getTabView(String name) {
        // The layout is inflated without a parent and its root is cast to TextView, so the root
        // must itself be the tab_item_textview TextView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layot_tablayout_textview, null);
        TextView textView = view.findViewById(R.id.tab_item_textview);
        textView.setText(name);
        return (TextView) view;
    }


    void initView() {
        publishVideoView = rootView.findViewById(R.id.id_publish_view);
        uploadView = rootView.findViewById(R.id.id_image);
        progressView = rootView.findViewById(R.id.id_progress);
        //顶部tab:
        TabLayout tabLayout = rootView.findViewById(R.id.id_tab_layout);
        //左右滑动  ViewPager2:
        ViewPager2 viewPager2 = rootView.findViewById(R.id.pager);
        // Saved state is disabled for the pager, so it does not restore its own state when the
        // view is recreated.
        viewPager2.setSaveEnabled(false);
        List list = new ArrayList<>();
        newArticlePageFragment.setTitle(getString(R.string.social_hot_topic));
        list.add(newArticlePageFragment);
        followingArticlePageFragment.setTitle(getString(R.string.social_focus));

        // Lets the following page switch the pager back to the first page.
        followingArticlePageFragment.listener = () -> {
            //切回第一页：
            viewPager2.setCurrentItem(0);
        };
        list.add(followingArticlePageFragment);

        PageStateAdapter pagerAdapter = new PageStateAdapter(this);
        viewPager2.setAdapter(pagerAdapter);
        // The list order sets the page order: hot topics at 0 and following at 1, matching the tab
        // indexes styled below.
        pagerAdapter.setFragmentList(list);

        //关联tab标题和viewpager2:
        if (tabLayoutMediator != null) {
            // The previous mediator is detached before a new one is attached, so an earlier pager
            // binding cannot keep driving the tabs after re-init.
            tabLayoutMediator.detach();
        }
        tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager2, (tab, position) -> {
            // Each tab title comes from the page fragment at the same position; the custom views
            // set below replace how the titles are shown.
            tab.setText(((ArticlePageBaseFragment) list.get(position)).getTitle());
        });
        tabLayoutMediator.attach();

        //设置默认选择的Tab：
        TabLayout.Tab firstTab = tabLayout.getTabAt(0);
        // Tab 0 starts in the selected style (22sp, bold, dark grey) and tab 1 starts unselected
        // (16sp, normal, light grey). The listener below swaps these two styles as the selection
        // changes.
        if (firstTab != null) {
            TextView selectTabView = getTabView(getString(R.string.social_hot_topic));
            selectTabView.setTextSize(22);
            selectTabView.setTypeface(null, Typeface.BOLD);
            selectTabView.setTextColor(Color.parseColor("#333333"));
            firstTab.setCustomView(selectTabView);
        }

        TabLayout.Tab lastTab = tabLayout.getTabAt(1);
        if (lastTab != null) {
            TextView focusTabView = getTabView(getString(R.string.social_focus));
            focusTabView.setTextSize(16);
            focusTabView.setTypeface(null, Typeface.NORMAL);
            focusTabView.setTextColor(Color.parseColor("#999999"));
            lastTab.setCustomView(focusTabView);
        }

        //tab切换监听:
        if (tabSelectedListener != null) {
            // Removing the previous listener keeps re-init from stacking handlers on the tab
            // layout.
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        }
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only tabs whose custom view is a TextView are restyled; other tabs are left
                // alone.
                View view = tab.getCustomView();
                if (view != null && view instanceof TextView) {
                    TextView tabView = (TextView) view;
                    tabView.setTextSize(22);
                    tabView.setTypeface(null, Typeface.BOLD);
                    tabView.setTextColor(Color.parseColor("#333333"));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null && view instanceof TextView) {
                    TextView tabView = (TextView) view;
                    tabView.setTextSize(16);
                    tabView.setTypeface(null, Typeface.NORMAL);
                    tabView.setTextColor(Color.parseColor("#999999"));
                }

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        //发布按钮:
        View v = rootView.findViewById(R.id.id_publish);
        v.setOnClickListener(view -> {
            startPublish();
        });
    }


    void startPublish() {
        // When logged out, login is launched first and the flow continues only on RESULT_OK;
        // cancelling login ends the flow here.
        if (!Utils.isLogin()) {
            XActivityUtils.with(getActivity()).setCallback(activityResult -> {
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    //登录成功
                    gotoVideoActivity();
                }
            }).launch(LoginPhoneCodeActivity.buildIntent());

        } else {
            gotoVideoActivity();
        }
    }

    void gotoVideoActivity() {
        // The picker reports whether a video was chosen, along with its path. A video first passes
        // through the editor; any other result goes straight to the publish form.
        MPhotoActivity.run(PhotoType.Video, (isVideo, path) -> {
            if (isVideo) {
                XActivityUtils.with(getActivity()).setCallback(activityResult -> {
                    if (activityResult.resultCode == Activity.RESULT_OK) {
                        // When the editor returns OK, the form opens 100 ms later with the path
                        // from the picker, because the editor's result intent is not read.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                gotoPublishActivity(path);
                            }
                        },100);
                    }
                }).launch(MVideoActivity.buildIntent(getActivity(), true, path));
            } else {
                gotoPublishActivity(path);
            }
        });
    }

    void gotoPublishActivity(String path) {
        // The form result must be RESULT_OK and carry a serializable "publish" bean; that bean's
        // fields are what gets uploaded.
        XActivityUtils.with(getActivity()).setCallback(activityResult -> {
            if (activityResult.resultCode == Activity.RESULT_OK) {
                PublishVideoActivity.PublishBean publishBean = (PublishVideoActivity.PublishBean) activityResult.intent.getSerializableExtra("publish");
                //开始发布
                publishVideo(publishBean);
            }
        }).launch(PublishVideoActivity.buildIntent(getContext(), null, path, null, null, true));
    }

    void publishVideo(PublishVideoActivity.PublishBean bean) {
        // Upload status drives the banner: START shows it with the cover image, and END and FAIL
        // both hide it, with no separate message on failure.
        PublishVideUtils.publish(bean.title, bean.desc, bean.coverPath, bean.videoPath, bean.geoText, bean.geo, new PublishVideUtils.Listener() {
            @Override
            public void onStatus(STATUS status) {
                switch (status) {
                    case START:
                        publishVideoView.setVisibility(View.VISIBLE);
                        uploadView.setFilePath(new File(bean.coverPath));
                        break;
                    case END:
                        publishVideoView.setVisibility(View.GONE);
                        break;
                    case FAIL:
                        publishVideoView.setVisibility(View.GONE);
                        break;
                }

            }

            @Override
            public void onProgress(float progress) {
                // progress is a fraction truncated to a whole percent, so 0.456 shows "45%".
                progressView.setText((int) (progress * 100) + "%");
            }
        });
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
