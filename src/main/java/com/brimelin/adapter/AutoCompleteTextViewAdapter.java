/*
 * Suggests earlier search terms for an AutoCompleteTextView. The filter scans the history in
 * order, keeps terms containing the typed text regardless of case, and stops at mMaxNumber. It
 * then puts the matches into MyArrayAdapter's mList, which the rows are drawn from. New history
 * comes in through notifyDataSetChanged(List) and takes effect at the next filtering.
 */
package com.brimelin.adapter;

import android.content.Context;
import android.widget.Filter;
import android.widget.Filterable;

import com.brimelin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down of earlier search terms for an AutoCompleteTextView: the terms (newest first) that
 * contain the typed text, at most maxNumber of them.
 */
public class AutoCompleteTextViewAdapter extends MyArrayAdapter implements Filterable {

    private final int mMaxNumber;
    private List<String> mHistory = new ArrayList<>();
    private final Filter mFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // The input is trimmed and both sides are lowercased, so typing " Gui" matches
            // "guitar".
            String typed = constraint == null ? "" : constraint.toString().trim().toLowerCase();
            List<String> matches = new ArrayList<>();
            // The loop reads a snapshot of the history taken when filtering starts, because
            // filtering runs off the main thread while mHistory may be replaced.
            for (String term : new ArrayList<>(mHistory)) {
                // With mMaxNumber of 3 the loop stops after three matches even if later terms also
                // match; a value of 0 or less yields no suggestions.
                if (matches.size() >= mMaxNumber) {
                    break;
                }
                if (term != null && term.toLowerCase().contains(typed)) {
                    matches.add(term);
                }
            }
            FilterResults results = new FilterResults();
            results.values = matches;
            results.count = matches.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replacing mList is what changes the rows, since getCount and getView read it.
            mList = results.values == null ? new ArrayList<String>() : (List<String>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                // With no matches the observers are told the data is invalid rather than changed.
                notifyDataSetInvalidated();
            }
        }
    };

    public AutoCompleteTextViewAdapter(Context context, List<String> history, int maxNumber) {
        super(context, R.layout.search_activity_list_item, null);
        mMaxNumber = maxNumber;
        if (history != null) {
            mHistory = history;
        }
    }

    /** Takes the new history; the drop-down is filtered again the next time text is typed. */
    public void notifyDataSetChanged(List<String> history) {
        if (history != null) {
            mHistory = history;
        }
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }
}
