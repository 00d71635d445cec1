/*
 * Backs the explore feed, binding each SubjectModel in the list to a SubjectViewHolder and
 * handling every row tap through one shared listener that dispatches on the view's id. Rows carry
 * their index or their model in view tags, which the listener reads to like a post, open a detail
 * screen, share, or open an action sheet. The action sheet offers favorite and delete on the
 * user's own posts, or favorite, follow and report on others' posts. Each action ends in an
 * ApiUtils request tagged with mApiTag. The favorite, follow and report choices each fire one
 * request, and a delete first goes through a confirmation dialog shown on a delay via mHandler.
 * After a successful delete, a DeleterExploreEvent is posted rather than the list being edited
 * here. onDestroy clears pending handler work.
 */
package com.brimelin.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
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

/**
 * 说明：广场的适配器
 */
public class ExploreRecyclerAdapter extends RecyclerView.Adapter<SubjectViewHolder> {
    private List<SubjectModel> mSubjectlist=new ArrayList<>();
    private Activity mActivity;
    private Handler myHandle;
    /**
     * Handler owned by this adapter, shared with every view holder and used for the delayed delete
     * confirmation.
     */
    private Handler mHandler=new Handler();
    /**
     * Passed as the tag on every ApiUtils request this adapter sends.
     */
    private String mApiTag="";

    /**当前accountId*/
    private String mCourrentAcountId="";

    /**是否监听点击空白位置*/
    private boolean mIsOnTouchBlankPositionListener=false;

    /**
     * Base constructor; a null list leaves the empty default in place, and the other two
     * constructors each add one setting on top of it.
     */
    public ExploreRecyclerAdapter(Activity activity, Handler myHandle, List<SubjectModel> mSubjectlist){
        this.mActivity=activity;
        this.myHandle=myHandle;
        if(mSubjectlist!=null){
            this.mSubjectlist=mSubjectlist;
        }
    }

    public ExploreRecyclerAdapter(Activity activity, Handler myHandle, List<SubjectModel> mSubjectlist, String mCourrentAcountId){
        this(activity,myHandle,mSubjectlist);
        this.mCourrentAcountId=mCourrentAcountId;
    }

    public ExploreRecyclerAdapter(Activity activity, Handler myHandle, List<SubjectModel> mSubjectlist, boolean isOnTouchBlankPositionListener){
        this(activity,myHandle,mSubjectlist);
        this.mIsOnTouchBlankPositionListener=isOnTouchBlankPositionListener;
    }

    /**
     * Swaps in the caller's list reference and redraws everything; a null argument leaves the
     * current list untouched.
     */
    public void notifyDataSetChanged(List<SubjectModel> _subjectlist){
            if(_subjectlist!=null){
                this.mSubjectlist =_subjectlist;
                notifyDataSetChanged();
            }
    }
    @NonNull
    @Override
    public SubjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same view type and is built with this adapter's own handler and a
        // true flag.
        return SubjectViewHolder.CreateSubjectViewHolder(mActivity,mHandler,true);
    }

    @Override
    public void onBindViewHolder(@NonNull final SubjectViewHolder holder, final int position) {
        final SubjectModel subjectModel=mSubjectlist.get(position);
        // The current account id is given to the holder before initialisation, so the init call
        // can use it.
        holder.setmCourrentAcountId(mCourrentAcountId);
        holder.initSubjectViewBySubjectModel(mActivity,mIsOnTouchBlankPositionListener,subjectModel,position,onClickListener);
    }

    @Override
    public int getItemCount() {
        return mSubjectlist.size();
    }

    private String getApiTag() {
        return mApiTag;
    }

    /**
     * One listener instance serves all rows; each branch relies on the tag layout that the view
     * holder set on the tapped view.
     */
    private View.OnClickListener onClickListener =new OnClickListenerNoDouble() {
        // Holds the model from the latest share or menu tap; the action-sheet callbacks read it
        // later when an option is picked.
        SubjectModel subjectModel;
        @Override
        public void onNoDoubleClick(View v) {
            final int position;
            switch(v.getId()){
                /**点赞*/
                case R.id.like_ll:
                    // The tag is the row's index into mSubjectlist.
                    position = (int) v.getTag();
                    // The like request is sent only when checkLogin returns true, using the
                    // toggled state from getChangeLike.
                    if(Utils.checkLogin(mActivity)) {
                        sendPostLike(mSubjectlist.get(position).getStreamId(),
                                mSubjectlist.get(position).getChangeLike(),position);
                    }
                    break;

                /**进入帖子详情*/
                case R.id.root_view:
                case R.id.subject_content:
                case R.id.long_graphic_iv:
                case R.id.comment_ll:
                    position = (int) v.getTag();
                    // A second tag holds a boolean that picks the long-graphic detail screen over
                    // the normal one; both receive the integer tag as a string.
                    boolean result= (boolean) v.getTag(R.id.tag_second);
                    if(result){
                       StartActivityUtils.gotoExploreDetailLongGraphicActivity(mActivity,position+"");
                    }else {
                       StartActivityUtils.gotoExploreDetailActivity(mActivity,position + "");
                    }
                    break;

                /**视频相关知识图例点击*/
                case R.id.subject_type_video_relation_musical:
                    position = (int) v.getTag();
                    StartActivityUtils.gotoMusicalDetailActivity(mActivity,position+"");
                    break;

                /**分享*/
                case R.id.share_iv:
                    String title="分享音乐生活";
                    String content="";
                    String img="";
                    // A value of -1 means no usable stream id was found; a model stream id of 0 is
                    // treated the same way.
                    int streamId=-1;

                    /**
                     * 分享标题：昵称
                     */
                    subjectModel= (SubjectModel) v.getTag();
                    // Without a profile, the default title is kept.
                    if(subjectModel!=null && subjectModel.getProfile()!=null){
                        title="分享"+subjectModel.getProfile().getNickname()+"的音乐生活";
                    }

                    /**
                     * 分享内容
                     */
                    if(subjectModel!=null && subjectModel.getContent()!=null){
                        content=subjectModel.getContent().getContentText();
                    }

                    /**
                     * 分享图片
                     */
                    SubjectContentResourcesModel subjectModelSub=null;
                    // Only the resource of type SUBJECTTYPE_IMAGE is used as the share image; if
                    // there is none, the image stays an empty string.
                    if(subjectModel!=null && subjectModel.getContent()!=null){
                        subjectModelSub=subjectModel.getContent().getContentResourceByType(Constants.SUBJECTTYPE_IMAGE);
                    }
                    if(subjectModelSub!=null){
                        img= subjectModelSub.getResource();
                    }

                    /**
                     * streamId
                     */
                    if(subjectModel!=null && subjectModel.getStreamId()!=0){
                        streamId= subjectModel.getStreamId();
                    }

                    // Example: a tag model with streamId 0 leaves streamId at -1, so a toast is
                    // shown and no dialog opens.
                    if(streamId==-1){
                        ToastUtils.shortToast("帖子streamId为空");
                        return;
                    }

                    String url= Utils.getShareExploreTargetUrl(streamId+"");
                    ShareDialogUtils.showDialog(mActivity,title,content,url,img);

                    break;

                /**取消收藏、收藏、关注、删除、举报相关操作*/
                case R.id.subject_more_select_iv:
                    // Login is checked before the tag is read, so a logged-out tap does nothing
                    // further.
                    if(!Utils.checkLogin(mActivity)){
                        return;
                    }
                    position= (int) v.getTag();
                    // Concatenating with an empty string makes the id a String for the equals
                    // comparison with the post author's id.
                    final String myAccountId=SharedPreferencesUtils.getUserInfo().getAccountId()+"";

                    subjectModel=mSubjectlist.get(position);

                    String collectName="收藏";
                    if(subjectModel.isIsFavorite()){
                        collectName="取消收藏";
                    }

                    final UserInfoModel userInfoModel=subjectModel.getProfile();
                    // The sheet depends on whether the post belongs to the logged-in user: own
                    // posts get [favorite, delete], others get [favorite, follow, report].
                    if(myAccountId.equals(userInfoModel.getAccountId())){
                        String[] strings={collectName,"删除"};
                        AlertView alertView=new AlertView("选择",null, ResourcesUtils.getStringResources(R.string.cancel)
                                ,null,
                                strings, mActivity, AlertView.Style.ActionSheet,
                                new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int index) {
                                        // The index follows the order of the strings array, so 0
                                        // is always the favorite toggle.
                                        if(index==0){
                                            sendPostFavoriteContent(mSubjectlist.get(position).getStreamId(),
                                                    mSubjectlist.get(position).getChangeFavorite());
                                        }else if(index==1){
                                            // The confirmation alert opens after 350 ms on
                                            // mHandler, so onDestroy can cancel it if it has not
                                            // yet shown.
                                            mHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    new AlertView("确认","确定删除帖子?","取消", new String[]{"确定"},
                                                            null, mActivity, AlertView.Style.Alert,
                                                            new OnItemClickListener() {
                                                                @Override
                                                                public void onItemClick(Object o, final int position1) {
                                                                    // Index 0 is the single confirm button; cancelling
                                                                    // sends nothing.
                                                                    if(position1==0){
                                                                        sendDeleteDeleterExplore(subjectModel.getStreamId(),position);
                                                                    }
                                                                }
                                                            }).setCancelable(true).show();
                                                }
                                            },350);

                                        }
                                    }
                                });
                        alertView.show();
                    }else{
                        String followName;
                        // The label shows the action that the tap will perform, based on the
                        // current relation.
                        if(userInfoModel.isRelation()){
                           followName="取消关注";
                        }else{
                          followName="关注";
                        }
                        String[] strings={collectName,followName,"举报"};
                        AlertView alertView=new AlertView("选择",null, ResourcesUtils.getStringResources(R.string.cancel)
                                ,null,
                                strings, mActivity, AlertView.Style.ActionSheet,
                                new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int index) {
                                        if(index==0){
                                            sendPostFavoriteContent(mSubjectlist.get(position).getStreamId(),
                                                    mSubjectlist.get(position).getChangeFavorite());
                                        }else if(index==1){
                                            // The follow request uses the toggled relation from
                                            // getChangeRelation and the row index for the change
                                            // listener.
                                            sendPostFollow(userInfoModel.getAccountId()+"",userInfoModel.getChangeRelation(),position);
                                        }else if(index==2){
                                            sendGetReport(subjectModel.getStreamId()+"");
                                        }
                                    }
                                });
                        alertView.show();
                    }
                    break;
            }
        }
    };

    /**
     * 收藏
     * @param streamId
     * @param isCollect
     */
    private void sendPostFavoriteContent(int streamId,boolean isCollect) {
        ApiUtils.sendPostFavoriteContent(streamId,isCollect,getApiTag());
    }

    /**
     * 关注
     * @param toAccountId
     * @param relation
     */
    private void sendPostFollow(String toAccountId,int relation,int position) {
       // The listener is notified right after the request is issued, without waiting for the
       // server response.
       ApiUtils.sendPostFollow(toAccountId,relation,getApiTag());
        if(mChangeFollowListener!=null){
            mChangeFollowListener.changeFollowListener(position);
        }
    }

    /**
     * 删除发现
     * @param streamId
     * @param position
     */
    private void sendDeleteDeleterExplore(int streamId, final int position) {
       // Nothing in the list changes here; on success, a DeleterExploreEvent carrying the stream
       // id is posted for subscribers to act on.
       ApiUtils.sendDeleteDeleterExplore(streamId+"", getApiTag(), new ApiResponseListener(){
           @Override
           public void onResponseSuccess(JSONObject paramData) {
               super.onResponseSuccess(paramData);
               EventBusUtils.post(new DeleterExploreEvent(streamId));
           }
       });
    }

    /**
     * 举报接口
     * @param streamId
     */
    private void sendGetReport(String streamId)  {
        // A toast confirms the report only when the request succeeds.
        ApiUtils.sendGetReport(streamId,getApiTag(), new ApiResponseListener(){
            @Override
            public void onResponseSuccess(JSONObject paramData) {
                super.onResponseSuccess(paramData);
                ToastUtils.shortToast("举报成功");

            }
        });
    }

    /**
     * 点赞
     * @param streamId
     * @param isLike
     */
    private void sendPostLike(int streamId, boolean isLike,final int position) {
        // Only the request is sent; no row state is changed locally.
        ApiUtils.sendPostLike(streamId,isLike,getApiTag());
    }

    /**
     * Optional; when it is null, follow requests still go out but nobody is notified.
     */
    private ChangeFollowListener mChangeFollowListener;

    /**
     * 改变关注状态的接口
     */
    public interface ChangeFollowListener{
        void changeFollowListener(int position);
    }

    public void setChangeFollowListener(ChangeFollowListener changeFollowListener) {
        this.mChangeFollowListener = changeFollowListener;
    }

    public void onDestroy() {
        myHandle.removeCallbacks(null);
        // Removing all callbacks and messages drops any delayed delete confirmation, and anything
        // the view holders posted on this handler.
        mHandler.removeCallbacksAndMessages(null);
    }


}
