/*
 * Shows the chapters of the current syllabus as a row of cards the user swipes sideways.
 * onCreateView loads the chapter list, initData builds every card view up front into viewList, and
 * pagerAdapter only attaches and detaches those prebuilt views, so viewList and mChaptersList
 * share indices. The pager uses a zoom-out transformer, a negative page margin, a circle indicator
 * and, when reflection allows, a fixed-speed scroller. SectionCodeChangeEvent messages refresh the
 * completion display of the affected cards in place.
 */
package com.brimelin.main.course;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brimelin.R;
import com.brimelin.Widget.ColorfulRingProgressView;
import com.brimelin.Widget.MyImageView;
import com.brimelin.eventbus.event.SectionCodeChangeEvent;
import com.brimelin.model.SyllabusModel;
import com.brimelin.utils.ImageViewUtils;
import com.brimelin.utils.SharedPreferencesUtils;
import com.brimelin.utils.StartActivityUtils;
import com.brimelin.utils.ToastUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import musichome.com.circleindicator.CircleIndicator;

/**
 * @desc 章节详情
 */
public class ChaptersDetailFragment extends BaseTeachFragment {

    private View mRootView;
    private ViewPager mViewPager;
    private List<RelativeLayout> viewList;
    private ArrayList<SyllabusModel.ResultBean.SyllabusBean.ChaptersBean> mChaptersList;
    private SyllabusModel.ResultBean.SyllabusBean mSyllabusBean;
    private CircleIndicator circleIndicator;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setApiTag("REQUEST_TAG_CHAPTERSDETAILFRAGMENT");
        startEventBus(); //开启eventbus
    }

    /**
     * Refreshes completion indicators after a section change. The section id is compared as text:
     * a card updates when its chapter id is a prefix of the section id, e.g. chapter 101 matches
     * section 10103, or when the event marks everything as changed. Returns early if onCreateView
     * has not yet built viewList.
     */
    public void onEventMainThread(SectionCodeChangeEvent event) {
        String sectionCode = event.getSectionId() + "";
        if (viewList == null) {
            return;
        }
        int count = viewList.size();
        for (int i = 0; i < count; i++) {
            SyllabusModel.ResultBean.SyllabusBean.ChaptersBean chaptersBean = mChaptersList.get(i);
            if (event.isAllChange() || sectionCode.startsWith(chaptersBean.getChapterId() + "")) {
                View view = viewList.get(i);

                TextView completeTextView = view.findViewById(R.id.complete_tv);
                // The percentage shown is the whole syllabus's completion rate, the same on every
                // card; only the state icon below is per chapter.
                completeTextView.setText("完成率：" + mSyllabusBean.getCompletionRate() + "％");

                ImageView stateImageView = view.findViewById(R.id.iv_chapter_detail_fragment_state);
                ColorfulRingProgressView progressView = view.findViewById(R.id.cfrprogress_chapter_detail_fragment_state);
                // Rate 0 shows the new-chapter icon and 100 the finished icon; any other value
                // hides the icon and shows the ring at that percent, e.g. 40 gives a ring at 40.
                // Each branch sets both views because a card may be switching between ring and
                // icon.
                if (chaptersBean.getCompletionRate() == 0) {
                    progressView.setVisibility(View.INVISIBLE);
                    stateImageView.setVisibility(View.VISIBLE);
                    stateImageView.setImageResource(R.mipmap.chapter_new);
                } else if (chaptersBean.getCompletionRate() == 100) {
                    progressView.setVisibility(View.INVISIBLE);
                    stateImageView.setVisibility(View.VISIBLE);
                    stateImageView.setImageResource(R.mipmap.accomplish);
                } else {
                    stateImageView.setVisibility(View.INVISIBLE);
                    progressView.setVisibility(View.VISIBLE);
                    progressView.setPercent(chaptersBean.getCompletionRate());
                }

            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = View.inflate(getActivity(), R.layout.fragment_chapters_detail, null);
        // Both the chapter list and the syllabus-wide rate come from the syllabus currently stored
        // in SharedPreferencesUtils.
        mSyllabusBean = SharedPreferencesUtils.getsCurrentSyllabusBean();
        if (mSyllabusBean != null) {
            mChaptersList = mSyllabusBean.getChapters();
        } else {
            ToastUtils.longToast("没有数据");
        }
        // A missing syllabus or chapter list becomes an empty list, which gives a pager with no
        // pages.
        if (mChaptersList == null) {
            mChaptersList = new ArrayList<>();
            ToastUtils.longToast("没有数据");
        }
        // initData must run before setAdapter, because the adapter's getCount reads viewList,
        // which initData creates.
        initData();
        mViewPager = mRootView.findViewById(R.id.viewpager);
        mViewPager.setAdapter(pagerAdapter);


        circleIndicator = mRootView.findViewById(R.id.indicator);
        circleIndicator.setViewPager(mViewPager);
        // Keeps up to five pages on each side of the current one attached, so the prebuilt cards
        // are not detached and re-added during swipes.
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        // A negative margin pulls neighbouring pages inward by the pagemargin2 dimension so that
        // they overlap the current page.
        mViewPager.setPageMargin((int) -getResources().getDimension(R.dimen.pagemargin2));
        setViewPagerScrollSpeed();
        return mRootView;
    }

    private void addData() {
        for (int i = 0; i < 1; i++) {
            SyllabusModel.ResultBean.SyllabusBean.ChaptersBean chaptersBean1 = new SyllabusModel.ResultBean.SyllabusBean.ChaptersBean();
            chaptersBean1.setChapterId(10110101);
            chaptersBean1.setChapterName("测试1");
            chaptersBean1.setChapterSummary("今日目标：C4,D4,E4,F4,G4 的学习和掌握");
            mChaptersList.add(chaptersBean1);

            SyllabusModel.ResultBean.SyllabusBean.ChaptersBean chaptersBean2 = new SyllabusModel.ResultBean.SyllabusBean.ChaptersBean();
            chaptersBean2.setChapterId(10110101);
            chaptersBean2.setChapterName("测试2");
            chaptersBean2.setChapterSummary("今日目标：C4,D4,E4,F4,G4 的学习和掌握今日目标：C4,D4,E4,F4,G4 的学习和掌握今日目标：C4,D4,E4,F4,G4 的学习和掌握今日目标：C4,D4,E4,F4,G4 的学习和掌握今日目标：C4,D4,E4,F4,G4 的学习和掌握今日目标：C4,D4,E4,F4,G4 的学习和掌握今日目标：C4,D4,E4,F4,G4 的学习和掌握今日目标：C4,D4,E4,F4,G4 的学习和掌握今日目标：C4,D4,E4,F4,G4 的学习和掌握今日目标：C4,D4,E4,F4,G4 的学习和掌握今日目标：C4,D4,E4,F4,G4 的学习和掌握今日目标：C4,D4,E4,F4,G4 的学习和掌握");
            mChaptersList.add(chaptersBean2);


            SyllabusModel.ResultBean.SyllabusBean.ChaptersBean chaptersBean3 = new SyllabusModel.ResultBean.SyllabusBean.ChaptersBean();
            chaptersBean3.setChapterId(10110101);
            chaptersBean3.setChapterName("测试3");
            chaptersBean3.setChapterSummary("今日目标：C4,D4,E4,F4,G4 的学习和掌握今日目标：C4,D4,E4,F4,G4 的学习和掌握" +
                    "今日目标：C4,D4,E4,F4,G4 的学习和掌握今日目标：C4,D4,E4,F4,G4 的学习和掌握" +
                    "今日目标：C4,D4,E4,F4,G4 的学习和掌握今日目标：C4,D4,E4,F4,G4 的学习和掌握" +
                    "今日目标：C4,D4,E4,F4,G4 的学习和掌握今日目标：C4,D4,E4,F4,G4 的学习和掌握" +
                    "今日目标：C4,D4,E4,F4,G4 的学习和掌握今日目标：C4,D4,E4,F4,G4 的学习和掌握" +
                    "今日目标：C4,D4,E4,F4,G4 的学习和掌握今日目标：C4,D4,E4,F4,G4 的学习和掌握");
            mChaptersList.add(chaptersBean3);
        }
    }

    /**
     * Builds one card per chapter in list order. Each bean's position is set to its index so that
     * a tap on its card can page to it, and the bean is stored as the tag of both the card root
     * and the start button for their click handlers.
     */
    private void initData() {
        viewList = new ArrayList<>();
        int count = mChaptersList.size();
        for (int i = 0; i < count; i++) {
            SyllabusModel.ResultBean.SyllabusBean.ChaptersBean chaptersBean = mChaptersList.get(i);
            chaptersBean.setPosition(i);

            RelativeLayout view = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_chapters_detail_fragment, null);

            View rootView = view.findViewById(R.id.root_view_rl);
            rootView.setTag(chaptersBean);

            TextView completeTextView = view.findViewById(R.id.complete_tv);
            MyImageView coverImageView = view.findViewById(R.id.simpledv_sdv);
            ImageView stateImageView = view.findViewById(R.id.iv_chapter_detail_fragment_state);
            ColorfulRingProgressView progressView = view.findViewById(R.id.cfrprogress_chapter_detail_fragment_state);
            TextView nameTextView = view.findViewById(R.id.name_tv);
            TextView detailTextView = view.findViewById(R.id.detail_tv);
            Button toStudyButton = view.findViewById(R.id.start_bn);

            completeTextView.setText("完成率：" + mSyllabusBean.getCompletionRate() + "％");
            ImageViewUtils.setImageViewForUrl(coverImageView, chaptersBean.getChapterId() + "");

            // Makes the same three-way state choice as onEventMainThread, but here the ring is
            // only made visible in the in-progress case and otherwise keeps the visibility it has
            // in the item layout.
            if (chaptersBean.getCompletionRate() == 0) {
                stateImageView.setVisibility(View.VISIBLE);
                stateImageView.setImageResource(R.mipmap.chapter_new);

            } else if (chaptersBean.getCompletionRate() == 100) {
                stateImageView.setVisibility(View.VISIBLE);
                stateImageView.setImageResource(R.mipmap.accomplish);
            } else {
                stateImageView.setVisibility(View.INVISIBLE);
                progressView.setVisibility(View.VISIBLE);
                progressView.setPercent(chaptersBean.getCompletionRate());
            }
            nameTextView.setText(chaptersBean.getChapterName());
            detailTextView.setText(chaptersBean.getChapterSummary());

            toStudyButton.setTag(chaptersBean);
            // Opens the sections screen for the chapter in the button's tag, passing its id as
            // text.
            toStudyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SyllabusModel.ResultBean.SyllabusBean.ChaptersBean chaptersBean = (SyllabusModel.ResultBean.SyllabusBean.ChaptersBean) v.getTag();
                    StartActivityUtils.goToSectionsActivity(getActivity(), chaptersBean.getChapterId() + "");
                }
            });
            viewList.add(view);
        }
    }

    /**
     * Uses reflection to replace ViewPager's private mScroller field with a FixedSpeedScroller, so
     * page changes scroll with it instead of the default. If the field is absent or cannot be set,
     * the exception is swallowed and the pager keeps its default scroller.
     */
    private void setViewPagerScrollSpeed() {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(mViewPager.getContext());
            field.set(mViewPager, scroller);
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {

        }
    }

    /**
     * Serves the prebuilt views in viewList and creates nothing itself. The field is set when the
     * fragment is constructed, but it is only given to the pager after initData has filled
     * viewList.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is only detached; it stays in viewList, and the same instance is added
            // again when the page comes back.
            container.removeView(viewList.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            // Defers to PagerAdapter's default, which reports every page as unchanged, so
            // notifyDataSetChanged would not rebuild pages.
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "title";
        }

        // Attaches the prebuilt view for the position and returns that view as the page key. Its
        // root click listener is set again on each attach.
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            (viewList.get(position)).findViewById(R.id.root_view_rl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SyllabusModel.ResultBean.SyllabusBean.ChaptersBean chaptersBean = (SyllabusModel.ResultBean.SyllabusBean.ChaptersBean) v.getTag();
                    // Tapping a card that is not the current page scrolls the pager to it, using
                    // the position initData stored in the bean; tapping the current card does
                    // nothing.
                    if (mViewPager.getCurrentItem() != chaptersBean.getPosition()) {
                        mViewPager.setCurrentItem(chaptersBean.getPosition());
                    }
                }
            });
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The identity check works because instantiateItem returns the view itself as the page
            // object.
            return arg0 == arg1;
        }

    };

}
