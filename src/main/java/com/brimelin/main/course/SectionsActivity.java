/*
 * Shows the sections of one course chapter as a horizontal, landscape-only list. onCreate reads a
 * chapter id from the launching intent and looks up the chapter object through
 * SharedPreferencesUtils. It then puts the chapter name in the toolbar and its completion
 * percentage in a title view, and hands the chapter's section list to
 * SectionsActivityRecyclerAdapter. When a SectionCodeChangeEvent arrives, the title and the list
 * are redrawn from that same chapter object and list. If no chapter is found, onCreate stops right
 * after binding views and starting the event bus, and the toolbar, title and list stay unset.
 */
package com.brimelin.main.course;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimelin.R;
import com.brimelin.adapter.SectionsActivityRecyclerAdapter;
import com.brimelin.base.BaseToolBarActivity;
import com.brimelin.eventbus.event.SectionCodeChangeEvent;
import com.brimelin.model.SyllabusModel.ResultBean.SyllabusBean.ChaptersBean;
import com.brimelin.model.SyllabusModel.ResultBean.SyllabusBean.ChaptersBean.SectionsBean;
import com.brimelin.utils.LogUtils;
import com.brimelin.utils.SharedPreferencesUtils;
import com.brimelin.utils.StringUtils;
import com.brimelin.utils.ToastUtils;

import java.util.ArrayList;

public class SectionsActivity extends BaseToolBarActivity {

    @BindView(R.id.tv_activity_sections_title)
    TextView tvActivitySectionsTitle;
    @BindView(R.id.rcyv_activity_sections)
    RecyclerView rcyvActivitySections;

    /**
     * Section list taken from the chapter in onCreate. The same list object is given to the
     * adapter when it is created and again on every refresh.
     */
    private ArrayList<SectionsBean> mSectionsBeanList;
    private String mChapterId;
    private ChaptersBean mChaptersBean;
    private SectionsActivityRecyclerAdapter sectionsActivityRecyclerAdapter;
    /**
     * Intent extra key under which callers pass the chapter id to this screen.
     */
    public static String CHAPTERID = "chapterId";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sections);
        ButterKnife.bind(this);
        startEventBus();
        mChapterId = getIntent().getStringExtra(CHAPTERID);
        // An empty or missing id only raises a short toast. The lookup below still runs with that
        // id, and the null check after it decides whether the screen gets filled.
        if (StringUtils.isEmpty(mChapterId)) {
            ToastUtils.shortToast("数据唯为空");
        }
        mChaptersBean = SharedPreferencesUtils.getChaptersBeanByChapterId(mChapterId);
        // The early return leaves the section list and the adapter null, which is why the event
        // handler checks before using them.
        if (mChaptersBean == null) {
            ToastUtils.longToast("数据不存在");
            LogUtils.e("SectionsActivity  数据不存在");
            return;
        }
        mSectionsBeanList = mChaptersBean.getSections();
        // Toolbar setup reads the chapter name, so it has to come after the null check above.
        initToolBar();
        // The rate is appended as returned, so a chapter with a completion rate of 40 gets a title
        // ending in 40%.
        tvActivitySectionsTitle.setText("完成度" + mChaptersBean.getCompletionRate() + "%");
        initRecyclerview();
    }
    private void addData() {
        if (mSectionsBeanList == null) {
            mSectionsBeanList = new ArrayList<>();
        }
        for (int i = 0; i < 1; i++) {
            SectionsBean sectionsBean = new SectionsBean();
            sectionsBean.setSectionId(101010101);
            sectionsBean.setSectionName("测试测试1");
            sectionsBean.setSectionType(102);
            mSectionsBeanList.add(sectionsBean);

            sectionsBean = new SectionsBean();
            sectionsBean.setSectionId(101010101);
            sectionsBean.setSectionType(102);
            sectionsBean.setSectionName("测试测试2");
            mSectionsBeanList.add(sectionsBean);

            sectionsBean = new SectionsBean();
            sectionsBean.setSectionId(101010101);
            sectionsBean.setSectionType(102);
            sectionsBean.setSectionName("测试测试3");
            mSectionsBeanList.add(sectionsBean);

            sectionsBean = new SectionsBean();
            sectionsBean.setSectionId(101010101);
            sectionsBean.setSectionType(101);
            sectionsBean.setSectionName("测试测试4");
            mSectionsBeanList.add(sectionsBean);


            sectionsBean = new SectionsBean();
            sectionsBean.setSectionId(101010101);
            sectionsBean.setSectionType(101);
            sectionsBean.setSectionName("测试测试5");
            mSectionsBeanList.add(sectionsBean);


            sectionsBean = new SectionsBean();
            sectionsBean.setSectionId(101010101);
            sectionsBean.setSectionType(101);
            sectionsBean.setSectionName("测试测试6");
            mSectionsBeanList.add(sectionsBean);


            sectionsBean = new SectionsBean();
            sectionsBean.setSectionId(101010101);
            sectionsBean.setSectionType(101);
            sectionsBean.setSectionName("测试测试7");
            mSectionsBeanList.add(sectionsBean);


            sectionsBean = new SectionsBean();
            sectionsBean.setSectionId(101010101);
            sectionsBean.setSectionType(101);
            sectionsBean.setSectionName("测试测试8");
            mSectionsBeanList.add(sectionsBean);


            sectionsBean = new SectionsBean();
            sectionsBean.setSectionId(101010101);
            sectionsBean.setSectionType(101);
            sectionsBean.setSectionName("测试测试9");
            mSectionsBeanList.add(sectionsBean);


            sectionsBean = new SectionsBean();
            sectionsBean.setSectionId(101010101);
            sectionsBean.setSectionType(103);
            sectionsBean.setSectionName("测试测试10");
            mSectionsBeanList.add(sectionsBean);
        }
    }
    private void initRecyclerview() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal orientation lays the sections side by side, which fits the landscape lock
        // applied in onResume.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcyvActivitySections.setLayoutManager(layoutManager);
        sectionsActivityRecyclerAdapter = new SectionsActivityRecyclerAdapter(getActivity(),
                mSectionsBeanList);
        rcyvActivitySections.setAdapter(sectionsActivityRecyclerAdapter);
        rcyvActivitySections.setItemAnimator(new DefaultItemAnimator());
    }

    private void initToolBar() {
        initToolBarLeft();
        setToobarBackgroundRes(R.mipmap.background_2);
        setToolBarCenter(mChaptersBean.getChapterName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume so that returning to this screen restores landscape, and the
        // call is skipped when landscape is already requested.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
    /**
     * Runs for SectionCodeChangeEvent. It does not reload the chapter, so it shows whatever
     * completion rate and sections the chapter object and list loaded in onCreate hold at that
     * moment.
     */
    public void onEventMainThread(SectionCodeChangeEvent event) {
        // The chapter is null when onCreate returned early, so the title is updated only when both
        // the view and the chapter exist.
        if (tvActivitySectionsTitle != null && mChaptersBean != null) {
            tvActivitySectionsTitle.setText("完成度" + mChaptersBean.getCompletionRate() + "%");
        }
        // The adapter exists only if onCreate reached initRecyclerview. This notifyDataSetChanged
        // overload takes the list to display, and it is passed the same list as at creation.
        if (sectionsActivityRecyclerAdapter != null) {
            sectionsActivityRecyclerAdapter.notifyDataSetChanged(mSectionsBeanList);
        }
    }
}
