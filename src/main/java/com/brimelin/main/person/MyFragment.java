/*
 * Shows the signed-in user's personal page: a pull-to-refresh list topped by a profile header,
 * with three tabs for the user's own posts, favorited posts and favorited instruments, or a login
 * prompt when nobody is signed in. onCreateView binds the views, picks the logged-in or logged-out
 * layout, then wires the toolbar. The header's click listener switches tab by setting selectPage
 * and mUrl and calling sendGetList, which installs the matching adapter and requests the first
 * page. Results land in the shared lists mSubjectlist and musicalItemModels, which the event
 * handlers also edit in place on like, comment, delete and favorite events. The toolbar background
 * fades in once the list scrolls past the header.
 */
package com.brimelin.main.person;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brimelin.R;
import com.brimelin.Widget.OnClickListenerNoDouble;
import com.brimelin.Widget.OnDoubleClickListener;
import com.brimelin.adapter.PersonPageExploreRecyclerAdapter;
import com.brimelin.adapter.PersonPageMusicalRecyclerAdapter;
import com.brimelin.base.BasePullToRefreshRecyclerViewFragement;
import com.brimelin.eventbus.event.CommentEvent;
import com.brimelin.eventbus.event.DeleterExploreEvent;
import com.brimelin.eventbus.event.FavoriteExoloreEvent;
import com.brimelin.eventbus.event.FavoriteMusicalEvent;
import com.brimelin.eventbus.event.LikeEvent;
import com.brimelin.main.MusicalLibrary.popupwindow.MusicalPopupWindowUtils;
import com.brimelin.main.explore.SubjectViewHolder;
import com.brimelin.main.home.MainActivity;
import com.brimelin.model.ConfigureModel;
import com.brimelin.model.ExploreModel;
import com.brimelin.model.MusicalInstrumentIdModel;
import com.brimelin.model.MusicalLibraryModel;
import com.brimelin.model.SubjectModel;
import com.brimelin.model.UserInfoModel;
import com.brimelin.model.UserModel;
import com.brimelin.net.api.ApiConstants;
import com.brimelin.net.api.ApiResponseListener;
import com.brimelin.net.api.ApiUtils;
import com.brimelin.net.api.ParamBuild;
import com.brimelin.pulltorefreshrecyclerview.PullToRefreshRecyclerView;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.SharedPreferencesUtils;
import com.brimelin.utils.StartActivityUtils;
import com.brimelin.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的个人中心
 */
public class MyFragment extends BasePullToRefreshRecyclerViewFragement {
    private Unbinder unbinder;
    private View rootView;
    /**
     * Created only in initLogin and used as the header row of whichever adapter sendGetList
     * installs, so it stays null while logged out.
     */
    private PersonHeadHolder personHeadHolder;
    @BindView(R.id.pullTorefreshrecyclerView)
    PullToRefreshRecyclerView pullTorefreshrecyclerView;
    private PersonPageExploreRecyclerAdapter mAdapter;
    /**
     * Backing list for the release and collection tabs; a refresh replaces the reference with the
     * first page, load-more appends to it, and the event handlers edit it in place.
     */
    private List<SubjectModel> mSubjectlist = new ArrayList();

    @BindView(R.id.login_describe_tv)
    TextView loginDescribeTv;
    @BindView(R.id.login_tv)
    TextView loginTv;
    @BindView(R.id.no_login_ll)
    LinearLayout noLoginLl;
    @BindView(R.id.left_toolbar_iv)
    ImageView leftToolbarIv;
    @BindView(R.id.toolbar_bg_iv)
    ImageView toolbarBgIv;
    @BindView(R.id.title_fl)
    FrameLayout titleFl;
    private UserInfoModel userInfoMode;
    /**
     * Backing list for the instrument tab, handled the same way as mSubjectlist: replaced on
     * refresh, appended on load-more, cleared when the result is empty.
     */
    private List<MusicalInstrumentIdModel> musicalItemModels = new ArrayList();
    private PersonPageMusicalRecyclerAdapter musicalRecyclerAdapter;
    /**
     * Used to post header updates (empty view, type name, user detail) as separate runnables.
     */
    private Handler mHandler = new Handler();
    /**
     * Passed to the header holder and the explore adapter.
     */
    private Handler myHandler = new Handler();


    /**
     * Tab ids stored in selectPage; setSelectPage compares against them to skip reloading a tab
     * that is already shown.
     */
    private final int RELEASE = 0;
    private final int COLLECTION = 1;
    private final int MUSICAL = 2;
    private int selectPage = 0;//0发布， 1收藏， 2乐器
    /**
     * mUrl always holds one of these three URLs, and every branch in this class decides the
     * current tab by comparing mUrl with them.
     */
    private final String RELEASE_URL = ApiConstants.PERSION_EXPLORE_LIST;
    private final String COLLECTION_URL = ApiConstants.PERSION_EXPLORE_FAVORITE_LIST;
    private final String MUSICAL_URL = ApiConstants.EXPLORE_MY_FAVORITE_MUSICAL_LIBRARY;
    private String mUrl;
    /**
     * Each flag is true only until its first request of that kind is sent (user detail: until its
     * first success), then cleared, so only that first call passes cache=true.
     */
    private boolean cacheUserDetail = true;
    private boolean cacheRelease = true;
    private boolean cacheCollection = true;
    private boolean cacheMusic = true;


    /**
     * Static, so the current filter name and sort id are shared by every instance; sExploreSortId
     * is sent as the "filter" parameter on the release tab.
     */
    public static String sExploreTypeName = "";
    private List<ConfigureModel.ResultBean.StreamFilter> mStreamFilter;
    public static int sExploreSortId = 0;

    /**
     * Running sum of vertical scroll deltas, standing in for the list's scroll offset; goToTop
     * resets it to 0.
     */
    private double mScrollHight = 0;
    /**
     * Header height read from a dimension resource; the toolbar background only starts to appear
     * after the list scrolls this far.
     */
    private double HeadHight = ResourcesUtils.getDimensionResources(R.dimen.myfragment_head_hight); //个人头的高度

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so root layout params from the XML are not applied against
        // the container.
        rootView = inflater.inflate(R.layout.myfragment_fragment, null);
        unbinder = ButterKnife.bind(this, rootView);
        // Set before init because init may call sendGetList and sendGetUserDetail paths, which
        // read getApiTag().
        setApiTag("REQUEST_TAG_MYFRAGMENT");
        init();
        setLoadMoreBootom();
        // Registers this fragment so the onEventMainThread handlers below receive events.
        startEventBus();

        initRecycler(rootView);
        initToolBar();
        return rootView;
    }
    /**
     * Returns early if the list view is not bound yet or has been unbound; otherwise jumps to the
     * first row and resets the tracked offset and toolbar alpha so the fade math starts from zero
     * again.
     */
    public void goToTop(){
        if (pullTorefreshrecyclerView == null
                ||pullTorefreshrecyclerView.getRecyclerView() == null){
            return;
        }
        pullTorefreshrecyclerView.getRecyclerView().scrollToPosition(0);
        mScrollHight=0;
        toolbarBgIv.setAlpha(0.0f);
    }
    private void initToolBar() {

        // Starts fully transparent but visible, so the scroll listener only has to change alpha.
        toolbarBgIv.setAlpha(0);
        toolbarBgIv.setVisibility(View.VISIBLE);
        toolbarBgIv.setOnClickListener(onDoubleClickListener);

        //跳转到设置界面
        leftToolbarIv.setOnClickListener(new OnClickListenerNoDouble() {
            @Override
            public void onNoDoubleClick(View v) {
                StartActivityUtils.startActivity(getActivity(), SettingActivity.class);
            }
        });
        //根据滚动位置改变透明度
        pullTorefreshrecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mScrollHight += dy;
                // Worked example: with HeadHight 300 and a total scroll of 350, alpha is (350 -
                // 300) / 100 = 0.5; at 400 or more it clamps to 1; below 300 it goes negative and
                // clamps to 0.
                double alpha = (mScrollHight - HeadHight) / 100;
                // The tap-to-top listener is attached only while the background is fully opaque
                // and removed at any lower alpha, so taps on a faded toolbar do nothing.
                if (alpha >= 1){
                    alpha = 1;
                    toolbarBgIv.setOnClickListener(onDoubleClickListener);
                }else {
                    toolbarBgIv.setOnClickListener(null);
                }
                if (alpha <= 0){
                    alpha = 0;
                }
                toolbarBgIv.setAlpha((float) alpha);
            }

        });
    }

    /**
     * Tapping the opaque toolbar background scrolls the list back to the top through goToTop.
     */
    private OnDoubleClickListener onDoubleClickListener = new OnDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            goToTop();
        }
    };
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The explore adapter is released before unbinding; the instrument adapter gets no such
        // call.
        if (mAdapter != null) mAdapter.onDestroy();
        // After this every bound view field is null.
        unbinder.unbind();
    }

    /**
     * 根据有没有登录分别展示页面
     */
    public void init(){
        // Checked each time init runs, choosing between the login prompt and the full page.
        if (Utils.isLogin()){
            initLogin();
        }else {
            initNoLogin();
        }
    }

    /**
     * 初始化没有登录的页面
     */
    private void initNoLogin() {
        // Hides the title bar and the list and shows the login prompt; clearing isLogin stops
        // onResume from fetching user detail.
        titleFl.setVisibility(View.GONE);
        isLogin = false;
        noLoginLl.setVisibility(View.VISIBLE);
        loginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivityUtils.goToLoginActivity(getActivity());
            }
        });
        pullTorefreshrecyclerView.setVisibility(View.GONE);
    }

    /**
     * Login state as of the last init call; onResume reads this instead of asking Utils.isLogin
     * again.
     */
    boolean isLogin = false;

    /**
     * 初始化已经登录的页面
     */
    private void initLogin() {
        titleFl.setVisibility(View.VISIBLE);
        // Resets scroll position and toolbar alpha before the list is shown.
        goToTop();
        isLogin = true;
        noLoginLl.setVisibility(View.GONE);
        pullTorefreshrecyclerView.setVisibility(View.VISIBLE);
        pullTorefreshrecyclerView.addOnScrollListener(new PullToRefreshRecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Stops audio once the playing row leaves the visible range; the stored position
                // is offset by one before comparing. Example: stored position 3 becomes 4; with
                // firstVisibleItem 2 and 3 visible rows, rows 2..4 are on screen and playback
                // continues; with firstVisibleItem 5, 4 < 5 and audio stops.
                if (SubjectViewHolder.sPlayingAuidoPosition + 1 < firstVisibleItem ||
                        SubjectViewHolder.sPlayingAuidoPosition + 1 > firstVisibleItem +(visibleItemCount - 1)){
                    SubjectViewHolder.stopAudioPlaying();
                }
            }
        });
        userInfoMode = SharedPreferencesUtils.getUserInfo();
        // Falls back to an empty model when nothing is stored, so the header holder and
        // getAccountId calls still get an object.
        if (userInfoMode == null){
            userInfoMode =  new UserInfoModel();
        }
        // The header routes its clicks to headOnClickListener, which drives tab and filter changes
        // here.
        personHeadHolder = PersonHeadHolder.CreatePersonHeadHolder(getActivity(), myHandler, userInfoMode, headOnClickListener);
        // The page always opens on the release tab.
        mUrl = RELEASE_URL;
        selectPage = RELEASE;
        // getStreamFilter runs first, so the first release request uses the filter shown as
        // selected.
        getStreamFilter();
        sendGetList();

    }

    /**
     * Takes the first stream filter from the stored configuration as the default, sets the static
     * sort id and name from it and marks it selected; when no configuration is stored,
     * mStreamFilter stays null and the static values keep their previous contents.
     */
    private void getStreamFilter() {
        ConfigureModel configureModel = SharedPreferencesUtils.getObject("confing_infor", ConfigureModel.class);
        if (configureModel != null && configureModel.getResult() != null) {
            mStreamFilter = configureModel.getResult().getStreamFilter();
            if (mStreamFilter.size() > 0) {
                sExploreSortId = mStreamFilter.get(0).getFilter();
                sExploreTypeName = mStreamFilter.get(0).getName();
                mStreamFilter.get(0).setSelect(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches the user's profile on every resume while logged in, so header data edited
        // elsewhere shows up.
        if (isLogin) {
            sendGetUserDetail(userInfoMode.getAccountId());
        }
    }

    @Override
    public void refreshData() {
        // Does nothing while logged out; otherwise scrolls to the top before the base class
        // reloads.
        if (!Utils.isLogin()) {
            return;
        }
        goToTop();
        super.refreshData();
    }

    /**
     * 获取发布的列表内容
     */
    private void sendGetList(){
        // Only the release tab sends accountId and filter; the collection and instrument tabs send
        // no parameters.
        ParamBuild params = ParamBuild.create();
        if (RELEASE_URL.equals(mUrl)){
            params.add("accountId",userInfoMode.getAccountId());
            params.add("filter",sExploreSortId + "");

        }
        // A new adapter is created and installed on every call, with the same header holder and
        // the current backing list.
        if (MUSICAL_URL.equals(mUrl)) {

            musicalRecyclerAdapter = new PersonPageMusicalRecyclerAdapter(getActivity(), getApiTag(), musicalItemModels);
            musicalRecyclerAdapter.setFavoritePage(true);
            musicalRecyclerAdapter.setHeaderView(personHeadHolder);
            pullTorefreshrecyclerView.setAdapter(musicalRecyclerAdapter);
        } else {
            mAdapter = new PersonPageExploreRecyclerAdapter(getActivity(), myHandler, mSubjectlist);
            mAdapter.setHeaderView(personHeadHolder);
            pullTorefreshrecyclerView.setAdapter(mAdapter);
        }

        // Picks the one-time cache flag for the current tab and clears it, so each tab's first
        // request is the only one that passes cache=true.
        boolean cache = false;
        if (RELEASE_URL.equals(mUrl)){
            cache = cacheRelease;
            cacheRelease = false;
        }
        if (COLLECTION_URL.equals(mUrl)){
            cache = cacheCollection;
            cacheCollection = false;
        }
        if (MUSICAL_URL.equals(mUrl)){
            cache = cacheMusic;
            cacheMusic = false;
        }
        sendGetSubjectList(mUrl, params, getApiTag(), cache, new PullToRefreshApiResponseListener() {
            ExploreModel exploreModel;
            MusicalLibraryModel musicalLibraryModel;
            @Override
            public void pareseDataToModel(JSONObject response) {
                if (MUSICAL_URL.equals(mUrl)) {
                    musicalLibraryModel = MusicalLibraryModel.pareseObject(response, MusicalLibraryModel.class);
                }else {
                    exploreModel =  ExploreModel.pareseObject(response, ExploreModel.class);
                }
            }

            @Override
            public void onRefreshHaveData(JSONObject response) {
                // The empty view is hidden through mHandler while the list itself is replaced
                // directly.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        personHeadHolder.hideEmptyView();
                    }
                });
                if (MUSICAL_URL.equals(mUrl)) {
                    // Replaces the list reference with the first page rather than copying into the
                    // old list.
                    musicalItemModels = musicalLibraryModel.getResult().getData();
                    musicalRecyclerAdapter.notifyDataSetChanged(musicalItemModels);
                }else {
                    mSubjectlist = exploreModel.getResult().getData();
                    mAdapter.notifyDataSetChanged(mSubjectlist);
                }

            }

            @Override
            public void onRefreshEmptyData(JSONObject response) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        personHeadHolder.showEmptyView();
                    }
                });

                if (MUSICAL_URL.equals(mUrl)) {
                    // Clears in place so the adapter is handed the same, now empty, list object.
                    musicalItemModels.clear();
                    musicalRecyclerAdapter.notifyDataSetChanged(musicalItemModels);
                } else {
                    mSubjectlist.clear();
                    mAdapter.notifyDataSetChanged(mSubjectlist);
                }

            }

            @Override
            public void onLoadMoreHaveData(JSONObject response) {
                if (MUSICAL_URL.equals(mUrl)) {
                    // Appends the next page to the list already shown.
                    musicalItemModels.addAll(musicalLibraryModel.getResult().getData());
                    musicalRecyclerAdapter.notifyDataSetChanged(musicalItemModels);
                }else {
                    mSubjectlist.addAll(exploreModel.getResult().getData());
                    mAdapter.notifyDataSetChanged(mSubjectlist);
                }

            }
        });

    }

    public void notifyDataSetChangedCurrentFragement(){
        // Refreshes the explore adapter from mSubjectlist, except on the instrument tab where that
        // adapter is not installed.
        if (MUSICAL_URL.equals(mUrl)){
            return;
        }
        if (mAdapter != null && mSubjectlist != null) {
            mAdapter.notifyDataSetChanged(mSubjectlist);
        }
    }

    /**
     * 各部分点击的回调
     */
    private View.OnClickListener headOnClickListener = new OnClickListenerNoDouble() {
        @Override
        public void onNoDoubleClick(View v) {
            // Each tab case returns early if the tab is already selected, so tapping the current
            // tab does not reload.
            switch (v.getId()) {
                case R.id.release_tv:
                    if (!setSelectPage(RELEASE)) {
                        return;
                    }
                    personHeadHolder.selectMyRelease();
                    mUrl  = RELEASE_URL;
                    sendGetList();
                   break;
                case R.id.collection_tv:
                // Both ids open the favorited-posts tab.
                case R.id.explore_ll:
                    if (!setSelectPage(COLLECTION)) {
                        return;
                    }
                    personHeadHolder.selectMyFactory(true);
                    mUrl  = COLLECTION_URL;
                    sendGetList();
                    break;
                case R.id.musical_ll:
                    if (!setSelectPage(MUSICAL)) {
                        return;
                    }
                    personHeadHolder.selectMyFactory(false);
                    mUrl  = MUSICAL_URL;
                    sendGetList();
                    break;


               case R.id.select_type_ll:
                   // Loads the filter list lazily if it was never read, before handing it to the
                   // popup.
                   if (mStreamFilter == null){
                       getStreamFilter();
                   }
                   MusicalPopupWindowUtils.showOtherPersonSelectType(getActivity(), false, personHeadHolder.personSelectLl
                           , mStreamFilter, new PopupWindow.OnDismissListener() {
                               @Override
                               public void onDismiss() {
                                   // On every dismissal the header label is updated with the
                                   // current sExploreTypeName and the list is reloaded, whether or
                                   // not the choice changed.
                                   mHandler.post(new Runnable() {
                                       @Override
                                       public void run() {
                                           personHeadHolder.setTypeName(sExploreTypeName);
                                       }
                                   });
                                   sendGetList();
                               }
                           });
                    break;
            }
        }


    };

    /**
     * 如果修改内容和之前内容相同，返回false不做处理直接返回
     * @param selectPage
     */
    private boolean setSelectPage(int selectPage) {
        // Example: on the release tab (0), tapping release returns false and nothing reloads;
        // tapping collection stores 1 and returns true.
        if (this.selectPage == selectPage) {
            return false;
        }
        this.selectPage = selectPage;
        return true;
    }

    /**
     * 获取我的用户信息
     */
    private void sendGetUserDetail(String accountId) {
        // Stores the fetched profile in shared preferences and refreshes the header through
        // mHandler; the cache flag is cleared only after a successful response.
        ApiUtils.sendGetUserInfoByAccountId(accountId, getApiTag(), cacheUserDetail, new ApiResponseListener() {
            @Override
            public void onResponseSuccess(JSONObject response) {
                super.onResponseSuccess(response);
                cacheUserDetail = false;
                UserModel userModel = UserModel.pareseObject(response, UserModel.class);
                if (userModel != null && userModel.getResult() != null) {
                    SharedPreferencesUtils.setUserInfo(userModel.getResult()); //保存用户的信息
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            personHeadHolder.notifityData(userModel.getResult());
                        }
                    });
                }
            }
        });
    }
    /**
     * 观察者模式，注意重写destroy观察者，断开连接
     *
     * @param event
     */
    public void onEventMainThread(FavoriteExoloreEvent event) {
        // Skipped while the instrument tab is shown.
        if (!checkEvent(true)) {
            return;
        }
        // Removes at most the first entry with the event's stream id, and only while the
        // collection tab is shown; other tabs keep their rows.
        for (int i = 0; i < mSubjectlist.size(); i++) {
            if (event.getmStreamId() == mSubjectlist.get(i).getStreamId() &&
                    mUrl == COLLECTION_URL) {
                mSubjectlist.remove(i);
                break;
            }
        }
        if (mAdapter != null && mUrl == COLLECTION_URL) {
            mAdapter.notifyDataSetChanged(mSubjectlist);
        }
    }

    /**
     * 观察者模式，注意重写destroy观察者，断开连接
     *
     * @param event
     */
    public void onEventMainThread(FavoriteMusicalEvent event) {
        // checkEvent(false) never rejects, so this handler always runs.
        if (!checkEvent(false)) {
            return;
        }
        for (int i = 0; i < musicalItemModels.size(); i++) {
            // Instrument ids are compared as strings; only the first match is removed, and only on
            // the instrument tab.
            if (event.getmInstrumentId().equals(musicalItemModels.get(i).getInstrumentId() + "")) {
                if (mUrl == MUSICAL_URL){
                    musicalItemModels.remove(i);
                }
                break;
            }
        }
        if (musicalRecyclerAdapter != null && mUrl == MUSICAL_URL) {
            musicalRecyclerAdapter.notifyDataSetChanged(musicalItemModels);
        }

    }
    /**
     * 观察者模式，注意重写destroy观察者，断开连接
     *
     * @param event
     */
    public void onEventMainThread(LikeEvent event) {
        if (!checkEvent(true)) {
            return;
        }
        // Updates the like flag and count of every entry with the event's stream id; the count
        // never drops below 0. Example: 5 likes plus a like gives 6; 0 likes plus an unlike stays
        // 0.
        for (int i = 0; i < mSubjectlist.size(); i++) {
            if (event.getmStreamId() == mSubjectlist.get(i).getStreamId()) {
                mSubjectlist.get(i).setLike(event.ismIsLike());
                int like = mSubjectlist.get(i).getCounter().getLikes();
                if (event.ismIsLike() == false) {
                    if (like > 0) {
                        like = like - 1;
                    }
                } else {
                    like = like + 1;
                }
                if (like < 0) {
                    like = 0;
                }
                mSubjectlist.get(i).getCounter().setLikes(like);
            }
        }

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged(mSubjectlist);
        }

    }

    /**
     * 观察者模式，注意重写destroy观察者，断开连接
     *
     * @param event
     */
    public void onEventMainThread(DeleterExploreEvent event) {
        if (!checkEvent(true)) {
            return;
        }

        // Removes every entry with the event's stream id.
        for (int i = 0; i < mSubjectlist.size(); i++) {
            if (event.getmStreamId() == mSubjectlist.get(i).getStreamId()) {
                mSubjectlist.remove(i);
                // Steps back so the element that shifted into slot i is checked too. Example: in
                // [A, B, B], deleting B at i=1 leaves [A, B], i returns to 1 and the second B is
                // removed.
                i--;
            }

        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged(mSubjectlist);
        }

    }
    /**
     * 观察者模式，注意重写destroy观察者，断开连接
     *
     * @param event
     */
    public void onEventMainThread(CommentEvent event) {
        if (!checkEvent(true)) {
            return;
        }

        // Same rule as likes: add or subtract one comment per matching entry, never going below 0.
        for (int i = 0; i < mSubjectlist.size(); i++) {
            if (event.getmStreamId() == mSubjectlist.get(i).getStreamId()) {
                int comments = mSubjectlist.get(i).getCounter().getComments();
                if (event.ismIsAdd() == false) {
                    if (comments > 0) {
                        comments = comments - 1;
                    }
                } else {
                    comments = comments + 1;
                }
                if (comments < 0) {
                    comments = 0;
                }
                mSubjectlist.get(i).getCounter().setComments(comments);
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged(mSubjectlist);
        }

    }
    /**
     * mIsMusical 为 true 且当前展示乐器列表时返回 false，事件不予处理
     * @return
     */
    public boolean checkEvent(boolean mIsMusical) {
        if (getActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) getActivity();
        }
        // The returned value depends only on the two inputs: false only when mIsMusical is true
        // and the instrument tab is shown; with false passed in, it is always true.
        return !mIsMusical || mUrl != MUSICAL_URL;
    }

}
