/*
 * Combines a looping image pager with an overlay at the bottom right that shows the current page
 * number and the count. setImages hands the list to the adapter, allows swiping and shows the
 * overlay only for more than one image, and jumps to a page far from zero. Each page selection
 * then updates the overlay and passes the selected item's data to the listener, if one is set.
 * This view and the adapter hold the same list object.
 */
package com.brimelin.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brimelin.R;

import java.util.List;

public class SlideShowImageView extends RelativeLayout {


    /**
     * One slide; the adapter reads imageUrl, data and listener directly from these package-private
     * fields.
     */
    public static class SlideItem {
        String title;
        String imageUrl;
        Object data;

        public interface Listener {
            void onClick(Object data);
        }
        Listener listener;

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            this.title = title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public Object getData() {
            return this.data;
        }

        public void setListener(Listener listener) {
            this.listener = listener;
        }
    }

    
    /**
     * Called on each page selection with the data of the item shown; it is not given the position.
     */
    public interface SlideShowImageViewListener {
        void onChanged(Object data);
    }


    SlideShowImagePagerAdapter adapter;
    List<SlideItem> images;
    View indicator;
    TextView indicatorView1;
    TextView indicatorView2;
    ViewPagerX viewPager;
    public SlideShowImageView(Context context) {
        this(context, null);
    }

    public SlideShowImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();

    }

    SlideShowImageViewListener listener;
    public void setListener(SlideShowImageViewListener listener) {
        this.listener = listener;
    }



    /**
     * With false, the pager stops taking swipes and the count overlay is hidden; setImages chooses
     * the flag from the list size.
     */
    public void enableSlide(boolean flag) {
        viewPager.enableSlide(flag);
        if (flag == true) {
            indicator.setVisibility(View.VISIBLE);
        } else {
            indicator.setVisibility(View.GONE);
        }
    }

    
    void initView() {
        viewPager = new ViewPagerX(getContext());
        // The pager fills this view.
        RelativeLayout.LayoutParams vp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(vp);
        addView(viewPager);

        adapter = new SlideShowImagePagerAdapter();
        viewPager.setAdapter(adapter);

        // Inflated without attaching, so the layout params set below apply before addView places
        // it; the pager was added first, so the overlay lies on top of it.
        indicator = LayoutInflater.from(getContext()).inflate(R.layout.layout_slideshow_indicator, this, false);

        // The margins are in pixels.
        RelativeLayout.LayoutParams rp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rp.setMargins(0, 0, 30, 20);
        rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        indicator.setLayoutParams(rp);

        indicatorView1 = indicator.findViewById(R.id.id_text1);
        indicatorView2 = indicator.findViewById(R.id.id_text2);
        addView(indicator);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 99 is used only while the adapter has no items, so the modulo below never
                // divides by zero.
                int total = 99;
                int realcount = adapter.getRealCount();
                if (realcount >= 1) {
                    total = realcount;
                }

                // Turns the looping position into a 1-based number; with 3 images, page 3000 shows
                // 1 of 3 and page 2999 shows 3 of 3.
                int displayPosition = (position % total) + 1;
                indicatorView1.setText("" + displayPosition);
                indicatorView2.setText("" + total);

                if (listener != null) {
                    // Uses this view's list, the same one the adapter holds, to find the item on
                    // the selected page.
                    int realPosition = position % images.size();
                    SlideItem item = images.get(realPosition);
                    listener.onChanged(item.data);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    public void setImages(List<SlideItem> images) {
        this.images = images;

        // The list must not be null, because its size is read before anything else.
        if (images.size() > 1) {
            enableSlide(true);
        } else {
            enableSlide(false);
        }
        adapter.setImages(images);
        // start far from zero so the user can swipe in both directions
        viewPager.setCurrentItem(images.size() * 1000);
    }


    public void setScaleType(ImageView.ScaleType type) {
        adapter.setScaleType(type);
    }

    public void setCornerRadius(int cornerRadius) {
        adapter.setCornerRadius(cornerRadius);
    }
}
