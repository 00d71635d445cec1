/*
 * Shows the same endless instrument-image carousel as SwitchInstrumenActivity, but keeps its pages
 * as plain Views and derives the offscreen page limit from the size of the view pool. onCreate
 * binds the pager, sets the toolbar, and then runs addData, initItemView and initViewPager in that
 * order. Each of these reads the list the previous one built. The adapter reports
 * Integer.MAX_VALUE positions and resolves each one to a pooled view by remainder, so the twelve
 * inflated views are reused endlessly.
 */
package com.brimelin.main.course;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimelin.R;
import com.brimelin.Widget.MyImageView;
import com.brimelin.base.BaseToolBarActivity;
import com.brimelin.utils.ImageViewUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 切换乐器 页面
 */
public class SwitchInstrumenActivity111 extends BaseToolBarActivity {

    @BindView(R.id.vp_switch_activiy_viewpager)
    ViewPager viewpager;

    private ArrayList<String> urlList;
    /**
     * Pool of inflated item views indexed by position % size. Its size drives both the page
     * mapping and the offscreen limit.
     */
    private ArrayList<View> viewList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_instrument);
        ButterKnife.bind(this);
        initToolBar();
        addData();
        initItemView();
        initViewPager();
    }


    private void initViewPager() {
        viewpager.setAdapter(pagerAdapter);
        // Keeps as many pages attached on each side of the current one as the item views allow,
        // so no view is attached for two pages at once.
        viewpager.setOffscreenPageLimit((viewList.size() - 1) / 2);
        // With twelve pooled views the limit above is (12 - 1) / 2 = 5, so up to eleven pages are
        // attached. Starting at Integer.MAX_VALUE / 2 = 1073741823 lands on view 1073741823 % 12 =
        // 3, which shows URL 0.
        viewpager.setCurrentItem(Integer.MAX_VALUE / 2);
        viewpager.setPageTransformer(true, new ZoomOutPageTransformer());
        // A negative margin lets adjacent pages overlap around the centred one.
        viewpager.setPageMargin(-(int) getResources().getDimension(R.dimen.pagemargin2));
        setViewPagerScrollSpeed();
    }

    private void initItemView() {
        viewList = new ArrayList<>();
        int size = urlList.size();
        // Builds four views per URL, which gives twelve for three URLs. The URL index repeats 0,
        // 1, 2 through i % size.
        for (int i = 0; i < size * 4; i++) {
            RelativeLayout view = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_switch_instrument_activity, null);
            MyImageView gifMakerImageView = (MyImageView)view.findViewById(R.id.miv_myimageview);
            ImageViewUtils.setImageViewForUrl(gifMakerImageView, urlList.get(i % urlList.size()));
            viewList.add(view);
        }
    }

    private void addData() {
        urlList = new ArrayList<String>();
        urlList.add("http://img.cdn.example/ugc_938273b30cbc4c9b8474f6c5b25b5fec_1489797562454");
        urlList.add("http://img.cdn.example/ugc_a9da4d5f237d44f381ffca0040ef0588_1491812501197");
        urlList.add("http://img.cdn.example/ugc_938273b30cbc4c9b8474f6c5b25b5fec_1489797562454");
    }

    private void initToolBar() {
        initToolBarLeft();
        setToolBarCenter("切换乐器");
    }

    PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            // Page count that is effectively endless. Actual content is chosen by position %
            // viewList.size().
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Uses the same remainder mapping as instantiateItem, so the view removed is the one
            // that was added for this position.
            container.removeView(viewList.get(position % viewList.size()));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = viewList.get(position % viewList.size());
            // Detaches a still-attached pooled view from the pager before re-adding it, since a
            // view with a parent cannot be added again.
            if (view.getParent() != null) {
                viewpager.removeView(view);
            }
            container.addView(view);
            return view;
        }
    };



    private void setViewPagerScrollSpeed() {
        try {
            // Reflection replaces ViewPager's private mScroller with a FixedSpeedScroller. Any
            // failure is silently ignored and the default scroller is kept.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(viewpager.getContext());
            mScroller.set(viewpager, scroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }
}
