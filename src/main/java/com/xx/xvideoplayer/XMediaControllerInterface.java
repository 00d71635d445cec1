/*
 * Contract XVideoPlayer uses to attach, show, hide and refresh a controller view.
 */
package com.xx.xvideoplayer;

import android.view.View;

public interface XMediaControllerInterface {

    public void setVideoPlayer(XVideoPlayer videoPlayer);

    public void show();

    public void onStatusChange();

    public void hide();

    public View getController();

}
