/*
 * Plays a video file or stream inside a GLSurfaceView by drawing each decoded frame as a texture.
 * When the GL surface is created, the renderer builds the shader program and an external OES
 * texture. It wraps that texture in a SurfaceTexture and gives a Surface on it to a looping
 * MediaPlayer. The decoder thread only raises a flag in onFrameAvailable; onDrawFrame, on the GL
 * thread, checks that flag under the same lock, latches the new image and its transform matrix,
 * and then draws the quad. release() tears down the player and the SurfaceTexture, and
 * onSurfaceCreated calls it first, so a recreated surface starts from scratch.
 */
package com.xx.xvideoplayer.gl;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.Log;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Plays a video through OpenGL ES 2: a MediaPlayer decodes into a SurfaceTexture bound to an
 * external texture, and each frame is drawn on a full-view quad with the texture's own transform.
 * Playback starts once the GL surface exists and loops.
 */
public class XGLSampleRender implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {

    private static final String TAG = "XGLSampleRender";

    /**
     * Positions go through unchanged; texture coordinates are multiplied by the SurfaceTexture
     * transform so the frame comes out upright and cropped as the decoder intends.
     */
    private static final String VERTEX_SHADER =
            "attribute vec4 aPosition;\n"
                    + "attribute vec4 aTexCoord;\n"
                    + "uniform mat4 uTexMatrix;\n"
                    + "varying vec2 vTexCoord;\n"
                    + "void main() {\n"
                    + "  gl_Position = aPosition;\n"
                    + "  vTexCoord = (uTexMatrix * aTexCoord).xy;\n"
                    + "}\n";

    /**
     * Decoder output can only be sampled from an external texture, which needs this extension and
     * samplerExternalOES instead of sampler2D.
     */
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
                    + "precision mediump float;\n"
                    + "varying vec2 vTexCoord;\n"
                    + "uniform samplerExternalOES sTexture;\n"
                    + "void main() {\n"
                    + "  gl_FragColor = texture2D(sTexture, vTexCoord);\n"
                    + "}\n";

    /** Quad as a triangle strip: x, y, then s, t for each corner. */
    private static final float[] QUAD = {
            -1f, -1f, 0f, 0f,
            1f, -1f, 1f, 0f,
            -1f, 1f, 0f, 1f,
            1f, 1f, 1f, 1f,
    };

    private final Context mContext;
    private final String mUrl;
    private final FloatBuffer mQuad;
    /**
     * Holds the identity matrix until the first frame supplies a real transform.
     */
    private final float[] mTexMatrix = new float[16];

    private int mProgram;
    private int mTextureId;
    private int aPosition;
    private int aTexCoord;
    private int uTexMatrix;
    private SurfaceTexture mSurfaceTexture;
    private MediaPlayer mMediaPlayer;
    /**
     * Shared between the decoder's callback thread and the GL thread; it is read and written only
     * while holding this object's lock.
     */
    private boolean mFrameAvailable;

    public XGLSampleRender(Context context, String url) {
        mContext = context;
        mUrl = url;
        // GL reads vertex data from a direct buffer in native byte order: 16 floats times 4 bytes
        // gives 64 bytes.
        mQuad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mQuad.put(QUAD).position(0);
        Matrix.setIdentityM(mTexMatrix, 0);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Frees any player and SurfaceTexture left from an earlier surface, because the texture
        // they were bound to belonged to the previous GL context.
        release();
        mProgram = ShaderUtils.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        aPosition = GLES20.glGetAttribLocation(mProgram, "aPosition");
        aTexCoord = GLES20.glGetAttribLocation(mProgram, "aTexCoord");
        uTexMatrix = GLES20.glGetUniformLocation(mProgram, "uTexMatrix");

        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        mTextureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureId);
        // External textures permit only clamp-to-edge wrapping; linear filtering smooths scaling
        // to the view size.
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

        mSurfaceTexture = new SurfaceTexture(mTextureId);
        mSurfaceTexture.setOnFrameAvailableListener(this);
        // The SurfaceTexture must exist before the player starts, because frames are delivered
        // into it.
        startPlayer(new Surface(mSurfaceTexture));
    }

    private void startPlayer(Surface surface) {
        // Releases any earlier player so only one decodes into the surface.
        releasePlayer();
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(mContext, Uri.parse(mUrl));
            mMediaPlayer.setSurface(surface);
            mMediaPlayer.setLooping(true);
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            // Preparation runs in the background; playback begins in the onPrepared callback, not
            // when this call returns.
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            // On a bad source or any setup error the player is released and mMediaPlayer stays
            // null; release() then has nothing left to free.
            Log.e(TAG, "cannot play " + mUrl, e);
            releasePlayer();
        }
        // The player holds its own reference to the surface.
        surface.release();
    }

    /**
     * A new GL surface (after the old one was lost) gets a new player; the old one is released.
     */
    private void releasePlayer() {
        // Clearing the field makes a second call do nothing.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Releases the player and the surface texture, when the view is discarded or before a new GL
     * surface makes new ones.
     */
    public void release() {
        // The player is released before the SurfaceTexture it draws into.
        releasePlayer();
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The quad always spans the whole viewport, so the frame is stretched to the view's shape
        // with no aspect ratio correction.
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // When several frames arrive between two draws, updateTexImage latches only the newest
        // one; the flag is cleared so an unchanged frame is not latched again.
        synchronized (this) {
            if (mFrameAvailable) {
                mSurfaceTexture.updateTexImage();
                mSurfaceTexture.getTransformMatrix(mTexMatrix);
                mFrameAvailable = false;
            }
        }
        // The clear comes before the program check, so a view without a program still draws black.
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (mProgram == 0) {
            return;
        }
        GLES20.glUseProgram(mProgram);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureId);

        // Both attributes read the same interleaved buffer with a 16-byte stride (4 floats).
        // Position starts at float 0 and the texture coordinate at float 2; for the second corner,
        // x and y are floats 4 and 5, and s and t are floats 6 and 7.
        mQuad.position(0);
        GLES20.glVertexAttribPointer(aPosition, 2, GLES20.GL_FLOAT, false, 16, mQuad);
        GLES20.glEnableVertexAttribArray(aPosition);
        mQuad.position(2);
        GLES20.glVertexAttribPointer(aTexCoord, 2, GLES20.GL_FLOAT, false, 16, mQuad);
        GLES20.glEnableVertexAttribArray(aTexCoord);
        GLES20.glUniformMatrix4fv(uTexMatrix, 1, false, mTexMatrix, 0);

        // Four strip vertices make two triangles that cover the viewport.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // The arrays are disabled after the draw so no enabled attribute state is left behind.
        GLES20.glDisableVertexAttribArray(aPosition);
        GLES20.glDisableVertexAttribArray(aTexCoord);
    }

    @Override
    public synchronized void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Called on a thread other than the GL thread, so it only sets the flag; the texture
        // itself is updated in onDrawFrame.
        mFrameAvailable = true;
    }
}
