/*
 * Full-window crop screen: buildIntent passes the source image path, which the MEditImageView
 * loads. On OK, the cropped bitmap is written to one fixed file under external storage. The path
 * is returned under the same imagePath key only if that write worked. Cancel, or a failed write,
 * finishes without setting a result.
 */
package com.brimelin.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.brimelin.R;
import com.brimelin.common.views.BaseFullActivity;
import com.brimelin.common.views.MEditImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MCropImageActivity extends BaseFullActivity {

    MEditImageView imageView;

    /**
     * Set by saveBitmapAsPng and read just after it in the OK handler.
     */
    private boolean saved;


    /**
     * The same imagePath key carries the source path in and the cropped file's path back out.
     */
    public static Intent buildIntent(Context context, String imagePath) {
        Intent intent = new Intent(context, MCropImageActivity.class);
        intent.putExtra("imagePath", imagePath);
        return intent;
    }



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_crop_image);
        // The window fills the screen in both directions.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        imageView = findViewById(R.id.id_image);
        findViewById(R.id.id_ok).setOnClickListener((v) -> {
            Bitmap bitmap = imageView.getCropBitmap();
            // The file name is fixed, so each crop overwrites the one before it.
            String path = Environment.getExternalStorageDirectory() + "/examplestudio/cache/";
            String filePath = path + "crop001.jpg";
            if (!new File(path).exists()) {
                new File(path).mkdirs();
            }
            // If mkdirs failed, opening the stream throws FileNotFoundException, saved stays
            // false, and the screen closes with no result.
            saveBitmapAsPng(bitmap, filePath);
            if (!saved) {
                finish();
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("imagePath", filePath);
            // The path is returned only when saving worked; otherwise the activity finishes
            // without a result.
            setResult(Activity.RESULT_OK, intent);

            finish();
        });

        findViewById(R.id.id_cancel).setOnClickListener((v) -> {
            finish();
        });
        // The image is set last, once the layout and both button handlers are ready.
        String imagePath = getIntent().getStringExtra("imagePath");
        imageView.setFilePath(imagePath);
    }

    /**
     * Writes JPEG at quality 60. File and I/O errors are printed, and the saved field tells the
     * caller whether the save worked.
     */
    void saveBitmapAsPng(Bitmap bitmap, String filePath) {
        // Reset first so that a true value from an earlier save cannot mark a failed one as done.
        saved = false;
        try (FileOutputStream fileOutputStream = new FileOutputStream(filePath)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG,60,fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            saved = true;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


    }
}
