/*
 * Compiles and links OpenGL ES 2.0 shader programs and reads shader source text from assets or raw
 * resources. createProgram compiles a vertex shader and a fragment shader through loadShader, then
 * links them. Failures are reported as a 0 handle, so callers must test for zero. checkGlError
 * turns a pending GL error into an exception. The GL calls need a GL context current on the
 * calling thread.
 */
package com.xx.xvideoplayer.gl;

import android.content.Context;
import android.content.res.Resources;
import android.opengl.GLES20;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ShaderUtils {

    /**
     * Returns 0 when the shader cannot be created or fails to compile; a shader that failed to
     * compile is deleted first.
     */
    public static int loadShader(int shaderType, String source) {

        int shader = GLES20.glCreateShader(shaderType);
        if (shader != 0) {
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);

            int[] compiled = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
            if (compiled[0] == 0) {
                GLES20.glDeleteShader(shader);
                shader = 0;
            }
        }

        return shader;
    }

    public static int createProgram(String vertex_source, String fragment_source) {
        int program = 0;

        int shader_v = loadShader(GLES20.GL_VERTEX_SHADER, vertex_source);
        if (shader_v == 0) {
            return 0;
        }

        int shader_f = loadShader(GLES20.GL_FRAGMENT_SHADER, fragment_source);
        if (shader_f == 0) {
            // The vertex shader compiled, so it is deleted here before giving up on the fragment
            // shader.
            GLES20.glDeleteShader(shader_v);
            return 0;
        }

        program = GLES20.glCreateProgram();
        if (program != 0) {
            GLES20.glAttachShader(program, shader_v);
            checkGlError("glAttachShader");
            GLES20.glAttachShader(program, shader_f);
            checkGlError("glAttachShader");

            GLES20.glLinkProgram(program);
            int[] link_status = new int[1];
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, link_status, 0);
            // On a failed link the program is deleted and 0 returned, matching loadShader's
            // failure convention.
            if (link_status[0] != GLES20.GL_TRUE) {

                GLES20.glDeleteProgram(program);
                program = 0;
            }
        }
        return program;
    }

    public static void checkGlError(String op) {
        int error;
        // The body throws, so only the first queued error is reported, tagged with the operation
        // name.
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            throw new RuntimeException(op + ": glError " + error);
        }
    }

    /**
     * Reads the asset one byte at a time, decodes it as UTF-8 and turns CRLF into LF; any
     * exception is printed and null is returned.
     */
    public static String loadFromAssetsFile(String fname, Resources r) {
        String result = null;
        try {
            InputStream is = r.getAssets().open(fname);
            int ch = 0;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            while ((ch = is.read()) != -1) {
                baos.write(ch);
            }
            byte[] buff = baos.toByteArray();
            baos.close();
            is.close();
            result = new String(buff, "UTF-8");
            result = result.replaceAll("\\r\\n", "\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String readRawTextFile(Context ctx, int resId) {

        InputStream inputStream = ctx.getResources().openRawResource(resId);

        try {

            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

            StringBuilder builder = new StringBuilder();

            String line;

            // readLine strips line terminators, so each line is re-terminated with a single
            // newline; the result always ends with one unless the file is empty.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
                builder.append("\n");
            }
            reader.close();

            return builder.toString();

        } catch (IOException e) {
            e.printStackTrace();
            // Callers get null on read failure and must check for it before compiling.
            return null;
        }
    }

}
