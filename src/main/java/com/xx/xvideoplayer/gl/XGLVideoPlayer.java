package com.xx.xvideoplayer.gl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class XGLVideoPlayer extends RelativeLayout {

    /**
     * Created in a field initializer, so it exists before the constructor body runs.
     */
    GLSurfaceView glView = new GLSurfaceView(getContext());
    XGLSampleRender render;
    public XGLVideoPlayer(Context context) {
        this(context,null);
    }

    public XGLVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        glView.setLayoutParams(lp);
        // Must come before setRenderer. GLSurfaceView rejects it once a renderer is set.
        glView.setEGLContextClientVersion(2);
        addView(glView);

        render = new XGLSampleRender(getContext(),"https://media.example/video/sample_lesson_1080p.mp4");
        glView.setRenderer(render);

    }

    @Override
    protected void onDetachedFromWindow() {
        // The GL view has stopped its thread by now; a new attach creates a new GL surface,
        // which starts playback again.
        super.onDetachedFromWindow();
        render.release();
    }
}
