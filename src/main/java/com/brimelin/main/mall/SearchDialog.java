/*
 * Full-screen search dialog. Pressing enter after typing, or tapping a history or hot word, moves
 * the word to the front of the search history and reports it through SearchDialogListener; the
 * cancel button reports onCancel. The history is saved as a JSON string list under
 * "history_search" in the "app_sp" preferences and is read back on every update. update rebuilds
 * the list as an optional history header with a clear action, the history words, then an optional
 * hot-word header and the hot words from the network.
 */
package com.brimelin.main.mall;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.MListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brimelin.R;
import com.brimelin.main.beans.KeyWord;
import com.brimelin.main.common.holder.SimpleSegmentHeaderHolder;
import com.brimelin.main.mall.holder.SearchKeywordHolder;
import com.brimelin.net.MallNetApi;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 搜索框对话框
 */
public class SearchDialog extends Dialog {
    public SearchDialog(Context context) {
        super(context, R.style.fullscreen_dialog_transparent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_search);

        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets the window colour the status bar with the
        // theme background.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getContext().getResources().getColor(R.color.theme_background));


        findViewById(R.id.id_cancel).setOnClickListener(v->{
            if(listener!=null)
                listener.onCancel();
        });
        EditText editText = findViewById(R.id.id_search);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only enter-key events are handled. ACTION_DOWN is consumed without doing
                // anything, so the search runs once, on ACTION_UP. Editor actions that arrive
                // without a KeyEvent return false and are left to the default handling.
                if(event!=null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()){
                    if(event.getAction() != KeyEvent.ACTION_UP)
                        return true;

                    // The word is saved before the listener runs, so it is kept even if the
                    // listener dismisses the dialog.
                    addHistory(editText.getText().toString());

                    if(listener!=null)
                        listener.onSearchWord(editText.getText().toString());
                    return true;
                }
                return false;
            }
        });

        // The list is built only by update, which runs after the hot-word response or after the
        // history changes.
        loadData();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void show() {
        // The window attributes are set after super.show(). setCancelable(false) stops the back
        // key and outside touches from closing the dialog, so it closes only when a caller
        // dismisses it.
        super.show();

        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        window.setGravity(Gravity.TOP|Gravity.LEFT);
        setCancelable(false);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * hotWordWapper stays null until the hot-word response arrives, and update leaves out the hot
     * section while it is null.
     */
    SearchKeywordHolder.SearchKeywordWapper hotWordWapper;
    SearchDialogAdapter adapter;
    void loadData(){
        // Each string in the response is wrapped in a KeyWord, then the whole list is rebuilt. A
        // failed request changes nothing.
        MallNetApi.hotwords().
                cacheBeforeThen(res->{
                    List<KeyWord> list = res.getData()
                            .stream().map((var word)->{
                                KeyWord keyWord = new KeyWord();
                                keyWord.word = word;
                                return keyWord;
                            }).collect(Collectors.toList());
                    hotWordWapper = new SearchKeywordHolder.SearchKeywordWapper(list);
                    update();
                }).fail((bean, netType, httpStatus, businessStatus) -> true);
    }


    List<String> historyWord = new ArrayList<>();
    /**
     * Moves the word to the front and keeps at most 20 entries. Example: adding "b" to [a,b,c]
     * gives [b,a,c]. Adding a new word to a full list of 20 removes the last entry.
     */
    void addHistory(String word){
        historyWord.remove(word);
        historyWord.add(0,word);
        while(historyWord.size()>20)
            historyWord.remove(historyWord.size()-1);
        saveHistory();
    }
    /**
     * commit writes synchronously, so the update that follows reads back the list it just stored.
     */
    void saveHistory(){
        SharedPreferences sp = getContext().getSharedPreferences("app_sp", Context.MODE_PRIVATE);
        String text = new Gson().toJson(historyWord);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("history_search",text);
        editor.commit();
        this.update();
    }


    /**
     * The list view and its adapter are created on the first update only, with a 12-column grid;
     * later calls just replace the data.
     */
    void update(){
        if(adapter == null){
            MListView listView = findViewById(R.id.id_list);
            GridLayoutManager manager = new GridLayoutManager(getContext(),12);
            listView.setLayoutManager(manager);
            adapter = new SearchDialogAdapter();
            adapter.setGridLayoutManager(manager);
            listView.setAdapter(adapter);
        }

        SearchKeywordHolder.SearchKeywordWapper historyWapper = null;
        SharedPreferences sp = getContext().getSharedPreferences("app_sp", Context.MODE_PRIVATE);
        String text = sp.getString("history_search",null);
        // The in-memory history is replaced by the stored copy, and a null parse result becomes an
        // empty list. The history section appears only when at least one word is stored.
        if(text != null) {
            Gson gson = new Gson();
            historyWord = gson.fromJson(text, new TypeToken<List<String>>() { }.getType());
            if (historyWord == null)
                historyWord = new ArrayList<>();
            if(historyWord.size()>0){
                List<KeyWord> keyWords = historyWord.stream().map((var word)->{
                    KeyWord keyWord = new KeyWord();
                    keyWord.word = word;
                    return keyWord;
                }).collect(Collectors.toList());
                historyWapper = new SearchKeywordHolder.SearchKeywordWapper(keyWords);
            }
        }

        // The list mixes header wrappers and keyword wrappers, and the order they are added in is
        // the order shown.
        List list = new ArrayList<>();

        if(historyWapper != null) {
            SimpleSegmentHeaderHolder.SegmentHeader header = new SimpleSegmentHeaderHolder.SegmentHeader();
            header.title = "历史搜索";
            header.subTitle = "清空";
            header.iconRes = R.drawable.icon_word_clear;
            header.showSubTitle = true;
            // Clearing saves an empty list, and the update that follows then leaves out the
            // history section.
            header.listener = ()->{
                historyWord.clear();
                saveHistory();
            };
            list.add(new SimpleSegmentHeaderHolder.Wapper(header));


            // Tapping a word moves it to the front of the history before reporting it, just as
            // typing it and pressing enter does.
            historyWapper.setListener(wapper->{
                addHistory(wapper.getTitle());

                if(listener!=null)
                    listener.onSearchWord(wapper.getTitle());
            });
            list.add(historyWapper);
        }

        if(hotWordWapper!=null) {
            SimpleSegmentHeaderHolder.SegmentHeader header = new SimpleSegmentHeaderHolder.SegmentHeader();
            header.title = "大家都在搜";
            header.listener = ()->{

            };
            list.add(new SimpleSegmentHeaderHolder.Wapper(header));


            hotWordWapper.setListener(wapper->{
                addHistory(wapper.getTitle());

                if(listener!=null)
                    listener.onSearchWord(wapper.getTitle());
            });
            list.add(hotWordWapper);
        }

        adapter.setListData(list);

    }

    /**
     * The listener can be null; every call site checks for null before using it.
     */
    SearchDialogListener listener;
    public void setListener(SearchDialogListener listener) {
        this.listener = listener;
    }

    public interface SearchDialogListener {
        void onSearchWord(String word);

        void onCancel();
    }

}
