/*
 * Shows the locally saved video drafts in a grid, lets the user mark drafts and delete them, and
 * reopens a draft in the publish screen. Drafts are read once in onCreate from DraftBoxData and
 * copied into DraftBoxWapperItem objects held in boxItems, which add a selection flag. The adapter
 * displays boxItems. After each removal, from the delete button or after a finished upload, the
 * activity hands the list to the adapter again and rewrites the whole stored list. Stored drafts
 * therefore match boxItems after every removal.
 */
package com.brimelin.main.me;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.MListView;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.brimelin.R;
import com.brimelin.common.AppUtil;
import com.brimelin.common.MPlaceHoldView;
import com.brimelin.common.views.BaseNavActivity;
import com.brimelin.common.views.NavigationBar;
import com.brimelin.common.widget.MCircleProgressView;
import com.brimelin.photo.PublishVideUtils;
import com.brimelin.photo.PublishVideoActivity;
import com.xx.xutils.activity.XActivityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

public class DraftBoxActivity extends BaseNavActivity {

    DraftBoxAdapter adapter;
    /**
     * Working copy of the drafts with selection flags. A bulk delete replaces this list rather
     * than editing it, so the adapter is handed the new list each time.
     */
    List<DraftBoxWapperItem> boxItems = new ArrayList<>();

    /**
     * Builds an explicit intent from the application's package name and this class name; the
     * caller launches it.
     */
    public static Intent buildIntent() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(AppUtil.getApplication().getPackageName(), DraftBoxActivity.class.getName()));
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draftbox);

        // Bottom bar holding select-all and delete. Its visibility doubles as the selection-mode
        // flag that the toggle below tests.
        View actionBarLayout = findViewById(R.id.id_action_bar);

        navigationBar.setTitle("草稿箱");

        NavigationBar.ActionTextView actionTextView = new NavigationBar.ActionTextView(this);
        actionTextView.setText("选择");
        navigationBar.addRightAction(actionTextView);
        // Switches selection mode on or off. The adapter is assigned further down in onCreate, but
        // this handler only runs on a click, after that assignment.
        actionTextView.setOnClickListener(view -> {
            if(actionBarLayout.getVisibility() != View.VISIBLE){
                actionTextView.setText("取消");
                actionBarLayout.setVisibility(View.VISIBLE);
                adapter.enableSelect(true);
            }else{
                actionTextView.setText("选择");
                actionBarLayout.setVisibility(View.GONE);
                adapter.enableSelect(false);
            }
        });


        CheckBox checkBox = findViewById(R.id.id_select_all);
        // Select-all sets every draft's flag at once through selectAll.
        checkBox.setOnCheckedChangeListener(((compoundButton, b) -> selectAll(b)));

        // Copies each stored Item field by field into a wrapper whose isSelect starts false. When
        // nothing has been saved yet, getAll returns an empty list and the placeholder cell shows.
        DraftBoxData.getAll(this).forEach(src->{
            DraftBoxWapperItem item = new DraftBoxWapperItem();
            item.coverPath = src.coverPath;
            item.videoPath = src.videoPath;
            item.title = src.title;
            item.desc = src.desc;
            item.width = src.width;
            item.height = src.height;
            item.time = src.time;
            item.geoText = src.geoText;
            item.geo = src.geo;
            boxItems.add(item);
        });

        MListView listView = findViewById(R.id.id_list);
        // Starts with one span. setListData switches to two columns when there are drafts and back
        // to one for the empty placeholder.
        StaggeredGridLayoutManager layout = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        listView.setItemAnimator(null);
        listView.setLayoutManager(layout);

        adapter = new DraftBoxAdapter(this, layout);
        listView.setAdapter(adapter);
        adapter.setListData(boxItems);

        MPlaceHoldView placeHoldView = new MPlaceHoldView(listView.getContext());
        placeHoldView.setIcon(R.mipmap.icon_empty_publish);
        placeHoldView.setDesc("草稿箱空空如也");
        adapter.setEmptyView(placeHoldView);

        TextView deleteTextView = findViewById(R.id.id_delete);
        adapter.setListener(new DraftBoxItemListener() {
            @Override
            public void onChange() {
                // Recounts the selected drafts on every checkbox change. For example, three of
                // five checked gives the label "删除(3)".
                int count = (int) boxItems.stream().filter(v->v.isSelect).count();
                deleteTextView.setText("删除(" + count + ")");
            }

            @Override
            public void onClick(DraftBoxWapperItem item) {
                // Opens the publish screen prefilled from the draft. Only a RESULT_OK return
                // carrying a serialized "publish" bean starts an upload. The draft object itself
                // is passed along so that publishVideo can remove it once the upload ends.
                XActivityUtils.with(DraftBoxActivity.this).setCallback(result -> {
                    if (result.resultCode == RESULT_OK) {
                        PublishVideoActivity.PublishBean data =
                                (PublishVideoActivity.PublishBean)
                                        result.intent.getSerializableExtra("publish");
                        publishVideo(data, item);
                    }
                }).launch(PublishVideoActivity.buildIntent(DraftBoxActivity.this
                        , item.coverPath, item.videoPath, item.title, item.desc, false)
                        .putExtra("geoText", item.geoText).putExtra("geo", item.geo));
            }
        });
        deleteTextView.setOnClickListener(view -> {
            // Keeps only the unselected drafts; for example, five drafts with two checked leaves
            // three. The kept wrappers are the same objects, so items captured by cell listeners
            // still match entries in the new list.
            List<DraftBoxWapperItem> temp = boxItems.stream().filter(v->!v.isSelect).collect(Collectors.toList());
            boxItems = temp;
            adapter.setListData(boxItems);

            // Converts the remaining wrappers back to plain Items, dropping isSelect, and
            // overwrites the stored list with them.
            List<DraftBoxData.Item> save = new ArrayList<>();
            boxItems.forEach(src->{
                DraftBoxData.Item item = new DraftBoxData.Item();
                item.coverPath = src.coverPath;
                item.videoPath = src.videoPath;
                item.title = src.title;
                item.desc = src.desc;
                item.width = src.width;
                item.height = src.height;
                item.time = src.time;
                item.geoText = src.geoText;
                item.geo = src.geo;
                save.add(item);
            });
            DraftBoxData.sava(this, save);
        });
    }

    /**
     * Covers the screen with an upload overlay and publishes the fields of the returned bean. The
     * draft is removed only on END; FAIL just closes the overlay and keeps the draft.
     */
    void publishVideo(PublishVideoActivity.PublishBean data, DraftBoxWapperItem item){
        // Holds the overlay's progress view, which is found while the overlay layout is inflated
        // inside the callback, so later onProgress calls can reach it.
        AtomicReference<MCircleProgressView> progressViewRef = new AtomicReference<>();
        showMask((inflater1, parent) -> {
            View view = inflater1.inflate(R.layout.layout_upload_loading, parent, false);
            progressViewRef.set(view.findViewById(R.id.id_progress));
            return view;
        });

        PublishVideUtils.publish(data.title, data.desc, data.coverPath
                , data.videoPath, data.geoText, data.geo
                , new PublishVideUtils.Listener(){
            @Override
            public void onStatus(STATUS status) {
                // Any other status leaves the overlay up.
                switch (status) {
                    case END:
                        delete(item);
                        dissmissMask();
                        break;
                    case FAIL:
                        dissmissMask();
                        break;
                }
            }

            @Override
            public void onProgress(float progress) {
                progressViewRef.get().setProgress(progress);
            }
        });
    }

    /**
     * Removal matches by reference, since neither Item nor the wrapper overrides equals. The item
     * captured on click is the same object held in boxItems.
     */
    void delete(DraftBoxWapperItem item){
        boxItems.remove(item);
        adapter.setListData(boxItems);

        // Rebuilds plain Items from what remains and overwrites the stored list, so a published
        // draft does not come back on the next launch.
        final List<DraftBoxData.Item> save = new ArrayList<>();
        boxItems.forEach(src->{
            DraftBoxData.Item item1 = new DraftBoxData.Item();
            item1.coverPath = src.coverPath;
            item1.videoPath = src.videoPath;
            item1.title = src.title;
            item1.desc = src.desc;
            item1.width = src.width;
            item1.height = src.height;
            item1.time = src.time;
            item1.geoText = src.geoText;
            item1.geo = src.geo;
            save.add(item1);
        });
        DraftBoxData.sava(this, save);
    }

    /**
     * Flags are only in memory; rebinding makes every visible checkbox show the new state.
     */
    void selectAll(boolean s){
        boxItems.forEach(v->v.isSelect = s);
        adapter.setListData(boxItems);
    }
}
