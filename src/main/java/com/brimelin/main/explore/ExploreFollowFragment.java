/*
 * Shows the feed of subjects from followed accounts, or a prompt panel in place of the list.
 * onCreateView runs init, which either loads the follow list or shows the login prompt. Once
 * logged in, the empty and unfollow listeners switch the shared panel to an empty-state prompt.
 * The list and the prompt panel come from the parent fragment and are toggled opposite to each
 * other.
 */
package com.brimelin.main.explore;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brimelin.adapter.ExploreRecyclerAdapter;
import com.brimelin.net.api.ApiConstants;
import com.brimelin.net.api.ParamBuild;
import com.brimelin.utils.StartActivityUtils;
import com.brimelin.utils.Utils;

public class ExploreFollowFragment extends ExploreSubjectFragment {

    /**
     * True only for the first list request made by initLogin, and set false right after. Later
     * requests from this fragment pass false as the cache flag.
     */
    private boolean cacheExploreFollow = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater,container,savedInstanceState);

        // The request tag must be set before init, because initLogin passes getApiTag() with the
        // first list request.
        setApiTag("REQUEST_TAG_EXPLOREHOTTESTFRAGMENT");

        init();

        return v;
    }

    @Override
    public void refreshData(){

        // Does nothing while logged out, so the login prompt stays up. Once logged in, the list is
        // shown again before the parent reloads it, which undoes an earlier empty-state panel.
        if(!Utils.isLogin()){
            return;
        }
        if(pullTorefreshrecyclerView!=null){
            pullTorefreshrecyclerView.setVisibility(View.VISIBLE);
        }
        if(noLoginLl!=null){
            noLoginLl.setVisibility(View.GONE);
        }
        super.refreshData();
    }

    /**
     * Picks the starting state once, from the login status at the time the view is created.
     */
    public void init(){

        if(Utils.isLogin()){

            initLogin();
        }else{

            initNoLogin();
        }
    }

    private void initNoLogin(){

        if(pullTorefreshrecyclerView!=null){
            pullTorefreshrecyclerView.setVisibility(View.GONE);
        }
        if(noLoginLl != null){

            noLoginLl.setVisibility(View.VISIBLE);
            loginDescribeTv.setText("你还没有登录\n请登录后查看更多内容");
            loginTv.setText("登录");

            loginTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StartActivityUtils.goToLoginActivity(getActivity());
                }
            });
        }


    }

    /**
     * Reuses the login panel with a different message and a button that opens the
     * recommended-follow list.
     */
    private void initEempty(){

        if(pullTorefreshrecyclerView!=null){
            pullTorefreshrecyclerView.setVisibility(View.GONE);
        }
        if(noLoginLl != null){

            noLoginLl.setVisibility(View.VISIBLE);
            loginDescribeTv.setText("你还没有关注任何人呢\n去看看有些大咖在等着你呢!");
            loginTv.setText("去关注更多");

            loginTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StartActivityUtils.startActivity(getActivity(), RecommendFollowListActivity.class);
                }
            });
        }

    }

    /**
     * Shows the list, registers both listeners, then starts the first follow-list request.
     */
    private void initLogin(){
        if(pullTorefreshrecyclerView!=null){
            pullTorefreshrecyclerView.setVisibility(View.VISIBLE);
        }
        if(noLoginLl != null){
            noLoginLl.setVisibility(View.GONE);
        }
        setEmptyListener(new EmptyListener() {
            @Override
            public void emptyListener() {

                // A Handler made on the calling thread's looper, so the switch to the empty panel
                // runs on a later pass of that loop rather than inside the listener call.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        initEempty();
                    }
                });

            }
        });

        setChangeFollowListener(new ExploreRecyclerAdapter.ChangeFollowListener() {
            @Override
            public void changeFollowListener(int positon) {
                final int finalPositon = positon;
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Removes the entry at that position. When deleterFollow returns 0, the
                        // panel switches to the empty-state prompt.
                        if(deleterFollow(finalPositon)==0){
                            initEempty();
                        }
                    }
                });

            }
        });
        // The request uses no extra parameters beyond ParamBuild.create(), and carries the
        // fragment's tag and the one-time cache flag.
        sendGetSubjectList(ApiConstants.EXPLORE_FOLLOW_LIST,ParamBuild.create(),getApiTag(),cacheExploreFollow);
        cacheExploreFollow = false;
    }
}
