/*
 * Checks, under Robolectric, that MListView's multi-type adapter shows a placeholder row while its
 * list is empty and shows the data rows once the list is filled. A minimal row item and an adapter
 * that binds each row's text to a TextView drive an exact 480×800 measure and layout after each
 * data change.
 */
package android.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Runs with the framework's plain Application, so the test needs nothing from the app's own
 * startup.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MListViewTest {

    /**
     * Each row spans one column and reports view type 7, which differs from the placeholder's
     * type.
     */
    static class Row extends MListView.MItem {
        final String text;
        Row(String text) { this.text = text; }
        @Override public int getSpanSize() { return 1; }
        @Override public int getViewType() { return 7; }
    }

    static class RowAdapter extends MListView.MultiListAdapter<Row> {
        @Override
        public MListView.MItemHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
            // The holder's view is the TextView itself, so the test can read a row's text straight
            // from the list's child views.
            return new MListView.MItemHolder(new TextView(parent.getContext())) {
                @Override
                public void onBindViewHolder(MListView.MItem item, int position) {
                    ((TextView) itemView).setText(((Row) item).text);
                }
            };
        }
    }

    @Test
    public void showsPlaceholderWhenEmptyThenTheRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MListView list = new MListView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        RowAdapter adapter = new RowAdapter();
        TextView empty = new TextView(activity);
        empty.setText("nothing yet");
        // The placeholder view must be set before the list is emptied so the adapter has something
        // to show.
        adapter.setEmptyView(empty);
        list.setAdapter(adapter);
        activity.setContentView(list);

        // The empty list gives one item, the placeholder, with view type -1.
        adapter.setListData(new ArrayList<>());
        // Measure and layout are run by hand so the list creates its child views inside the test.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(1, adapter.getItemCount());
        assertEquals(-1, adapter.getItemViewType(0));

        // With rows present the placeholder is gone: two children, in the given order, so the
        // second shows "b".
        adapter.setListData(Arrays.asList(new Row("a"), new Row("b")));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getChildCount());
        assertEquals("b", ((TextView) list.getChildAt(1)).getText().toString());
    }
}
