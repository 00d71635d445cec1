/*
 * Keeps a single process-wide ring-progress dialog. createDialog builds it from
 * dialog_load_progress and caches the ring and label views, the setters then configure it, and
 * showDialog displays it. dismiass, or any dismissal, resets every field to its default. Each
 * setter does nothing while its dialog or cached view is null, so calls must come after
 * createDialog. setProgress turns a raw value into a 0–100 percent using mMaxProgress.
 */
package com.brimelin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brimelin.R;
import com.brimelin.Widget.ColorfulRingProgressView;
import com.brimelin.utils.LogUtils;

/**
 * 加载进度ProgressDialog
 */
public class LoadProgressDialogManager {
    private Activity mActivity;
    private Dialog mDialog;
    /**
     * 加载转圈圈View
     */
    private ColorfulRingProgressView mColorfulringprogressview;
    /**
     * TextView
     */
    private TextView mTvname;
    /**
     * 最大值
     */
    private int mMaxProgress = 100;
    /**
     * 当前值
     */
    private int mProgress = 0;
    /**
     * 实际进度换算到0---100的值
     */
    private int mPercentProgress = 0;

    /**
     * 单例
     */
    private static class creatInstance {
        /**
         * The holder-class idiom creates the instance when getInstance first touches
         * creatInstance, and JVM class initialization runs that only once.
         */
        public static LoadProgressDialogManager sBaseLoadProgressDialog = new LoadProgressDialogManager();
    }

    private LoadProgressDialogManager() {
    }

    public static LoadProgressDialogManager getInstance() {
        return creatInstance.sBaseLoadProgressDialog;
    }

    /**
     * 创建 Dialog
     */
    public void createDialog(Activity activity) {
        // Replaces any earlier dialog; dismiass resets mMaxProgress to 100, so set the maximum
        // after this call, not before.
        if (mDialog != null) {
            dismiass();
        }
        mActivity = activity;
        mDialog = new Dialog(mActivity, R.style.Transparent);
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_load_progress, null);
        mColorfulringprogressview = contentView.findViewById(R.id.colorfulringprogressview);
        mTvname = contentView.findViewById(R.id.tv_name);
        // The default listener resets all state when the current dialog is dismissed. After that,
        // every setter below does nothing until createDialog is called again.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The dismiss callback may arrive after a newer dialog has been created; the
                // identity check keeps an old dialog's callback from clearing the new dialog's
                // state.
                if (dialog == mDialog) {
                    release();
                }
            }
        });
        mDialog.setContentView(contentView);
    }

    public void setOnDismissListener(final DialogInterface.OnDismissListener onDismissListener) {
        if (mDialog == null) {
            return;
        }
        // This replaces the default listener set in createDialog, so the wrapper runs the caller's
        // listener first and then repeats the identity-checked release.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(dialog);
                }
                if (dialog == mDialog) {
                    release();
                }
            }
        });

    }

    public void setCancelable(boolean isCancel) {
        if (mDialog == null) {
            return;
        }
        mDialog.setCancelable(isCancel);
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        if (mDialog == null) {
            return;
        }
        mDialog.setOnCancelListener(onCancelListener);
    }

    public boolean isShowing() {
        if (mDialog == null) {
            return false;
        }
        return mDialog.isShowing();
    }

    public void setNoKeyListener() {
        if (mDialog == null) {
            return;
        }
        // Returns true only for the first back-key event (repeat count 0), which consumes it;
        // other keys return false and take default handling.
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                //防止后退键关闭弹窗
                return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
            }
        });
    }

    /**
     * 设置显示
     */
    public void showDialog() {
        if (mDialog == null) {
            return;
        }
        mDialog.show();
    }

    /**
     * 是否要显示文字
     */
    public void showName(boolean isShow) {
        if (mTvname == null) {
            return;
        }
        if (isShow) {
            mTvname.setVisibility(View.VISIBLE);
        } else {
            mTvname.setVisibility(View.GONE);
        }
    }

    /**
     * 设置要显示的文字
     */
    public void setName(String name) {
        if (mTvname == null) {
            return;
        }
        mTvname.setText(name);
    }

    /**
     * 设置最大值
     */
    public void setMaxProgress(int maxValue) {
        // Only stored; the shown percent is not recomputed until the next setProgress.
        this.mMaxProgress = maxValue;
    }

    public void setProgress(int progress) {
        if (mColorfulringprogressview == null) {
            return;
        }
        this.mProgress = progress;
        // Example: max 250 and progress 100 give 100 * 100.0 / 250 = 40.0, shown as 40; progress 1
        // of max 3 gives 33.3, truncated to 33 by the cast.
        int percentProgress = (int) (mProgress * 100.0 / mMaxProgress);
        this.mPercentProgress = percentProgress;
        mColorfulringprogressview.setPercent(percentProgress);
    }

    /**
     * 是否显示百分比
     */
    public void showPercentText(boolean isShow) {
        if (mColorfulringprogressview == null) {
            return;
        }
        mColorfulringprogressview.setmIsShowText(isShow);
    }

    /**
     * 百分比文字颜色
     */
    public void setPercentTextColor(int resId) {
        if (mColorfulringprogressview == null) {
            return;
        }
        mColorfulringprogressview.setmTextColor(resId);
    }

    /**
     * 百分比文字大小
     */
    public void setPercentTextSize(int sizeSp) {
        if (mColorfulringprogressview == null) {
            return;
        }
        mColorfulringprogressview.setmTextSize(sizeSp);
    }

    /**
     * 获取当前值
     */
    public int getProgerss() {
        return mProgress;
    }

    /**
     * 获取到0---100之间的值
     */
    public int getProgerssMax() {
        // Returns the percent from the last setProgress, not mMaxProgress.
        return mPercentProgress;
    }

    /**
     * 取消弹窗
     */
    public void dismiass() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Releases even when the dialog was not showing, so the state resets after every call.
        release();
    }

    /**
     * Restores the same values as the field initializers, so the next createDialog starts from max
     * 100 and progress 0.
     */
    private void release() {
        mActivity = null;
        mDialog = null;
        mColorfulringprogressview = null;
        mTvname = null;
        mMaxProgress = 100;
        mProgress = 0;
        mPercentProgress = 0;
        LogUtils.e("LoadProgressDialogManager      release()  ");
    }

}
