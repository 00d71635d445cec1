/*
 * Builds and fills the header row of an instrument detail list: a large image with a photo count,
 * name, summary, price, brand, a version selector, a specifications preview and a comments
 * preview. CreatePersonHeadHolder inflates the header layout, and the constructor binds its views
 * and sets up the two nested lists. initDataByMusicalDetailModel must then be called with the
 * loaded model, because it fills the text, collects the image lists and only then attaches the
 * click listener. Later calls adjust the comment count, swap the comment list, or show another
 * version's image and price. Clicks open the photo viewer, the version picker, the comment list or
 * the full specifications.
 */
package com.brimelin.main.MusicalLibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimelin.R;
import com.brimelin.Widget.MyImageView;
import com.brimelin.Widget.NoScrollRecyclerView;
import com.brimelin.Widget.OnClickListenerNoDouble;
import com.brimelin.adapter.MusicDetailCommentAdapter;
import com.brimelin.adapter.MusicDetailSpecificationsAdapter;
import com.brimelin.main.explore.SubjectViewHolder;
import com.brimelin.model.MusicalDetailModel;
import com.brimelin.model.MusicalInstrumentIdModel;
import com.brimelin.model.SubjectCommentModel;
import com.brimelin.pulltorefreshrecyclerview.divider.DividerItemDecoration;
import com.brimelin.utils.DeviceUtils;
import com.brimelin.utils.ImageViewUtils;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.SharedPreferencesUtils;
import com.brimelin.utils.StartActivityUtils;
import com.brimelin.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MusicalDetailHeadHolder extends SubjectViewHolder {

    @BindView(R.id.show_image_iv)
    MyImageView showImageIv;
    @BindView(R.id.shoew_iamge_number_tv)
    TextView shoewIamgeNumberTv;
    @BindView(R.id.shoew_iamge_rl)
    RelativeLayout shoewIamgeRl;
    @BindView(R.id.fender_name_tv)
    TextView fenderNameTv;
    @BindView(R.id.fender_describe_tv)
    TextView fenderDescribeTv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.version_tv)
    TextView versionTv;
    @BindView(R.id.version_change_ll)
    LinearLayout versionChangeLl;
    @BindView(R.id.show_all_specifications_iv)
    ImageView showAllSpecificationsIv;
    @BindView(R.id.specifications_nsrv)
    NoScrollRecyclerView specificationsNsrv;
    @BindView(R.id.comment_number_tv)
    TextView commentNumberTv;
    @BindView(R.id.show_all_comment_iv)
    ImageView showAllCommentIv;
    @BindView(R.id.comment_nsrv)
    NoScrollRecyclerView commentNsrv;
    @BindView(R.id.barnd_name_tv)
    TextView barndNameTv;
    @BindView(R.id.enmpty_v)
    View enmptyV;
    @BindView(R.id.specifications_main_ll)
    LinearLayout specificationsMainLl;
    @BindView(R.id.comment_ll)
    LinearLayout commentLl;


    /**
     * Id passed on to the comment list and specifications screens.
     */
    private String mInstrumentId = "";
    private Activity mActivity;
    /**
     * The same list object is handed to the comment adapter in the constructor.
     */
    private List<SubjectCommentModel> mSubjectCommentModels;
    private MusicDetailCommentAdapter mAdapter;
    private MusicDetailSpecificationsAdapter musicDetailSpecificationsAdapter;
    /**
     * Versions of the loaded instrument; initDataByMusicalDetailModel replaces null with an empty
     * list, so this is never null after that call.
     */
    private ArrayList<MusicalInstrumentIdModel.VersionBean> versionBeanList;

    /**
     * Parallel lists filled in initDataByMusicalDetailModel: index i holds an image URL and the
     * color name of the version it belongs to, with all versions' images laid end to end in
     * version order.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    private ArrayList<String> imageNames = new ArrayList<>();
    /**
     * Count shown in the comment heading; it is either set directly or stepped by one.
     */
    private int mCommentNumber = 0;
    /**
     * Raised when the comment list is opened from this header; it is read and reset through the
     * accessor pair below.
     */
    private boolean toCommentListActivity = false;
    /**
     * One listener serves the four clickable header views and dispatches on the clicked view's id;
     * it is attached only once data is loaded.
     */
    private View.OnClickListener mlocalOnclickListener = new OnClickListenerNoDouble() {
        @Override
        public void onNoDoubleClick(View view) {
            switch (view.getId()) {
                case R.id.shoew_iamge_rl:

                    //计算当前版本位置至第一个版本的图片数量
                    int number = 0;
                    // Summing the images of the versions before the selected one gives the index
                    // in imageUrls where the selected version's images start, so the photo viewer
                    // opens on them. For example, versions with 3 images, no images and 2 images,
                    // with version 2 selected, give 3 + 0 = 3, which is the first image of the
                    // third version.
                    for (int i = 0; i < mVersionPositon; i++) {
                        List<String> imageUrlList = versionBeanList.get(i).getImages();
                        if (imageUrlList != null) {
                            number += imageUrlList.size();
                        }
                    }

                    // The viewer opens only when at least one image was collected.
                    if (imageUrls != null && imageUrls.size() != 0) {
                        StartActivityUtils.goToPhotoActivity(mActivity, number, imageUrls, imageNames);
                    }

                    break;
                case R.id.version_change_ll:
                    Intent intent = new Intent(mActivity, MusicalSelctVersionActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList(MusicalSelctVersionActivity.VERSIONBEAN_LIST, versionBeanList);

                    ArrayList<String> stringArrayList = new ArrayList<>();

                    // Each version adds one entry, its first image or an empty string, so the list
                    // stays index-aligned with versionBeanList even for versions without images.
                    for (MusicalInstrumentIdModel.VersionBean versionBean : versionBeanList
                            ) {

                        ArrayList<String> stringList = versionBean.getImages();

                        if (stringList == null || stringList.size() == 0) {
                            stringArrayList.add("");
                        } else {
                            stringArrayList.add(stringList.get(0));
                        }
                    }

                    //额外添加一个图片URL，切换版本时候替换显示图片
                    intent.putStringArrayListExtra(MusicalSelctVersionActivity.VERSIONBEAN_IAMGE_URL_LIST, stringArrayList);
                    // The version list travels inside a nested Bundle under BOUDLE, while the
                    // image list is a direct extra on the intent.
                    intent.putExtra(MusicalSelctVersionActivity.BOUDLE, bundle);

                    // Started for result with VERSION_REQUESTCODE, so the host activity receives
                    // the choice; invalidateVersion redraws this header for a given position.
                    mActivity.startActivityForResult(intent, MusicalDetailActivity.VERSION_REQUESTCODE);


                    break;
                case R.id.show_all_comment_iv:
                    // The flag is raised before the comment list starts, so it is already true
                    // when the host resumes.
                    toCommentListActivity = true;
                    Intent intentCommentList = new Intent(mActivity, MusicalCommentListActivity.class);
                    intentCommentList.putExtra(MusicalCommentListActivity.INSTRUMENTID, mInstrumentId);
                    // COMMENT_REQUESTCODE lets the host tell this result apart from the version
                    // picker's.
                    mActivity.startActivityForResult(intentCommentList, MusicalDetailActivity.COMMENT_REQUESTCODE);
                    break;
                case R.id.show_all_specifications_iv:
                    // Passes the full detail groups, not the core groups shown in the preview
                    // list.
                    StartActivityUtils.gotoMusicalSpecificationActivity(mActivity, mInstrumentId, detailsListList);
                    break;
            }
        }
    };

    /**
     * Kept so that invalidateVersion does nothing before any model is loaded.
     */
    private MusicalDetailModel mMusicalDetailModel;
    private View.OnClickListener mOnClickListener;
    /**
     * Full specification groups, kept for the specifications screen.
     */
    private ArrayList<ArrayList<MusicalInstrumentIdModel.DetailsBean>> detailsListList;
    /**
     * Selected version index, set by invalidateVersion and read by the photo click to find the
     * starting image.
     */
    private int mVersionPositon = 0;


    /**
     * Binding must come first, because every view field is null until ButterKnife.bind fills it.
     * The row is given full display width and wrapped height because the inflated view has no
     * layout params of its own.
     */
    public MusicalDetailHeadHolder(Activity activity, Handler handler, String instrumentId, View itemView, List<SubjectCommentModel> mSubjectCommentModels, View.OnClickListener onClickListener) {
        super(activity, handler, itemView, false);
        ButterKnife.bind(this, itemView);
        this.mInstrumentId = instrumentId;
        this.mActivity = activity;
        this.mSubjectCommentModels = mSubjectCommentModels;
        this.mOnClickListener = onClickListener;
        itemView.setLayoutParams(new RecyclerView.LayoutParams(DeviceUtils.getDisplayWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        specificationsNsrv.setLayoutManager(mLayoutManager);
        ArrayList<ArrayList<MusicalInstrumentIdModel.CoreDetailsBean>> arrayLists = new ArrayList<>();
        // The specifications list starts empty and has no click listener; its real rows arrive in
        // initDataByMusicalDetailModel.
        musicDetailSpecificationsAdapter = new MusicDetailSpecificationsAdapter(mActivity, arrayLists, null);
        specificationsNsrv.setAdapter(musicDetailSpecificationsAdapter);
        LinearLayoutManager mLayoutManagerComment = new LinearLayoutManager(mActivity);
        mLayoutManagerComment.setOrientation(LinearLayoutManager.VERTICAL);
        commentNsrv.setLayoutManager(mLayoutManagerComment);
        commentNsrv.addItemDecoration(new DividerItemDecoration(
                mActivity, 1));
        // The comment adapter gets the caller's list and listener, so the host handles clicks
        // inside comment rows.
        mAdapter = new MusicDetailCommentAdapter(mActivity, mSubjectCommentModels, onClickListener);
        commentNsrv.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Inflates with a null root, which leaves the view without layout params until the constructor
     * sets them.
     */
    public static MusicalDetailHeadHolder CreatePersonHeadHolder(Activity activity, Handler handler, String intrumentModelsId, List<SubjectCommentModel> mSubjectCommentModels, View.OnClickListener onClickListener) {
        return new MusicalDetailHeadHolder(activity, handler, intrumentModelsId, View.inflate(activity, R.layout.mucial_detail_head_activity, null), mSubjectCommentModels, onClickListener);
    }

    public void showEmptyView(boolean isEmpty) {
        // GONE rather than INVISIBLE, so a hidden empty view takes no space.
        if (isEmpty) {
            enmptyV.setVisibility(View.VISIBLE);
        } else {
            enmptyV.setVisibility(View.GONE);
        }
    }

    public Activity getActivity() {
        return mActivity;
    }

    public void initDataByMusicalDetailModel(MusicalDetailModel musicalDetailModel) {
        // A null model or a model without a result changes nothing, and the header stays
        // unclickable if this is the first call.
        if (musicalDetailModel == null || musicalDetailModel.getResult() == null) {
            return;
        }
        this.mMusicalDetailModel = musicalDetailModel;
        MusicalInstrumentIdModel musicalInstrumentIdModel = musicalDetailModel.getResult();
        versionBeanList = musicalInstrumentIdModel.getVersion();


        detailsListList = musicalInstrumentIdModel.getDetailsListList();
        // The specifications section is hidden when there are no detail groups.
        if (detailsListList == null || detailsListList.size() == 0) {
            specificationsMainLl.setVisibility(View.GONE);//参数信息隐藏
        } else {
            specificationsMainLl.setVisibility(View.VISIBLE);
        }

        // Null becomes an empty list, so the loops here and in the click listener need no null
        // check.
        if (versionBeanList == null) {
            versionBeanList = new ArrayList<>();
        }

        // Each image URL is paired with its version's color name, so a version with three images
        // adds its name three times and a version with null images adds nothing. Calling this
        // again appends to the same lists.
        for (MusicalInstrumentIdModel.VersionBean versionBean : versionBeanList
                ) {

            List<String> urlList = versionBean.getImages();

            for (int i = 0; urlList != null && i < urlList.size(); i++) {
                imageUrls.add(urlList.get(i));
                imageNames.add(versionBean.getColorCn());
            }
        }


        // The count covers the images of all versions, not only the version shown.
        shoewIamgeNumberTv.setText(imageNames.size() + "张图片");

        /*---------展示图片等信息----------------*/
        String brandId = musicalInstrumentIdModel.getBrandId() + "";
        musicalInstrumentIdModel.getBrandImage();
        // The header starts on the instrument's main image rather than on a version image.
        ImageViewUtils.setMyImageViewForUrl(showImageIv, musicalInstrumentIdModel.getImage(), "540", "380", 1);
        // The brand and category ids are turned into strings and resolved to display names through
        // stored preferences.
        String barndName = SharedPreferencesUtils.getBrandNameCnByBrandId(brandId);
        barndNameTv.setText(barndName);

        String typeName = musicalInstrumentIdModel.getCategoryId() + "";
        typeName = SharedPreferencesUtils.getCategoryNameCnByCategoryId(typeName);
        // The name is shown as series, model name and category name, separated by spaces.
        String instrumentName = musicalInstrumentIdModel.getSeries() + " " + musicalInstrumentIdModel.getModelName() + " " + typeName;
        fenderNameTv.setText(instrumentName);
        fenderDescribeTv.setText(musicalInstrumentIdModel.getSummary());
        String marketPrice = musicalInstrumentIdModel.getPrice();
        // An empty price or "0" shows the no-price text; otherwise a yuan sign is prefixed, so
        // "1999" appears as "￥1999" after the guide-price label.
        if (StringUtils.isEmpty(marketPrice) || "0".equals(marketPrice)) {
            marketPrice = ResourcesUtils.getStringResources(R.string.no_price);
        } else {
            marketPrice = "￥" + marketPrice;
        }
        priceTv.setText(ResourcesUtils.getStringResources(R.string.manufacturers_guide_price) + marketPrice);

        List<MusicalInstrumentIdModel.VersionBean> errsionBeans = musicalInstrumentIdModel.getVersion();
        // The version selector is hidden when the version list is null or holds at most one
        // version.
        if (errsionBeans == null || errsionBeans.size() <= 1) {
            versionChangeLl.setVisibility(View.GONE);
        } else {
            versionChangeLl.setVisibility(View.VISIBLE);
            // When shown, the selector starts on the first version's color name, which matches
            // mVersionPositon's starting value of 0.
            versionTv.setText(errsionBeans.get(0).getColorCn());
        }

        ArrayList<ArrayList<MusicalInstrumentIdModel.CoreDetailsBean>> coreDetailsBeanList = musicalInstrumentIdModel.getCoreDetailsBeanArrayListList();
        // The preview list gets the core detail groups, while the specifications screen gets the
        // full ones.
        musicDetailSpecificationsAdapter.notifyDataSetChanged(coreDetailsBeanList);
        // Listeners are attached only here, so the header cannot be clicked before data arrives.
        shoewIamgeRl.setOnClickListener(mlocalOnclickListener);
        versionChangeLl.setOnClickListener(mlocalOnclickListener);
        showAllCommentIv.setOnClickListener(mlocalOnclickListener);
        showAllSpecificationsIv.setOnClickListener(mlocalOnclickListener);

    }


    /**
     * Example: setCommentNumberTv(5) followed by addCommentNumber() shows "(6)" after the heading.
     */
    public void setCommentNumberTv(int length) {
        mCommentNumber = length;
        commentNumberTv.setText("精彩评论" + " (" + mCommentNumber + ")");
    }

    /**
     * Steps the last value set by one, so it counts from 0 if setCommentNumberTv never ran.
     */
    public void addCommentNumber() {
        mCommentNumber++;
        commentNumberTv.setText("精彩评论" + " (" + mCommentNumber + ")");
    }

    public void deletCommentNumber() {
        mCommentNumber--;
        commentNumberTv.setText("精彩评论" + " (" + mCommentNumber + ")");
    }

    public void notifySubjectCommentModelChanged(List<SubjectCommentModel> subjects) {
        // The section is hidden for a null or empty list, but the list is handed to the adapter in
        // either case.
        if (subjects == null || subjects.size() == 0) {
            commentLl.setVisibility(View.GONE);
        } else {
            commentLl.setVisibility(View.VISIBLE);
        }
        mAdapter.notifyDataSetChanged(subjects);
    }

    /**
     * True once the comment list has been opened from this header, until the flag is set back.
     */
    public boolean isToCommentListActivity() {
        return toCommentListActivity;
    }

    public void setToCommentListActivity(boolean toCommentListActivity) {
        this.toCommentListActivity = toCommentListActivity;
    }

    public void invalidateVersion(int pos) {
        //1。左边界 2。空对象 3。正常
        if (mMusicalDetailModel == null || mMusicalDetailModel.getResult() == null) {
            return;
        }
        // The position is stored before the range check, so it is kept even when the method
        // returns without redrawing. For example, with 2 versions, pos 2 is stored but nothing on
        // screen changes.
        mVersionPositon = pos;
        if (versionBeanList == null || versionBeanList.size() <= pos) {
            return;
        }
        MusicalInstrumentIdModel.VersionBean versionBean = versionBeanList.get(pos);
        String imageUrl = "";
        // A version without images loads an empty URL into the header image.
        if (versionBean == null || versionBean.getImages() == null || versionBean.getImages().size() <= 0) {
            imageUrl = "";
        } else {
            imageUrl = versionBean.getImages().get(0);
        }
        ImageViewUtils.setMyImageViewForUrl(showImageIv, imageUrl, "540", "380", 1);
        // The version price text differs from the initial one: it has no guide-price label, and it
        // uses a literal fallback instead of the no_price resource.
        String marketPrice = versionBean.getMarketPrice() + "";

        if (StringUtils.isEmpty(marketPrice) || "0".equals(marketPrice)) {
            marketPrice = "暂无数据";
        } else {
            marketPrice = "￥" + marketPrice;
        }
        priceTv.setText(marketPrice);
        versionTv.setText(versionBeanList.get(pos).getColorCn());
    }

}
