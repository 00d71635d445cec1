/*
 * Shows a pull-to-refresh list of accounts, each row with a follow button. onCreate sets the
 * request tag, subscribes to events and prepares the toolbar and recycler. setParams must then be
 * called to build the adapter and start loading from the given url. Row taps open the account's
 * profile, follow-button taps post a follow or unfollow request, and each FollowEvent updates the
 * matching row. mSubjectlist is the row data shared by the click handler, the load callbacks and
 * the event handler.
 */
package com.brimelin.main.explore;

import android.os.Bundle;
import android.view.View;

import com.brimelin.R;
import com.brimelin.Widget.OnClickListenerNoDouble;
import com.brimelin.adapter.FansListRecyclerAdapter;
import com.brimelin.base.BaseToolBarPullToRefreshRecyclerViewActivity;
import com.brimelin.eventbus.event.FollowEvent;
import com.brimelin.model.FollowListModel;
import com.brimelin.model.UserInfoModel;
import com.brimelin.net.api.ApiUtils;
import com.brimelin.net.api.ParamBuild;
import com.brimelin.utils.StartActivityUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BaseFollowListActivity extends BaseToolBarPullToRefreshRecyclerViewActivity {

    private List<UserInfoModel> mSubjectlist = new ArrayList<UserInfoModel>();
    private int mFollowPosition = 0;
    private FansListRecyclerAdapter mAdapter;
    /**
     * When true, a row whose relation turns to not-followed after a FollowEvent is removed rather
     * than just updated.
     */
    public boolean isDeletNoFollow = false;

    /**
     * @return the isDeletNoFollow
     */
    public boolean isDeletNoFollow() {
        return isDeletNoFollow;
    }

    /**
     * @param isDeletNoFollow the isDeletNoFollow to set
     */
    public void setDeletNoFollow(boolean isDeletNoFollow) {
        this.isDeletNoFollow = isDeletNoFollow;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setApiTag("REQUEST_TAG_BASEFOLLOWLISTACTIVITY");
        startEventBus();
        initToolBar(true);
        initRecycler();
    }


    public void setParams(String requestTag, ParamBuild paramBuild, String url) {

        mAdapter = new FansListRecyclerAdapter(getActivity(), mSubjectlist, new OnClickListenerNoDouble() {

            @Override
            public void onNoDoubleClick(View v) {

                switch (v.getId()) {

                    case R.id.main_ll:
                        // The cast expects the clicked view's tag to be an Integer row position.
                        int position = (Integer) v.getTag();
                        StartActivityUtils.goToOtherPersonActivityByAccountId(getActivity(), mSubjectlist.get(position).getAccountId());
                        break;

                    case R.id.follow_tv:
                        mFollowPosition = (Integer) v.getTag();
                        // Guards against a stale tag: with a tag of 5 and only 3 rows left, 3 <= 5
                        // holds, so no request is sent.
                        if (mSubjectlist.size() <= mFollowPosition) {
                            return;
                        }
                        UserInfoModel model = mSubjectlist.get(mFollowPosition);
                        // The row is not changed here; its relation changes only when a
                        // FollowEvent arrives in onEventMainThread.
                        sendPostFollow(model.getAccountId(), model.getChangeRelation());
                        break;
                }


            }


        });
        pullTorefreshrecyclerView.setAdapter(mAdapter);
        sendGetSubjectList(requestTag, paramBuild, url, new PullToRefreshApiResponseListener() {
            // Filled by pareseDataToModel and read by the have-data callbacks, which assume
            // parsing already ran for the same response.
            FollowListModel followListModel;

            @Override
            public void pareseDataToModel(JSONObject result) {
                followListModel = FollowListModel.pareseObject(result, FollowListModel.class);
            }

            @Override
            public void onRefreshHaveData(JSONObject result) {
                // A refresh replaces mSubjectlist with the parsed list rather than copying into
                // it. Later clears and appends then act on that new list.
                mSubjectlist = followListModel.getResult().getData();
                mAdapter.notifyDataSetChanged(mSubjectlist);
            }

            @Override
            public void onRefreshEmptyData(JSONObject result) {
                mSubjectlist.clear();
                mAdapter.notifyDataSetChanged(mSubjectlist);
            }

            @Override
            public void onLoadMoreHaveData(JSONObject result) {
                // Load-more appends the next page to whatever list the last refresh installed.
                mSubjectlist.addAll(followListModel.getResult().getData());
                mAdapter.notifyDataSetChanged(mSubjectlist);
            }

        });
    }


    /**
     * 发送关注/取消关注请求
     */
    private void sendPostFollow(String accountId, int isFollowed) {
        ApiUtils.sendPostFollow(accountId, isFollowed, getApiTag());
    }


    /**
     * Matches rows by account id and updates only the first match. The break also stops the loop
     * from skipping the element that shifts into index i after a removal.
     */
    public void onEventMainThread(FollowEvent event) {

        for (int i = 0; i < mSubjectlist.size(); i++) {
            if (mSubjectlist.get(i).getAccountId().equals(event.getmAccountId())) {
                mSubjectlist.get(i).setRelation(event.getmRelation());
                if (isDeletNoFollow && !mSubjectlist.get(i).isRelation()) {
                    mSubjectlist.remove(i);
                }
                break;
            }
        }

        // Events can arrive before setParams has created the adapter, so the list is refreshed
        // only once the adapter exists.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged(mSubjectlist);
        }

    }


}
