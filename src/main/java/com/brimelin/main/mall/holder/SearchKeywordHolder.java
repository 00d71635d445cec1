/*
 * Shows search keywords as one flow-layout cell: the holder passes the SearchKeywordWapper's word
 * list to MFlowLayout and routes each word's click to the wrapper's SearchKeywordListener, which
 * lets the owning screen react to the chosen KeyWord.
 */
package com.brimelin.main.mall.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MFlowLayout;
import android.widget.MListView;

import com.brimelin.R;
import com.brimelin.main.beans.KeyWord;

import java.util.List;

public class SearchKeywordHolder extends MListView.MItemHolder {
    public MFlowLayout layout;

    public static SearchKeywordHolder get(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_hotkey_flowlayout, parent, false);
        return new SearchKeywordHolder(v);
    }

    public SearchKeywordHolder(View itemView) {
        super(itemView);
        layout = itemView.findViewById(R.id.id_flowlayoput);
    }

    @Override
    public void onBindViewHolder(MListView.MItem item0, int position) {
        List<KeyWord> wordList = ((SearchKeywordWapper)item0).wordList;
        // The flow layout's callback hands back the clicked word untyped, hence the cast to
        // KeyWord; the listener is read on each click, so setListener may be called after binding.
        layout.setFlowLayout(wordList, word -> {
            SearchKeywordWapper item = (SearchKeywordWapper)item0;
            if (item.listener != null) {
                item.listener.onClickWord((KeyWord)word);
            }
        });
    }

    public static class SearchKeywordWapper extends MListView.MItem {
        /**
         * Package-private, so the word list can only be supplied through the constructor.
         */
        List<KeyWord> wordList;
        public SearchKeywordListener listener;
        public SearchKeywordWapper(List<KeyWord> wordList) {
            this.wordList = wordList;
        }
        public void setListener(SearchKeywordListener listener) {
            this.listener = listener;
        }
        @Override
        public int getSpanSize() {
            return 12;
        }
        @Override
        public int getViewType() {
            return 0;
        }

        public interface SearchKeywordListener {
            void onClickWord(KeyWord word);
        }
    }
}
