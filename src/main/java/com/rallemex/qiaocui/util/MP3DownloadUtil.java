/*
 * Downloads a file over HTTP with a single shared OkHttpClient and saves it in a folder on
 * external storage, named after the last URL segment. get creates the one instance on first use.
 * download enqueues the call, and OkHttp's callback thread streams the body to disk in 2048-byte
 * chunks while reporting percent progress to an OnDownloadListener. The static listener plays a
 * finished file through MediaPlayUtil, stopping any current playback first.
 */
package com.rallemex.qiaocui.util;

import android.os.Environment;
import android.support.annotation.NonNull;

import com.rallemex.bottlelib.util.DebugUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 通过OKHttp下载文件
 */

public class MP3DownloadUtil {

    private static MP3DownloadUtil downloadUtil;

    private final OkHttpClient okHttpClient;

    /**
     * Creates the instance on the first call and returns the same one on every later call.
     */
    public static MP3DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new MP3DownloadUtil();
        }
        return downloadUtil;
    }

    private static String mp3text = "欢迎您";

    private MP3DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * @param url      下载连接
     * @param saveDir  储存下载文件的SDCard目录
     * @param listener 下载监听
     */
    public void download(final String url, final String saveDir, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        // enqueue runs the call asynchronously, so every listener method is called on OkHttp's
        // worker thread rather than the main thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 下载失败
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                String savePath = isExistDir(saveDir);
                try {
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    // The file name is everything after the last slash, so a URL ending in
                    // audio/hello.mp3 gives hello.mp3. An existing file with that name is
                    // overwritten.
                    File file = new File(savePath, getNameFromUrl(url));
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Progress is the share of contentLength written so far. With a total of
                        // 4096 bytes, after one 2048-byte chunk it is (int)(0.5 * 100) = 50.
                        int progress = (int) (sum * 1.0f / total * 100);
                        // 下载中
                        listener.onDownloading(progress);
                    }
                    fos.flush();
                    // 下载完成
                    listener.onDownloadSuccess(file);
                } catch (Exception e) {
                    // Any error while reading or writing is reported as a failure, and the partly
                    // written file is not removed.
                    listener.onDownloadFailed();
                } finally {
                    // Each stream is closed in its own try, so an error closing one still lets the
                    // other close.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * 判断下载目录是否存在
     *
     * @param saveDir 相对SDCard的目录
     * @return 目录的绝对路径
     */
    private String isExistDir(String saveDir) throws IOException {
        // 下载位置
        File downloadFile = new File(Environment.getExternalStorageDirectory(), saveDir);
        // mkdirs returns false when the folder already exists. createNewFile then makes nothing
        // because the path is already taken.
        if (!downloadFile.mkdirs()) {
            downloadFile.createNewFile();
        }
        return downloadFile.getAbsolutePath();
    }

    /**
     * @param url 下载连接
     * @return 从下载连接中解析出文件名
     */
    @NonNull
    private String getNameFromUrl(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(File file);

        /**
         * @param progress 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed();
    }

    public static String getMp3(String text) {

        // The text argument is ignored and the fixed mp3text is always returned.
        return mp3text;
    }

    /**
     * Stops any playback in progress, then plays the saved file by its path. Progress and failure
     * are ignored.
     */
    static MP3DownloadUtil.OnDownloadListener listener = new MP3DownloadUtil.OnDownloadListener() {

        @Override
        public void onDownloadSuccess(File file) {
            DebugUtil.debug("下载完成的地址" + file.getPath());
            if(MediaPlayUtil.getInstance().isPlaying()){
                MediaPlayUtil.getInstance().stop();
            }
            MediaPlayUtil.getInstance().playUrl(file.getPath());
        }

        @Override
        public void onDownloading(int progress) {

        }

        @Override
        public void onDownloadFailed() {

        }
    };
}
