/*
 * Binds a list of SubjectModel posts to SubjectViewHolder rows for the explore feed, and sends
 * every tap on a row through one shared click listener. That listener tells views apart by id and
 * reads the data each view carries in its tags. A tap opens a detail or musical screen, opens the
 * share dialog, or sends a like, favorite, follow, delete or report request through ApiUtils, each
 * labelled with the same API tag. A successful delete is broadcast as a DeleterExploreEvent
 * instead of editing the list here, and follow changes go out through ChangeFollowListener. The
 * internal Handler runs delayed dialogs and is cleared by onDestroy, which the owner should call
 * when the screen goes away.
 */
package com.brimelin.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.brimelin.R;
import com.brimelin.Widget.OnClickListenerNoDouble;
import com.brimelin.constants.Constants;
import com.brimelin.eventbus.EventBusUtils;
import com.brimelin.eventbus.event.DeleterExploreEvent;
import com.brimelin.main.explore.SubjectViewHolder;
import com.brimelin.model.SubjectContentResourcesModel;
import com.brimelin.model.SubjectModel;
import com.brimelin.model.UserInfoModel;
import com.brimelin.net.api.ApiResponseListener;
import com.brimelin.net.api.ApiUtils;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.SharedPreferencesUtils;
import com.brimelin.utils.StartActivityUtils;
import com.brimelin.utils.ToastUtils;
import com.brimelin.utils.Utils;
import com.brimelin.youmeng.ShareDialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**********************************************************
 * explore界面适配器
 ***********************************************************/
public class ExploreRecyclerAdapter1111 extends RecyclerView.Adapter<SubjectViewHolder> {
    private Activity mActivity;
    /**
     * Handler shared with every view holder created here and used for the delayed delete
     * confirmation; onDestroy removes everything queued on it.
     */
    private Handler   mHandler   = new Handler();
    private Handler   myHandle;
    /**
     * Rows shown by the adapter; the constructors and notifyDataSetChanged(List) keep the caller's
     * list object rather than a copy, so positions stored in click tags index straight into it.
     */
    private List<SubjectModel> mSubjectlist = new ArrayList<SubjectModel>();
    private String mApiTag = "";
    /**
     * Account id handed to each holder on bind; only the four-argument constructor sets it.
     */
    private String mCourrentAcountId = "";

    public ExploreRecyclerAdapter1111(Activity activity, Handler mHandle, List<SubjectModel> subjectModels) {
        mActivity = activity;
        myHandle = mHandle;
        // A null list leaves the empty default in place, so getItemCount returns 0 instead of
        // throwing.
        if (subjectModels != null) {
            mSubjectlist = subjectModels;
        }
    }

    private String getApiTag() {
        return mApiTag;
    }

    public ExploreRecyclerAdapter1111(Activity activity, Handler mHandle, List<SubjectModel> subjectModels, String courrentAcountId) {
        this(activity, mHandle, subjectModels);
        this.mCourrentAcountId = courrentAcountId;
    }

    /**
     * Passed through to each holder's initSubjectViewBySubjectModel; only the boolean constructor
     * turns it on.
     */
    private boolean mIsOnTouchBlankPositionListener = false;

    public ExploreRecyclerAdapter1111(Activity activity, Handler mHandle,
                                      List<SubjectModel> subjectModels,
                                      boolean isOnTouchBlankPositionListener) {
        this(activity, mHandle, subjectModels);
        this.mIsOnTouchBlankPositionListener = isOnTouchBlankPositionListener;
    }

    /**
     * 刷新数据
     *
     * @param subjectModels
     */
    public void notifyDataSetChanged(List<SubjectModel> subjectModels) {
        // A null argument is ignored: the old list stays and no refresh happens.
        if (subjectModels != null) {
            mSubjectlist = subjectModels;
            ExploreRecyclerAdapter1111.this.notifyDataSetChanged();
        }
    }

    @Override
    public SubjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // parent and viewType are not used, so every row is the same kind of holder, built from
        // the activity and the shared handler.
        return SubjectViewHolder.CreateSubjectViewHolder(mActivity, mHandler, true);
    }

    @Override
    public void onBindViewHolder(SubjectViewHolder holder, int position) {
        SubjectModel itemSubjectModel = mSubjectlist.get(position);
        // Set before the row is laid out; the shared onClickListener is passed so the row's views
        // report their taps back to this adapter.
        holder.setmCourrentAcountId(mCourrentAcountId);
        holder.initSubjectViewBySubjectModel(mActivity, mIsOnTouchBlankPositionListener, itemSubjectModel, position, onClickListener);
    }

    @Override
    public int getItemCount() {
        return mSubjectlist.size();
    }


    /**
     * One listener for all rows, and each case relies on the tag type the holder stored on that
     * view. Detail views carry an Integer stream id plus a Boolean under tag_second, like and more
     * carry an Integer position, share carries a SubjectModel and the musical view carries an
     * Integer musical id. A missing or differently typed tag makes the cast throw.
     */
    private View.OnClickListener onClickListener = new OnClickListenerNoDouble() {
        // Holds the model from the last share tap; each share overwrites it.
        SubjectModel subjectModel;

        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.root_view://条目根View
                case R.id.comment_ll://评论
                case R.id.long_graphic_iv://长图
                case R.id.subject_content: {//文本内容
                    int StreamId = (int) v.getTag();
                    boolean isLongImg = (boolean) v.getTag(R.id.tag_second);
                    // Long-image posts open a separate detail screen; both screens get the stream
                    // id as a string.
                    if (isLongImg) {
                        StartActivityUtils.gotoExploreDetailLongGraphicActivity(mActivity, StreamId + "");
                    } else {
                        StartActivityUtils.gotoExploreDetailActivity(mActivity, StreamId + "");
                    }
                    break;
                }
                case R.id.like_ll: {//点赞
                    int position = (int) v.getTag();
                    // The like request goes out only after Utils.checkLogin passes; the list
                    // itself is not changed here.
                    if (Utils.checkLogin(mActivity)) {
                        sendPostLike(mSubjectlist.get(position).getStreamId(), mSubjectlist.get(position).getChangeLike(), position);
                    }
                    break;
                }
                case R.id.share_iv: {//分享
                    subjectModel = (SubjectModel) v.getTag();
                    // Each value falls back when the model, profile or content is missing: with no
                    // profile the title is the generic one, and with no content the text is empty
                    // and no image URL is sent.
                    String title = subjectModel != null && subjectModel.getProfile() != null ? "分享" + subjectModel.getProfile().getNickname() + "的音乐生活" : "分享音乐生活";
                    String content = subjectModel != null && subjectModel.getContent() != null ? subjectModel.getContent().getContentText() : "";
                    SubjectContentResourcesModel resourcesModel = subjectModel != null && subjectModel.getContent() != null ? subjectModel.getContent().getContentResourceByType(Constants.SUBJECTTYPE_IMAGE) : null;
                    String imgUrl = resourcesModel != null ? resourcesModel.getResource() : "";
                    // A null model or a stream id of 0 becomes -1, which stops the share with a
                    // toast; for example, id 57 gives "57" and goes on to build the share URL.
                    String streamId = "" + (subjectModel != null && subjectModel.getStreamId() != 0 ? subjectModel.getStreamId() : -1);
                    if ("-1".equals(streamId)) {
                        ToastUtils.shortToast("帖子streamId为空");
                        return;
                    }
                    String targetUrl = Utils.getShareExploreTargetUrl(streamId);
                    ShareDialogUtils.showDialog(mActivity, title, content, targetUrl, imgUrl);
                    break;
                }
                case R.id.subject_more_select_iv://更多操作
                    if (Utils.checkLogin(mActivity)) {
                        final int selectPosition1 = (int) v.getTag();
                        // The logged-in account id is turned into a string and compared with the
                        // author's id. Own posts get the favorite and delete sheet, and other
                        // posts get favorite, follow and report.
                        final String index = "" + SharedPreferencesUtils.getUserInfo().getAccountId();
                        final SubjectModel subject1 = mSubjectlist.get(selectPosition1);
                        final UserInfoModel infoModel = subject1.getProfile();
                        // The first menu entry toggles: it reads as remove-favorite when the post
                        // is already a favorite.
                        String str_c = subject1.isIsFavorite() ? "取消收藏" : "收藏";

                        if (index.equals(infoModel.getAccountId())) {//是自己
                            String text3 = "删除";
                            String[] items = {str_c, text3};
                            AlertView alertView = new AlertView("选择", null, ResourcesUtils.getStringResources(R.string.cancel), null, items, mActivity, AlertView.Style.ActionSheet, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    // Positions follow the items array: 0 is the favorite entry
                                    // and 1 is delete.
                                    if (position == 0) {//收藏or取消收藏
                                        sendPostFavoriteContent(mSubjectlist.get(selectPosition1).getStreamId(), mSubjectlist.get(selectPosition1).getChangeFavorite());
                                    } else if (position == 1) {//删除帖子
                                        // The confirm dialog opens 350 ms later through mHandler,
                                        // so onDestroy cancels it if the screen goes away in
                                        // between.
                                        mHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                new AlertView("确认", "确定删除帖子?", "取消", new String[]{"确定"}, null, mActivity, AlertView.Style.Alert, new OnItemClickListener() {
                                                    @Override
                                                    public void onItemClick(Object o1, int position1) {
                                                        // 0 is the first entry of the others array, the
                                                        // confirm button.
                                                        if (position1 == 0) {
                                                            // Uses subject1 and selectPosition1 as captured when
                                                            // the menu opened.
                                                            sendDeleteDeleterExplore(subject1.getStreamId(), selectPosition1);
                                                        }
                                                    }
                                                }).setCancelable(true).show();
                                            }
                                        }, 350);
                                    }
                                }
                            });
                            alertView.show();
                        } else {
                            final String text1 = infoModel.isRelation() ? "取消关注" : "关注";
                            String text3 = "举报";
                            String[] items = {str_c, text1, text3};
                            AlertView alertView = new AlertView("选择", null, ResourcesUtils.getStringResources(R.string.cancel), null, items, mActivity, AlertView.Style.ActionSheet, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    // Here 0 is favorite, 1 is follow or unfollow and 2 is report,
                                    // matching the items array.
                                    if (position == 0) {//收藏or取消收藏
                                        sendPostFavoriteContent(mSubjectlist.get(selectPosition1).getStreamId(), mSubjectlist.get(selectPosition1).getChangeFavorite());
                                    } else if (position == 1) {//关注or取消关注
                                        sendPostFollow(infoModel.getAccountId() + "", infoModel.getChangeRelation(), selectPosition1);
                                    } else if (position == 2) {//举报
                                        sendGetReport(subject1.getStreamId() + "");
                                    }
                                }
                            });
                            alertView.show();
                        }
                    }
                    break;
                // The tag here holds the musical id, not a position.
                case R.id.subject_type_video_relation_musical:
                    int musicalId = (int) v.getTag();
                    StartActivityUtils.gotoMusicalDetailActivity(mActivity, musicalId + "");
                    break;
            }
        }
    };

    /**
     * 收藏相关
     */
    private void sendPostFavoriteContent(int contentId, boolean isFavorite) {
        // Sent without a response listener, so this adapter never updates the model's favorite
        // flag.
        ApiUtils.sendPostFavoriteContent(contentId, isFavorite, getApiTag());
    }

    /**
     * 关注相关
     */
    private void sendPostFollow(String accountId, int FollowState, int selectPosition) {
        // The listener is told right after the request is sent, not when it answers, so a failed
        // request still reaches it.
        ApiUtils.sendPostFollow(accountId, FollowState, getApiTag());
        if (mChangeFollowListener != null) {
            mChangeFollowListener.changeFollowListener(selectPosition);
        }
    }

    /**
     * 删除帖子相关
     */
    private void sendDeleteDeleterExplore(final int streamId, final int selectPosition) {
        // The row is not removed here; on success a DeleterExploreEvent carrying the stream id is
        // posted, and removal is left to whoever receives it.
        ApiUtils.sendDeleteDeleterExplore(streamId + "", getApiTag(), new ApiResponseListener() {
            @Override
            public void onResponseSuccess(JSONObject response) {
                super.onResponseSuccess(response);
                EventBusUtils.post(new DeleterExploreEvent(streamId));
            }
        });
    }

    /**
     * 举报帖子相关
     */
    private void sendGetReport(final String streamId) {
        ApiUtils.sendGetReport(streamId, getApiTag(), new ApiResponseListener() {
            @Override
            public void onResponseSuccess(JSONObject response) {
                super.onResponseSuccess(response);
                // The toast appears only on the success callback; a failure shows nothing from
                // here.
                ToastUtils.shortToast("举报成功");
            }
        });
    }

    /**
     * 点赞方法
     *
     * @param streamId
     * @param isLike
     */
    private void sendPostLike(int streamId, boolean isLike, int position) {
        // Only sends the request with the given like value.
        ApiUtils.sendPostLike(streamId, isLike, getApiTag());
    }


    /**
     * Optional; while it is null, follow changes are not reported.
     */
    private ChangeFollowListener mChangeFollowListener;

    /**
     * 更新关注的回调
     */
    public interface ChangeFollowListener {
        void changeFollowListener(int selectPosition);
    }

    public void setChangeFollowListener(ChangeFollowListener changeFollowListener) {
        mChangeFollowListener = changeFollowListener;
    }

    public void onDestroy() {
        // Passing null removes all callbacks and messages, including a pending delete
        // confirmation.
        mHandler.removeCallbacksAndMessages(null);
    }
}
