/*
 * Shows the user's message list in a pull-to-refresh recycler view and lets the user pick messages
 * to delete as a batch. onCreate binds the views, starts the event bus, creates the adapter and
 * sends the first list request, then wires up the toolbar. The edit button toggles a static edit
 * flag. Selected message ids collect in a static list that other code can change through the
 * static helpers. The delete button joins those ids into one request and, on success, drops the
 * matching rows from mSubjectlist, while follow events update the relation shown on matching
 * messages.
 */
package com.brimelin.main.message;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.brimelin.R;
import com.brimelin.Widget.OnClickListenerNoDouble;
import com.brimelin.adapter.MyMessageRecyclerAdapter;
import com.brimelin.base.BaseToolBarPullToRefreshRecyclerViewActivity;
import com.brimelin.constants.Constants;
import com.brimelin.eventbus.event.FollowEvent;
import com.brimelin.model.MyMessageModel;
import com.brimelin.net.api.ApiConstants;
import com.brimelin.net.api.ApiResponseListener;
import com.brimelin.net.api.ApiUtils;
import com.brimelin.net.api.ParamBuild;
import com.brimelin.pulltorefreshrecyclerview.PullToRefreshRecyclerView;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.StringUtils;
import com.brimelin.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 消息落地页
 */
public class MyMessageActivity extends BaseToolBarPullToRefreshRecyclerViewActivity {

    @BindView(R.id.pullTorefreshrecyclerView)
    PullToRefreshRecyclerView pullTorefreshrecyclerView;
    @BindView(R.id.left_toolbar_iv)
    ImageView leftToolbarIv;
    @BindView(R.id.left_toolbar_ll)
    LinearLayout leftToolbarLl;
    @BindView(R.id.center_toolbar_tv)
    TextView centerToolbarTv;
    @BindView(R.id.center_toolbar_ll)
    LinearLayout centerToolbarLl;
    @BindView(R.id.deldet_tv)
    TextView deldetTv;
    @BindView(R.id.edit)
    TextView edit;
    @BindView(R.id.right_toolbar_ll)
    LinearLayout rightToolbarLl;
    @BindView(R.id.toolbar_main_ll)
    LinearLayout toolbarMainLl;

    private MyMessageRecyclerAdapter mAdapter;

    /**
     * Static, so this flag and the id list below outlive any one activity instance and can be
     * reached without a reference to it. onDestroy resets both, so a new instance starts outside
     * edit mode with nothing selected.
     */
    public static boolean isEdit;
    public static List<String> deletMsgIdList = new ArrayList<>();
    /**
     * Rows shown by the adapter. A refresh replaces this reference with the list from the
     * response, while load-more, deletion and follow events change it in place.
     */
    private List<MyMessageModel.ResultBean.MessageModel> mSubjectlist = new ArrayList<>();


    @Override
    protected void onDestroy() {
        super.onDestroy();
        isEdit = false;
        clearDeletIdList();
    }

    public static void addDeletId(String id) {
        deletMsgIdList.add(id);
    }

    public static void removeDeletId(String id) {
        // List.remove(Object) drops only the first equal entry, so an id added twice is still
        // selected once after a single removal.
        deletMsgIdList.remove(id);
    }

    public static void clearDeletIdList() {
        deletMsgIdList.clear();
    }

    public static boolean getIsEdit() {
        return isEdit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mymessage_activity);
        ButterKnife.bind(this);
        // setParams reads this tag through getApiTag for its list request, so it has to be set
        // before that call.
        setApiTag("REQUEST_TAG_MYMESSAGEACTIVITY");
        startEventBus();
        initRecycler();
        setParams();
        initToolBar();
    }

    private void initToolBar() {
        centerToolbarTv.setText(ResourcesUtils.getStringResources(R.string.my_message));
        leftToolbarLl.setOnClickListener(new OnClickListenerNoDouble() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        edit.setOnClickListener(new OnClickListenerNoDouble() {
            @Override
            public void onNoDoubleClick(View view) {
                // Entering edit mode shows the delete button and attaches its handler only now, so
                // the button does nothing outside edit mode.
                if (!isEdit) {
                    isEdit = true;
                    deldetTv.setVisibility(View.VISIBLE);
                    edit.setText("完成");
                    deldetTv.setOnClickListener(new OnClickListenerNoDouble() {
                        @Override
                        public void onNoDoubleClick(View view) {

                            // With no ids selected the tap does nothing. Otherwise a confirm
                            // dialog opens, and position 0, the single entry in the button array,
                            // starts the delete.
                            if (null == deletMsgIdList || deletMsgIdList.size() == 0) {

                                return;
                            }

                            new AlertView("删除", "确认删除", "取消", new String[]{"确定"}, null, getActivity(), AlertView.Style.Alert, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    //确定删除
                                    if (position == 0) {

                                        sendDeleteMyMessage();
                                    }
                                }
                            }).show();
                        }
                    });
                } else {

                    // Leaving edit mode hides the delete button and detaches its handler. It also
                    // clears every row's select flag and empties the id list, so no earlier choice
                    // carries into the next edit.
                    isEdit = false;
                    deldetTv.setVisibility(View.INVISIBLE);
                    deldetTv.setOnClickListener(null);
                    edit.setText("编辑");
                    for (int i = 0; i < mSubjectlist.size(); i++) {
                        mSubjectlist.get(i).setSelect(false);
                    }

                    clearDeletIdList();

                }
                // Both branches redraw the list so the rows show the new mode, and swiping is
                // turned off for as long as edit mode lasts.
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged(mSubjectlist);
                }
                setSwipeEnable(!isEdit);
            }
        });
    }


    public void setParams() {
        mAdapter = new MyMessageRecyclerAdapter(getActivity(), mSubjectlist);
        pullTorefreshrecyclerView.setAdapter(mAdapter);
        ParamBuild params = ParamBuild.create();

        // The callbacks split the handling of a response. pareseDataToModel stores the parsed
        // model, and the refresh and load-more callbacks read its result data.
        sendGetSubjectList(ApiConstants.MY_MESSAGE_PLATFORM, params, getApiTag(), new PullToRefreshApiResponseListener() {
            private MyMessageModel mMyMessageModel;

            /** 返回JSON 转化成功的Model
             *
             */
            @Override
            public void pareseDataToModel(JSONObject jsonObject) {
                mMyMessageModel = MyMessageModel.pareseObject(jsonObject, MyMessageModel.class);
            }

            /** 刷新，有数据
             */
            @Override
            public void onRefreshHaveData(JSONObject response) {

                // Replaces the list reference, so later reads of mSubjectlist, including edit mode
                // and deletion, see the new page, and the adapter is handed the same list.
                mSubjectlist = mMyMessageModel.getResult().getData();
                mAdapter.notifyDataSetChanged(mSubjectlist);
            }

            /** 刷新，无数据
             */
            @Override
            public void onRefreshEmptyData(JSONObject response) {
                mSubjectlist.clear();
                mAdapter.notifyDataSetChanged(mSubjectlist);
            }

            /** 上拉加载，有数据
             */
            @Override
            public void onLoadMoreHaveData(JSONObject response) {
                // Appends the next page after the rows already shown.
                mSubjectlist.addAll(mMyMessageModel.getResult().getData());
                mAdapter.notifyDataSetChanged(mSubjectlist);
            }


        });

    }

    //关注刷新
    public void onEventMainThread(FollowEvent event) {

        // Only messages of type MESSAGE_TYPE_2001 from the followed account get the new relation.
        // For example, two such messages from that account both change, and other messages keep
        // theirs.
        for (int i = 0; i < mSubjectlist.size(); i++) {

            if (mSubjectlist.get(i).getMsgType() == Constants.MESSAGE_TYPE_2001 && event.getmAccountId().equals(mSubjectlist.get(i).getAccountId())) {

                mSubjectlist.get(i).setRelation(event.getmRelation());
            }

            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged(mSubjectlist);
            }
        }
    }

    private void sendDeleteMyMessage() {
        // Joins the selected ids with commas, so ids 12 and 15 give "12,15". An empty selection
        // leaves the string empty, and no request is sent.
        String ids = "";

        for (int i = 0; i < deletMsgIdList.size(); i++) {

            if (i != 0) {

                ids = ids + ",";
            }

            ids = ids + deletMsgIdList.get(i);
        }

        if (StringUtils.isEmpty(ids)) {

            return;
        }

        ApiUtils.sendDeleteMyMessage(ids, "", new ApiResponseListener() {

            @Override
            public void onResponseSuccess(JSONObject jsonObject) {
                super.onResponseSuccess(jsonObject);
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // For each deleted id, scans the rows and removes every match. The
                            // message id is turned into a string by concatenation so it can be
                            // compared with the stored ids.
                            for (String deletId : deletMsgIdList) {
                                for (int i = 0; i < mSubjectlist.size(); i++) {
                                    MyMessageModel.ResultBean.MessageModel bean = mSubjectlist.get(i);
                                    if (deletId.equals(bean.getMsgId() + "")) {
                                        mSubjectlist.remove(bean);
                                        // remove shifts later rows left by one, so stepping back
                                        // makes the next pass check the row that moved into slot i
                                        // instead of skipping it.
                                        i--;
                                    }
                                }
                            }

                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged(mSubjectlist);
                            }

                            // The selection is cleared only after the rows are removed, because
                            // the loop above reads it.
                            clearDeletIdList();
                        } catch (Exception e) {
                            Utils.showTry("删除我的消息 异常 ", e);
                        }
                    }
                });
            }
        });
    }

}
