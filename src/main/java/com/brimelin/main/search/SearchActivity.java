/*
 * Hosts a two-tab search screen, users and instruments, in a ViewPager, with an
 * AutoCompleteTextView whose adapter shows earlier search strings. Tapping the search area stores
 * the text in searchStr, resets both per-tab flags and calls search(), which sends the query only
 * to the tab currently shown. Switching tabs calls search() again, so the other tab catches up on
 * the same query once. The history list is shared by reference with the autocomplete adapter and
 * kept most-recent-first.
 */
package com.brimelin.main.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimelin.R;
import com.brimelin.Widget.OnClickListenerNoDouble;
import com.brimelin.Widget.PagerSlidingTabStrip;
import com.brimelin.adapter.AutoCompleteTextViewAdapter;
import com.brimelin.adapter.PagerSlidingTabAdapter;
import com.brimelin.base.BaseFragmentActiviy;
import com.brimelin.utils.KeyBoardUtils;
import com.brimelin.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面
 */
public class SearchActivity extends BaseFragmentActiviy {
    @BindView(R.id.left_toolbar_iv)
    ImageView leftToolbarIv;
    @BindView(R.id.left_toolbar_ll)
    LinearLayout leftToolbarLl;
    @BindView(R.id.search_ll)
    LinearLayout searchLl;
    @BindView(R.id.pagerslidingtabstrip)
    PagerSlidingTabStrip pagerslidingtabstrip;
    @BindView(R.id.viewpager_vp)
    ViewPager viewpagerVp;
    @BindView(R.id.edit_et)
    AutoCompleteTextView editEt;

    private FragmentManager fragmentManager;
    private SearchUserFragment mSearchUserFragment = new SearchUserFragment();
    private SearchMusicalFragment mSearchMusicalFragment = new SearchMusicalFragment();
    private PagerSlidingTabAdapter adapter;
    /**
     * Field initializers run in textual order, so both fragments already exist when this array is
     * built. The array order must match mTitles and the page positions 0 and 1 tested in search().
     */
    private Fragment[] teamFragments = {mSearchUserFragment, mSearchMusicalFragment};
    private String[] mTitles = {"用户", "乐器"};
    private AutoCompleteTextViewAdapter mAutoAdatper;
    private List<String> mSearchList = new ArrayList<>();
    /**
     * Handed to the autocomplete adapter when it is created in initAutpCompleteTextView().
     */
    private static int oldSearchListMaxNumber = 10;
    private int currentPosition = 0;
    private String searchStr = "";
    private View.OnClickListener onClickListener = new OnClickListenerNoDouble() {

        @Override
        public void onNoDoubleClick(View clickedView) {
            switch (clickedView.getId()) {
                case R.id.left_toolbar_ll:
                    finish();
                    break;
                case R.id.search_ll:
                    searchStr = editEt.getText().toString();
                    // Repeating the most recent search does nothing: the tabs keep their results
                    // and the flags stay as they are.
                    if (null != mSearchList && mSearchList.size() > 0 && searchStr.equals(mSearchList.get(0))) {
                        break;
                    }
                    // Both flags are cleared so that each tab runs the new query once, now for the
                    // visible tab and later for the other one when its page is selected.
                    userIsShow = false;
                    musicalIsShow = false;
                    search();
                    // Removing and then reinserting at index 0 moves a repeated term to the top.
                    // For example, history [b, a] and a search for a gives [a, b]. Empty text is
                    // never stored.
                    if (mSearchList.contains(searchStr)) {
                        mSearchList.remove(searchStr);
                    }
                    if (!StringUtils.isEmpty(searchStr)) {
                        mSearchList.add(0, searchStr);
                    }
                    editEt.dismissDropDown();
                    mAutoAdatper.notifyDataSetChanged(mSearchList);
                    KeyBoardUtils.hideKeyBoard(getActivity());
                    break;
            }
        }
    };
    /**
     * Each flag becomes true once its tab has been sent the current searchStr, which stops repeat
     * queries when the user swipes back and forth between pages.
     */
    private boolean userIsShow = false;
    private boolean musicalIsShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        ButterKnife.bind(this);
        setApiTag("REQUEST_TAG_SEARCHACTIVITY");
        fragmentManager = getSupportFragmentManager();
        initView();
        leftToolbarLl.setOnClickListener(onClickListener);
        searchLl.setOnClickListener(onClickListener);
        editEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        initAutpCompleteTextView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 搜索初始化
     */
    private void initAutpCompleteTextView() {
        mAutoAdatper = new AutoCompleteTextViewAdapter(this, mSearchList, oldSearchListMaxNumber);
        editEt.setAdapter(mAutoAdatper);
    }

    private void search() {
        // Empty text sends nothing, so submitting an empty box only clears the two flags.
        if(StringUtils.isEmpty(searchStr)){
            return;
        }
        if (currentPosition == 0&&!userIsShow) {
            mSearchUserFragment.search(searchStr);
            userIsShow = true;
        } else if (currentPosition == 1&&!musicalIsShow) {
            musicalIsShow = true;
            mSearchMusicalFragment.search(searchStr);
        }
    }

    private void initView() {
        adapter = new PagerSlidingTabAdapter(fragmentManager, teamFragments, mTitles);
        viewpagerVp.setAdapter(adapter);
        pagerslidingtabstrip.setViewPager(viewpagerVp);
        // Keeps the fragments of both pages alive while the other page is shown, so each tab keeps
        // its results when hidden.
        viewpagerVp.setOffscreenPageLimit(2);
        viewpagerVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Selecting a page records its position and lets search() send the last query to that
            // tab if it has not run it yet.
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                search();
            }
        });
    }
}
