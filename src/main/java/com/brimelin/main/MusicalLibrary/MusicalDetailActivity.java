/*
 * Shows one instrument's detail screen: a header holder with the instrument's data, its latest
 * comments and a version selector, placed above a paged list of related subjects. onCreate reads
 * the instrument id from the intent, builds the header holder and then fires three requests
 * (subject list, comments, detail); each callback posts its UI update through mHandler. The
 * comment list mSubjectCommentModels is shared by the header holder, the reply listener, the send
 * callback and the event handler, and every change to it is followed by a notify call that redraws
 * the header. A bottom bar swaps between action buttons and a comment input, driven by clicks and
 * by root layout height changes when the soft keyboard closes.
 */
package com.brimelin.main.MusicalLibrary;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimelin.R;
import com.brimelin.Widget.MyImageView;
import com.brimelin.Widget.OnClickListenerNoDouble;
import com.brimelin.adapter.MusicalDetailRecyclerAdapter;
import com.brimelin.base.BasePullToRefreshRecyclerViewActivity;
import com.brimelin.base.BaseToolBarPullToRefreshRecyclerViewActivity;
import com.brimelin.constants.Constants;
import com.brimelin.eventbus.EventBusUtils;
import com.brimelin.eventbus.event.FavoriteMusicalEvent;
import com.brimelin.eventbus.event.MuscialCommentEvent;
import com.brimelin.helper.EditTextHelper;
import com.brimelin.main.activity.SelectUserActivity;
import com.brimelin.model.ExploreModel;
import com.brimelin.model.MusicalDetailModel;
import com.brimelin.model.MusicalInstrumentIdModel;
import com.brimelin.model.SubjectCommentListModel;
import com.brimelin.model.SubjectCommentModel;
import com.brimelin.model.SubjectModel;
import com.brimelin.model.SubjectSendCommentModel;
import com.brimelin.model.UserInfoModel;
import com.brimelin.net.api.ApiConstants;
import com.brimelin.net.api.ApiResponseListener;
import com.brimelin.net.api.ApiUtils;
import com.brimelin.net.api.ParamBuild;
import com.brimelin.pulltorefreshrecyclerview.PullToRefreshRecyclerView;
import com.brimelin.utils.AnimatorUtils;
import com.brimelin.utils.ImageViewUtils;
import com.brimelin.utils.KeyBoardUtils;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.SharedPreferencesUtils;
import com.brimelin.utils.StringUtils;
import com.brimelin.utils.ToastUtils;
import com.brimelin.utils.Utils;
import com.brimelin.youmeng.ShareDialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MusicalDetailActivity extends BasePullToRefreshRecyclerViewActivity {
    public static int VERSION_REQUESTCODE = 321;
    /**
     * onActivityResult checks only this result code, not the request code, before reading a chosen
     * version position.
     */
    public static int VERSION_RESULTCODE = 123;
    public static int COMMENT_REQUESTCODE = 321123;
    @BindView(R.id.left_toolbar_ll)
    LinearLayout leftToolbarLl;
    @BindView(R.id.center_toolbar_ll)
    LinearLayout centerToolbarLl;
    @BindView(R.id.right_toolbar_ll)
    LinearLayout rightToolbarLl;
    @BindView(R.id.left_toolbar_iv)
    ImageView leftToolbarIv;
    @BindView(R.id.center_toolbar_iv)
    MyImageView centerToolbarIv;
    @BindView(R.id.right_toolbar_iv)
    ImageView rightToolbarIv;
    private MusicalDetailRecyclerAdapter mAdapter;
    /**
     * Replaced by each refresh and appended to by each load-more page; the current reference is
     * handed to the adapter on every notify.
     */
    private List<SubjectModel> mSubjectlist = new ArrayList<>();
    @BindView(R.id.button_ll)
    LinearLayout buttonLl;
    @BindView(R.id.comment_button_ll)
    LinearLayout commentButtonLl;
    @BindView(R.id.collection_button_ll)
    LinearLayout collectionButtonLl;
    @BindView(R.id.title_ll)
    LinearLayout titleLl;
    @BindView(R.id.write_comments_et)
    EditText writeCommentsEt;
    @BindView(R.id.write_comments_send_tv)
    TextView writeCommentsSendTv;
    @BindView(R.id.edit_text_ll)
    LinearLayout editTextLl;
    @BindView(R.id.collection_iv)
    ImageView collectionIv;
    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;
    private MusicalDetailHeadHolder musicalDetailHeadHolder;
    private Handler mHandler = new Handler();
    private String mInstrumentId = "";
    private String mApiTag = "";
    public static String INSTRUMENTID = "instrumentId";
    /**
     * Given to the header holder at creation, but sendGetMusicalComment later assigns a new list
     * to this field, so the notify methods always pass the current field to the holder.
     */
    private List<SubjectCommentModel> mSubjectCommentModels = new ArrayList<>();
    private int screenHeight = 0;//屏幕高度
    private int keyHeight = 0; //软件盘弹起后所占高度阀值
    /**
     * -1 means no baseline yet; the first onScroll call stores its visible item count here, and
     * later calls compare against it to show or hide the button bar.
     */
    private int InitVisibleItemCount = -1;
    /**
     * shareText and shareImageKey stay empty until initToolarBar fills them from the detail
     * response.
     */
    private String shareText = "";
    String shareImageKey = "";
    /**
     * Left toolbar closes the screen; right toolbar opens the share dialog, using the nickname in
     * the title when a user is stored, plus shareText, a URL built from the instrument id and the
     * image key.
     */
    private View.OnClickListener mlocalOnclickListener = new OnClickListenerNoDouble() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.left_toolbar_ll:
                    finish();
                    break;
                case R.id.right_toolbar_ll:
                    UserInfoModel userInfoModel = SharedPreferencesUtils.getUserInfo();
                    String shareTitle = "分享乐器";
                    if (userInfoModel != null) {
                        shareTitle = userInfoModel.getNickname() + "分享了乐器";
                    }
                    String getShareInstrumentTargetUrl = com.brimelin.utils.Utils.getShareInstrumentTargetUrl(mInstrumentId + "");

                    ShareDialogUtils.showDialog(getActivity(), shareTitle, shareText, getShareInstrumentTargetUrl, shareImageKey);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.musical_detail_activity);
        ButterKnife.bind(this);
        initRecycler();
        mApiTag = "REQUEST_TAG_MUSICALDETAILACTIVITY";
        // The same tag is returned by getApiTag() and passed with every request this screen sends.
        setApiTag("REQUEST_TAG_MUSICALDETAILACTIVITY");
        mInstrumentId = getIntent().getStringExtra(INSTRUMENTID);
        // Built after the id is read and before sendGetList, which installs it as the adapter
        // header; mHeadCommentListener and myHandler are field initializers, so they already exist
        // here.
        musicalDetailHeadHolder = MusicalDetailHeadHolder.CreatePersonHeadHolder(getActivity(), myHandler, mInstrumentId, mSubjectCommentModels, mHeadCommentListener);
        // The three requests run independently; each callback posts its UI work to mHandler, so
        // their results can arrive in any order.
        sendGetList();
        sendGetMusicalComment();
        sendGetMusicalDetail(mInstrumentId);
        commentButtonLl.setOnClickListener(mOnClickListener);
        writeCommentsSendTv.setOnClickListener(mOnClickListener);
        collectionButtonLl.setOnClickListener(mOnClickListener);
        //获取屏幕高度
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        //阀值设置为屏幕高度的1/3
        keyHeight = screenHeight / 3;
        leftToolbarLl.setOnClickListener(mlocalOnclickListener);
        // The watcher comes from EditTextHelper; a picked user returns through onActivityResult
        // with SELECTUSERACTIVITYR_REQUEST_CODE, where the nickname is appended to this field.
        writeCommentsEt.addTextChangedListener(EditTextHelper.getInstance().getSelectUserWatcher(writeCommentsEt, this.getActivity()));
    }

    private void initToolarBar(MusicalDetailModel musicalDetailModel) {
        // With no detail result the share listener is never attached, so the share button does
        // nothing.
        if (musicalDetailModel == null || musicalDetailModel.getResult() == null) {
            return;
        } else {
            MusicalInstrumentIdModel musicalInstrumentIdModel = musicalDetailModel.getResult();
            String brandImage = musicalInstrumentIdModel.getBrandImage();
            ImageViewUtils.setMyImageViewForUrl(centerToolbarIv, brandImage);
            // Both names are looked up by id from SharedPreferences, giving share text of the form
            // "brand category".
            String categoryName = SharedPreferencesUtils.getCategoryNameCnByCategoryId(musicalInstrumentIdModel.getCategoryId() + "");
            shareText = SharedPreferencesUtils.getBrandNameCnByBrandId("" + musicalInstrumentIdModel.getBrandId()) + " " + categoryName;
            shareImageKey = musicalInstrumentIdModel.getImage();
            // Attached only here, so sharing becomes possible only after the detail response has
            // been applied.
            rightToolbarLl.setOnClickListener(mlocalOnclickListener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The holder raises this flag when it opens the full comment list; on return the short
        // comment list is reloaded once and the flag is cleared.
        if (musicalDetailHeadHolder != null && musicalDetailHeadHolder.isToCommentListActivity()) {
            sendGetMusicalComment();
            musicalDetailHeadHolder.setToCommentListActivity(false);
        }
        // onResume runs on every return to the screen, so this flag keeps the layout listener from
        // being added more than once.
        if (!isAddListener) {
            isAddListener = true;
            rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // A zero bottom occurs on the first layout pass, so that pass is not treated
                    // as a keyboard change.
                    if (oldBottom == 0 || bottom == 0) {
                        return;
                    }
                    // A shrink larger than keyHeight means the keyboard opened and needs no
                    // action; a growth larger than it means it closed. Example: a 1920 px screen
                    // gives keyHeight 640, and bottom moving from 1100 to 1900 grows 800, so the
                    // input is hidden.
                    if (oldBottom - bottom > keyHeight) {

                    } else if (oldBottom != 0 && bottom != 0 && bottom - oldBottom > keyHeight) {
                        // Returning from the user picker also looks like a keyboard close; the
                        // flag is consumed and focus is returned to the input instead of hiding
                        // it.
                        if (isGotoSelectUserActivity) {
                            isGotoSelectUserActivity = false;
                            KeyBoardUtils.editTextRequestFocus(writeCommentsEt, getActivity());
                            return;
                        }
                        showEditTextView(false);
                    }
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard so it is not left open over the next screen.
        KeyBoardUtils.hideKeyBoard(getActivity());
    }

    /**
     * Posts to mHandler so it can be called from network callbacks; showing swaps the button bar
     * for the input row and focuses it, hiding restores the buttons.
     */
    private void showEditTextView(final boolean isShow) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isShow) {
                    editTextLl.setVisibility(View.VISIBLE);
                    KeyBoardUtils.editTextRequestFocus(writeCommentsEt, getActivity());
                    buttonLl.setVisibility(View.GONE);
                } else {
                    buttonLl.setVisibility(View.VISIBLE);
                    editTextLl.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * commentText is read at send time; replyAccountId is empty for a top-level comment and holds
     * the target author's account id for a reply.
     */
    private String commentText = "";
    private String replyAccountId = "";

    public void showCommentViewAnimo(boolean isShow) {
        // The offset is the tab height dimension; showing animates buttonLl from that offset back
        // to 0, hiding animates from 0 to the offset.
        float FromYDelta = ResourcesUtils.getDimensionResources(R.dimen.activity_mian_tab_hight);

        if (isShow) {
            AnimatorUtils.TranslationYTween(buttonLl, 500, 0, 0, FromYDelta, 0);
        } else {
            AnimatorUtils.TranslationYTween(buttonLl, 500, 0, 0, 0, FromYDelta);
        }
    }

    /**
     * Creates the adapter with the header holder, turns off swipe refresh, watches scrolling to
     * toggle the button bar, then requests the first subject page.
     */
    private void sendGetList() {
        mAdapter = new MusicalDetailRecyclerAdapter(getActivity(), myHandler, mSubjectlist);
        mAdapter.setHeaderView(musicalDetailHeadHolder);
        pullTorefreshrecyclerView.setAdapter(mAdapter);
        pullTorefreshrecyclerView.setSwipeEnable(false);
        pullTorefreshrecyclerView.addOnScrollListener(new PullToRefreshRecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScroll(RecyclerView recyclerView, int first, int visibleCount, int totalCount) {
                if (InitVisibleItemCount == -1) {
                    InitVisibleItemCount = visibleCount;
                }
                // At the top of the list the bar shows while no more items than the baseline are
                // visible and hides when more are. Example: baseline 3, a scroll with first 0 and
                // 4 visible hides it, and returning to 3 shows it again; isShowComment stops
                // repeated animations.
                if (!isShowComment && first == 0 && visibleCount <= InitVisibleItemCount) {
                    isShowComment = true;
                    showCommentViewAnimo(true);
                }
                if (isShowComment && first == 0 && visibleCount > InitVisibleItemCount) {
                    showCommentViewAnimo(false);
                    isShowComment = false;
                }
            }
        });
        // The request parameter uses the same "instrumentId" key as the intent extra.
        ParamBuild paramBuild = ParamBuild.create().add(INSTRUMENTID, mInstrumentId);
        sendGetSubjectList(ApiConstants.MUSICAL_SUBJECT_LIST, paramBuild, getApiTag(), new BaseToolBarPullToRefreshRecyclerViewActivity.PullToRefreshApiResponseListener() {
            // Filled in pareseDataToModel and read by the have-data callbacks, so those callbacks
            // depend on parsing having run for the same response first.
            private ExploreModel exploreModel;

            @Override
            public void pareseDataToModel(JSONObject response) {
                exploreModel = ExploreModel.pareseObject(response, ExploreModel.class);
            }

            @Override
            public void onRefreshHaveData(JSONObject response) {
                // The field is pointed at the parsed page, which may be null;
                // notifySubjectDataSetChanged treats null as empty.
                mSubjectlist = exploreModel.getResult().getData();
                if (mSubjectlist != null) {
                    int listSize = mSubjectlist.size();
                }
                notifySubjectDataSetChanged(mSubjectlist);
            }

            @Override
            public void onRefreshEmptyData(JSONObject response) {
                mSubjectlist.clear();
                notifySubjectDataSetChanged(mSubjectlist);
            }

            @Override
            public void onLoadMoreHaveData(JSONObject response) {
                // Load-more appends the next page to the list already shown.
                mSubjectlist.addAll(exploreModel.getResult().getData());
                notifySubjectDataSetChanged(mSubjectlist);
            }

        });
    }

    /**
     * The parameter hides the field; a null or empty list switches the header's empty view on,
     * otherwise off.
     */
    public void notifySubjectDataSetChanged(List<SubjectModel> mSubjectlist) {
        mAdapter.notifyDataSetChanged(mSubjectlist);
        if (mSubjectlist == null || mSubjectlist.size() == 0) {
            showEmptyView(true);
        } else {
            showEmptyView(false);
        }
    }

    private void showEmptyView(final boolean isShow) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                musicalDetailHeadHolder.showEmptyView(isShow);
            }
        });

    }

    /**
     * On success the server's copy of the new comment is inserted at index 0 so the newest shows
     * first, and the isAdd notify increments the count and clears the input.
     */
    private void sendPostSendMusicalComment() {
        ApiUtils.sendPostSendMusicalComment(mInstrumentId + "", commentText, replyAccountId, getApiTag(), new ApiResponseListener() {
            @Override
            public void onResponseSuccess(JSONObject response) {
                super.onResponseSuccess(response);
                SubjectSendCommentModel model = SubjectSendCommentModel.pareseObject(response, SubjectSendCommentModel.class);
                if (model == null || model.getResult() == null) {
                    return;
                }
                SubjectCommentModel item = model.getResult();
                mSubjectCommentModels.add(0, item);
                notifySubjectCommentModelChanged(mSubjectCommentModels, true);
            }
        });
    }

    private void sendGetMusicalComment() {
        ApiUtils.sendGetMusicalComment(mInstrumentId + "", "", "3", getApiTag(), new ApiResponseListener() {
            @Override
            public void onResponseSuccess(JSONObject response) {
                super.onResponseSuccess(response);
                SubjectCommentListModel model = SubjectCommentListModel.pareseObject(response, SubjectCommentListModel.class);
                if (model == null || model.getResult() == null) {
                    return;
                }
                // A null data list is replaced by an empty one so later inserts and removals by
                // index still work; the page total drives the displayed count.
                mSubjectCommentModels = model.getResult().getData();
                if (mSubjectCommentModels == null) {
                    mSubjectCommentModels = new ArrayList<>();
                }
                int totals = model.getResult().getPage().getTotals();
                notifySubjectCommentModelChanged(mSubjectCommentModels, totals);
            }
        }, null);
    }

    /**
     * Both overloads redraw the header from the field
     * MusicalDetailActivity.this.mSubjectCommentModels, which is the list every caller passes in;
     * this one sets the count from the server total.
     */
    public void notifySubjectCommentModelChanged(final List<SubjectCommentModel> mSubjectCommentModels, final int total) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                musicalDetailHeadHolder.notifySubjectCommentModelChanged(MusicalDetailActivity.this.mSubjectCommentModels);
                musicalDetailHeadHolder.setCommentNumberTv(total);
            }
        });

    }

    /**
     * This overload adjusts the count by one instead: up and clearing the input when isAdd, down
     * otherwise.
     */
    public void notifySubjectCommentModelChanged(final List<SubjectCommentModel> mSubjectCommentModels, final boolean isAdd) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                musicalDetailHeadHolder.notifySubjectCommentModelChanged(MusicalDetailActivity.this.mSubjectCommentModels);
                if (isAdd) {
                    musicalDetailHeadHolder.addCommentNumber();
                    writeCommentsEt.setText("");
                } else {
                    musicalDetailHeadHolder.deletCommentNumber();
                }
            }
        });

    }


    /**
     * The parameter shadows the field; the posted block sets the star, fills the header and then
     * the toolbar and share data.
     */
    private void sendGetMusicalDetail(String mInstrumentId) {
        ApiUtils.sendGetMusicalDetail(mInstrumentId, getApiTag(), new ApiResponseListener() {
            @Override
            public void onResponseSuccess(JSONObject response) {
                super.onResponseSuccess(response);
                final MusicalDetailModel musicalDetailModel = MusicalDetailModel.pareseObject(response);
                if (musicalDetailModel == null || musicalDetailModel.getResult() == null) {
                    return;
                }

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setCollectionStatImage(musicalDetailModel.getResult().isIsFavorite());
                        musicalDetailHeadHolder.initDataByMusicalDetailModel(musicalDetailModel);
                        initToolarBar(musicalDetailModel);
                    }
                });
            }
        });
    }

    /**
     * Holds the last known favorite state so a collection click can request the opposite.
     */
    private boolean mIsFavorite = false;

    public void setCollectionStatImage(final boolean isFavorite) {
        // Stored before posting the image change, so a click right after already toggles from the
        // new state.
        mIsFavorite = isFavorite;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isFavorite) {
                    collectionIv.setImageResource(R.mipmap.nav_star_pressed1);
                } else {
                    collectionIv.setImageResource(R.mipmap.nav_star_normal);
                }
            }
        });
    }

    private boolean isAddListener = false;
    private boolean isShowComment = true;
    private Handler myHandler = new Handler();
    public OnClickListenerNoDouble mHeadCommentListener = new OnClickListenerNoDouble() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.comment_root_view_ll:
                    if (!Utils.checkLogin(getActivity())) {
                        return;
                    }
                    // The tag is cast to int and used as an index into mSubjectCommentModels.
                    int position = (int) v.getTag();
                    // Only reply to comments written by other users
                    if (!SharedPreferencesUtils.getUserInfoAccountId().equals("" + mSubjectCommentModels.get(position).getAccountId())) {
                        // Account ids are compared as strings, so own comments are ignored and
                        // only others' comments start a reply.
                        replyAccountId = "" + mSubjectCommentModels.get(position).getAccountId();
                        showEditTextView(true);
                    }
                    break;
            }
        }
    };
    public OnClickListenerNoDouble mOnClickListener = new OnClickListenerNoDouble() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.comment_button_ll:
                    if (!Utils.checkLogin(getActivity())) {
                        return;
                    }
                    // Clearing it makes the next send a top-level comment instead of a reply.
                    replyAccountId = "";
                    showEditTextView(true);
                    break;
                case R.id.write_comments_send_tv:
                    if (!Utils.checkLogin(getActivity())) {
                        return;
                    }
                    // Empty text shows a toast; otherwise the request is sent and the keyboard
                    // hidden, while the input is cleared only in the success path.
                    commentText = writeCommentsEt.getText().toString();
                    if (StringUtils.isEmpty(commentText)) {
                        ToastUtils.shortToast(ResourcesUtils.getStringResources(R.string.content_cannot_be_empty));
                    } else {
                        sendPostSendMusicalComment();
                        KeyBoardUtils.hideKeyBoard(getActivity());
                    }
                    break;
                case R.id.collection_button_ll:
                    if (!Utils.checkLogin(getActivity())) {
                        return;
                    }
                    // Requests the opposite of mIsFavorite; success posts a FavoriteMusicalEvent
                    // and updates the star.
                    sendpostfavoriteinstrument(mInstrumentId, !mIsFavorite);
                    break;
            }
        }
    };

    private void sendpostfavoriteinstrument(final String mInstrumentId, final boolean isFavoriter) {
        ApiUtils.sendpostfavoriteinstrument(mInstrumentId, isFavoriter, getApiTag(), new ApiResponseListener() {

            @Override
            public void onResponseSuccess(JSONObject response) {
                super.onResponseSuccess(response);
                EventBusUtils.post(new FavoriteMusicalEvent(mInstrumentId, isFavoriter));
                setCollectionStatImage(isFavoriter);
            }
        });
    }

    /**
     * Added comments go to the top with the count raised; for removal the first comment with a
     * matching commentId is removed and the count lowered, and nothing changes when no id matches.
     */
    public void onEventMainThread(MuscialCommentEvent event) {
        if (event.ismIsAdd()) {
            mSubjectCommentModels.add(0, event.getmSubjectCommentModel());
            notifySubjectCommentModelChanged(mSubjectCommentModels, true);
        } else {
            if (event.getmSubjectCommentModel() == null) return;
            int commentId = event.getmSubjectCommentModel().getCommentId();
            for (int i = 0; i < mSubjectCommentModels.size(); i++) {
                if (commentId == mSubjectCommentModels.get(i).getCommentId()) {
                    mSubjectCommentModels.remove(i);
                    notifySubjectCommentModelChanged(mSubjectCommentModels, false);
                    return;
                }
            }
        }
    }

    /**
     * versionPosition is the latest pick, OldVersionPosition the last one applied. Example: old 0
     * and pick 2 redraws and stores 2; picking 2 again does nothing.
     */
    private int versionPosition = 0;
    private int OldVersionPosition = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == VERSION_RESULTCODE) {
            versionPosition = data.getIntExtra(MusicalSelctVersionActivity.VERSION_POSITION, 0);
            if (OldVersionPosition != versionPosition) {
                invalidateVersion();
                OldVersionPosition = versionPosition;
            }
        }
        if (requestCode == Constants.SELECTUSERACTIVITYR_REQUEST_CODE) {
            // A null data intent means no user was picked, so the input is left as it is.
            if (data == null) {
                return;
            }
            // Tells the layout listener that the coming keyboard close comes from the picker, so
            // it refocuses the input instead of hiding it.
            isGotoSelectUserActivity = true;
            String name = data.getStringExtra(SelectUserActivity.USERNICKNAME);
            String commentText = writeCommentsEt.getText().toString() + name;
            writeCommentsEt.setText(commentText);
            EditTextHelper.getInstance().setSelectionOnEnd(writeCommentsEt);
            KeyBoardUtils.editTextRequestFocus(writeCommentsEt, getActivity());

        }
    }

    private void invalidateVersion() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                musicalDetailHeadHolder.invalidateVersion(versionPosition);
            }
        });
    }

    /**
     * Static, so the value is shared across instances; set on a picker result and cleared by the
     * layout listener.
     */
    public static boolean isGotoSelectUserActivity = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) mAdapter.onDestroy();
    }
}
