/*
 * Lists articles from followed accounts in pages of 20: onLoadData fetches the first page and
 * replaces the list, and onLoadMore appends the page that starts at page.nextStartId. Every full
 * load bumps loadGeneration, so a load-more response that arrives afterwards is dropped. A failure
 * with code 40101 calls needLogin, and onLogin launches the phone login screen and reloads when it
 * returns RESULT_OK. OnNoContentListener is told when the empty view's button is pressed or
 * onNoContent fires.
 */
package com.brimelin.main.article;

import android.app.Activity;
import android.widget.MListView;

import com.brimelin.common.MPlaceHoldView;
import com.brimelin.main.beans.PageResult;
import com.brimelin.main.login.LoginPhoneCodeActivity;
import com.brimelin.net.NetApi;
import com.brimelin.utils.Utils;
import com.xx.xutils.activity.XActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class FollowingArticlePageFragment extends ArticlePageBaseFragment{
    public interface OnNoContentListener{
        void onNoContent();
    }

    List<ArticleBean> articleBeanList = new ArrayList<>();

    PageResult.Page page ;
    /**
     * Counts full loads; onLoadMore captures it and discards its result if it has changed, e.g. a
     * load-more starts at 3, a refresh makes it 4, and the late page is not appended to the new
     * list.
     */
    int loadGeneration;

    public OnNoContentListener listener ;

    @Override
    public void onInitView(MListView pageListView) {
        super.onInitView(pageListView);
        MPlaceHoldView placeHoldView = new MPlaceHoldView(pageListView.getContext());
        setEmptyView(placeHoldView);
        // The placeholder's button forwards to listener only when one is set.
        placeHoldView.showBtn("浏览精彩内容",()->{
            if(listener != null) {
                listener.onNoContent();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so a user who is logged out is shown the login state again on
        // returning.
        if(!Utils.isLogin()) {
            needLogin();
        }
    }

    @Override
    public void onLoadData(ArticlePageBaseFragment.RefreshListener listener) {
        loadGeneration++;
        setLoading(true);
        NetApi.getArticleFollowing(20,null).then(r-> {
            setLoading(false);
            // The old items are cleared only when the response arrives, so they stay on screen
            // while the request runs.
            articleBeanList.clear();
            List<ArticleBean> successData = r.getData().data;
            page = r.getData().page;
            if(successData != null) {
                articleBeanList.addAll(successData);
            }
            setPageData(articleBeanList);
            if(articleBeanList.size() > 0) {
                loadSuccess();
            } else {
                noContent();
            }
            if(listener != null) {
                listener.onFinish();
            }
        }).fail((r,c,m,d)->{
            setLoading(false);
            if(listener != null) {
                listener.onFinish();
            }
            if(c == 40101) {
                needLogin();
                return false;
            }
            loadFail();
            return false;
        });
    }

    @Override
    public void onLoadMore() {
        if(isLoading()) {
            return ;
        }
        setLoading(true);
        final int generation = loadGeneration;
        // Without a page from an earlier response the start id is passed as null.
        NetApi.getArticleFollowing(20,page != null ? Integer.valueOf(page.nextStartId) : null).then(r->{
            if(generation != loadGeneration) {
                return;
            }
            List<ArticleBean> successData = r.getData().data;
            page = r.getData().page;
            if(successData != null) {
                articleBeanList.addAll(successData);
            }
            setPageData(articleBeanList);
            setLoading(false);
        }).fail((r,c,m,d)->{
            if(generation != loadGeneration) {
                return false;
            }
            setLoading(false);
            if(c == 40101) {
                needLogin();
            }
            return false ;
        });
    }

    @Override
    public void onLogin() {
        super.onLogin();
        // 登录
        XActivityUtils.with(getActivity()).setCallback(res->{
            if (res.resultCode == Activity.RESULT_OK) {
                onLoadData(null);
            }
        }).launch(LoginPhoneCodeActivity.buildIntent());
    }

    @Override
    public void onReLoad() {
        onLoadData(null);
    }

    @Override
    public void onNoContent() {
        if(listener != null) {
            listener.onNoContent();
        }
    }
}
