/*
 * Shows a swipeable pager of zoomable images whose URLs, optional captions and starting index
 * arrive as intent extras. The adapter builds one PhotoView per page and loads its URL, and
 * tapping an image closes the activity. A page-change listener keeps the "n/total" counter and the
 * caption in step with the selected page.
 */
package com.brimelin.photo;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.library.PhotoView;
import com.brimelin.R;
import com.brimelin.Widget.OnClickListenerNoDouble;
import com.brimelin.base.BaseActiviy;
import com.brimelin.utils.ImageViewUtils;

import java.util.ArrayList;

/**
 * 图片浏览 界面
 */
public class BrowseImageActivity extends BaseActiviy {

    private ViewPager mPager;
    private int position = 0;
    private Handler mHandler = new Handler();
    /**
     * IMAGE_URL_LIST and IMAGE_NAME_LIST take ArrayList<String> extras; IMAGE_POSITION takes an
     * int index that defaults to 0.
     */
    public static String IMAGE_URL_LIST = "image_url_list";
    public static String IMAGE_POSITION = "image_position";
    public static String IMAGE_NAME_LIST = "image_name_list";
    private ArrayList<String> imageUrls;
    private ArrayList<String> imageNmaes;
    @BindView(R.id.photo_number)
    TextView photoNumber;
    @BindView(R.id.photo_name)
    TextView photoName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browse_image_activity);
        ButterKnife.bind(this);

        imageUrls = getIntent().getStringArrayListExtra(IMAGE_URL_LIST);
        imageNmaes = getIntent().getStringArrayListExtra(IMAGE_NAME_LIST);
        position = getIntent().getIntExtra(IMAGE_POSITION, 0);
        // A missing URL list becomes empty, so the pager has no pages and the counter reads "1/0".
        if (imageUrls == null) {
            imageUrls = new ArrayList<String>();
        }
        // Captions may be shorter than the URL list; the caption view is made visible only when
        // the starting page has one.
        if (imageNmaes != null && imageNmaes.size() > position) {
            photoName.setVisibility(View.VISIBLE);
            photoName.setText(imageNmaes.get(position));
        }
        // position + 1 is added before string concatenation, so index 2 of 10 shows "3/10".
        photoNumber.setText(position + 1 + "/" + imageUrls.size());
        mPager = (ViewPager) findViewById(R.id.pager);
        // 15 dp converted to pixels as the gap between pages, e.g. 45 px at density 3.0.
        mPager.setPageMargin((int) (getResources().getDisplayMetrics().density * 15));
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(BrowseImageActivity.this);
                photoView.enable();
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageViewUtils.setImageViewForUrl(photoView, imageUrls.get(position));
                container.addView(photoView);
                // 图片点击退出列表
                photoView.setOnClickListener(new OnClickListenerNoDouble() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        finish();
                    }
                });
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's object is its PhotoView itself, so identity comparison is enough.
                return view == object;
            }
        };
        mPager.setAdapter(pagerAdapter);
        mPager.setCurrentItem(position);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(final int position) {
                // The lambda's position parameter shadows the field, which stays at the starting
                // index.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        photoNumber.setText(position + 1 + "/" + imageUrls.size());
                        // Pages beyond the caption list keep the previous caption text.
                        if (imageNmaes != null && imageNmaes.size() > position) {
                            photoName.setText(imageNmaes.get(position));
                        }
                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

}
