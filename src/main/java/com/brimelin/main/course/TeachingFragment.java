/*
 * Hosts a tabbed ViewPager of teaching pages plus a button that opens the instrument switch
 * screen. The layout is inflated and wired once in onCreate through init, and onCreateView only
 * returns that view. teamFragments, UMeventIdArray and mTitles are parallel arrays indexed by page
 * position. The adapter pairs fragments with titles, and on page selection the same index picks
 * the analytics event id. There is currently a single page.
 */
package com.brimelin.main.course;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.brimelin.R;
import com.brimelin.Widget.PagerSlidingTabStrip;
import com.brimelin.adapter.TeachingFragmentPagerSlidingTabAdapter;
import com.brimelin.base.BaseFragment;
import com.brimelin.constants.Constants;
import com.brimelin.utils.StartActivityUtils;
import com.brimelin.youmeng.UMHelper;

public class TeachingFragment extends BaseFragment {

    private View mRootView;
    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    private TextView mSwitchInstrmentTv;

    /**
     * Set only in onPageSelected; it holds the index of the last selected page.
     */
    private int courrentPage = 0;
    private FragmentManager fragmentManager;
    /**
     * Created as a field initializer so it already exists when the array initializer below reads
     * it.
     */
    private SyllabusFragment mSyllabusFragment = new SyllabusFragment();

    //fragments 顺序一一对应mTitles
    private BaseTeachFragment[] teamFragments = {mSyllabusFragment};
    /**
     * Must hold at least as many entries as teamFragments, since onPageSelected indexes it by page
     * position and a shorter array would throw ArrayIndexOutOfBoundsException.
     */
    private String[] UMeventIdArray = {Constants.click_course};
    private String[] mTitles = { "课程" };

    private TeachingFragmentPagerSlidingTabAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();

    }

    private void init() {
        // Inflated in onCreate rather than onCreateView, so the view and its pager exist once per
        // fragment instance and every onCreateView returns the same view.
        mRootView = View.inflate(getActivity(), R.layout.fragment_teaching, null);
        // The child fragment manager makes the pages children of this fragment instead of the
        // activity.
        fragmentManager = getChildFragmentManager();
        findView();
        initView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return mRootView;
    }


    private void findView() {
        tabs = (PagerSlidingTabStrip) mRootView.findViewById(R.id.psts_teach_pageslidingtab);
        pager = (ViewPager) mRootView.findViewById(R.id.vp_teach_viewpager_vp);
        mSwitchInstrmentTv = (TextView)mRootView.findViewById(R.id.tv_fragment_teaching_switch_instrument);
    }

    private void initView() {
        mSwitchInstrmentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StartActivityUtils.goToSwitchInstrumenActivity(getActivity());
            }
        });

        adapter = new TeachingFragmentPagerSlidingTabAdapter(fragmentManager, teamFragments, mTitles);
        pager.setAdapter(adapter);
        tabs.setViewPager(pager);

        // Keeps up to three pages on each side of the current one alive, which is more than the
        // single page present, so no page is destroyed when switching tabs.
        pager.setOffscreenPageLimit(3);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }
            @Override
            public void onPageSelected(int i) {// 获取当前页码
                courrentPage = i;
                //每栏点击事件
                UMHelper.onEvent(UMeventIdArray[courrentPage]);
            }
            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
