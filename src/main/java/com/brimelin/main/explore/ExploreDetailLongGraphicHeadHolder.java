/*
 * Fills the header of a long image-and-text post: title, author row with a follow button, an
 * optional instrument card, and a list of rich content blocks built at run time. The holder is
 * made through the static factory, which inflates the header layout and binds the annotated fields
 * through ButterKnife. After that, callers set the current account id, call initData with a
 * SubjectModel, and keep the comment counter up to date with the set, add and delete methods.
 * Those counter methods share mCommentNumber, and the comment section is shown only while that
 * number is above zero.
 */
package com.brimelin.main.explore;

import android.app.Activity;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimelin.R;
import com.brimelin.common.views.CircleImageView;
import com.brimelin.Widget.MyImageView;
import com.brimelin.main.fragment.VideoFramLayout;
import com.brimelin.model.MusicalInstrumentIdModel;
import com.brimelin.model.SubjectConTentModel;
import com.brimelin.model.SubjectContentRichModel;
import com.brimelin.model.SubjectModel;
import com.brimelin.model.UserInfoModel;
import com.brimelin.net.api.ApiUtils;
import com.brimelin.utils.DateUtils;
import com.brimelin.utils.DeviceUtils;
import com.brimelin.utils.ImageViewUtils;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.SharedPreferencesUtils;
import com.brimelin.utils.StartActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class ExploreDetailLongGraphicHeadHolder extends SubjectViewHolder {


    @BindView(R.id.long_iamge_text_title_tv)
    TextView longIamgeTextTitleTv;
    @BindView(R.id.head_civ)
    CircleImageView headCiv;
    @BindView(R.id.head_v_iv)
    ImageView headVIv;
    @BindView(R.id.long_iamge_text_head_image_root)
    RelativeLayout longIamgeTextHeadImageRoot;
    @BindView(R.id.long_iamge_text_user_name_tv)
    TextView longIamgeTextUserNameTv;
    @BindView(R.id.long_iamge_text_time_tv)
    TextView longIamgeTextTimeTv;
    @BindView(R.id.long_iamge_text_follow_tv)
    TextView longIamgeTextFollowTv;
    @BindView(R.id.long_iamge_text_musical_iv)
    MyImageView longIamgeTextMusicalIv;
    @BindView(R.id.long_iamge_text_musical_fender_tv)
    TextView longIamgeTextMusicalFenderTv;
    @BindView(R.id.long_iamge_text_musical_name_tv)
    TextView longIamgeTextMusicalNameTv;
    @BindView(R.id.long_iamge_text_musical_go_right_iv)
    ImageView longIamgeTextMusicalGoRightIv;
    @BindView(R.id.long_iamge_text_musical_ll)
    LinearLayout longIamgeTextMusicalLl;
    @BindView(R.id.dynamic_add_ll)
    LinearLayout dynamicAddLl;
    @BindView(R.id.long_imag_text_detail_ll)
    LinearLayout longImagTextDetailLl;
    @BindView(R.id.comment_number_tv)
    TextView commentNumberTv;
    @BindView(R.id.show_all_comment_iv)
    ImageView showAllCommentIv;
    @BindView(R.id.comment_main_ll)
    LinearLayout commentMainLl;

    /**
     * Used as the Context for every view, inflater and screen navigation this holder creates, so
     * it must outlive the holder's views.
     */
    private Activity mActivity;

    /**
     * Passed to ImageViewUtils.initHeadView when the author avatar is drawn. It must be set before
     * initData for that call to see it.
     */
    private String mCourrentAcountId = "";

    /**
     * Running comment count. It is replaced by setCommentNumberTv and changed by one on each add
     * or delete.
     */
    private int mCommentNumber = 0;

    public ExploreDetailLongGraphicHeadHolder(Activity activity, Handler mainHandler , View veiw){
        super(activity,mainHandler,veiw,false);

        // Binds the annotated fields from the inflated view. Every field use below depends on this
        // having run.
        ButterKnife.bind(this, veiw);
        this.mActivity = activity;

    }

    @Override
    public String getmCourrentAcountId() {
        return mCourrentAcountId;
    }

    @Override
    public void setmCourrentAcountId(String mCourrentAcountId) {
        this.mCourrentAcountId = mCourrentAcountId;
    }

    /**
     * Stores the count and shows or hides the section through cheakCommentNumber. The label is
     * rewritten only when the count is positive; otherwise the section is hidden and the old text
     * stays.
     */
    public void setCommentNumberTv(int number) {
        this.mCommentNumber = number;
        if(!cheakCommentNumber()){
            return;
        }

        commentNumberTv.setText("精彩评论 ("+mCommentNumber+")");
    }

    public void addCommentNumber(){
        mCommentNumber++;
        if(!cheakCommentNumber()){
            return;
        }
        commentNumberTv.setText("精彩评论 ("+mCommentNumber+")");
    }

    /**
     * Single place where the section's visibility follows the count. A count of 0 or less hides
     * commentMainLl and returns false, which tells callers to skip the text update.
     */
    private boolean cheakCommentNumber(){
        if(mCommentNumber<=0){
            commentMainLl.setVisibility(View.GONE);
            return false;
        }else{
            commentMainLl.setVisibility(View.VISIBLE);

            return true;
        }
    }

    /**
     * Example: with the count at 1, this makes it 0, the section is hidden and the label keeps
     * "(1)". A later addCommentNumber makes it 1 again, shows the section and rewrites the label
     * as "(1)".
     */
    public void deletCommentNumber(){
        mCommentNumber--;
        if(!cheakCommentNumber()){
            return;
        }
        commentNumberTv.setText("精彩评论 ("+mCommentNumber+")");
    }

    /**
     * Inflates the header layout with no parent and passes it to the constructor, which binds the
     * fields.
     */
    public static ExploreDetailLongGraphicHeadHolder CreateExploreDetailLongGraphicHeadHolder(Activity activity, Handler mainHandler){
        return new ExploreDetailLongGraphicHeadHolder(activity,mainHandler, View.inflate(activity, R.layout.explore_detail_long_graphic_head_activity,null));
    }

    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private boolean toCommentListActivity = false;

    public boolean isToCommentListActivity() {
        return toCommentListActivity;
    }

    public void setToCommentListActivity(boolean toCommentListActivity) {
        this.toCommentListActivity = toCommentListActivity;
    }

    public Activity getActivity(){
        return mActivity;
    }

    /**
     * Fills every header part from subjectModel. Blocks are rebuilt from scratch on each call, so
     * it can be called again with fresh data. Title, author and follow state are skipped when the
     * model has no profile.
     */
    public void initData(SubjectModel subjectModel){

        // Made visible before the profile check, so a model without a profile still shows the
        // section with whatever views it held before.
        longImagTextDetailLl.setVisibility(View.VISIBLE);

        final UserInfoModel userInfoModel = subjectModel.getProfile();
        SubjectConTentModel subjectConTentModel = subjectModel.getContent();
        subjectModel.getCounter();
        List<SubjectContentRichModel> subjectContentRichModels = subjectConTentModel.getContentRich();

        if(userInfoModel == null){
            return;
        }
        longIamgeTextTitleTv.setText(subjectConTentModel.getContentText());
        // Draws the avatar using the author and the current account id, which is why
        // mCourrentAcountId has to be set beforehand.
        ImageViewUtils.initHeadView(mActivity,longIamgeTextHeadImageRoot, userInfoModel, mCourrentAcountId);
        longIamgeTextUserNameTv.setText(userInfoModel.getNickname());
        longIamgeTextTimeTv.setText(DateUtils.getLastTime(subjectModel.getCreateTime()));

        notifyFollowStatus(userInfoModel);

        // The listener holds the final userInfoModel from this call, so a click sends the relation
        // change of the model last passed to initData.
        longIamgeTextFollowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only sends the request. The button's text and background change only when
                // notifyFollowStatus is called again with an updated model.
                sendPostFollow(userInfoModel.getAccountId(),userInfoModel.getChangeRelation());
            }
        });

        MusicalInstrumentIdModel musicalInstrumentIdModel = subjectModel.getContent().getInstrument();

        if(musicalInstrumentIdModel!=null){
            longIamgeTextMusicalLl.setVisibility(View.VISIBLE);
            // The instrument id is kept on the view rather than in a field, and the click handler
            // reads it back from there.
            longIamgeTextMusicalLl.setTag(musicalInstrumentIdModel.getInstrumentId());
            longIamgeTextMusicalLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Unboxes the tag, so the tag must hold an Integer; any other type fails here
                    // at click time.
                    int instrumentID = (int) view.getTag();
                    StartActivityUtils.gotoMusicalDetailActivity(mActivity,instrumentID+"");
                }
            });
            ImageViewUtils.setMyImageViewForUrl(longIamgeTextMusicalIv,musicalInstrumentIdModel.getImage(),"88");
            // The brand name shown comes from a stored id-to-name lookup, with the brand id
            // converted to a String key.
            String brandNameCN = SharedPreferencesUtils.getBrandNameCnByBrandId(musicalInstrumentIdModel.getBrandId()+"");
            longIamgeTextMusicalFenderTv.setText(brandNameCN);
            longIamgeTextMusicalNameTv.setText(musicalInstrumentIdModel.getModelName());
        }else{
            longIamgeTextMusicalLl.setVisibility(View.GONE);
        }

        // Clears earlier blocks so a repeated initData does not append a second copy of the
        // content.
        dynamicAddLl.removeAllViews();

        // A null or empty list leaves the container empty. Each entry is checked against all three
        // type values in turn, and an entry matching none adds no view.
        if(subjectContentRichModels != null && subjectContentRichModels.size()>0){

            for(SubjectContentRichModel subjectContentRichModel : subjectContentRichModels){
                // 101: text block
                if(subjectContentRichModel.getType() == 101){
                    final TextView textView = new TextView(mActivity);
                    float screenWidth = DeviceUtils.getDisplayWidth();

                    // Text blocks are as wide as the display, with a 10dp bottom margin. The 14dp
                    // left padding comes out of that width.
                    LinearLayout.LayoutParams textViewLl = new LinearLayout.LayoutParams((int)screenWidth,LinearLayout.LayoutParams.WRAP_CONTENT);
                    textViewLl.bottomMargin = (int) ResourcesUtils.getDimensionResources(R.dimen.dimens_10dp);
                    textView.setLayoutParams(textViewLl);
                    textView.setTextColor(ResourcesUtils.getColorResources(R.color.c_333333));
                    textView.setPadding((int) ResourcesUtils.getDimensionResources(R.dimen.dimens_14dp),0,0,0);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                    textView.setText(subjectContentRichModel.getData().getText());
                    dynamicAddLl.addView(textView);
                }
                // 102: image block
                if(subjectContentRichModel.getType() == 102) {

                    View imageView = LayoutInflater.from(mActivity).inflate(R.layout.explore_detail_long_graphic_image, null);
                    final MyImageView longImage = (MyImageView) imageView.findViewById(R.id.image_iv);
                    final String url = subjectContentRichModel.getData().getImage();

                    TextView titleTv = (TextView) imageView.findViewById(R.id.name_tv);

                    titleTv.setText(subjectContentRichModel.getData().getTitle());

                    // Images get the full display width and a fixed 300dp height, whatever the
                    // image's own size.
                    int screenWidth = DeviceUtils.getDisplayWidth();
                    int screenHeight= (int) ResourcesUtils.getDimensionResources(R.dimen.dimens_300dp);
                    longImage.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenHeight));

                    ImageViewUtils.setMyImageViewForUrl(longImage,url,"540","380",1);
                    // Captures this block's url, so a click opens the photo screen with a one-item
                    // list holding just this image.
                    longImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            ArrayList<String> mainImage = new ArrayList<String>();
                            mainImage.add(url);
                            StartActivityUtils.goToPhotoActivity(mActivity,mainImage);
                        }
                    });

                    dynamicAddLl.addView(imageView);
                }
                // 103: video block
                if(subjectContentRichModel.getType() == 103){

                    View videoView = LayoutInflater.from(mActivity).inflate(R.layout.explore_detail_long_graphic_video, null);
                    LinearLayout mainLl = (LinearLayout)videoView.findViewById(R.id.main_ll);

                    // Player view made in code and filled from this block's data. MATCH_PARENT
                    // makes it fill main_ll's width.
                    VideoFramLayout videoFramLayout = new VideoFramLayout(getActivity());

                    LinearLayout.LayoutParams mainLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                    videoFramLayout.setLayoutParams(mainLayout);
                    videoFramLayout.initData(subjectContentRichModel);
                    // Index 0 puts the player before the children main_ll already has from the
                    // layout.
                    mainLl.addView(videoFramLayout,0);

                    TextView videoTitleTv = (TextView) videoView.findViewById(R.id.name_tv);

                    videoTitleTv.setText(subjectContentRichModel.getData().getTitle());
                    dynamicAddLl.addView(videoView);
                }
            }

        }

    }

    /**
     * The relation flag decides both the label and the background: followed uses the grey button,
     * not followed uses the default one.
     */
    public void notifyFollowStatus(UserInfoModel userInfoModel){

        if(userInfoModel.isRelation()){
            longIamgeTextFollowTv.setText(ResourcesUtils.getStringResources(R.string.already_concerned));
            longIamgeTextFollowTv.setBackgroundResource(R.drawable.button_bg_b1b1);
        }else{
            longIamgeTextFollowTv.setText(ResourcesUtils.getStringResources(R.string.follow));
            longIamgeTextFollowTv.setBackgroundResource(R.drawable.button_bg);
        }
    }

    /**
     * The operation code comes straight from the author's getChangeRelation. The empty third
     * argument is passed through unchanged.
     */
    private void sendPostFollow(String accountid, int operation){
        ApiUtils.sendPostFollow(accountid,operation,"");
    }
}
