/*
 * Shows a paged, pull-to-refresh list of instruments filtered by brand, category, sort order,
 * origin and price. The filter values live in public static strings that initStatic resets from
 * the intent each time the activity is created. onCreate reads the cached configuration, marks the
 * matching brands, category and first sort type as selected, and sends the first request. Each
 * filter entry opens a popup from MusicalPopupWindowUtils and calls sendGetList when it closes;
 * checkParams decides whether a new request is needed. Favorite events update the matching row's
 * flag and count in place.
 */
package com.brimelin.main.MusicalLibrary;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimelin.R;
import com.brimelin.Widget.OnClickListenerNoDouble;
import com.brimelin.adapter.MusicalLibraryRecyclerAdapter;
import com.brimelin.base.BasePullToRefreshRecyclerViewActivity;
import com.brimelin.base.BaseToolBarPullToRefreshRecyclerViewActivity;
import com.brimelin.constants.Constants;
import com.brimelin.eventbus.event.FavoriteMusicalEvent;
import com.brimelin.main.MusicalLibrary.popupwindow.MusicalPopupWindowUtils;
import com.brimelin.model.ConfigureModel;
import com.brimelin.model.MusicalInstrumentIdModel;
import com.brimelin.model.MusicalLibraryModel;
import com.brimelin.net.api.ApiConstants;
import com.brimelin.net.api.ParamBuild;
import com.brimelin.pulltorefreshrecyclerview.PullToRefreshRecyclerView;
import com.brimelin.utils.SharedPreferencesUtils;
import com.brimelin.utils.StringUtils;
import com.brimelin.utils.ToastUtils;
import com.brimelin.youmeng.UMHelper;

import java.util.ArrayList;
import java.util.List;

/*
 * 乐器库-列表
 */
public class MusicalLibraryListActivity extends BasePullToRefreshRecyclerViewActivity {

    /**
     * Intent extra keys read by initStatic: BRANDID holds one or more brand ids, CATEGORYID_ONE a
     * first-level category id.
     */
    public static String BRANDID = "brandId";
    public static String CATEGORYID_ONE = "categoryId_one";
    @BindView(R.id.pullTorefreshrecyclerView)
    PullToRefreshRecyclerView pullTorefreshrecyclerView;
    @BindView(R.id.center_toolbar_tv)
    TextView centerToolbarTv;
    @BindView(R.id.brand_iv)
    ImageView brandIv;
    @BindView(R.id.brand_ll)
    LinearLayout brandLl;
    @BindView(R.id.sort_iv)
    ImageView sortIv;
    @BindView(R.id.sort_ll)
    LinearLayout sortLl;
    @BindView(R.id.screen_iv)
    ImageView screenIv;
    @BindView(R.id.screen_ll)
    LinearLayout screenLl;
    @BindView(R.id.classification_iv)
    ImageView classificationIv;
    @BindView(R.id.classification_ll)
    LinearLayout classificationLl;
    @BindView(R.id.brand_tv)
    TextView brandTv;
    @BindView(R.id.sort_tv)
    TextView sortTv;
    @BindView(R.id.screen_tv)
    TextView screenTv;
    @BindView(R.id.classification_tv)
    TextView classificationTv;


    /**
     * Current filter values, static so they outlive the activity instance. initStatic empties most
     * of them and sets brandId and both category ids from the intent. sendGetList sends brandId,
     * categoryId, sort, originCode and price; startPrice and endPrice are not part of the request.
     */
    public static String sort = "", price = "", originCode = "", startPrice = "", endPrice = "",
            brandId = "", categoryId = "", categoryId_one = "";
    /**
     * Option lists copied from the cached configuration in onCreate; they stay null when no
     * configuration is stored.
     */
    private List<ConfigureModel.ResultBean.CategoriesBean> categories;
    private List<ConfigureModel.ResultBean.CategoriesBean.ChildBean> childBeans;
    private ConfigureModel configureModel;
    private List<ConfigureModel.ResultBean.OriginBean> OriginBeans;
    private List<ConfigureModel.ResultBean.BrandsBean> brandsBeans;
    private List<ConfigureModel.ResultBean.SortTypeBean> mSortTypes;
    private MusicalLibraryRecyclerAdapter mAdapter;
    private View rootView;

    /**
     * Page index sent as "page"; checkParams resets it to 0 whenever the filter string changes.
     */
    private int currentPage = 0;

    /**
     * Rows shown by the adapter. A refresh replaces this reference, load-more appends to it, and
     * favorite events edit its entries in place.
     */
    private List<MusicalInstrumentIdModel> mSubjectlist = new ArrayList<>();
    private int favoritePosition = 0;
    /**
     * Page size sent as "size" with every request.
     */
    private int mSize = 20;
    /**
     * Name of the selected first-level category, shown as the toolbar title.
     */
    public static String categoryNameOne = "";
    /**
     * Label color selectState applies while a filter entry's popup is open.
     */
    private String mSelectColor = "#45c1ff";
    @BindView(R.id.left_toolbar_iv)
    ImageView leftToolbarIv;
    @BindView(R.id.center_toolbar_ll)
    LinearLayout centerToolbarLl;
    @BindView(R.id.center_toolbar_iv)
    ImageView centerToolbarIv;
    @BindView(R.id.right_toolbar_iv)
    ImageView rightToolbarIv;
    @BindView(R.id.left_toolbar_ll)
    LinearLayout leftToolbarLl;
    @BindView(R.id.right_toolbar_ll)
    LinearLayout rightToolbarLl;
    /**
     * One listener serves the four filter entries and the toolbar title. Each case marks its entry
     * active, opens the matching popup, and on dismiss restores the entry and calls sendGetList.
     * That call only requests again if checkParams sees a change.
     */
    private OnClickListenerNoDouble screenOnClickListener = new OnClickListenerNoDouble() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {

                case R.id.brand_ll:
                    selectState(true, false, brandIv, brandTv);
                    MusicalPopupWindowUtils.showBrandPopupWindow(getActivity(), v, brandsBeans, new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            selectState(false, false, brandIv, brandTv);
                            sendGetList();
                        }
                    });
                    break;
                case R.id.sort_ll:
                    selectState(true, false, sortIv, sortTv);
                    MusicalPopupWindowUtils.showSortPopupWindow(getActivity(), v, mSortTypes, new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            selectState(false, false, sortIv, sortTv);
                            sendGetList();
                        }
                    });
                    break;
                case R.id.screen_ll:
                    // The screen entry passes type true, so selectState gives it the other icon
                    // pair.
                    selectState(true, true, screenIv, screenTv);
                    MusicalPopupWindowUtils.showScreenPopupWindow(getActivity(), v, OriginBeans, new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            selectState(false, true, screenIv, screenTv);
                            sendGetList();
                        }
                    });
                    break;
                // The title opens the first-level category popup. Its dismiss posts the icon and
                // title update to mHandler and then requests the list.
                case R.id.center_toolbar_tv:
                    centerToolbarIv.setImageResource(R.mipmap.list_nav_down_pressed);
                    MusicalPopupWindowUtils.showClassificationPopupWindowOne(getActivity(), v, categories, new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    centerToolbarIv.setImageResource(R.mipmap.list_nav_up_normal);
                                    centerToolbarTv.setText(categoryNameOne);
                                }
                            });
                            sendGetList();
                        }
                    });
                    break;
                case R.id.classification_ll:
                    // Finds the child options of the currently selected first-level category. The
                    // loop checks for null because categories stays null when no configuration was
                    // stored.
                    for (int i = 0; categories != null && i < categories.size(); i++) {
                        if (categoryId_one.equals("" + categories.get(i).getCategoryId())) {
                            childBeans = categories.get(i).getChild();
                        }
                    }
                    // With no child list, the popup is not opened and the entry keeps its normal
                    // look.
                    if (childBeans == null) {
                        ToastUtils.shortToast("没有更多选项");
                        return;
                    }
                    selectState(true, false, classificationIv, classificationTv);
                    MusicalPopupWindowUtils.showClassificationPopupWindowTwo(getActivity(), v, childBeans, new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            selectState(false, false, classificationIv, classificationTv);
                            sendGetList();
                        }
                    });
                    break;
            }
        }
    };
    /**
     * Created together with the activity, so posted work runs on the looper of the thread that
     * built it; selectState and the popup callbacks use it for view updates.
     */
    private Handler mHandler = new Handler();

    /**
     * Sets both the first-level category and the categoryId sent in requests. A first-level choice
     * therefore becomes the request filter until categoryId is changed again.
     */
    public static void setCategoryId_one(String categoryId) {
        categoryId_one = categoryId;
        MusicalLibraryListActivity.categoryId = categoryId;
    }

    /**
     * Reports whether id equals one of the digit runs in ids; any run of non-digits acts as a
     * separator. Example: ids "12,34" splits into "12" and "34", so id "34" returns true and id
     * "3" returns false. A leading separator yields an empty first part, which matches only an
     * empty id.
     */
    private static boolean containsId(String ids, String id) {
        for (String part : ids.split("\\D+")) {
            if (part.equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Filter string and page of the last request checkParams allowed. The -1 lets the first call
     * through even when every filter is empty.
     */
    private String oldParams = "";
    private int oldPageNumber = -1;

    /**
     * Compares the concatenated filters and the page with those of the last allowed request.
     * Example: on the first call with all filters empty, params "" equals oldParams, but -1
     * differs from page 0, so it records 0 and returns true; a repeat on page 0 returns false.
     * When the filters differ, the page resets to 0 so a new filter starts from the first page.
     */
    private boolean checkParams() {
        boolean flag = false;
        String params = brandId + categoryId + sort + originCode + price;
        if (oldParams.equals(params)) {
            if (oldPageNumber != currentPage) {
                oldPageNumber = currentPage;
                flag = true;
            }
        } else {
            currentPage = 0;
            oldPageNumber = currentPage;
            oldParams = params;
            flag = true;
        }
        return flag;
    }

    /**
     * Switches a filter entry between its active and normal look. type true picks the
     * list_shaixuan icons and false the list_jiantou icons. The label uses mSelectColor when
     * active and white otherwise. The change is posted to mHandler, so callers such as popup
     * callbacks need not be on the looper thread.
     */
    private void selectState(Boolean isSelect, Boolean type, ImageView brandIv, TextView brandTv) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isSelect) {
                    if (type) {
                        brandIv.setImageResource(R.mipmap.list_shaixuan_pressed);
                    } else {
                        brandIv.setImageResource(R.mipmap.list_jiantou_pressed);
                    }
                    brandTv.setTextColor(Color.parseColor(mSelectColor));
                } else {
                    if (type) {
                        brandIv.setImageResource(R.mipmap.list_shaixuan_normal);
                    } else {
                        brandIv.setImageResource(R.mipmap.list_jiantou_normal);
                    }
                    brandTv.setTextColor(Color.parseColor("#ffffff"));
                }
            }
        });
    }

    /**
     * Requests the current page with the current filters. When checkParams reports no change, it
     * only stops the refresh indicator (on page 0) and the load-more footer.
     */
    private void sendGetList() {
        if (!checkParams()) {
            if (currentPage == 0) {
                pullTorefreshrecyclerView.setOnRefreshComplete();
            }
            pullTorefreshrecyclerView.onFinishLoading(true, false);
            return;
        }
        // A categoryId of "0" is sent as empty. The static field itself is overwritten, not just
        // the request value.
        if (categoryId.equals("0")) {
            categoryId = "";
        }
        ParamBuild build = ParamBuild.create().add("page", currentPage).add("size", mSize)
                .add("brandId", brandId)
                .add("categoryId", categoryId)
                .add("sort", sort)
                .add("origin", originCode)
                .add("priceRange", price);
        // Logs the same filter values as an analytics event before the request is sent.
        UMHelper.onEvent(Constants.click_instrument_filter,
                "page", "" + currentPage,
                "size", "" + mSize,
                "brandId", "" + brandId,
                "categoryId", "" + categoryId,
                "sort", "" + sort,
                "origin", "" + originCode,
                "priceRange", "" + price);
        // The callbacks below read musicalLibraryModel, so they rely on pareseDataToModel having
        // parsed the same response first.
        sendGetSubjectList(ApiConstants.EXPLORE_MUSICAL_LIBRARY, build, getApiTag(), new BaseToolBarPullToRefreshRecyclerViewActivity.PullToRefreshApiResponseListener() {
            private MusicalLibraryModel musicalLibraryModel;

            @Override
            public void pareseDataToModel(org.json.JSONObject response) {
                musicalLibraryModel = MusicalLibraryModel.pareseObject(response, MusicalLibraryModel.class);
            }

            @Override
            public void onRefreshHaveData(org.json.JSONObject response) {
                // A refresh swaps in the server's list as the new backing list.
                mSubjectlist = musicalLibraryModel.getResult().getData();
                mAdapter.notifyDataSetChanged(mSubjectlist);
            }

            @Override
            public void onRefreshEmptyData(org.json.JSONObject response) {
                // An empty refresh clears the current list in place, so the adapter shows no rows.
                mSubjectlist.clear();
                mAdapter.notifyDataSetChanged(mSubjectlist);
            }

            @Override
            public void onLoadMoreHaveData(org.json.JSONObject response) {
                mSubjectlist.addAll(musicalLibraryModel.getResult().getData());
                mAdapter.notifyDataSetChanged(mSubjectlist);
            }
        });
    }

    /**
     * Taken from the IsStartActivityForResult extra and passed to the adapter.
     */
    private boolean isFromBaseReleaseActivity = false;

    /**
     * The order matters. Views are bound before listeners and toolbar text are set, and initStatic
     * fills the filter statics from the intent before the configuration is matched against them.
     * Without a stored configuration, onCreate returns before the adapter is created and before
     * any request is sent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guitarfragment_list_activity);
        ButterKnife.bind(this);
        setApiTag("REQUEST_TAG_MUSICALLIBRARYLISTACTIVITY");
        startEventBus();
        isFromBaseReleaseActivity = getIntent().getBooleanExtra("IsStartActivityForResult", false);
        setUsePage(true);
        initRecycler();
        initStatic();
        initToolBar();
        initScreenView();
        setSwipeEnable(false);
        currentPage = 0;
        // Read from shared preferences under "confing_infor"; it supplies the brand, category,
        // sort and origin option lists.
        configureModel = SharedPreferencesUtils.getObject("confing_infor", ConfigureModel.class);
        if (configureModel == null || configureModel.getResult() == null) {
            return;
        }
        brandsBeans = configureModel.getResult().getBrands();
        categories = configureModel.getResult().getCategories();
        mSortTypes = configureModel.getResult().getSortType();
        OriginBeans = configureModel.getResult().getOrigin();

        // Runs only when the intent supplied a brand id; each brand is marked selected when its id
        // is one of the ids listed in brandId.
        if (!StringUtils.isEmpty(brandId)) {
            for (int i = 0; i < brandsBeans.size(); i++) {
                ConfigureModel.ResultBean.BrandsBean bean = brandsBeans.get(i);
                if (containsId(brandId, "" + bean.getBrandId())) {
                    bean.setSelect(true);
                } else {
                    bean.setSelect(false);
                }

            }
        }
        // A category id from the intent selects the matching first-level category and its first
        // child, and takes its name for the title. Otherwise the first category is selected, and
        // setCategoryId_one makes it the request filter.
        if (!StringUtils.isEmpty(categoryId_one)) {
            for (int i = 0; i < categories.size(); i++) {
                ConfigureModel.ResultBean.CategoriesBean bean = categories.get(i);
                if (categoryId_one.equals("" + bean.getCategoryId())) {
                    bean.setSelect(true);
                    categoryNameOne = bean.getNameCn();
                    if (bean.getChild() != null && bean.getChild().size() > 0) {
                        bean.getChild().get(0).setSelect(true);
                    }
                } else {
                    bean.setSelect(false);
                }
            }
        } else {
            if (categories.size() > 0) {
                categories.get(0).setSelect(true);
                categoryNameOne = categories.get(0).getNameCn();
                setCategoryId_one("" + categories.get(0).getCategoryId());
                if (categories.get(0).getChild() != null && categories.get(0).getChild().size() > 0) {
                    categories.get(0).getChild().get(0).setSelect(true);
                }
            }
        }
        // Posted so the title is set after the current message, replacing the placeholder text
        // from initToolBar.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                centerToolbarTv.setText(categoryNameOne);
            }
        });
        // The first sort type becomes the default selection.
        if (mSortTypes.size() > 0) {
            mSortTypes.get(0).setSelect(true);
        }

        // The adapter starts with mSubjectlist; onRefreshHaveData later hands it a different list
        // through notifyDataSetChanged.
        mAdapter = new MusicalLibraryRecyclerAdapter(getActivity(), isFromBaseReleaseActivity, getApiTag(), mSubjectlist);
        pullTorefreshrecyclerView.setAdapter(mAdapter);
        pullTorefreshrecyclerView.setSwipeEnable(false);
        sendGetList();
    }

    /**
     * Resets filter statics left over from an earlier instance and loads the ids from the intent.
     * A missing brand id becomes empty, and the category id is copied into both category fields by
     * setCategoryId_one.
     */
    private void initStatic() {
        sort = "";
        price = "";
        originCode = "";
        startPrice = "";
        endPrice = "";
        categoryNameOne = "";
        brandId = getIntent().getStringExtra(BRANDID);
        if (StringUtils.isEmpty(brandId)) {
            brandId = "";
        }
        categoryId_one = getIntent().getStringExtra(CATEGORYID_ONE);
        setCategoryId_one(categoryId_one);
    }

    /**
     * Applies a favorite change to the first row with the same instrument id. It sets the flag and
     * moves the favorites count by one, never below 0. Example: a count of 0 with an unfavorite
     * event gives -1, which is clamped to 0.
     */
    public void onEventMainThread(FavoriteMusicalEvent event) {
        for (int i = 0; i < mSubjectlist.size(); i++) {
            if (event.getmInstrumentId().equals("" + mSubjectlist.get(i).getInstrumentId())) {
                mSubjectlist.get(i).setIsFavorite(event.ismIsFavorite());   // 是否收藏（true：是，false:否）
                int fanvrite = mSubjectlist.get(i).getCounter().getFavorites();
                if (event.ismIsFavorite()) {
                    fanvrite++;
                } else {
                    fanvrite--;
                }
                if (fanvrite < 0) {
                    fanvrite = 0;
                }
                mSubjectlist.get(i).getCounter().setFavorites(fanvrite);
                mAdapter.notifyDataSetChanged(mSubjectlist);
                break;
            }
        }
    }

    /**
     * All five controls share screenOnClickListener, which dispatches on the view id.
     */
    private void initScreenView() {
        brandLl.setOnClickListener(screenOnClickListener);
        classificationLl.setOnClickListener(screenOnClickListener);
        sortLl.setOnClickListener(screenOnClickListener);
        screenLl.setOnClickListener(screenOnClickListener);
        centerToolbarTv.setOnClickListener(screenOnClickListener);
    }


    /**
     * The back area finishes the activity. The title shows a placeholder until onCreate posts the
     * category name.
     */
    private void initToolBar() {
        leftToolbarLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        centerToolbarTv.setText("全部乐器");
    }

}
