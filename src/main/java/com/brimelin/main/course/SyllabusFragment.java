/*
 * Shows a vertical list of syllabus entries, first filled from the list saved in shared
 * preferences and then replaced by the course list fetched from the network. onCreate sets the
 * request tag. onCreateView inflates the layout, reads the saved list, builds the RecyclerView
 * around it and starts the request. On success the parsed list replaces the field, is handed to
 * the adapter and is saved back, so the next creation starts from the latest data.
 */
package com.brimelin.main.course;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brimelin.R;
import com.brimelin.adapter.SyllabusRecyclerAdapter;
import com.brimelin.model.SyllabusModel;
import com.brimelin.net.api.ApiResponseListener;
import com.brimelin.net.api.ApiUtils;
import com.brimelin.recyclerview.RecycleViewDivider;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.SharedPreferencesUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class SyllabusFragment extends BaseTeachFragment {

    private View mRootView;
    private ArrayList<SyllabusModel.ResultBean.SyllabusBean> mSyllabusBeanList;
    private RecyclerView mRecyclerView;
    private SyllabusRecyclerAdapter mSyllabusRecyclerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tag is read through getApiTag() by both the adapter and the request, so it must be
        // set here, before onCreateView runs.
        setApiTag("REQUEST_TAG_SYLLABUSFRAGMENT");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = View.inflate(getActivity(), R.layout.fragment_course, null);
        // Read before initRecycle because the adapter is constructed with this list; until the
        // request returns, the screen shows whatever was saved last time.
        mSyllabusBeanList = SharedPreferencesUtils.getSyllabusBeanList();
        initRecycle();

        sendGetSubjectList();

        return mRootView;
    }

    private void initRecycle() {
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.rcv_course_recycle);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Divider thickness comes from the dimens_9dp resource, truncated to whole pixels by the
        // int cast.
        RecycleViewDivider dividerItemDecoration = new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, (int)ResourcesUtils.getDimensionResources(R.dimen.dimens_9dp));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mSyllabusRecyclerAdapter = new SyllabusRecyclerAdapter(getActivity(), getApiTag(), mSyllabusBeanList);
        mRecyclerView.setAdapter(mSyllabusRecyclerAdapter);

    }

    //课程列表
    public void sendGetSubjectList() {
        ApiUtils.sendGetCourse(getApiTag(), new ApiResponseListener() {
            @Override
            public void onResponseSuccess(JSONObject jsonObject) {
                super.onResponseSuccess(jsonObject);
                SyllabusModel syllabusModel = SyllabusModel.pareseObject(jsonObject, SyllabusModel.class);
                // A failed parse or a missing result returns early, leaving both the list on
                // screen and the saved list as they were.
                if(syllabusModel == null || syllabusModel.getResult() == null) return;
                mSyllabusBeanList = syllabusModel.getResult().getData();
                // The field now points to a new list object, so the list is passed to the adapter
                // rather than only asking it to redraw.
                mSyllabusRecyclerAdapter.notifyDataSetChanged(mSyllabusBeanList);
                // Saved after the adapter update, so the next onCreateView shows this list before
                // its own request finishes.
                SharedPreferencesUtils.setSyllabusBeanList(mSyllabusBeanList);
            }
        });
    }
}
