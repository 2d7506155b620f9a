/*
 * Checks the server for a newer build and, when the returned version code is above the installed
 * one, shows a dialog that downloads the new APK through the system DownloadManager. update runs
 * the request on a background thread and handles the JSON on the main thread, where it is parsed
 * and compared. showDialog wires the confirm and cancel buttons. Confirming checks that the
 * downloads provider is enabled, clears the old download folder, enqueues the download and stores
 * its id in DownloadID, which isDownloadUnfinished later queries. The static downloadManager,
 * DownloadID and clickNumber are shared by every call.
 */
package com.rallemex.qiaocui.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber;
import com.rallemex.bottlelib.util.CommonUtils;
import com.rallemex.bottlelib.util.Utils;
import com.rallemex.bottlelib.view.BaseDialog;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.api.LoginApi;
import com.rallemex.qiaocui.bean.RetrofitUpdateBean;
import com.google.gson.Gson;

import java.io.File;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppUpdate {
    /**
     * Counts cancel presses on a dialog whose update cannot be skipped. The second press closes
     * the app and resets the count to zero. Because it is static, the count carries over from one
     * dialog to the next.
     */
    public static int clickNumber = 0;//更新点击次数

    /**
     * 检查是否有更新
     *
     */
    public static void update(Activity holder){

        // The request is subscribed on the io scheduler and observed on the main thread, so
        // onSuccess can build the dialog directly.
        RisHttp.createApi(LoginApi.class, false)
                .AppCheckUpdate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String content) {
                        // An empty body gives nothing to compare, so no dialog is shown.
                        if(TextUtils.isEmpty(content))return;
                        RetrofitUpdateBean bean = new Gson().fromJson(content, RetrofitUpdateBean.class);
                        // Only a strictly larger server version code triggers the dialog: with
                        // version 12 installed, a server value of 12 shows nothing and 13 shows
                        // the dialog.
                        if(CommonUtils.getAppVersionCode()< bean.getVersionCode()) {
                            showDialog(bean,holder);
                        }
                    }

                    // Failures are ignored, so a failed check shows nothing to the user.
                    @Override
                    public void onFail(String error) {

                    }
                });

    }

    /**
     * 弹出更新Dialog
     */

    public static void showDialog(RetrofitUpdateBean bean, Activity activity) {
        // Reuses a shared dialog layout with commit and cancel as clickable ids, hiding its edit
        // area and showing its hint area for the version name and change log.
        BaseDialog dialog = new BaseDialog(activity,R.layout.dialog_dining_type,new int[]{R.id.commit,R.id.cancel},false,false);
        LinearLayout llEdit=dialog.getmView().findViewById(R.id.llEdit);
        llEdit.setVisibility(View.GONE);
        LinearLayout llHint=dialog.getmView().findViewById(R.id.llHint);
        llHint.setVisibility(View.VISIBLE);
        TextView hint=dialog.getmView().findViewById(R.id.hint);
        hint.setText("发现新版本 " + bean.getVersionName() + "\n"+bean.getChangeLog());
        TextView commit=dialog.getmView().findViewById(R.id.commit);
        commit.setText("更新");
        dialog.setOnCenterItemClickListener(new BaseDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(BaseDialog dialog, View view) {
                if (view.getId() == R.id.commit) {
                    // If the downloads provider is disabled nothing happens and the dialog stays
                    // open.
                    if (canDownload()) {
                        // Old downloads are cleared first, then the new download's id replaces
                        // DownloadID.
                        deleteOldApk();
                        DownloadID = startDownload(bean.getUrl(), "巧厨", bean.getChangeLog());
                        // A cancelEnable of 0 closes the dialog once the download is queued; any
                        // other value leaves it on screen.
                        if (bean.getCancelEnable()==0) {
                            dialog.dismiss();
                        }
                    }
                } else if (view.getId() == R.id.cancel) {
                    // A cancelEnable of 1 marks a forced update: the first cancel only swaps the
                    // hint text, and the second closes every activity.
                    if (bean.getCancelEnable()==1) {
                        clickNumber++;
                        if (clickNumber != 2) {
                            hint.setText("本次更新比较重要，是否放弃本次更新，再次点击取消将关闭应用");
                        } else {
                            clickNumber = 0;
                            dialog.dismiss();
                            ActivityManager.closeAllActivity();
                        }
                    }else {
                        dialog.dismiss();
                    }
                }
            }
        });
        dialog.show();

    }

    /**
     * 下载的id
     */
    public static long DownloadID;

    /**
     * 开始下载
     *
     * @param url   下载地址
     * @param title 通知标题
     * @param desc  通知描述
     * @return 下载的id
     */
    public static long startDownload(String url, String title, String desc) {
        //创建下载请求
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // The notification stays after completion, and the file lands at a fixed path under public
        // Downloads, which is where isApkFileDownloaded looks for it.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/qiaochui/qiaochui.apk");

        request.setTitle(title);
        request.setDescription(desc);
        // The MIME type marks the download as an Android package file.
        request.setMimeType("application/vnd.android.package-archive");

        // enqueue returns the id that is later used to query this download's status.
        return downloadManager.enqueue(request);
    }

    /**
     * 下载应用程序工具实例
     */
    private static DownloadManager downloadManager = (DownloadManager) Utils.getContext().getSystemService(Context.DOWNLOAD_SERVICE);

    /**
     * 判断下载管理器是非可用
     */
    public static boolean canDownload() {
        try {
            // Reads the enabled state of the system downloads provider. Any of the three disabled
            // states returns false, and so does an exception such as the package being absent.
            int r = Utils.getContext().getPackageManager()
                    .getApplicationEnabledSetting("com.android.providers.downloads");
            if (r == PackageManager.COMPONENT_ENABLED_STATE_DISABLED ||
                    r == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER ||
                    r == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 删除已下载过的老版本的应用程序
     */
    public static void deleteOldApk() {
        // Only a folder with at least one entry is passed to deleteFile. A missing folder makes
        // listFiles return null, and the method returns early.
        File oldApkFile = new File(Environment.getExternalStorageDirectory() + "/download/qiaochui");
        if (oldApkFile.listFiles() == null || oldApkFile.listFiles().length == 0) {
            return;
        } else {
            deleteFile(oldApkFile);
        }
    }

    /**
     * 是否已下载过目标apk
     */
    public static boolean isApkFileDownloaded(String context) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "qiaochui/qiaochui.apk");
        // The file counts as ready only if it exists and the stored DownloadID is not reported as
        // unfinished. In that case installation starts at once and true is returned.
        if (file.isFile() && !isDownloadUnfinished()) {
            AppUpdateReceiver.installApk();
            return true;
        } else {
            return false;
        }
    }

    private static boolean isDownloadUnfinished() {
        // Queries by the stored DownloadID. If no row is found, the download is treated as
        // finished, so a file left from earlier still counts.
        Cursor c = downloadManager.query(new DownloadManager.Query().setFilterById(DownloadID));
        try {
            // Any status other than successful counts as unfinished, so pending, running, paused
            // and failed downloads all return true.
            return c != null && c.moveToFirst()
                    && c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)) != DownloadManager.STATUS_SUCCESSFUL;
        } finally {
            // The cursor is closed in finally even when reading the status column throws.
            if (c != null) c.close();
        }
    }

    /**
     * 递归删除文件
     */
    static void deleteFile(File file) {
        // Files are deleted directly and subdirectories are recursed into. Any exception is
        // printed and swallowed, so callers never see a failure.
        try {
            if (file == null || !file.exists())
                return;

            if (file.isDirectory()) {
                File[] files = file.listFiles();
                // An empty or unlistable directory returns at once.
                if (files == null || !(files.length > 0))
                    return;

                for (File file2 : files) {
                    if (!file2.exists())
                        continue;

                    if (file2.isDirectory()) {
                        deleteFile(file2);
                    } else {
                        file2.delete();
                    }
                }
            } else {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
