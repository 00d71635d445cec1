/*
 * Shows one course. It reads a syllabus id from the launching intent, looks up the cached syllabus
 * bean for that id and titles the toolbar with its name. It then hosts the summary and detail
 * fragments as two tabs in a pager under a sliding tab strip, and each page selection records the
 * matching analytics event through UMHelper. The two child fragments load the syllabus stored as
 * current in SharedPreferencesUtils rather than the bean found here.
 */
package com.brimelin.main.course;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.brimelin.R;
import com.brimelin.Widget.PagerSlidingTabStrip;
import com.brimelin.Widget.ProhibitScrollViewPager;
import com.brimelin.adapter.TeachingFragmentPagerSlidingTabAdapter;
import com.brimelin.base.BaseToolBarFragmentActiviy;
import com.brimelin.constants.Constants;
import com.brimelin.model.SyllabusModel;
import com.brimelin.utils.LogUtils;
import com.brimelin.utils.SharedPreferencesUtils;
import com.brimelin.utils.ToastUtils;
import com.brimelin.youmeng.UMHelper;

/**
 * @desc 课程详情
 */
public class ChaptersActivity extends BaseToolBarFragmentActiviy {

    /**
     * Intent extra key under which the launcher passes the syllabus id.
     */
    public static String SYLLABUSID = "syllabusId";
    private ProhibitScrollViewPager pager;
    private PagerSlidingTabStrip tabs;
    private TeachingFragmentPagerSlidingTabAdapter adapter;
    private FragmentManager fragmentManager;
    private int courrentPage = 0;
    private ChaptersSummaryFragment mChaptersSummaryFragment = new ChaptersSummaryFragment();
    private ChaptersDetailFragment mChaptersDetailFragment = new ChaptersDetailFragment();
    /**
     * teamFragments, UMeventIdArray and mTitles are matched by index: page i shows
     * teamFragments[i], is titled mTitles[i] and logs UMeventIdArray[i], so all three must keep
     * the same length and order.
     */
    private BaseTeachFragment teamFragments[] = {mChaptersSummaryFragment, mChaptersDetailFragment};
    private String[] UMeventIdArray = {Constants.click_ChaptersIntroductionFragment, Constants.click_ChaptersDetailFragment}; //友盟统计点击事件数组
    private String mSyllabusId;
    private SyllabusModel.ResultBean.SyllabusBean mSyllabusBean;
    private final String mTitles[] = new String[]{"简介", "课程"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapters);
        mSyllabusId = getIntent().getStringExtra(SYLLABUSID);
        mSyllabusBean = SharedPreferencesUtils.getSyllabusBeanBySyllabusId(mSyllabusId);
        // With no cached syllabus for the id, setup stops after the message, so the toolbar, tabs
        // and pager are never configured.
        if(mSyllabusBean==null){
            ToastUtils.longToast("课程不存在");
            LogUtils.e("课程不存在"+"    mSyllabusId="+mSyllabusId);
            return;
        }
        fragmentManager = this.getSupportFragmentManager();
        initToolBar();
        findView();
        initView();
    }

    private void initToolBar() {
        initToolBarLeft();
        setToobarBackgroundRes(R.mipmap.background_2);
        setToolBarCenter(mSyllabusBean.getSyllabusName());
    }

    private void findView() {
        tabs = findViewById(R.id.psts_chapters_pageslidingtab);
        pager = findViewById(R.id.psvp_chapters_viewpager);
    }

    private void initView() {
        adapter = new TeachingFragmentPagerSlidingTabAdapter(fragmentManager, teamFragments, mTitles);
        pager.setAdapter(adapter);
        tabs.setViewPager(pager);
        // A limit of 3 is more than the two pages, so both fragments stay alive while the user
        // swipes between tabs.
        pager.setOffscreenPageLimit(3);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                courrentPage = position;
                UMHelper.onEvent(UMeventIdArray[courrentPage]);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
