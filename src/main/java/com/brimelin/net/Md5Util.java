/*
 * Computes MD5 digests of files and UTF-8 text as lowercase hex, and `checkMd5` compares a file's
 * digest with an expected string; a file that cannot be hashed yields "" and so never matches.
 */
package com.brimelin.net;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * md5 摘要工具
 */
public class Md5Util {
    private static final String TAG = Md5Util.class.getSimpleName();
    /**
     * Indexed by a nibble value from 0 to 15.
     */
    private static final char hexDigits[] =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                    'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * 把字节数据转成16进制
     */
    public static String toHexString(byte[] data) {
        // `md5(File)` relies on this to return "" when hashing failed and `digest` stayed null.
        if (data == null) {
            return "";
        }
        final StringBuilder sb = new StringBuilder(data.length * 2);
        for (final byte b : data) {
            // Shifting a negative byte sign-extends it, so the mask is required: (byte) 0xA7 is
            // -89, -89 >> 4 is -6, and -6 & 0x0f is 10, giving 'a'.
            sb.append(hexDigits[(b >> 4) & 0x0f]);
            sb.append(hexDigits[b & 0x0f]);
        }
        return sb.toString();
    }

    /**
     * 计算文件的md5，失败时返回空串
     */
    public static String md5(final File file) {
        FileInputStream in = null;
        byte[] digest = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Maps the whole file read-only; a file too large to map throws `IOException` or
            // `OutOfMemoryError`, both caught below.
            MappedByteBuffer byteBuffer = in.getChannel().map(
                    FileChannel.MapMode.READ_ONLY, 0, file.length());
            md.update(byteBuffer);
            digest = md.digest();
        } catch (OutOfMemoryError | NoSuchAlgorithmException | IOException ignored) {
        } finally {
            try {
                if (in != null) in.close();
            } catch (IOException ignored) {
            }
        }
        return toHexString(digest);
    }

    /**
     * 计算文本(UTF-8)的md5
     */
    public static String md5(final String message) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // A null message throws `NullPointerException`, which is not caught.
            byte[] bytes = digest.digest(message.getBytes("UTF-8"));
            return toHexString(bytes);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static boolean checkMd5(File file, String md5) {
        boolean checkMd5 = false;
        try {
            // A null file or an empty expected value returns false without hashing.
            if (file != null && !TextUtils.isEmpty(md5)) {
                String fileMd5 = md5(file);
                // Comparison is case-sensitive, so the expected value must be lowercase hex.
                checkMd5 = md5.equals(fileMd5);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return checkMd5;
    }
}
