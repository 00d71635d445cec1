/*
 * Feeds a ViewPager with image pages that loop: any non-empty list reports Integer.MAX_VALUE
 * pages, and each position is mapped back onto the list by modulo. Each page is a new
 * round-cornered image view, loaded through Glide with a placeholder, and a tap on it hands the
 * item's data to the item's own listener. The pager builds and removes pages on demand, and
 * setImages makes all of them rebuild.
 */
package com.brimelin.common.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brimelin.R;
import com.xx.xutils.views.XRoundImageView;

import java.util.List;

class SlideShowImagePagerAdapter extends PagerAdapter {
    List<SlideShowImageView.SlideItem> images;
    ImageView.ScaleType defaultType = ImageView.ScaleType.CENTER_INSIDE;
    /**
     * Read only when a page is built, as is defaultType, so a change reaches only pages built
     * afterwards.
     */
    int cornerRadius = 0;

    public void setImages(List<SlideShowImageView.SlideItem> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    /**
     * Gives the list's own size, which the indicator uses, as opposed to the looping count that
     * getCount reports.
     */
    public int getRealCount() {
        if (images != null) {
            return images.size();
        }
        return 0;
    }


    public void setScaleType(ImageView.ScaleType type) {
        defaultType = type;
    }

    public void setCornerRadius(int cornerRadius) {
        if (this.cornerRadius != cornerRadius) {
            this.cornerRadius = cornerRadius;
        }
    }

    @Override
    public int getCount() {
        if (images == null || images.isEmpty()) {
            return 0;
        }
        // effectively endless, so the slideshow can loop
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Relies on a non-empty list, which getCount guarantees by reporting 0 pages otherwise;
        // with 3 images, position 3001 gives 3001 % 3 = 1, the second item.
        final int realPosition = position % images.size();
        SlideShowImageView.SlideItem item = images.get(realPosition);

        XRoundImageView imageView = new XRoundImageView(container.getContext());
        imageView.setCornerRadius(cornerRadius);
        imageView.setRoundedCorners(15);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        String url = item.imageUrl;
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.image_exam);
        imageView.setScaleType(defaultType);
        Glide.with(imageView.getContext()).load(url).apply(requestOptions).into(imageView);


        container.addView(imageView);


        // The lambda keeps the item picked above, so a tap reports that page's data even after the
        // pager has moved on.
        imageView.setOnClickListener((v) -> {
            if (item.listener != null) {
                item.listener.onClick(item.data);
            }
        });

        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Rebuild every page after the data changes, so pages never show stale images.
        return POSITION_NONE;
    }
}
