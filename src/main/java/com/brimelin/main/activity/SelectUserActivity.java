/*
 * Lets the user pick a user and returns that user's nickname, with a trailing space, as the
 * activity result and in the static sSelectNickName. onCreate loads the stored history of picked
 * users, puts it into mSubjectlist between two placeholder entries, sets up the list and requests
 * the EXPLORE_FLOWER list for the signed-in account. The search button turns isFirst off and
 * requests SEARCH_USER with the typed keyword, clearing the list first. Picking a row moves that
 * user to the front of the history, which onDestroy writes back to shared preferences.
 */
package com.brimelin.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brimelin.R;
import com.brimelin.Widget.OnClickListenerNoDouble;
import com.brimelin.adapter.SelectUserListRecyclerAdapter;
import com.brimelin.base.BaseToolBarPullToRefreshRecyclerViewActivity;
import com.brimelin.model.FollowListModel;
import com.brimelin.model.UserInfoModel;
import com.brimelin.net.api.ApiConstants;
import com.brimelin.net.api.ApiUtils;
import com.brimelin.net.api.ParamBuild;
import com.brimelin.pulltorefreshrecyclerview.PullToRefreshRecyclerView;
import com.brimelin.utils.KeyBoardUtils;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.SharedPreferencesUtils;
import com.brimelin.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SelectUserActivity extends BaseToolBarPullToRefreshRecyclerViewActivity {
    /**
     * Result extra key under which the picked nickname is returned.
     */
    public static String USERNICKNAME = "user_nickname";
    /**
     * userType marking the two placeholder entries placed around the history rows, which share one
     * list with real users.
     */
    public static int sFalsehoodData = -123;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.search_start_tv)
    TextView searchStartTv;
    @BindView(R.id.pullTorefreshrecyclerView)
    PullToRefreshRecyclerView pullTorefreshrecyclerView;
    private SelectUserListRecyclerAdapter mAdapter;
    /**
     * Backing list handed to the adapter; every callback below mutates it in place and then
     * notifies the adapter.
     */
    private List<UserInfoModel> mSubjectlist = new ArrayList<>();
    private ArrayList<UserInfoModel> mHistoryList = new ArrayList<>();
    private Handler mHandler = new Handler();
    /**
     * True until the first tap on the search button; chooses the endpoint in searchTopicList.
     */
    private boolean isFirst  = true;
    /**
     * Last picked nickname with its trailing space, readable after this activity finishes.
     */
    public static String sSelectNickName = "";

    public static String getsSelectNickName() {
        return sSelectNickName;
    }

    public static void setsSelectNickName(String sSelectNickName) {
        SelectUserActivity.sSelectNickName = sSelectNickName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_user_activity);
        setApiTag("REQUEST_TAG_SELECTUSERACTIVITY");
        initToolBar();
        ButterKnife.bind(this);
        mHistoryList = SharedPreferencesUtils.getObjectArrayList(SharedPreferencesUtils.USER_HISTORY_LIST_NAME, UserInfoModel.class);
        addHistoryList();
        initRecycler();
        setSwipeEnable(false);
        searchTopicList("");
    }

    // 历史记录前后各插入一个占位条目
    private void addHistoryList() {
        // A null or empty history adds nothing, not even placeholders; a history of 3 users gives
        // 5 entries: placeholder, 3 users, placeholder.
        if (mHistoryList != null && mHistoryList.size() != 0) {
            UserInfoModel header = new UserInfoModel();
            header.setUserType(sFalsehoodData);
            mSubjectlist.add(header);
            mSubjectlist.addAll(mHistoryList);
            UserInfoModel footviewview = new UserInfoModel();
            footviewview.setUserType(sFalsehoodData);
            mSubjectlist.add(footviewview);
        }
    }

    @OnClick(R.id.search_start_tv)
    public void searchStartTv() {
        // Cleared before the empty check, so even a tap with no keyword switches this screen to
        // search mode.
        isFirst = false;
        KeyBoardUtils.hideKeyBoard(getActivity());
        String keyWord = searchEt.getText().toString().trim();
        if (StringUtils.isEmpty(keyWord)) {
            return;
        }
        setUsePage(true);
        searchTopicList(keyWord);
    }


    private void initToolBar() {
        initToolBarLeft();
        setToolBarCenter(ResourcesUtils.getStringResources(R.string.select_user));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Writes the history back, with the last pick at index 0, when the screen is destroyed.
        SharedPreferencesUtils.setObjectArrayList(SharedPreferencesUtils.USER_HISTORY_LIST_NAME, mHistoryList);
    }

    /**
     * Creates the adapter only on the first call, then requests the explore list for the account
     * while isFirst holds, or a keyword search afterwards.
     */
    public void searchTopicList(final String keyWord) {
        if (mAdapter == null) {
            mAdapter = new SelectUserListRecyclerAdapter(getActivity(), mSubjectlist, new OnClickListenerNoDouble() {
                @Override
                public void onNoDoubleClick(View v) {
                    switch (v.getId()) {
                        case R.id.main_ll:
                            // The adapter tags each row with its index in mSubjectlist.
                            int position = (int) v.getTag();
                            Intent intent = new Intent();
                            String userNickName = mSubjectlist.get(position).getNickname() + " ";
                            intent.putExtra(SelectUserActivity.USERNICKNAME, userNickName);
                            setResult(RESULT_OK, intent);
                            setsSelectNickName(userNickName);
                            int historySize = mHistoryList.size();
                            String accountIdChoose = mSubjectlist.get(position).getAccountId();
                            // Removes at most one older entry with the same account id so the pick
                            // is not listed twice; history [A, B, C] with B picked becomes [B, A,
                            // C].
                            for (int a = 0; a < historySize; a++) {
                                if (mHistoryList.get(a).getAccountId().equals(accountIdChoose)) {
                                    mHistoryList.remove(a);
                                    break;
                                }
                            }
                            mHistoryList.add(0, mSubjectlist.get(position));
                            finish();
                            break;

                        default:
                            break;
                    }
                }

            });
            pullTorefreshrecyclerView.setAdapter(mAdapter);

        }
        // Reached after the adapter is set; without the list view no request is sent.
        if (pullTorefreshrecyclerView == null) {
            return;
        }
        ParamBuild pb = ParamBuild.create();
        String currentData;
        if(isFirst){
            String userInfoAccountId = SharedPreferencesUtils.getUserInfoAccountId();
            // With no stored account id no request is made and only the history rows stay listed.
            if (StringUtils.isEmpty(userInfoAccountId)) {
                return;
            }
            currentData =  ApiUtils.urlAddParams(ApiConstants.EXPLORE_FLOWER, userInfoAccountId);
        }else {
            // A search replaces the whole list, history rows and placeholders included.
            mSubjectlist.clear();
            currentData = ApiConstants.SEARCH_USER;
            pb.add("search",keyWord);
        }

        // The data callbacks read followListModel, which only pareseDataToModel sets.
        sendGetSubjectList(currentData, pb, getApiTag(), new PullToRefreshApiResponseListener() {
            private FollowListModel followListModel;
            @Override
            public void pareseDataToModel(JSONObject jsonObject) {
                followListModel = FollowListModel.pareseObject(jsonObject, FollowListModel.class);
            }

            @Override
            public void onRefreshHaveData(JSONObject jsonObject) {
                // Appends to the current contents, so on the first load the results follow the
                // history block.
                mSubjectlist.addAll(followListModel.getResult().getData());
                mAdapter.notifyDataSetChanged(mSubjectlist);
            }

            @Override
            public void onRefreshEmptyData(JSONObject jsonObject) {
                // An empty result clears the list, history rows included.
                mSubjectlist.clear();
                mAdapter.notifyDataSetChanged(mSubjectlist);
            }

            @Override
            public void onLoadMoreHaveData(JSONObject jsonObject) {
                mSubjectlist.addAll(followListModel.getResult().getData());
                mAdapter.notifyDataSetChanged(mSubjectlist);
            }
        });
    }
}
