/*
 * Shows the comments for one instrument in a pull-to-refresh list, and lets a logged-in user post,
 * reply to or delete comments. onCreate binds the views and reads the instrument id from the
 * intent. It then calls setParams, which builds the adapter with a row click handler and starts
 * the load; the load callbacks replace, clear or append the shared subjectCommentModels list.
 * Tapping someone else's comment records their account id as the reply target and focuses the
 * input. Tapping one's own comment leads through an action sheet and a confirm dialog to a delete
 * request. The send button posts the typed text and puts the returned comment at the top.
 */
package com.brimelin.main.MusicalLibrary;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.brimelin.R;
import com.brimelin.Widget.OnClickListenerNoDouble;
import com.brimelin.adapter.ExploreDetailRecyclerAdapter;
import com.brimelin.base.BaseToolBarPullToRefreshRecyclerViewActivity;
import com.brimelin.model.SubjectCommentListModel;
import com.brimelin.model.SubjectCommentModel;
import com.brimelin.model.SubjectSendCommentModel;
import com.brimelin.net.api.ApiConstants;
import com.brimelin.net.api.ApiResponseListener;
import com.brimelin.net.api.ApiUtils;
import com.brimelin.net.api.ParamBuild;
import com.brimelin.utils.KeyBoardUtils;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.SharedPreferencesUtils;
import com.brimelin.utils.StringUtils;
import com.brimelin.utils.ToastUtils;
import com.brimelin.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MusicalCommentListActivity extends BaseToolBarPullToRefreshRecyclerViewActivity {

    /**
     * Intent extra key that callers must use to pass the instrument id; onCreate reads it before
     * building the request parameters.
     */
    public static String INSTRUMENTID = "mInstrumentId";


    @BindView(R.id.write_comments_et)
    EditText writeCommentsEt;

    @BindView(R.id.write_comments_send_tv)
    TextView writeCommentsSendTv;

    @BindView(R.id.edit_text_ll)
    LinearLayout editTextLl;

    /**
     * Backing list shared by the adapter callbacks, the send handler and the delete handler; row
     * positions taken from view tags index into it, and the adapter is handed it again on each
     * notifyDataSetChanged call.
     */
    private List<SubjectCommentModel> subjectCommentModels = new ArrayList<>();
    private ExploreDetailRecyclerAdapter mAdapter;
    private Handler mHandler = new Handler();
    private String commentText = "";
    /**
     * Account id of the comment author being replied to, sent with every post; the empty string
     * means a plain comment, and only a tap on another user's comment sets it.
     */
    private String replyAccountId = "";
    /**
     * Null if the extra is missing, in which case the "+ \"\"" in sendPostSendMusicalComment sends
     * the text "null".
     */
    private String mInstrumentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.muscial_comment_list_activity);
        // Must follow setContentView so the bound views already exist in the layout.
        ButterKnife.bind(this);
        setApiTag("REQUEST_TAG_MUSICALCOMMENTLISTACTIVITY");

        initRecycler();
        initToolBarLeft();
        // Read before the parameter build below, which depends on it.
        mInstrumentId = getIntent().getStringExtra(INSTRUMENTID);

        setToolBarCenter(ResourcesUtils.getStringResources(R.string.comment));

        ParamBuild paramBuild = ParamBuild.create();
        paramBuild.add("instrumentId", mInstrumentId);
        setParams(ApiConstants.MUSICAL_EXPLORE_COMMENT, paramBuild, getApiTag());
    }

    /**
     * 默认设置
     *
     * @param requestTag
     */
    public void setParams(String url, final ParamBuild paramBuild, String requestTag) {
        mAdapter = new ExploreDetailRecyclerAdapter(getActivity(), subjectCommentModels, new OnClickListenerNoDouble() {
            @Override
            public void onNoDoubleClick(View v) {
                if (v.getId() == R.id.comment_root_view_ll) {
                    if (!Utils.checkLogin(getActivity())) return;
                    // The cast requires the adapter to store the row position as an Integer tag on
                    // this view.
                    final int position = (int) v.getTag();
                    // Compares ids as strings; a numeric account id of 42 becomes "42" before the
                    // equals check against the stored user id.
                    if (!SharedPreferencesUtils.getUserInfoAccountId().equals("" + subjectCommentModels.get(position).getAccountId())) {
                        replyAccountId = subjectCommentModels.get(position).getAccountId() + "";
                        KeyBoardUtils.editTextRequestFocus(writeCommentsEt, getActivity());
                    } else {
                        // Captured as a final id rather than a position, so the nested dialog
                        // callbacks still delete the tapped comment if the list changes meanwhile.
                        final int commentId = subjectCommentModels.get(position).getCommentId();
                        String[] strings = new String[]{"删除"};
                        new AlertView("选择", null, ResourcesUtils.getStringResources(R.string.cancel), null,
                                strings,
                                getActivity(), AlertView.Style.ActionSheet, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position1) {
                                // Index 0 is the only sheet entry, the delete action.
                                if (position1 == 0) {
                                    // The confirm dialog is posted to run 350 ms later on mHandler
                                    // instead of being shown inside the sheet's click callback.
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            new AlertView("确认", "确定删除?", "取消", new String[]{"确定"}, null, getActivity(), AlertView.Style.Alert, new OnItemClickListener() {
                                                @Override
                                                public void onItemClick(Object o, int position1) {
                                                    // Position 0 is the single entry of the others
                                                    // array, the confirm button.
                                                    if (position1 == 0) {
                                                        // Uses the comment id captured when the comment was
                                                        // tapped.
                                                        sendDeleteMusicalComment(commentId);
                                                    }
                                                }
                                            }).setCancelable(true).show();
                                        }
                                    }, 350);
                                }
                            }
                        }).show();
                    }
                }
            }
        });
        pullTorefreshrecyclerView.setAdapter(mAdapter);
        pullTorefreshrecyclerView.setSwipeEnable(false);
        // The other callbacks read subjectCommentListModel, which only pareseDataToModel assigns,
        // so they rely on it running first for each response.
        sendGetSubjectList(url, paramBuild, requestTag, new PullToRefreshApiResponseListener() {

            SubjectCommentListModel subjectCommentListModel;

            @Override
            public void pareseDataToModel(JSONObject jsonObject) {
                subjectCommentListModel = SubjectCommentListModel.pareseObject(jsonObject, SubjectCommentListModel.class);
            }

            @Override
            public void onRefreshHaveData(JSONObject jsonObject) {
                // Replaces the list reference itself, so later sends and deletes act on the
                // response's list, not the original ArrayList.
                subjectCommentModels = subjectCommentListModel.getResult().getData();
                mAdapter.notifyDataSetChanged(subjectCommentModels);
            }

            @Override
            public void onRefreshEmptyData(JSONObject jsonObject) {
                // Clears in place so the adapter's list and this field stay the same object.
                subjectCommentModels.clear();
                mAdapter.notifyDataSetChanged(subjectCommentModels);
            }

            @Override
            public void onLoadMoreHaveData(JSONObject jsonObject) {
                // Appends the next page after the rows already shown.
                subjectCommentModels.addAll(subjectCommentListModel.getResult().getData());
                mAdapter.notifyDataSetChanged(subjectCommentModels);
            }
        });
    }

    @OnClick(R.id.write_comments_send_tv)
    public void writeCommentsSendTv() {
        if (!Utils.checkLogin(getActivity())) return;
        // Stored in a field because sendPostSendMusicalComment reads it instead of taking a
        // parameter.
        commentText = writeCommentsEt.getText().toString();
        if (StringUtils.isEmpty(commentText)) {
            ToastUtils.shortToast(ResourcesUtils.getStringResources(R.string.content_cannot_be_empty));
            return;
        }
        sendPostSendMusicalComment();
    }

    private void sendPostSendMusicalComment() {
        ApiUtils.sendPostSendMusicalComment(mInstrumentId + "", commentText, replyAccountId, getApiTag(), new ApiResponseListener() {
            @Override
            public void onResponseSuccess(JSONObject response) {
                super.onResponseSuccess(response);
                SubjectSendCommentModel subjectSendCommentModel = SubjectSendCommentModel.pareseObject(response, SubjectSendCommentModel.class);
                if (subjectSendCommentModel != null && subjectSendCommentModel.getResult() != null) {
                    // Inserted at index 0 so the new comment appears at the top; the input is
                    // cleared only on this success path, so a failed parse leaves the text for
                    // another try.
                    subjectCommentModels.add(0, subjectSendCommentModel.getResult());
                    mAdapter.notifyDataSetChanged(subjectCommentModels);
                    writeCommentsEt.setText("");
                }
            }
        });
    }

    private void sendDeleteMusicalComment(final int commentId) {
        ApiUtils.sendDeleteMusicalComment(commentId + "", getApiTag(), new ApiResponseListener() {
            @Override
            public void onResponseSuccess(JSONObject response) {
                super.onResponseSuccess(response);
                // Posting to mHandler, created during construction, runs the list change on the
                // thread that owns that handler rather than inside the network callback.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Matches by comment id, not by position, because rows may have been added
                        // or removed since the tap; only the first match goes, and with no match
                        // the list is left as is.
                        for (int i = 0; i < subjectCommentModels.size(); i++) {
                            if (commentId == subjectCommentModels.get(i).getCommentId()) {
                                subjectCommentModels.remove(i);
                                break;
                            }
                        }
                        if (mAdapter != null)
                            mAdapter.notifyDataSetChanged(subjectCommentModels);
                    }
                });
            }
        });
    }
}
