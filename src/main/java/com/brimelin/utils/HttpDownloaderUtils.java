/*
 * Downloads a URL to a local file on a background thread and skips the download when the target
 * file already exists. downfile resets the shared static code, then starts a worker that opens the
 * stream through getInputStream and passes it to FileUtils.write2SDFromInput. The worker sets code
 * to 1 for an existing file, and to -1 for a null write result or an IOException.
 */
package com.brimelin.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpDownloaderUtils {
    /**
     * Shared by every call. Each downfile call resets it to 0, and that call's worker thread may
     * overwrite it later.
     */
    private static int code=0;
    public HttpDownloaderUtils() {
    }
    /**
     * 在新线程中根据URL下载文件并保存到 path + fileName
     * 文件已存在时 code 为1，写入失败时 code 为-1
     * @param urlStr
     * @param path
     * @param fileName
     * @return 线程启动后当前的 code 值
     */
    public static int downfile(final String urlStr , final String path , final String fileName){
      code=0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if(FileUtils.isFileExist(path+fileName)){
                    code=1;
                }else{
                    try {
                        InputStream inputStream = getInputStream(urlStr);
                        String file = FileUtils.write2SDFromInput(path, fileName, inputStream);
                        if (file == null) {
                            code=-1;
                        }
                    }catch (IOException e){
                        e.printStackTrace();
                        code=-1;
                    }
                }
            }
        }).start();
      // Read right after start(), so it holds whatever the worker has written by then, not
      // necessarily the final outcome.
      return code;
    }
    public static  InputStream getInputStream(String urlString)throws IOException{
        InputStream inputStream = null;
        HttpURLConnection connection;
        try {
            URL url = new URL(urlString);
            connection = (HttpURLConnection)url.openConnection();
            connection.setRequestProperty("Connection", "close");
            connection.connect();// 直到建立了到远程对象的实际连接为止
            inputStream = connection.getInputStream();
        }catch(MalformedURLException e){
            e.printStackTrace();
        }
        return inputStream;
    }

}
