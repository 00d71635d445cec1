/*
 * Header row of a RecyclerView that shows eight recommended-brand images and eight instrument
 * category buttons, each opening another screen when tapped. The constructor binds the views with
 * ButterKnife, loads each image from the matching entry of the recommended-brand list, and
 * attaches one shared click listener to all sixteen containers. The listener chooses the action by
 * view id. Brand containers open the library list filtered by that brand's id. Some category
 * buttons open the list filtered by a category id, found by matching a localized label against the
 * category list. The rest open the pitch tuner in a given mode.
 */
package com.brimelin.main.MusicalLibrary;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimelin.R;
import com.brimelin.Widget.MyImageView;
import com.brimelin.Widget.OnClickListenerNoDouble;
import com.brimelin.main.pitch.PitchTunerActivity;
import com.brimelin.model.ConfigureModel;
import com.brimelin.utils.ImageViewUtils;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.StartActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class MusicalLibraryHeadHolder extends RecyclerView.ViewHolder {
    /**
     * Assigned by ButterKnife.bind in the constructor. The eight images only display brand
     * pictures; taps are handled by the hot_brand_ll containers bound below.
     */
    @BindView(R.id.hot_brand_1)
    MyImageView hotBrand1;
    @BindView(R.id.hot_brand_2)
    MyImageView hotBrand2;
    @BindView(R.id.hot_brand_3)
    MyImageView hotBrand3;
    @BindView(R.id.hot_brand_4)
    MyImageView hotBrand4;
    @BindView(R.id.hot_brand_5)
    MyImageView hotBrand5;
    @BindView(R.id.hot_brand_6)
    MyImageView hotBrand6;
    @BindView(R.id.hot_brand_7)
    MyImageView hotBrand7;
    @BindView(R.id.hot_brand_8)
    MyImageView hotBrand8;
    @BindView(R.id.guitar_ll)
    LinearLayout guitarLl;
    @BindView(R.id.electricpiano_ll)
    LinearLayout electricpianoLl;
    @BindView(R.id.drum_ll)
    LinearLayout drumLl;
    @BindView(R.id.effector_ll)
    LinearLayout effectorLl;
    @BindView(R.id.synthesizer_ll)
    LinearLayout synthesizerLl;
    @BindView(R.id.beth_ll)
    LinearLayout bethLl;
    @BindView(R.id.keyboard_ll)
    LinearLayout keyboardLl;
    @BindView(R.id.soundbox_ll)
    LinearLayout soundboxLl;
    @BindView(R.id.hot_brand_ll_1)
    LinearLayout hotBrandLl1;
    @BindView(R.id.hot_brand_ll_2)
    LinearLayout hotBrandLl2;
    @BindView(R.id.hot_brand_ll_3)
    LinearLayout hotBrandLl3;
    @BindView(R.id.hot_brand_ll_4)
    LinearLayout hotBrandLl4;
    @BindView(R.id.hot_brand_ll_5)
    LinearLayout hotBrandLl5;
    @BindView(R.id.hot_brand_ll_6)
    LinearLayout hotBrandLl6;
    @BindView(R.id.hot_brand_ll_7)
    LinearLayout hotBrandLl7;
    @BindView(R.id.hot_brand_ll_8)
    LinearLayout hotBrandLl8;

    /**
     * Used as the context for every screen launched from a click.
     */
    private Activity mActivity;
    /**
     * The constructor replaces this with the caller's list, so the holder reads that list
     * directly. It must hold at least eight entries, and index n-1 backs both image n and
     * container n.
     */
    private List<ConfigureModel.ResultBean.RecommendBrandsBean> mList = new ArrayList<>();
    /**
     * Searched at click time, not at construction, so later changes to the caller's list affect
     * which category id a tap resolves to.
     */
    private List<ConfigureModel.ResultBean.CategoriesBean> mCategoriesBeans;

    public MusicalLibraryHeadHolder(View itemView, Activity mActivity, List<ConfigureModel.ResultBean.RecommendBrandsBean> mList, List<ConfigureModel.ResultBean.CategoriesBean> mCategoriesBeans) {
        super(itemView);
        // Bind must come before any use of the annotated fields, which are null until then.
        ButterKnife.bind(this, itemView);
        this.mActivity = mActivity;
        this.mList = mList;
        this.mCategoriesBeans = mCategoriesBeans;
        // Entries 0 to 7 go to hotBrand1 to hotBrand8. A list shorter than eight throws
        // IndexOutOfBoundsException here, and the holder is never built.
        ImageViewUtils.setMyImageViewForUrl(hotBrand1, mList.get(0).getImages());
        ImageViewUtils.setMyImageViewForUrl(hotBrand2, this.mList.get(1).getImages());
        ImageViewUtils.setMyImageViewForUrl(hotBrand3, this.mList.get(2).getImages());
        ImageViewUtils.setMyImageViewForUrl(hotBrand4, this.mList.get(3).getImages());
        ImageViewUtils.setMyImageViewForUrl(hotBrand5, this.mList.get(4).getImages());
        ImageViewUtils.setMyImageViewForUrl(hotBrand6, this.mList.get(5).getImages());
        ImageViewUtils.setMyImageViewForUrl(hotBrand7, this.mList.get(6).getImages());
        ImageViewUtils.setMyImageViewForUrl(hotBrand8, this.mList.get(7).getImages());
        // onClickListenerNoDouble is set by a field initializer, which Java runs after super() and
        // before this body, so it is already non-null here.
        hotBrandLl1.setOnClickListener(onClickListenerNoDouble);
        hotBrandLl2.setOnClickListener(onClickListenerNoDouble);
        hotBrandLl3.setOnClickListener(onClickListenerNoDouble);
        hotBrandLl4.setOnClickListener(onClickListenerNoDouble);
        hotBrandLl5.setOnClickListener(onClickListenerNoDouble);
        hotBrandLl6.setOnClickListener(onClickListenerNoDouble);
        hotBrandLl7.setOnClickListener(onClickListenerNoDouble);
        hotBrandLl8.setOnClickListener(onClickListenerNoDouble);

        guitarLl.setOnClickListener(onClickListenerNoDouble);
        electricpianoLl.setOnClickListener(onClickListenerNoDouble);
        drumLl.setOnClickListener(onClickListenerNoDouble);
        effectorLl.setOnClickListener(onClickListenerNoDouble);
        synthesizerLl.setOnClickListener(onClickListenerNoDouble);
        bethLl.setOnClickListener(onClickListenerNoDouble);
        keyboardLl.setOnClickListener(onClickListenerNoDouble);
        soundboxLl.setOnClickListener(onClickListenerNoDouble);
    }

    /**
     * One instance serves all sixteen containers and tells them apart by view id in the switch
     * below; taps arrive through onNoDoubleClick.
     */
    private OnClickListenerNoDouble onClickListenerNoDouble = new OnClickListenerNoDouble() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.hot_brand_ll_1:
                    // The brand id becomes a string by concatenation and is sent with an empty
                    // category id, so the list is filtered by brand only.
                    gotoMusicalLibraryListActivity(mList.get(0).getBrandId() + "");
                    break;
                case R.id.hot_brand_ll_2:
                    gotoMusicalLibraryListActivity(mList.get(1).getBrandId() + "");
                    break;
                case R.id.hot_brand_ll_3:
                    gotoMusicalLibraryListActivity(mList.get(2).getBrandId() + "");
                    break;
                case R.id.hot_brand_ll_4:
                    gotoMusicalLibraryListActivity(mList.get(3).getBrandId() + "");
                    break;
                case R.id.hot_brand_ll_5:
                    gotoMusicalLibraryListActivity(mList.get(4).getBrandId() + "");
                    break;
                case R.id.hot_brand_ll_6:
                    gotoMusicalLibraryListActivity(mList.get(5).getBrandId() + "");
                    break;
                case R.id.hot_brand_ll_7:
                    gotoMusicalLibraryListActivity(mList.get(6).getBrandId() + "");
                    break;
                case R.id.hot_brand_ll_8:
                    gotoMusicalLibraryListActivity(mList.get(7).getBrandId() + "");
                    break;
                case R.id.guitar_ll:
                    // An int argument selects the category overload. Here 0 indexes categoryArry
                    // for the guitar label, and the brand id is left empty.
                    gotoMusicalLibraryListActivity(0);
                    break;
                case R.id.electricpiano_ll:
                    // These three buttons skip the list and open the pitch tuner, each passing its
                    // own PitchTunerActivity mode constant.
                    StartActivityUtils.goToPitchTunerActivity(mActivity, PitchTunerActivity.STATE_GUITAR);
                    break;
                case R.id.drum_ll:
                    StartActivityUtils.goToPitchTunerActivity(mActivity, PitchTunerActivity.STATE_BASS);
                    break;
                case R.id.effector_ll:
                    StartActivityUtils.goToPitchTunerActivity(mActivity, PitchTunerActivity.STATE_UKULELE);
                    break;
                case R.id.synthesizer_ll:
                    // Positions 4 to 7 follow the order of categoryArry: synthesizer, beth,
                    // keyboard, sound box.
                    gotoMusicalLibraryListActivity(4);
                    break;
                case R.id.beth_ll:
                    gotoMusicalLibraryListActivity(5);
                    break;
                case R.id.keyboard_ll:
                    gotoMusicalLibraryListActivity(6);
                    break;
                case R.id.soundbox_ll:
                    gotoMusicalLibraryListActivity(7);
                    break;
            }
        }
    };
    /**
     * Built for each holder from string resources. Its order defines the int positions used by the
     * click switch, so reordering it changes which category each button opens.
     */
    private String[] categoryArry = {
            ResourcesUtils.getStringResources(R.string.guitar),
            ResourcesUtils.getStringResources(R.string.electric_piano),
            ResourcesUtils.getStringResources(R.string.drum),
            ResourcesUtils.getStringResources(R.string.effector),
            ResourcesUtils.getStringResources(R.string.synthesizer),
            ResourcesUtils.getStringResources(R.string.beth),
            ResourcesUtils.getStringResources(R.string.keyboard),
            ResourcesUtils.getStringResources(R.string.sound_box)
    };

    /**
     * Brand-only overload: passes an empty category id.
     */
    private void gotoMusicalLibraryListActivity(String brandId) {
        gotoMusicalLibraryListActivity(brandId, "");
    }

    private void gotoMusicalLibraryListActivity(String brandId, String categoryId) {
        // Both ids are passed on as given, empty ones included.
        StartActivityUtils.gotoMusicalLibraryListActivity(mActivity, brandId, categoryId);
    }

    // Finds the category whose Chinese name matches the label at the given position
    private void gotoMusicalLibraryListActivity(int position) {
        // Stays empty when no category matches, in which case both ids sent are empty.
        String categozyId = "";
        // The loop does not stop at a match, so if two categories share the label, the last one
        // wins. Example: position 4 reads the synthesizer label, and the category whose getNameCn
        // equals it sets categozyId to its id as a string.
        for (ConfigureModel.ResultBean.CategoriesBean categoriesBean : mCategoriesBeans) {
            if (categoryArry[position].equals(categoriesBean.getNameCn()))
                categozyId = categoriesBean.getCategoryId() + "";
        }
        gotoMusicalLibraryListActivity("", categozyId);
    }
}
