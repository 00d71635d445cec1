/*
 * Fills the shared static picked list, Bimp.bmp, with two 8×8 pictures and opens
 * PhotoBrowseActivity at index 1 through the "ID" extra. The test checks the pager and the
 * "n/total" counter, then deletes twice. The first delete leaves the first picture and "1/1". The
 * second empties the list and finishes the activity. Bimp holds static state, so the test clears
 * it afterwards.
 */
package com.brimelin.photo.imagephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brimelin.R;
import com.brimelin.photo.imagephoto.Imagephotohelper.Bimp;
import com.brimelin.photo.imagephoto.Imagephotohelper.BimpObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Browsing the pictures picked for a post, and taking them out again. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class PhotoBrowseActivityTest {

    @After
    public void clearPicked() {
        // Bimp.bmp and Bimp.max are static; resetting them keeps pictures from this test out of
        // later tests.
        Bimp.bmp.clear();
        Bimp.max = 0;
    }

    private static BimpObject picture(String path) {
        return new BimpObject(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), path, "");
    }

    @Test
    public void opensAtTheTappedPictureAndDeletingTheLastOneCloses() {
        BimpObject first = picture("/sdcard/a.jpg");
        Bimp.addBtimapObject(first);
        Bimp.addBtimapObject(picture("/sdcard/b.jpg"));
        // "ID" 1 opens the second picture, so the counter reads "2/2".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoBrowseActivity.class).putExtra("ID", 1);
        PhotoBrowseActivity activity = Robolectric.buildActivity(PhotoBrowseActivity.class, intent).setup().get();

        ViewPager pager = activity.findViewById(R.id.pager);
        TextView number = activity.findViewById(R.id.photo_number);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", number.getText().toString());

        // Deletes the picture being shown, the second one, so the first stays as the same object
        // and the counter drops to "1/1".
        activity.findViewById(R.id.photo_delete_tv).performClick();
        assertEquals(1, Bimp.bmp.size());
        assertSame(first, Bimp.bmp.get(0));
        assertEquals("1/1", number.getText().toString());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.photo_delete_tv).performClick();
        assertTrue(Bimp.bmp.isEmpty());
        assertTrue(activity.isFinishing());
    }
}
