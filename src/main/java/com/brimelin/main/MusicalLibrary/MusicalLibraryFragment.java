/*
 * Builds the instrument library screen from the configuration cached in shared preferences. The
 * screen has a toolbar with a search button and a RecyclerView. The list's header shows
 * recommended brands and categories, and its body holds every brand of every prefix group,
 * flattened in order. The same brand list is given to the adapter, the SuspensionDecoration and
 * the IndexBar, so all three are pointed at one instance and refreshed together. Views are bound
 * in onCreateView before any setup runs and unbound in onDestroyView.
 */
package com.brimelin.main.MusicalLibrary;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.brimelin.R;
import com.brimelin.Widget.OnClickListenerNoDouble;
import com.brimelin.adapter.MusicalLibraryRecycleFragmentAdapter;
import com.brimelin.base.BaseFragment;
import com.brimelin.model.ConfigureModel;
import com.brimelin.pulltorefreshrecyclerview.divider.DividerItemDecoration;
import com.brimelin.utils.DeviceUtils;
import com.brimelin.utils.LogUtils;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.SharedPreferencesUtils;
import com.brimelin.utils.StartActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class MusicalLibraryFragment extends BaseFragment {
    @BindView(R.id.left_toolbar_ll)
    LinearLayout leftToolbarLl;
    @BindView(R.id.center_toolbar_tv)
    TextView centerToolbarTv;
    @BindView(R.id.center_toolbar_ll)
    LinearLayout centerToolbarLl;
    @BindView(R.id.right_toolbar_ll)
    LinearLayout rightToolbarLl;
    @BindView(R.id.toolbar_main_ll)
    LinearLayout toolbarMainLl;
    @BindView(R.id.indexBar)
    IndexBar indexBar;
    @BindView(R.id.tvSideBarHint)
    TextView tvSideBarHint;
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.right_toolbar_iv)
    ImageView rightToolbarIv;
    @BindView(R.id.left_toolbar_iv)
    ImageView leftToolbarIv;
    @BindView(R.id.right_toolbar_tv)
    TextView rightToolbarTv;
    private Unbinder unbinder;
    private View rootView;
    private ConfigureModel configureModel;
    /**
     * The category and recommended brand lists only feed the header holder, but initData requires
     * at least eight of each before it builds anything at all.
     */
    private List<ConfigureModel.ResultBean.CategoriesBean> categoriesBeans;
    private List<ConfigureModel.ResultBean.RecommendBrandsBean> recommendBrands;
    private List<ImageView> recommendBrandsViewList;
    private List<ConfigureModel.ResultBean.PrefixBrandsListBean> prefixBrandsLists;
    private MusicalLibraryHeadHolder mMusicalHeaderViewHolde;
    private SuspensionDecoration mDecoration;
    private Handler mHandler = new Handler();
    private LinearLayoutManager mManager;
    private MusicalLibraryRecycleFragmentAdapter mRecycleFragmentAdapter;
    private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;
    /**
     * Flat list of every brand across all prefix groups. The adapter, decoration and index bar all
     * hold this one instance, so it is cleared and refilled in place rather than replaced.
     */
    private ArrayList<ConfigureModel.ResultBean.PrefixBrandsListBean.ListBean> listBeanLists=new ArrayList<>();
    private String[] categoryArry = {
            ResourcesUtils.getStringResources(R.string.guitar)
            , ResourcesUtils.getStringResources(R.string.electric_piano)
            , ResourcesUtils.getStringResources(R.string.drum)
            , ResourcesUtils.getStringResources(R.string.effector)
            , ResourcesUtils.getStringResources(R.string.synthesizer)
            , ResourcesUtils.getStringResources(R.string.beth)
            , ResourcesUtils.getStringResources(R.string.keyboard)
            , ResourcesUtils.getStringResources(R.string.sound_box)};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the XML root's layout params are not resolved against a
        // container. Binding must follow inflation and precede initToobar and initData, because
        // both read the bound views.
        rootView = inflater.inflate(R.layout.guitarfragment_fragmet, null);
        setApiTag("REQUEST_TAG_MUSICALLIBRARYFRAGMENT");
        unbinder = ButterKnife.bind(this, rootView);
        initToobar();
        initData();
        return rootView;
    }

    /**
     * Hides the left slot, sets the fixed title text and turns the right slot into a search icon
     * whose tap opens the search activity.
     */
    private void initToobar() {
        leftToolbarLl.setVisibility(View.INVISIBLE);
        centerToolbarLl.setVisibility(View.VISIBLE);
        centerToolbarTv.setText("乐器库");
        rightToolbarLl.setVisibility(View.VISIBLE);
        rightToolbarTv.setVisibility(View.INVISIBLE);
        rightToolbarIv.setVisibility(View.VISIBLE);
        rightToolbarIv.setImageResource(R.mipmap.icon_search);
        rightToolbarLl.setOnClickListener(new OnClickListenerNoDouble() {
            @Override
            public void onNoDoubleClick(View v) {
                StartActivityUtils.goToSearchActivity(getActivity());
            }
        });
    }

    public void initData() {
        // Each failed check below logs and returns, which leaves the RecyclerView with no adapter
        // and the index bar unconfigured.
        configureModel = SharedPreferencesUtils.getConfigureModel();
        if (configureModel == null) {
            LogUtils.e("configureModel==null");
            return;
        }
        if (configureModel.getResult() == null) {
            LogUtils.e("configureModel.getResult()==null");
            return;
        }
        categoriesBeans = configureModel.getResult().getCategories();
        recommendBrands = configureModel.getResult().getRecommendBrands();
        prefixBrandsLists = configureModel.getResult().getPrefixBrandsList();
        // Fewer than eight categories or recommended brands aborts the whole screen, not just the
        // header that uses them.
        if (categoriesBeans == null || categoriesBeans.size() < 8) {
            LogUtils.e("configureModel.getResult().getCategories() == null||categoriesBeans.size()<8");
            return;
        }
        if (recommendBrands == null || recommendBrands.size() < 8) {
            LogUtils.e("configureModel.getResult().getRecommendBrands()==null||recommendBrands.size()<8");
            return;
        }

        if (prefixBrandsLists == null) {
            LogUtils.e("configureModel.getResult().getPrefixBrandsList()==null");
            return;
        }
        // Groups are appended in server order to a field that is cleared first, so each call to
        // initData rebuilds the brand list from scratch.
        listBeanLists.clear();
        // Example: groups holding 2 and 3 brands give a five-item list, with the first group's
        // brands at 0 and 1 and the second's at 2 to 4.
        for(int i=0;i<prefixBrandsLists.size();i++){
            listBeanLists.addAll(prefixBrandsLists.get(i).getList());
        }

        recyclerView.setLayoutManager(mManager = new LinearLayoutManager(getActivity()));
        //创建并设置Adapter
        mRecycleFragmentAdapter = new MusicalLibraryRecycleFragmentAdapter(getActivity(),listBeanLists);

        // Wraps the brand adapter so header and footer rows surround it; onBindHeaderHolder casts
        // the header's data object to String for name_tv.
        mHeaderAdapter=new HeaderRecyclerAndFooterWrapperAdapter(mRecycleFragmentAdapter) {
            @Override
            protected void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object
                    t) {
                holder.setText(R.id.name_tv,(String) t);
            }
        };

        View headerView=View.inflate(getActivity(), R.layout.musical_library_head_fragmet,null);
        // The header occupies the first adapter position, so brand rows start after the header
        // count reported by mHeaderAdapter.
        mMusicalHeaderViewHolde=new MusicalLibraryHeadHolder(headerView,getActivity(),recommendBrands,categoriesBeans);
        mHeaderAdapter.setHeaderView(mMusicalHeaderViewHolde);


        View footerView=new View(getActivity());
        // Blank footer as wide as the display and as tall as the activity_mian_tab_hight
        // dimension, which leaves that much space after the last brand row.
        footerView.setLayoutParams(new ViewGroup.LayoutParams(DeviceUtils.getDisplayWidth(), (int) ResourcesUtils.getDimensionResources(R.dimen.activity_mian_tab_hight)));
        mHeaderAdapter.setFooterView(footerView);
        recyclerView.setAdapter(mHeaderAdapter);

        // setHeaderViewCount lets the decoration skip header rows when it maps adapter positions
        // to entries of listBeanLists.
        recyclerView.addItemDecoration(mDecoration = new SuspensionDecoration(getActivity(), listBeanLists).setHeaderViewCount(mHeaderAdapter.getHeaderViewCount()));
        //如果add两个，那么按照先后顺序，依次渲染。

        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        listBeanLists.size();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Position 0 is the header, so the index bar appears only once the header has
                // scrolled fully off. For example, while the header is still partly visible
                // firstVisibleItem is 0 and the bar is GONE.
                int firstVisibleItem = mManager.findFirstVisibleItemPosition();
                if(firstVisibleItem>=1){
                    indexBar.setVisibility(View.VISIBLE);
                }else {
                    indexBar.setVisibility(View.GONE);
                }
            }
        });
              //indexBar init
        indexBar.setmPressedShowTextView(tvSideBarHint)
                .setNeedRealIndex(true)
                .setmLayoutManager(mManager);
        //数据更新完成 or 页面初始化，必须调用
        indexBar.setmSourceDatas(listBeanLists)
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount())
                .invalidate();
        // The adapter, header wrapper and decoration are refreshed against the rebuilt
        // listBeanLists after the index bar, so every consumer shows the same contents.
        mRecycleFragmentAdapter.notifyDataSetChanged(listBeanLists);
        mHeaderAdapter.notifyDataSetChanged();
        mDecoration.setmDatas(listBeanLists);



    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView; bound fields must not be touched
        // after this.
        unbinder.unbind();
    }


}
