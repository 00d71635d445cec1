/*
 * Shows a swipeable guide of full-screen images in a ViewPager with a circle indicator, and shows
 * a start button that closes the activity only on the last page. onCreate binds the button through
 * ButterKnife. It then builds the image views in initData before attaching the pager adapter,
 * because the adapter reads viewList. The page-change listener toggles the button each time a page
 * is selected.
 */
package com.brimelin.main.logo;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimelin.R;
import com.brimelin.Widget.OnClickListenerNoDouble;
import com.brimelin.base.BaseLogoActiviy;

import java.util.ArrayList;
import java.util.List;

import musichome.com.circleindicator.CircleIndicator;

public class UpdateLogoActivity extends BaseLogoActiviy {

    @BindView(R.id.begin_bt)
    Button beginBt;
    private ViewPager viewPager;
    /**
     * The order of this array is the page order, and viewList gets exactly one ImageView per
     * entry.
     */
    private int[] imageArray = {
            R.mipmap.guide1,
            R.mipmap.guide2,
            R.mipmap.guide3,
            R.mipmap.guide4
    };
    private List<ImageView> viewList;
    private CircleIndicator circleIndicator;

    /**
     * Serves the prebuilt ImageViews directly. instantiateItem adds the view for a position and
     * returns that same view as the page key, isViewFromObject matches by identity, and
     * destroyItem removes the view again. getCount dereferences viewList, so the adapter must not
     * be queried before initData has run.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewList.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            // The inherited result is POSITION_UNCHANGED, so existing pages are kept as they are
            // on notifyDataSetChanged.
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "title";
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.updatelogo_activity);
        ButterKnife.bind(this);
        // Must run before setAdapter, because the adapter asks viewList for its size as soon as it
        // is attached.
        initData();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        // onPageSelected is not fired for the initial page, so the starting state is set here.
        // With four images, page 0 is never the last.
        beginBt.setVisibility(View.GONE);
        circleIndicator = findViewById(R.id.indicator);
        circleIndicator.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // With the four images above, the button is visible only for i == 3 and hidden on
                // pages 0 to 2.
                if (i == viewList.size() -1){
                    beginBt.setVisibility(View.VISIBLE);
                }else {
                    beginBt.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        beginBt.setOnClickListener(new OnClickListenerNoDouble() {
            @Override
            public void onNoDoubleClick(View view) {
                UpdateLogoActivity.this.finish();
            }
        });
    }

    private void initData() {
        viewList = new ArrayList<>();
        for (int i = 0; i < imageArray.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(imageArray[i]);
            // FIT_XY stretches each image to fill the page, ignoring its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            viewList.add(imageView);
        }
    }
}
