/*
 * Builds an instrument library screen from fixed layout tiles: eight category tiles, eight
 * recommended brand images and an expandable list of brands grouped by prefix, all driven by the
 * configuration cached in shared preferences. initData validates that configuration first and only
 * then wires the toolbar, tiles and list, so on bad data no listener is attached. One
 * OnClickListenerNoDouble dispatches every tile tap by view id and turns it into either a brand id
 * or a category id. It then opens the musical library list activity with the other argument empty.
 * The listeners read the list fields that initData sets.
 */
package com.brimelin.main.MusicalLibrary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brimelin.R;
import com.brimelin.Widget.NoScrollExpandableListView;
import com.brimelin.Widget.OnClickListenerNoDouble;
import com.brimelin.Widget.expandablelistview.MusicalLibraryExpandableListViewAdapter;
import com.brimelin.base.BaseFragment;
import com.brimelin.model.ConfigureModel;
import com.brimelin.utils.ImageViewUtils;
import com.brimelin.utils.LogUtils;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.SharedPreferencesUtils;
import com.brimelin.utils.StartActivityUtils;

import java.util.List;

public class MusicalLibraryFragment111 extends BaseFragment {
    @BindView(R.id.left_toolbar_ll)
    LinearLayout leftToolbarLl;
    @BindView(R.id.center_toolbar_tv)
    TextView centerToolbarTv;
    @BindView(R.id.center_toolbar_ll)
    LinearLayout centerToolbarLl;
    @BindView(R.id.right_toolbar_ll)
    LinearLayout rightToolbarLl;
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
    @BindView(R.id.hot_brand_1)
    ImageView hotBrand1;
    @BindView(R.id.hot_brand_2)
    ImageView hotBrand2;
    @BindView(R.id.hot_brand_3)
    ImageView hotBrand3;
    @BindView(R.id.hot_brand_4)
    ImageView hotBrand4;
    @BindView(R.id.hot_brand_5)
    ImageView hotBrand5;
    @BindView(R.id.hot_brand_6)
    ImageView hotBrand6;
    @BindView(R.id.hot_brand_7)
    ImageView hotBrand7;
    @BindView(R.id.hot_brand_8)
    ImageView hotBrand8;
    @BindView(R.id.prefixbrandslist_nselv)
    NoScrollExpandableListView prefixbrandslistNselv;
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
    @BindView(R.id.right_toolbar_iv)
    ImageView rightToolbarIv;
    @BindView(R.id.right_toolbar_tv)
    TextView rightToolbarTv;
    private Unbinder unbinder;
    private View rootView;
    private ConfigureModel configureModel;
    private List<ConfigureModel.ResultBean.CategoriesBean> categoriesBeans;
    private List<ConfigureModel.ResultBean.RecommendBrandsBean> recommendBrands;
    private List<ImageView> recommendBrandsViewList;
    private List<ConfigureModel.ResultBean.PrefixBrandsListBean> prefixBrandsLists;

    /**
     * Localized category names in the order of tile indices 0 to 7 used by the click listener. A
     * tile's category is found by matching this name against each category's getNameCn, so a tap
     * yields a category id only when the string resource equals that value.
     */
    private String[] categoryArry = {
            ResourcesUtils.getStringResources(R.string.guitar)
            , ResourcesUtils.getStringResources(R.string.electric_piano)
            , ResourcesUtils.getStringResources(R.string.drum)
            , ResourcesUtils.getStringResources(R.string.effector)
            , ResourcesUtils.getStringResources(R.string.synthesizer)
            , ResourcesUtils.getStringResources(R.string.beth)
            , ResourcesUtils.getStringResources(R.string.keyboard)
            , ResourcesUtils.getStringResources(R.string.sound_box)};

    /**
     * Shared by all sixteen tiles. Category tiles map to indices 0 to 7, and hot brand tiles read
     * recommendBrands at the same positions. Those positions exist because the listener is
     * attached only after initData's size-eight check passes.
     */
    private OnClickListenerNoDouble onClickListenerNoDouble = new OnClickListenerNoDouble() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.guitar_ll:
                    gotoMusicalLibraryListActivity(0);
                    break;
                case R.id.electricpiano_ll:
                    gotoMusicalLibraryListActivity(1);
                    break;
                case R.id.drum_ll:
                    gotoMusicalLibraryListActivity(2);
                    break;
                case R.id.effector_ll:
                    gotoMusicalLibraryListActivity(3);
                    break;
                case R.id.synthesizer_ll:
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
                case R.id.hot_brand_ll_1:
                    // Brand ids become strings through + "", so 42 becomes "42", and are sent with
                    // an empty category id.
                    gotoMusicalLibraryListActivity(recommendBrands.get(0).getBrandId() + "");
                    break;
                case R.id.hot_brand_ll_2:
                    gotoMusicalLibraryListActivity(recommendBrands.get(1).getBrandId() + "");
                    break;
                case R.id.hot_brand_ll_3:
                    gotoMusicalLibraryListActivity(recommendBrands.get(2).getBrandId() + "");
                    break;
                case R.id.hot_brand_ll_4:
                    gotoMusicalLibraryListActivity(recommendBrands.get(3).getBrandId() + "");
                    break;
                case R.id.hot_brand_ll_5:
                    gotoMusicalLibraryListActivity(recommendBrands.get(4).getBrandId() + "");
                    break;
                case R.id.hot_brand_ll_6:
                    gotoMusicalLibraryListActivity(recommendBrands.get(5).getBrandId() + "");
                    break;
                case R.id.hot_brand_ll_7:
                    gotoMusicalLibraryListActivity(recommendBrands.get(6).getBrandId() + "");
                    break;
                case R.id.hot_brand_ll_8:
                    gotoMusicalLibraryListActivity(recommendBrands.get(7).getBrandId() + "");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent and bound before initData, which touches the bound views
        // only after its checks succeed.
        rootView = inflater.inflate(R.layout.guitarfragment_fragmet111, null);
        setApiTag("REQUEST_TAG_MUSICALLIBRARYFRAGMENT");
        unbinder = ButterKnife.bind(this, rootView);
        initData();
        return rootView;
    }

    public void initData() {
        // Each failed check logs and returns before initToobar, so on bad configuration even the
        // toolbar keeps its layout defaults and no tile responds to taps.
        configureModel = SharedPreferencesUtils.getConfigureModel();
        if (configureModel == null) {
            LogUtils.e("configureModel==null");
            return;
        }
        if (configureModel.getResult() == null) {
            LogUtils.e("configureModel.getResult()==null");
            return;
        }
        categoriesBeans = configureModel.getResult().getCategories();
        recommendBrands = configureModel.getResult().getRecommendBrands();
        prefixBrandsLists = configureModel.getResult().getPrefixBrandsList();
        // Eight matches the number of category tiles and hot brand slots; these checks make the
        // fixed indices 0 to 7 in initHotBrand and the click listener valid.
        if (categoriesBeans == null || categoriesBeans.size() < 8) {
            LogUtils.e("configureModel.getResult().getCategories() == null||categoriesBeans.size()<8");
            return;
        }
        if (recommendBrands == null || recommendBrands.size() < 8) {
            LogUtils.e("configureModel.getResult().getRecommendBrands()==null||recommendBrands.size()<8");
            return;
        }

        if (prefixBrandsLists == null) {
            LogUtils.e("configureModel.getResult().getPrefixBrandsList()==null");
            return;
        }
        // These calls run only when every check above has passed, and each reads the fields
        // validated there.
        initToobar();
        initCategories();
        initHotBrand();
        initExpandableListView();
    }

    private void initHotBrand() {
        // Slot n shows the images value of recommendBrands.get(n-1), and hotBrandLl n navigates
        // with the same index, so each image stays paired with its target brand.
        ImageViewUtils.setImageViewForUrl(hotBrand1, recommendBrands.get(0).getImages());
        ImageViewUtils.setImageViewForUrl(hotBrand2, recommendBrands.get(1).getImages());
        ImageViewUtils.setImageViewForUrl(hotBrand3, recommendBrands.get(2).getImages());
        ImageViewUtils.setImageViewForUrl(hotBrand4, recommendBrands.get(3).getImages());
        ImageViewUtils.setImageViewForUrl(hotBrand5, recommendBrands.get(4).getImages());
        ImageViewUtils.setImageViewForUrl(hotBrand6, recommendBrands.get(5).getImages());
        ImageViewUtils.setImageViewForUrl(hotBrand7, recommendBrands.get(6).getImages());
        ImageViewUtils.setImageViewForUrl(hotBrand8, recommendBrands.get(7).getImages());
        hotBrandLl1.setOnClickListener(onClickListenerNoDouble);
        hotBrandLl2.setOnClickListener(onClickListenerNoDouble);
        hotBrandLl3.setOnClickListener(onClickListenerNoDouble);
        hotBrandLl4.setOnClickListener(onClickListenerNoDouble);
        hotBrandLl5.setOnClickListener(onClickListenerNoDouble);
        hotBrandLl6.setOnClickListener(onClickListenerNoDouble);
        hotBrandLl7.setOnClickListener(onClickListenerNoDouble);
        hotBrandLl8.setOnClickListener(onClickListenerNoDouble);
    }

    private void initToobar() {
        // Hides the left slot, sets the fixed title text and shows a search icon on the right
        // whose tap opens the search activity.
        leftToolbarLl.setVisibility(View.INVISIBLE);
        centerToolbarLl.setVisibility(View.VISIBLE);
        centerToolbarTv.setText("乐器库");
        rightToolbarLl.setVisibility(View.VISIBLE);
        rightToolbarTv.setVisibility(View.INVISIBLE);
        rightToolbarIv.setVisibility(View.VISIBLE);
        rightToolbarIv.setImageResource(R.mipmap.icon_search);
        rightToolbarLl.setOnClickListener(new OnClickListenerNoDouble() {
            @Override
            public void onNoDoubleClick(View v) {
                StartActivityUtils.goToSearchActivity(getActivity());
            }
        });
    }

    private void initCategories() {
        // Only attaches the shared listener; the category id is resolved at tap time from
        // categoriesBeans, not here.
        guitarLl.setOnClickListener(onClickListenerNoDouble);
        electricpianoLl.setOnClickListener(onClickListenerNoDouble);
        drumLl.setOnClickListener(onClickListenerNoDouble);
        effectorLl.setOnClickListener(onClickListenerNoDouble);
        synthesizerLl.setOnClickListener(onClickListenerNoDouble);
        bethLl.setOnClickListener(onClickListenerNoDouble);
        keyboardLl.setOnClickListener(onClickListenerNoDouble);
        soundboxLl.setOnClickListener(onClickListenerNoDouble);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView; bound fields must not be touched
        // after this.
        unbinder.unbind();
    }

    private void gotoMusicalLibraryListActivity(String brandId) {
        // Brand-only navigation: the category argument is passed as an empty string.
        gotoMusicalLibraryListActivity(brandId, "");
    }

    private void gotoMusicalLibraryListActivity(int categoryId) {
        // Stays empty if no category name matches, in which case both ids sent to the activity are
        // empty.
        String categoryIdString = "";
        // There is no break, so if two categories share a name, the last one wins. Example: tile 2
        // takes categoryArry[2]; if the category with that getNameCn has id 15, the activity
        // receives brand "" and category "15".
        for (ConfigureModel.ResultBean.CategoriesBean categoriesBean : categoriesBeans) {
            if (categoryArry[categoryId].equals(categoriesBean.getNameCn())) {
                categoryIdString = categoriesBean.getCategoryId() + "";
            }
        }
        gotoMusicalLibraryListActivity("", categoryIdString);
    }

    private void gotoMusicalLibraryListActivity(String brandId, String categoryId) {
        // Both ids travel as strings, and from the callers above at most one of them is non-empty.
        StartActivityUtils.gotoMusicalLibraryListActivity(getActivity(), brandId, categoryId);
    }

    private void initExpandableListView() {
        MusicalLibraryExpandableListViewAdapter musicalLibraryExpandableListViewAdapter
                = new MusicalLibraryExpandableListViewAdapter(getActivity(), prefixBrandsLists);
        prefixbrandslistNselv.setAdapter(musicalLibraryExpandableListViewAdapter);
        // A cache color hint of 0 makes the list's scrolling cache color transparent.
        prefixbrandslistNselv.setCacheColorHint(0);
        //设置列表项点击监听器
        prefixbrandslistNselv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // Positions are checked against the group and child sizes before lookup, so
                // out-of-range taps do nothing. Both branches return false, so the tap is never
                // reported as handled.
                if (prefixBrandsLists.size() > groupPosition && prefixBrandsLists.get(groupPosition).getList().size() > childPosition) {
                    gotoMusicalLibraryListActivity(prefixBrandsLists.get(groupPosition).getList().get(childPosition).getBrandId() + "");
                } else {
                    return false;
                }
                return false;
            }
        });
        prefixbrandslistNselv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes group taps, so the groups, which are all expanded below,
                // cannot be collapsed by tapping their headers.
                return true;
            }
        });
        //展开所有分组
        int groupCount = musicalLibraryExpandableListViewAdapter.getGroupCount();
        // Expands every group the adapter reports, so all brands show at once without user
        // interaction.
        for (int index = 0; index < groupCount; index++) {
            prefixbrandslistNselv.expandGroup(index);
        }
    }


}
