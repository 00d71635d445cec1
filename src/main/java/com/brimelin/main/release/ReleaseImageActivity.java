/*
 * Lets the user pick images and publish a post with them, showing the picks in a grid whose last
 * cell is always an add-image tile. Tapping that tile starts a capture into a timestamped file,
 * and tapping any other cell opens the photo browser; on return the grid is rebuilt from the
 * shared Bimp.bmp selection. Sending first requests one storage token per image, then uploads each
 * file with its own key and token. When the progress dialog shows every upload has completed, the
 * post is sent through sendPostRelease with the collected key list. With text but no images, the
 * upload step is skipped and the post is sent at once.
 */
package com.brimelin.main.release;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.GridView;

import com.qiniu.android.http.ResponseInfo;
import com.brimelin.R;
import com.brimelin.adapter.ReleaseImageActivityGridAdapter;
import com.brimelin.constants.Constants;
import com.brimelin.dialog.UpLoadProgerssDialogUtils;
import com.brimelin.eventbus.event.SelecetPhotoComplete;
import com.brimelin.model.QiNiuTokenModel;
import com.brimelin.model.SubjectContentResourcesModel;
import com.brimelin.net.api.ApiResponseListener;
import com.brimelin.photo.imagephoto.Imagephotohelper.Bimp;
import com.brimelin.photo.imagephoto.Imagephotohelper.BimpObject;
import com.brimelin.photo.imagephoto.Imagephotohelper.PhotoUtils;
import com.brimelin.photo.imagephoto.PhotoBrowseActivity;
import com.brimelin.qiniu.QiNiuHelper;
import com.brimelin.qiniu.QiNiuUpCompletionHandler;
import com.brimelin.utils.BitmapUtils;
import com.brimelin.utils.FileUtils;
import com.brimelin.utils.KeyBoardUtils;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.StringUtils;
import com.brimelin.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ReleaseImageActivity extends BaseReleaseActivity{
    private GridView gridView;
    /**
     * Holds the chosen images followed by addImageBimpObject, which is always kept in last place,
     * so image positions run from 0 to size minus 2.
     */
    private List<BimpObject> mBimpObjectList = new ArrayList<>();
    private ReleaseImageActivityGridAdapter releaseImageActivityGridAdapter;
    /**
     * Placeholder tile built from a drawable, with empty path strings; the click handler treats
     * its position as the "add" action.
     */
    private BimpObject addImageBimpObject;
    /**
     * Created fresh on each tap of the add tile so that the camera result and the permission
     * callback both use the same target path.
     */
    private BimpObject mPhotographBimpObject;//拍照生成的BimpObject

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startEventBus();
        showRelationMusical(false);
        setApiTag("REQUEST_TAG_RELEASEIMAGEACTIVITY");
    }

    @Override
    public void initSetToolBarRight() {
        setToolBarRight(ResourcesUtils.getStringResources(R.string.send_out), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts real images only; the trailing add tile is subtracted.
                int imageNumber = getImageNumer();
                String releaseContetn = releaseEditEt.getText().toString();
                if (StringUtils.isEmpty(releaseContetn) && imageNumber <= 0) {
                    ToastUtils.shortToast("内容不能为空");
                    return;
                }
                UpLoadProgerssDialogUtils.showDialog(getActivity());
                // Token request carries the image count, so the response is expected to hold one
                // token per image, in the same order as the grid.
                if (imageNumber > 0) {
                    QiNiuHelper.getInstance().sendPostGetQiNiuTokenForImage(imageNumber + "", getApiTag(),
                            apiResponseListener, apiErrorListenerForQiniuToken);
                } else {
                    // No images: the resource list is emptied so a previous attempt's keys are not
                    // sent with a text-only post.
                    mContentResources.clear();
                    qiniuUpLoadSuccess();
                }
            }
        });
    }

    private int getImageNumer() {
        if (mBimpObjectList == null && mBimpObjectList.size() == 1)
            return 0;
        // For example, two images plus the add tile give size 3 and a result of 2.
        return mBimpObjectList.size() - 1;
    }

    @Override
    public void initImageAreaByReleaseType() {
        ((ViewStub) findViewById(R.id.image_viewstub)).inflate();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.jia);
        addImageBimpObject = new BimpObject(bitmap, "", "");
        // Added after the adapter's list exists, so an empty selection still shows exactly one
        // cell.
        mBimpObjectList.add(addImageBimpObject);
        gridView = (GridView) findViewById(R.id.gridview_gv);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        releaseImageActivityGridAdapter = new ReleaseImageActivityGridAdapter(getActivity(), mBimpObjectList);
        gridView.setAdapter(releaseImageActivityGridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The add tile is always last, so this index check tells "add" apart from viewing
                // an existing image.
                if (position == mBimpObjectList.size() - 1) {
                    KeyBoardUtils.hideKeyBoard(getActivity());
                    // The bitmap is left null on purpose; onActivityResult fills it in only when
                    // it is still null after a capture.
                    mPhotographBimpObject = new BimpObject(null, FileUtils.getBitmapSavaPath(System.currentTimeMillis() + "photo.jpg"), "");
                    PhotoUtils.showPhotoDialog(getActivity(), mPhotographBimpObject.getPath());
                    return;
                }
                Intent intent = new Intent(getActivity(), PhotoBrowseActivity.class);
                // The browser receives the grid position, which matches the index in the shared
                // selection because the add tile comes after all images.
                intent.putExtra("ID", position);
                startActivityForResult(intent, PhotoBrowseActivity.reQuestCode);
            }
        });
    }

    /**
     * 上传完成后发布
     */
    private void qiniuUpLoadSuccess() {
        // Sends the current text, the location and mContentResources; by this point that list
        // holds one entry per uploaded image, or none.
        sendPostRelease("1", releaseEditEt.getText().toString(), locationLatitudeAndLongitude, locationName, mContentResources);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The browser may have removed images from the shared selection, so the grid is rebuilt
        // whatever the result code.
        if (requestCode == PhotoBrowseActivity.reQuestCode)
            nitifyBimpObjectList();
        if (requestCode == PhotoUtils.PHOTOGRAPHREQUESTCODE && resultCode == Activity.RESULT_OK) {
            if (mPhotographBimpObject.getBitmap() == null) {
                // The full-size capture is reduced and saved under a second path, and that path
                // becomes the bitmap path while the original capture path is kept.
                Bitmap bitmap = BitmapUtils.revitionImageSize(mPhotographBimpObject.getPath());
                String bitmapSavaPath = FileUtils.getBitmapSavaPath(SystemClock.currentThreadTimeMillis() + "head.jpg");
                BitmapUtils.saveBitmap(bitmap, bitmapSavaPath);
                mPhotographBimpObject.setBitmap(bitmap);
                mPhotographBimpObject.setBitmapPath(bitmapSavaPath);
                Bimp.addBtimapObject(mPhotographBimpObject);
                nitifyBimpObjectList();
            }
        }
    }

    /**
     * Rebuilds the grid from Bimp.bmp and appends the add tile again, keeping the placeholder-last
     * rule.
     */
    private void nitifyBimpObjectList() {
        mBimpObjectList.clear();
        mBimpObjectList.addAll(Bimp.bmp);
        mBimpObjectList.add(addImageBimpObject);
        releaseImageActivityGridAdapter.notifyDataSetChanged(mBimpObjectList);
    }

    /**
     * EventBus callback fired when the picker finishes; it refreshes the grid from the shared
     * selection.
     */
    public void onEventMainThread(SelecetPhotoComplete selecetPhotoComplete) {
        nitifyBimpObjectList();
    }

    private ApiResponseListener apiResponseListener = new ApiResponseListener() {

        @Override
        public void onResponseSuccess(JSONObject jsonObject) {
            super.onResponseSuccess(jsonObject);
            //清除之前的列表
            mContentResources.clear();
            // Token list is replaced on each send, and index i pairs the i-th token with the i-th
            // grid image.
            mQiNiuTokens = QiNiuHelper.getInstance().getTokens(jsonObject);
            final int number = getImageNumer();
            // The first token's key is kept as shareImageKey.
            shareImageKey = mQiNiuTokens.get(0).getKey();
            // Uploads start together in one loop; completion is judged in the handler from the
            // dialog's progress, not by a counter.
            for (int i = 0; i < number; i++) {
                mContentResources.add(new SubjectContentResourcesModel(mQiNiuTokens.get(i).getType(), mQiNiuTokens.get(i).getKey()));
                upLoadeToQiNiu(mBimpObjectList.get(i).getPath(), mQiNiuTokens.get(i).getKey(), mQiNiuTokens.get(i).getToken(), new QiNiuUpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        super.complete(key, info, response);
                        int progerss = UpLoadProgerssDialogUtils.getProgerss();
                        int progerssMax = UpLoadProgerssDialogUtils.getProgerssMax();
                        // Each completion adds max/number. With max 100 and 3 images the step is
                        // 33; after the third callback progress reaches 99, equals 33*3, and the
                        // post is sent.
                        progerss = progerss + progerssMax / number;
                        if (progerss == (progerssMax / number) * number) {
                            // Progress stops at max-1 here, leaving the bar one step short of full
                            // while the post request runs.
                            UpLoadProgerssDialogUtils.setProgress(progerssMax - 1);
                            qiniuUpLoadSuccess();
                        } else {
                            UpLoadProgerssDialogUtils.setProgress(progerss);
                        }
                    }
                }, null);
            }
        }

        @Override
        public void onResponseFail(JSONObject jsonObject) {
            super.onResponseFail(jsonObject);
            // A failed token request closes the dialog, so no uploads start.
            ToastUtils.shortToast("发布失败");
            UpLoadProgerssDialogUtils.dismiassDialog();
        }
    };


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the camera request is handled here; any other code falls through to the base class.
        if (requestCode == Constants.requestPermissionCode_CAMERA) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The camera writes to the path picked when the add tile was tapped, which is then
                // read back in onActivityResult.
                PhotoUtils.getPictureFormPhotograph(activity, PhotoUtils.PHOTOGRAPHREQUESTCODE,
                        mPhotographBimpObject.getPath());
            } else {
                ToastUtils.shortToast(getActivity(), ResourcesUtils.getStringResources(R.string.permission_denied));
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
