/*
 * Shows one post's detail screen: a header built from the post, a list of its comments below it,
 * and a bottom bar for writing comments, liking the post and sharing it. onCreate reads the stream
 * id from the launching Intent, builds the header holder and the adapter, then fetches the post
 * detail and the first page of comments. Network callbacks change the shared comment list,
 * mSubjectModel and the header count, and hand view updates to mHandler. Replies depend on
 * replyAccountId, which is set before the editor opens and read when the comment is sent. Comment
 * and like changes are broadcast over EventBus, and FollowEvent broadcasts update the author's
 * follow state here.
 */
package com.brimelin.main.explore;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.brimelin.R;
import com.brimelin.Widget.OnClickListenerNoDouble;
import com.brimelin.adapter.ExploreDetailLongGraphicRecyclerAdapter;
import com.brimelin.base.BasePullToRefreshRecyclerViewActivity;
import com.brimelin.base.BaseToolBarPullToRefreshRecyclerViewActivity;
import com.brimelin.constants.Constants;
import com.brimelin.eventbus.EventBusUtils;
import com.brimelin.eventbus.event.CommentEvent;
import com.brimelin.eventbus.event.FollowEvent;
import com.brimelin.eventbus.event.LikeEvent;
import com.brimelin.helper.EditTextHelper;
import com.brimelin.main.activity.SelectUserActivity;
import com.brimelin.model.SubjectCommentListModel;
import com.brimelin.model.SubjectCommentModel;
import com.brimelin.model.SubjectContentResourcesModel;
import com.brimelin.model.SubjectDetailModel;
import com.brimelin.model.SubjectModel;
import com.brimelin.model.SubjectSendCommentModel;
import com.brimelin.model.UserInfoModel;
import com.brimelin.net.api.ApiConstants;
import com.brimelin.net.api.ApiResponseListener;
import com.brimelin.net.api.ApiUtils;
import com.brimelin.net.api.ParamBuild;
import com.brimelin.recyclerview.RecycleViewDivider;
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

public class ExploreDetailLongGraphicActivity extends BasePullToRefreshRecyclerViewActivity {

    /**
     * Created while the activity is constructed on the main thread, so every runnable posted
     * through it touches views on the UI thread.
     */
    private Handler mHandler = new Handler();

    private String mStreamId = "";
    /**
     * Intent extra key whose String value becomes mStreamId and keys both the detail request and
     * the comment-list request.
     */
    public static String STREAMID = "streamId";
    private String mApiTag = "";

    private ExploreDetailLongGraphicHeadHolder exploreDetailLongGraphicHeadHolder;
    private ExploreDetailLongGraphicRecyclerAdapter mAdapter;
    private SubjectModel mSubjectModel;

    private int screenHeight = 0;
    private int keyHeight = 0;
    private int InitVisibleItemCount = -1;
    /**
     * Comments in display order. A sent comment goes in at index 0, load-more appends, delete
     * removes in place, and a refresh replaces the reference, so the list is always handed to the
     * adapter again after each change.
     */
    private List<SubjectCommentModel> subjectCommentModels = new ArrayList<>();

    @BindView(R.id.left_toolbar_ll)
    LinearLayout leftToolbarLl;
    @BindView(R.id.left_toolbar_iv)
    ImageView leftToolbarIv;
    @BindView(R.id.right_toolbar_iv)
    ImageView rightToolbarIv;
    @BindView(R.id.right_toolbar_ll)
    LinearLayout rightToolbarLl;
    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;
    @BindView(R.id.button_ll)
    LinearLayout buttonLl;
    @BindView(R.id.edit_text_ll)
    LinearLayout editTextLl;
    @BindView(R.id.write_comments_et)
    EditText writeCommentsEt;
    @BindView(R.id.write_comments_send_tv)
    TextView writeCommentsSendTv;
    @BindView(R.id.comment_button_ll)
    LinearLayout commentButtonLl;
    @BindView(R.id.collection_button_ll)
    LinearLayout collectionButtonLl;
    @BindView(R.id.collection_iv)
    ImageView collectionIv;

    /**
     * Handles the toolbar. Back finishes the activity. Share needs the SubjectModel that the
     * detail response stores in the share button's tag, so a tap before the detail loads returns
     * without showing a dialog.
     */
    private View.OnClickListener mlocalOnclickListener = new OnClickListenerNoDouble() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.left_toolbar_ll:
                    finish();
                    break;
                case R.id.right_toolbar_ll:
                    SubjectModel subjectModel = (SubjectModel) v.getTag();
                    if (subjectModel == null) return;

                    String title;
                    if (subjectModel != null && subjectModel.getProfile() != null) {
                        title = "分享" + subjectModel.getProfile().getNickname() + "的音乐生活";
                    } else {
                        title = "分享音乐生活";
                    }

                    String content;
                    if (subjectModel != null && subjectModel.getContent() != null) {
                        content = subjectModel.getContent().getContentText();
                    } else {
                        content = "";
                    }

                    SubjectContentResourcesModel resources = null;
                    if (subjectModel != null && subjectModel.getContent() != null) {
                        resources = subjectModel.getContent().getContentResourceByType(Constants.SUBJECTTYPE_IMAGE);
                    }
                    // Falls back to an empty image URL when the post has no image-type resource.
                    String imgUrl;
                    if (resources != null) {
                        imgUrl = resources.getResource();
                    } else {
                        imgUrl = "";
                    }

                    // A streamId of 0 is treated as missing and mapped to -1. For example, a post
                    // whose getStreamId() returns 0 shows the toast below and opens no share
                    // dialog.
                    int mStreamId;
                    if (subjectModel != null && subjectModel.getStreamId() != 0) {
                        mStreamId = subjectModel.getStreamId();
                    } else {
                        mStreamId = -1;
                    }

                    if (mStreamId == -1) {
                        ToastUtils.shortToast("帖子streamId为空");
                        return;
                    }

                    // The int id is turned into a string to build the share target URL.
                    String targeUrl = Utils.getShareExploreTargetUrl(mStreamId + "");

                    ShareDialogUtils.showDialog(getActivity(), title, content, targeUrl, imgUrl);
                    break;
            }
        }
    };

    /**
     * The order matters. The stream id must be read before any request is sent, and the header
     * holder must exist before initRecyclerAdater, which sets it as the adapter's header. The two
     * requests go out last, once every view they update is bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.explore_detail_long_graphic_activity);
        ButterKnife.bind(this);

        startEventBus();
        setLoadMoreBootom();

        mStreamId = getIntent().getStringExtra(STREAMID);

        initRecycler();

        // The header holder gets its own handler, myHandler, separate from mHandler.
        exploreDetailLongGraphicHeadHolder = ExploreDetailLongGraphicHeadHolder.CreateExploreDetailLongGraphicHeadHolder(getActivity(), myHandler);

        initRecyclerAdater();

        initToolarBar();

        initBlowMenu();

        sendGetProjectDetail();
        sendGetProjectComment();
    }

    /**
     * Wires the bottom bar's comment, send and like buttons to mOnClickListener. keyHeight is one
     * third of the display height; for example, a 1920-pixel-high display gives 640.
     */
    private void initBlowMenu(){
        commentButtonLl.setOnClickListener(mOnClickListener);
        writeCommentsSendTv.setOnClickListener(mOnClickListener);
        collectionButtonLl.setOnClickListener(mOnClickListener);

        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        keyHeight = screenHeight / 3;
        writeCommentsEt.addTextChangedListener(EditTextHelper.getInstance().getSelectUserWatcher(writeCommentsEt, getActivity()));
    }

    private void initToolarBar(){
        leftToolbarLl.setOnClickListener(mlocalOnclickListener);
        rightToolbarLl.setOnClickListener(mlocalOnclickListener);
    }

    private boolean isAddListener = false;

    private Handler myHandler = new Handler();

    /**
     * Static, so one flag is shared by every instance. onActivityResult sets it when a user pick
     * comes back, so the next onResume leaves the editor open.
     */
    public static boolean isGotoSelectUserActivity = false;

    /**
     * When returning from another activity, onActivityResult runs before onResume. A returned user
     * pick therefore keeps the editor and keyboard open, while any other resume collapses them
     * back to the button bar.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(isGotoSelectUserActivity){
            isGotoSelectUserActivity = false;
        }else{
            showEditTextView(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Skipped while the adapter does not exist. The list is passed in each time because the field
     * may have been replaced by a refresh.
     */
    public void notifySubjectDataSetChanged(List<SubjectCommentModel> letterListModels) {
        if(mAdapter != null){
            mAdapter.notifyDataSetChanged(letterListModels);
        }
    }

    /**
     * commentText is copied from the editor when send is tapped. An empty replyAccountId means the
     * comment is on the post itself; otherwise it holds the account id of the commenter being
     * answered.
     */
    private String commentText = "";
    private String replyAccountId = "";

    /**
     * Sends the current commentText and replyAccountId. On success the returned comment goes to
     * the top of the list, the header count goes up and the editor is cleared. A CommentEvent is
     * posted only if the post detail has loaded. A response that parses to no result changes
     * nothing.
     */
    private void sendPostSendComment() {
        ApiUtils.sendPostSendComment("" + mStreamId, commentText, replyAccountId, getApiTag(), new ApiResponseListener() {

            @Override
            public void onResponseSuccess(JSONObject response) {
                super.onResponseSuccess(response);
                SubjectSendCommentModel subjectSendCommentModel = SubjectSendCommentModel.pareseObject(response, SubjectSendCommentModel.class);
                if (subjectSendCommentModel != null && subjectSendCommentModel.getResult() != null) {

                    subjectCommentModels.add(0, subjectSendCommentModel.getResult());
                    notifySubjectCommentModelChanged(subjectCommentModels, true);

                    if (mSubjectModel != null) {
                        EventBusUtils.post(new CommentEvent(mSubjectModel.getStreamId(),true));
                    }
                }
            }
        });
    }

    /**
     * Loads the post. A null result disables swipe and leaves the screen without header data.
     * Otherwise the share tag, like icon, header and list are filled on the UI thread. On failure
     * a toast is shown and the activity finishes 1000 ms later.
     */
    private void sendGetProjectDetail() {
        ApiUtils.sendGetProjectDetail(mStreamId, getApiTag(), new ApiResponseListener() {

            @Override
            public void onResponseSuccess(final JSONObject response) {
                super.onResponseSuccess(response);

                SubjectDetailModel subjectDetailModel = SubjectDetailModel.pareseObject(response, SubjectDetailModel.class);
                mSubjectModel = subjectDetailModel.getResult();
                if(mSubjectModel == null){
                    pullTorefreshrecyclerView.setSwipeEnable(false);
                    return;
                }

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        rightToolbarLl.setTag(mSubjectModel);

                        initLikeState(mSubjectModel.isLike());

                        exploreDetailLongGraphicHeadHolder.initData(mSubjectModel);

                        notifySubjectDataSetChanged(subjectCommentModels);
                    }
                });
            }

            @Override
            public void onResponseFail(JSONObject response) {
                super.onResponseFail(response);
                ToastUtils.shortToast("这个已经没有了,看看别的?");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);

            }
        });
    }

    /**
     * Pages comments through the base class's pull-to-refresh flow. pareseDataToModel stores the
     * parsed page in subjectCommentListModel, and the refresh and load-more callbacks read that
     * field, so they depend on the page having been parsed first.
     */
    private void sendGetProjectComment() {
        sendGetSubjectList(ApiConstants.EXPLORE_SUBJECT_COMMENT, ParamBuild.create().add("streamId", mStreamId), getApiTag(), new BaseToolBarPullToRefreshRecyclerViewActivity.PullToRefreshApiResponseListener() {

            private SubjectCommentListModel subjectCommentListModel;

            @Override
            public void pareseDataToModel(JSONObject response) {
                subjectCommentListModel = SubjectCommentListModel.pareseObject(response, SubjectCommentListModel.class);

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        notifySubjectDataSetChanged(subjectCommentModels);

                        // The header shows the server's total comment count, not the number of
                        // comments loaded so far.
                        exploreDetailLongGraphicHeadHolder.setCommentNumberTv(subjectCommentListModel.getResult().getPage().getTotals());
                    }
                });
            }

            @Override
            public void onRefreshHaveData(JSONObject response) {
                // Replaces the list reference with the new first page instead of copying into the
                // old list.
                subjectCommentModels = subjectCommentListModel.getResult().getData();
                notifySubjectDataSetChanged(subjectCommentModels);
            }

            @Override
            public void onRefreshEmptyData(JSONObject response) {
                subjectCommentModels.clear();
                notifySubjectDataSetChanged(subjectCommentModels);
            }

            @Override
            public void onLoadMoreHaveData(JSONObject response) {
                // Load-more appends the next page after the comments already shown.
                subjectCommentModels.addAll(subjectCommentListModel.getResult().getData());
                notifySubjectDataSetChanged(subjectCommentModels);
            }
        });

    }


    /**
     * True once the detail request has produced a post. Delete and like use it as a guard because
     * both read mSubjectModel's counter.
     */
    private boolean checkSubjectModel(){
        if(mSubjectModel == null){
            return false;
        }
        return true;
    }

    /**
     * Deletes a comment and, on success, updates the list and counters locally without fetching
     * again. It does nothing until the post detail has loaded.
     */
    private void sendDeleteComment(final int commentId) {
        if(!checkSubjectModel()){
            return;
        }

        ApiUtils.sendDeleteComment(commentId + "", getApiTag(), new ApiResponseListener() {
            @Override
            public void onResponseSuccess(JSONObject response) {
                super.onResponseSuccess(response);

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // After a removal, i is stepped back so the element that shifts into slot
                        // i is checked too. For example, deleting id 7 from ids [5,7,7] removes
                        // slot 1, re-checks slot 1 and removes the second 7.
                        for (int i = 0; i < subjectCommentModels.size(); i++) {
                            if (commentId == subjectCommentModels.get(i).getCommentId()) {
                                subjectCommentModels.remove(i);
                                i--;
                            }
                        }

                        // Clamped so a counter of 0 stays 0 instead of becoming -1.
                        int j = mSubjectModel.getCounter().getComments() - 1;
                        if(j < 0){
                            j = 0;
                        }
                        mSubjectModel.getCounter().setComments(j);
                        notifySubjectCommentModelChanged(subjectCommentModels, false);
                    }
                });


                // Posted right after the UI runnable is queued, not inside it. The event carries
                // false to mark a deletion.
                EventBusUtils.post(new CommentEvent(mSubjectModel.getStreamId(),false));
            }
        });
    }

    /**
     * A tap on a comment reads its list position from the view tag, which must be an int. Your own
     * comment opens a one-item delete sheet followed by a confirm dialog. Anyone else's comment
     * becomes the reply target and opens the editor. Nothing happens unless the user is logged in.
     */
    private void initRecyclerAdater() {
        mAdapter = new ExploreDetailLongGraphicRecyclerAdapter(getActivity(), subjectCommentModels, new OnClickListenerNoDouble() {
            @Override
            public void onNoDoubleClick(View v) {
                switch (v.getId()) {
                    case R.id.comment_root_view_ll:
                    case R.id.subject_content:
                        if(Utils.checkLogin(getActivity())) {
                            final int commentPosition = (int) v.getTag();

                            // Compared as strings, because the stored account id is a String while
                            // the comment's account id is concatenated with "".
                            if (SharedPreferencesUtils.getUserInfoAccountId().equals("" + subjectCommentModels.get(commentPosition).getAccountId())) {
                                final int commentId = subjectCommentModels.get(commentPosition).getCommentId();
                                String[] strings = {"删除"};
                                new AlertView("选择", null, ResourcesUtils.getStringResources(R.string.cancel), null, strings, getActivity(), AlertView.Style.ActionSheet, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        if (position == 0) {
                                            // The confirm dialog is shown 350 ms after the sheet's
                                            // delete item is chosen. In the confirm dialog,
                                            // position 0 is its single "确定" button.
                                            mHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    new AlertView("确认", "确定删除?", "取消", new String[]{"确定"}, null, getActivity(), AlertView.Style.Alert, new OnItemClickListener() {
                                                        @Override
                                                        public void onItemClick(Object o, int position) {

                                                            if(position == 0){
                                                                // Uses the comment id captured when the comment was
                                                                // tapped.
                                                                sendDeleteComment(commentId);
                                                            }
                                                        }
                                                    }).setCancelable(true).show();
                                                }
                                            }, 350);
                                        }
                                    }
                                }).show();

                            } else {

                                replyAccountId = "" + subjectCommentModels.get(commentPosition).getAccountId();

                                showEditTextView(true);

                            }

                        }

                        break;
                }

            }
        });

        mAdapter.setHeaderView(exploreDetailLongGraphicHeadHolder);

        pullTorefreshrecyclerView.setAdapter(mAdapter);
        // The detail screen turns off swipe refresh right away. Comments still come from the
        // initial request and from load-more.
        pullTorefreshrecyclerView.setSwipeEnable(false);

        // orientation 1 = vertical list
        RecycleViewDivider recycleViewDivider = new RecycleViewDivider(getActivity(), 1, (int) ResourcesUtils.getDimensionResources(R.dimen.dimens_1dp), "#eaeaea");
        // Position 0 holds the header view, so no divider is drawn under it.
        recycleViewDivider.addNoDividerPosition(0);
        addItemDecoration(recycleViewDivider);
    }

    /**
     * Switches between the button bar and the comment editor. Showing the editor focuses it and
     * raises the keyboard; hiding it does the reverse. The switch always goes through mHandler, so
     * it is safe to call from network callbacks.
     */
    private void showEditTextView(final boolean isShow){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isShow) {
                    editTextLl.setVisibility(View.VISIBLE);
                    KeyBoardUtils.editTextRequestFocus(writeCommentsEt, getActivity());
                    KeyBoardUtils.showKeyBoard(getActivity());
                    buttonLl.setVisibility(View.GONE);
                } else {
                    buttonLl.setVisibility(View.VISIBLE);
                    editTextLl.setVisibility(View.GONE);
                    KeyBoardUtils.hideKeyBoard(getActivity());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null result returns before the flag is set, so the following onResume collapses the
        // editor.
        if(requestCode == Constants.SELECTUSERACTIVITYR_REQUEST_CODE){
            if(data == null) return;

            isGotoSelectUserActivity = true;

            String userNickname = data.getStringExtra(SelectUserActivity.USERNICKNAME);

            // The picked nickname is appended to whatever is already typed, and the cursor is
            // moved to the end.
            String message = writeCommentsEt.getText().toString() + userNickname;

            writeCommentsEt.setText(message);
            EditTextHelper.getInstance().setSelectionOnEnd(writeCommentsEt);
            KeyBoardUtils.editTextRequestFocus(writeCommentsEt, activity);

        }

    }

    /**
     * Handles taps on comment rows in the header area. It only starts a reply to another user's
     * comment; tapping your own comment here does nothing, and there is no delete option.
     */
    public OnClickListenerNoDouble mHeadCommentListener = new OnClickListenerNoDouble() {
        @Override
        public void onNoDoubleClick(View v) {

            switch (v.getId()) {
                case R.id.comment_root_view_ll:
                    if (Utils.checkLogin(getActivity())) {

                        final int commentPosition = (int) v.getTag();

                        if (!SharedPreferencesUtils.getUserInfoAccountId().equals("" + subjectCommentModels.get(commentPosition).getAccountId())) {
                            replyAccountId = "" + subjectCommentModels.get(commentPosition).getAccountId();
                            showEditTextView(true);
                        }
                    }
                    break;
            }
        }
    };

    private boolean mIsFavorite = false;
    private int versionPosition = 0;

    private int OldVersionPosition = 0;

    private boolean isShowComment = true;

    /**
     * Sets the heart icon to match the like state, filled or empty.
     */
    private void initLikeState(final boolean isLike) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(isLike){
                    collectionIv.setImageResource(R.mipmap.heart_pressed);
                }else{
                    collectionIv.setImageResource(R.mipmap.heart_normal);
                }
            }
        });
    }

    /**
     * Handles the bottom bar: open the editor for a top-level comment, send the typed text, or
     * toggle the like. Each action first checks login.
     */
    public OnClickListenerNoDouble mOnClickListener = new OnClickListenerNoDouble() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.comment_button_ll:
                    if (Utils.checkLogin(getActivity())) {

                        //回复全部
                        replyAccountId = "";
                        showEditTextView(true);
                    }
                    break;
                case R.id.write_comments_send_tv:

                    if (Utils.checkLogin(getActivity())) {
                        commentText = writeCommentsEt.getText().toString();
                        if (StringUtils.isEmpty(commentText)) {
                            ToastUtils.shortToast(ResourcesUtils.getStringResources(R.string.content_cannot_be_empty));
                        } else {
                            // The editor closes right away, but its text is cleared only when the
                            // send succeeds (see notifySubjectCommentModelChanged).
                            sendPostSendComment();
                            showEditTextView(false);
                        }
                    }

                    break;
                case R.id.collection_button_ll:
                    if (Utils.checkLogin(getActivity()) && checkSubjectModel()) {
                        // getChangeLike supplies the like state to switch to, which sendPostLike
                        // treats as the new state on success.
                        sendPostLike(mSubjectModel.getStreamId(), mSubjectModel.getChangeLike());
                    }
                    break;
            }
        }
    };

    /**
     * Sets the header count to an absolute total, whereas the boolean overload steps it by one.
     */
    public void notifySubjectCommentModelChanged(final List<SubjectCommentModel> subjectCommentModels, final int totals) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                notifySubjectDataSetChanged(subjectCommentModels);

                exploreDetailLongGraphicHeadHolder.setCommentNumberTv(totals);
            }
        });
    }

    /**
     * Steps the header count by one. isAdd also clears the editor, because only a successful send
     * calls it with true.
     */
    public void notifySubjectCommentModelChanged(final List<SubjectCommentModel> subjectCommentModels, final boolean isAdd) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                notifySubjectDataSetChanged(subjectCommentModels);

                if(isAdd){
                    exploreDetailLongGraphicHeadHolder.addCommentNumber();
                    writeCommentsEt.setText("");
                }else{
                    exploreDetailLongGraphicHeadHolder.deletCommentNumber();
                }
            }
        });
    }



    /**
     * EventBus delivers FollowEvent here on the main thread. If the event's account id equals the
     * post author's, the author's relation is updated and the header redraws its follow button.
     * Before the detail loads the event is ignored.
     */
    public void onEventMainThread(final FollowEvent followEvent) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(mSubjectModel == null) return;
                UserInfoModel userInfoModel = mSubjectModel.getProfile();
                if(userInfoModel == null) return;
                if(userInfoModel.getAccountId().equals(followEvent.getmAccountId())){
                    userInfoModel.setRelation(followEvent.getmRelation());
                    exploreDetailLongGraphicHeadHolder.notifyFollowStatus(userInfoModel);
                }
            }
        });
    }


    /**
     * likeStatus is the state being switched to. On success a LikeEvent is posted and the local
     * counter is adjusted without a new fetch: 3 likes with likeStatus true gives 4, and 0 likes
     * with false stays 0.
     */
    private void sendPostLike(final int streamId, final boolean likeStatus){
        if(!checkSubjectModel()){
            return;
        }

        ApiUtils.sendPostLike(streamId, likeStatus, getApiTag(), new ApiResponseListener() {
            @Override
            public void onResponseSuccess(JSONObject response) {
                super.onResponseSuccess(response);

                EventBusUtils.post(new LikeEvent(streamId, likeStatus));

                mSubjectModel.setLike(likeStatus);

                int i = mSubjectModel.getCounter().getLikes();
                if(!likeStatus){
                    if(i > 0) {
                        i--;
                    }
                }else{
                    i++;
                }

                // Also covers a negative counter coming back from the server, which is stored as
                // 0.
                if(i < 0){
                    i = 0;
                }
                mSubjectModel.getCounter().setLikes(i);

                initLikeState(mSubjectModel.isLike());
            }
        });
    }

}
