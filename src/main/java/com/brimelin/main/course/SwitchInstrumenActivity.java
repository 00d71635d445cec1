/*
 * Shows a carousel of instrument images that can be swiped in either direction without end.
 * addData fills three image URLs, initItemView inflates four item views per URL and loads each
 * image, and initViewPager attaches an adapter. That adapter reports Integer.MAX_VALUE pages and
 * maps every page position onto the fixed set of twelve views by remainder. The calls in onCreate
 * must keep their order, because each step reads the list built by the step before it.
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
public class SwitchInstrumenActivity extends BaseToolBarActivity {

    @BindView(R.id.vp_switch_activiy_viewpager)
    ViewPager viewpager;

    private ArrayList<String> urlList;
    /**
     * Pool of inflated pages reused for all pager positions. A view can have only one parent, so
     * the pool must hold more views than the pager keeps attached at once.
     */
    private ArrayList<RelativeLayout> viewList;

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
        // With a limit of 2, at most five pages are attached: the current one plus two on each
        // side. That is well under the twelve pooled views, so nearby positions never need the
        // same view.
        viewpager.setOffscreenPageLimit(2);
        // Starting mid-range lets the user swipe far in both directions. Integer.MAX_VALUE / 2 is
        // 1073741823, and 1073741823 % 12 is 3, so the first page is view 3, which holds URL index
        // 3 % 3 = 0.
        viewpager.setCurrentItem(Integer.MAX_VALUE / 2);
        viewpager.setPageTransformer(true, new ZoomOutPageTransformer());
        // A negative margin makes neighbouring pages overlap, so their edges show beside the
        // centre page.
        viewpager.setPageMargin(-(int) getResources().getDimension(R.dimen.pagemargin2));
        setViewPagerScrollSpeed();
    }

    private void initItemView() {
        viewList = new ArrayList<>();
        int size = urlList.size();
        // Three URLs times four gives twelve views. i % size cycles the URLs 0, 1, 2, 0, 1, 2, so
        // each image appears four times.
        for (int i = 0; i < size * 4; i++) {
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_switch_instrument_activity, null);
            MyImageView gifMakerImageView = (MyImageView) relativeLayout.findViewById(R.id.miv_myimageview);
            ImageViewUtils.setImageViewForUrl(gifMakerImageView, urlList.get(i % urlList.size()));
            viewList.add(relativeLayout);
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
            // Page count that is effectively endless. The content shown comes from position %
            // viewList.size().
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the pooled view for this position, using the same remainder mapping as
            // instantiateItem.
            container.removeView(viewList.get(position % viewList.size()));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = viewList.get(position % viewList.size());
            // A pooled view that is still attached is first removed from the pager, because
            // addView throws for a view that already has a parent.
            if (view.getParent() != null) {
                viewpager.removeView(view);
            }
            container.addView(view);
            return view;
        }
    };



    private void setViewPagerScrollSpeed() {
        try {
            // Swaps ViewPager's private mScroller for a FixedSpeedScroller by reflection. If the
            // field is missing or cannot be set, the exceptions are swallowed and the default
            // scroller stays.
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
