/*
 * Shows Bimp.bmp in a ViewPager that reads the shared list live, one PhotoView per page, with a
 * "current/total" counter. A delete removes the shown entry from Bimp.bmp itself, then makes the
 * adapter rebuild every page and refreshes the counter. The result is set to RESULT_OK before
 * anything else, so every way out reports OK.
 */
package com.brimelin.photo.imagephoto;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bm.library.PhotoView;
import com.brimelin.R;
import com.brimelin.base.BaseActiviy;
import com.brimelin.photo.imagephoto.Imagephotohelper.Bimp;

/**
 * Pages through the picked pictures (Bimp.bmp), starting at the one given by the "ID" extra. The
 * delete button takes the shown picture out of Bimp.bmp; when none is left the screen closes. The
 * caller re-reads Bimp.bmp in onActivityResult for reQuestCode.
 */
public class PhotoBrowseActivity extends BaseActiviy {

    /**
     * The caller passes this request code and matches it in onActivityResult.
     */
    public static int reQuestCode = 0x36B;

    private ViewPager mPager;
    private TextView mNumberTv;

    /**
     * getCount and instantiateItem read Bimp.bmp directly, so the pager always shows the list as
     * it is now.
     */
    private final PagerAdapter mPagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return Bimp.bmp.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(PhotoBrowseActivity.this);
            photoView.enable();
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            photoView.setImageBitmap(Bimp.bmp.get(position).bitmap);
            container.addView(photoView);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages are rebuilt after a delete, because every later picture moves one place.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_browse_activity);
        // Set first, so closing by back, by an empty list, or by deleting the last picture all
        // return RESULT_OK.
        setResult(RESULT_OK);
        if (Bimp.bmp.isEmpty()) {
            finish();
            return;
        }
        mNumberTv = findViewById(R.id.photo_number);
        mPager = findViewById(R.id.pager);
        mPager.setAdapter(mPagerAdapter);
        int position = getIntent().getIntExtra("ID", 0);
        // The "ID" extra is clamped into range, e.g. 7 with three pictures opens picture index 2,
        // and -1 opens index 0.
        mPager.setCurrentItem(Math.max(0, Math.min(position, Bimp.bmp.size() - 1)));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showNumber();
            }
        });
        // The listener is added after the first page is set, so the first counter text is written
        // by hand here.
        showNumber();

        findViewById(R.id.photo_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.photo_delete_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCurrent();
            }
        });
    }

    private void deleteCurrent() {
        int current = mPager.getCurrentItem();
        // The size check keeps a stale index from throwing after the list has shrunk.
        if (current < Bimp.bmp.size()) {
            Bimp.bmp.remove(current);
        }
        if (Bimp.bmp.isEmpty()) {
            finish();
            return;
        }
        // The adapter is told first, so the counter below reads the new size.
        mPagerAdapter.notifyDataSetChanged();
        showNumber();
    }

    /**
     * Shows the 1-based place of the shown picture, e.g. "2/5".
     */
    private void showNumber() {
        // For example, current item 1 of five pictures shows "2/5".
        mNumberTv.setText((mPager.getCurrentItem() + 1) + "/" + Bimp.bmp.size());
    }
}
