/*
 * Shared base for the publish screens. It loads one common layout and adds topic-aware editing to
 * the text box. Location, topic and related-instrument pickers are opened with
 * startActivityForResult, and their results are applied in onActivityResult. Subclasses fill in
 * the media area and the toolbar's right side through the two abstract methods, which onCreate
 * calls after the views are bound. Subclasses upload files through upLoadeToQiNiu and finish with
 * sendPostRelease. sendPostRelease closes the progress dialog on success, failure and error, and
 * closes the screen only on success.
 */
package com.brimelin.main.release;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.brimelin.Map.SelectLocationActivity;
import com.brimelin.R;
import com.brimelin.Widget.OnClickListenerNoDouble;
import com.brimelin.base.BaseToolBarActivity;
import com.brimelin.constants.Constants;
import com.brimelin.dialog.UpLoadProgerssDialogUtils;
import com.brimelin.eventbus.EventBusUtils;
import com.brimelin.eventbus.event.GoToExploreNews;
import com.brimelin.helper.EditTextHelper;
import com.brimelin.main.MusicalLibrary.MusicalLibraryListActivity;
import com.brimelin.model.QiNiuTokenModel;
import com.brimelin.model.ReleaseResultModel;
import com.brimelin.model.SubjectContentResourcesModel;
import com.brimelin.net.api.ApiErrorListener;
import com.brimelin.net.api.ApiResponseListener;
import com.brimelin.net.api.ApiUtils;
import com.brimelin.photo.imagephoto.Imagephotohelper.PhotoUtils;
import com.brimelin.qiniu.QiNiuHelper;
import com.brimelin.utils.FileUtils;
import com.brimelin.utils.KeyBoardUtils;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.StartActivityUtils;
import com.brimelin.utils.StringUtils;
import com.brimelin.youmeng.UMHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class BaseReleaseActivity extends BaseToolBarActivity {


	/**
	 * Extra keys used with the instrument library screen. The first is sent when it is opened, and
	 * the other two are read back from its result.
	 */
	public static final String ISSTARTACTIVITYFORRESULT = "IsStartActivityForResult";
	public static final String RELATEDINSTRUMENTID = "reLatedInstrumentId";
	public static final String RELATEDNAME = "reLatedName";
	/**
	 * Any result carrying this code is treated as an instrument pick, whatever the request code
	 * was.
	 */
	public static final int BaseReleaseActivityResultCode = 9992;
	public int BaseReleaseActivityRequestCode = 9991;

	/**
	 * The release type values are the names the publish screens are meant to be told apart by.
	 */
	public static String RELEASETYPE = "RELEASETYPE";
	public static String RELEASE_TYPE_IMAGE = "IMAGE";
	public static String RELEASE_TYPE_LOCALVIDEO = "LOCALVIDEO";
	public static String RELEASE_TYPE_VIDEO = "VIDEO";
	public static String RELEASE_TYPE_AUDIO = "AUDIO";
	/**
	 * Static, so a topic chosen elsewhere survives until the next publish screen opens. Empty
	 * means the text box starts blank.
	 */
	public static String selectTopicName = "";

	public static String getSelectTopicName() {
		return selectTopicName;
	}

	public static void setSelectTopicName(String selectTopicName) {
		BaseReleaseActivity.selectTopicName = selectTopicName;
	}

	List<QiNiuTokenModel.QiNiuToken> mQiNiuTokens;

	public ArrayList<SubjectContentResourcesModel> mContentResources = new ArrayList<SubjectContentResourcesModel>();
	public String shareImageKey = "";
	@BindView(R.id.release_edit_et)
	EditText releaseEditEt;

	@BindView(R.id.location_deleter_iv)
	ImageView locationDeleterIv;
	@BindView(R.id.location_tv)
	TextView locationTv;

	/**
	 * Created while the activity is constructed on the main thread, so posted runnables run on the
	 * main thread.
	 */
	private Handler mHandler = new Handler();
	@BindView(R.id.related_musical_ll)
	LinearLayout relatedMusicalLl;
	@BindView(R.id.related_musical_name_tv)
	TextView relatedMusicalNameTv;
	@BindView(R.id.relation_main_ll)
	LinearLayout relationMainLl;
	public int audioImageProgress = 0;
	public int audioProgress = 0;

	@BindView(R.id.release_location_ll)
	LinearLayout releaseLocationLl;

	@BindView(R.id.release_topic_ll)
	LinearLayout releaseTopicLl;

	private UMHelper mUMHelper;
	/**
	 * Stays empty until an instrument is picked, and is sent with every release request from
	 * sendPostRelease.
	 */
	public String reLatedInstrumentId = "";
	private String relateName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.release_activity);
		ButterKnife.bind(this);
		mUMHelper = new UMHelper(this);

		// Both abstract hooks run after ButterKnife.bind, so subclass versions can use the bound
		// views.
		initToolBar();
		initSetToolBarRight();
		initImageAreaByReleaseType();

		releaseEditEt.addTextChangedListener(EditTextHelper.getInstance().getTopicWatcher(releaseEditEt,getActivity()));
		// Pre-fills the text with the shared topic, wrapped as a topic tag, whenever one was set.
		if(!StringUtils.isEmpty(selectTopicName)) {
			releaseEditEt.setText(StringUtils.addTopicTag(selectTopicName));
		}
		relatedMusicalLl.setOnClickListener(new OnClickListenerNoDouble() {
			@Override
			public void onNoDoubleClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(),MusicalLibraryListActivity.class);
				// Marks this launch of the library screen as one that expects a result back.
				intent.putExtra(ISSTARTACTIVITYFORRESULT, true);
				startActivityForResult(intent,BaseReleaseActivityRequestCode);

			}
		});
	}

	@OnClick(R.id.release_location_ll)
	public void releaseLocationLl(){
		// Hides the keyboard before the location picker covers the screen.
		KeyBoardUtils.hideKeyBoard(getActivity());
		Intent intent = new Intent(getActivity(),
				SelectLocationActivity.class);
		startActivityForResult(intent, Constants.selectLocationActivityrCode);
	}

	@OnClick(R.id.release_topic_ll)
	public void releaseTopicLl(){
		KeyBoardUtils.hideKeyBoard(getActivity());
		StartActivityUtils.startActivityForResult(getActivity(),SelectTopicActivity.class,Constants.selectTopicActivityrCode);
	}

	@OnClick(R.id.location_deleter_iv)
	public void locationDeleterIv(){
		// Puts back the placeholder text and hides the delete icon.
		locationTv.setText(ResourcesUtils.getStringResources(R.string.display_position));
		locationDeleterIv.setVisibility(View.GONE);
	}

	public String locationName;
	public String locationLatitudeAndLongitude;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if(BaseReleaseActivityResultCode == resultCode){
			// Reads the extras straight from data; the list picker is expected to return them with
			// this result code.
			reLatedInstrumentId = data.getStringExtra(RELATEDINSTRUMENTID);
			relateName = data.getStringExtra(RELATEDNAME);
			// The label update is posted to the main-thread handler instead of being set right
			// away.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					relatedMusicalNameTv.setText(relateName );
				}
			});
		}
		if(requestCode == Constants.selectLocationActivityrCode){
			// A location result without data returns early. This also skips the two topic and user
			// helper calls at the end of the method.
			if(data==null){
				return;
			}
			locationName = data.getStringExtra(SelectLocationActivity.LOCATION_NAME);
			locationLatitudeAndLongitude = data.getStringExtra(SelectLocationActivity.LOCATION_LATITUDE_AND_LONGITUDE);

			locationTv.setText(locationName);
			locationDeleterIv.setVisibility(View.VISIBLE);
		}
		// Each result that reaches this point is also passed to both EditTextHelper methods along
		// with its request and result codes.
		EditTextHelper.getInstance().onActivityResultForSelectTopic(releaseEditEt,requestCode,resultCode,data);
		EditTextHelper.getInstance().onActivityResultForSelectUser(getActivity(),releaseEditEt,requestCode,resultCode,data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		KeyBoardUtils.hideKeyBoard(getActivity());

		// Calls PhotoUtils.clear() when the screen is destroyed.
		PhotoUtils.clear();

	}

	private void initToolBar() {
		initToolBarLeft();

		setToolBarCenter(ResourcesUtils.getStringResources(R.string.release));
	}

	private void deleteBitmap() {

		FileUtils.deleteBitmapDir();
	}

	/**
	 * Public so that subclasses can pass it when they request an upload token; on error it only
	 * closes the progress dialog.
	 */
	public ApiErrorListener apiErrorListenerForQiniuToken = new ApiErrorListener() {
		@Override
		public void onErrorResponses(VolleyError error) {
			super.onErrorResponses(error);
			UpLoadProgerssDialogUtils.dismiassDialog();
		}
	};
	/**
	 * Passes the upload straight to the shared Qiniu helper. Completion and progress are reported
	 * through the two handlers the caller supplies.
	 */
	public void upLoadeToQiNiu(String filePath, String fileName, String token, UpCompletionHandler upCompletionHandler, UpProgressHandler upProgressHandler) {
		QiNiuHelper.getInstance().upLoadeFileToQiNiu(filePath, fileName, token, upCompletionHandler, upProgressHandler);
	}

	/*
	 * 发布
	 */
	public void sendPostRelease(final String subject, String body,
								String streamPath, String title, List forwardedtTo) {


		// The body goes through replaceAllChinesToEnglist before sending, and the selected
		// instrument id is attached to every release.
		ApiUtils.sendPostRelease(subject, StringUtils.replaceAllChinesToEnglist(body), streamPath, title, reLatedInstrumentId,forwardedtTo, getApiTag(), new ApiResponseListener() {
			@Override
			public void onResponseSuccess(JSONObject response) {
				super.onResponseSuccess(response);

				ReleaseResultModel result = ReleaseResultModel
						.pareseObject(response, ReleaseResultModel.class);
				// The progress bar is set to its maximum just before the dialog closes.
				UpLoadProgerssDialogUtils.setProgress(
						UpLoadProgerssDialogUtils.getProgerssMax());
				UpLoadProgerssDialogUtils.dismiassDialog();
				// streamId stays empty when the response has no result. The analytics event is
				// still recorded with the release subject as its type.
				String streamId = "";
				if (result != null && result.getResult() != null) {
					streamId = result.getResult().getStreamId();
				}
				UMHelper.onEvent(Constants.post, "type", subject, "streamId", streamId);
				// Posts GoToExploreNews to the event bus, then closes this screen.
				EventBusUtils.post(new GoToExploreNews());
				finish();
			}

			@Override
			public void onResponseFail(JSONObject response) {
				super.onResponseFail(response);
				UpLoadProgerssDialogUtils.dismiassDialog();
			}
		}, new ApiErrorListener() {
			@Override
			public void onErrorResponses(VolleyError error) {
				// On a network error the dialog closes but the screen stays open, so the user can
				// submit again.
				UpLoadProgerssDialogUtils.dismiassDialog();
			}
		});

	}

	public abstract void initImageAreaByReleaseType();

	public abstract void initSetToolBarRight();

	/**
	 * The visibility change is posted to the handler, so it runs on the main thread even when the
	 * caller is elsewhere.
	 */
	public void showRelationMusical(final boolean isShow) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {

				if (isShow) {

					relationMainLl.setVisibility(View.VISIBLE);

				} else {

					relationMainLl.setVisibility(View.GONE);
				}

			}
		});

	}

}
