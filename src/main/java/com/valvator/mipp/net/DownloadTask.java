/*
 * Downloads one file over HTTP into the download folder on external storage on a background
 * thread, and mirrors its progress in a status-bar notification. onPreExecute posts the 0%
 * notification, doInBackground runs download, each chunk's percentage goes through publishProgress
 * to updateProgress and updateNotification, and onPostExecute passes download's 0 or -1 to
 * showResult. On failure showResult removes the notification and shows a toast. On success it
 * posts a completion notification that opens the file as an Android package and asks in a dialog
 * whether to install. fileName is shared state: set by the constructor, possibly replaced in
 * download, then read by the notifications and the result UI.
 */
package com.valvator.mipp.net;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.valvator.mipp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class DownloadTask extends AsyncTask {

    /**
     * Every notify and cancel uses this one id, so each new notification replaces the previous one
     * for this task instead of stacking.
     */
    private int notificationId;
    private NotificationManager notificationManager;
    /**
     * Name the file is saved under and shown as; download replaces it with the last URL segment
     * when nameOverride is empty.
     */
    String fileName;
    Context context;
    @Override
    protected Object doInBackground(Object... params) {
        // The cast works only if the caller handed execute an actual String[] holding the URL
        // first and an optional User-Agent second.
        return download((String[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        // result is download's return code: 0 on success, -1 on any failure.
        showResult((Integer)result);
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        updateProgress((Integer[]) values);
    }

    /**
     * Passing an empty downloadname makes download derive the file name from the URL instead.
     */
    public DownloadTask(Context context, int id, String downloadname) {
        this.context = context;
        notificationManager =  (NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationId = id;
        nameOverride = downloadname;
        fileName = downloadname;
    }
    /**
     * Must not be null, because download calls equals on it outside any try block.
     */
    public String nameOverride;
    /**
     * 下载文件，参数为下载地址和可选的User-Agent
     * 成功返回0，失败返回-1
     */
    protected Integer download(String... params) {

        // A null array fails at once, but an empty array is not checked here and params[0] would
        // throw.
        if(params==null){
            return -1;
        }

        String url = params[0];
        String ua = null;
        if (params.length >= 2) {
            ua = params[1];
        }

        if(url==null){
            return -1;
        }

        // The target folder has to exist before FileOutputStream opens a file in it, or the open
        // fails.
        if(ensureDownloadDir()==false){
            return -1;
        }
        InputStream istr = null;
        FileOutputStream ostr = null;

        int lastIndexOf = url.lastIndexOf("/");
        if (nameOverride .equals("") ) {
            fileName = url.substring(lastIndexOf + 1);
        } else {
            fileName = nameOverride;
        }
        DefaultHttpClient client = new DefaultHttpClient();
        HttpParams httpParameters = client.getParams();
        // 15 seconds to connect and 15 seconds of socket silence before a read fails and the catch
        // returns -1.
        HttpConnectionParams.setConnectionTimeout(httpParameters, 15000);
        HttpConnectionParams.setSoTimeout(httpParameters, 15000);

        // The proxy comes from NetworkUtils.loadProxy having run earlier; null means a direct
        // connection.
        String proxyHost = NetworkUtils.getProxyHost();
        if (proxyHost != null) {
            HttpHost proxy = new HttpHost(proxyHost, NetworkUtils.getProxyPort());
            httpParameters.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
        }
        client.setParams(httpParameters);
        HttpGet request = new HttpGet(url);
        if (ua != null) {
            request.setHeader("User-Agent", ua);
        }
        try {
            HttpResponse response = client.execute(request);
            // Only a 200 response is written to disk; any other status aborts the request and
            // reports failure.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                istr = response.getEntity().getContent();
                // Content length is -1 when the server sends none.
                long lengthOfFile = response.getEntity().getContentLength();
                /**
                 * 将文件从istr写到本地
                 */
                byte buf[] = new byte[2 * 1536] ;
                // total is an int byte count, so it holds sizes up to about 2 GB.
                int count = 0;
                int total = 0;
                // 将文件保存在 /sdcard/download
                ostr = new FileOutputStream(Environment.getExternalStorageDirectory() + "/download/" + fileName);

                while ((count = istr.read(buf)) > 0) {
                    ostr.write(buf, 0, count);
                    total += count;
                    // Percentage worked in float, then truncated: 1536 of 6144 bytes gives 25.
                    // With an unknown length of -1 the value comes out negative.
                    publishProgress(new Integer[]{(int) (total * 100.0F / lengthOfFile)});
                }

                // A failing close here also lands in the catch below and makes the result -1.
                istr.close();
                ostr.close();
                request.abort();
            } else {
                request.abort();
                return -1;
            }
        } catch (Exception ex) {
            if (istr != null) {
                try {
                    istr.close();
                } catch (Exception e) {
                    ;
                }
            }
            if (ostr != null) {
                try {
                    ostr.close();
                } catch (Exception e) {
                    ;
                }
            }
            request.abort();
            return -1;
        }
        return 0;
    }

    /**
     * 确保下载目录存在，不存在就去创建
     */
    private boolean ensureDownloadDir() {
        // Same folder that download writes into and that the completion notification points at.
        File file = new File(Environment.getExternalStorageDirectory() + "/download");
        if( file.exists() && file.isDirectory() ) {
            return true;
        }
        // mkdir creates only the last level and returns false when a plain file already has this
        // name.
        return file.mkdir();
    }

    protected void showResult(Integer value) {
        super.onPostExecute(value);
        // On -1 no install prompt is shown; only the failure toast.
        if( -1==value) {
            //下载失败，删除进度通知
            cancelNotification(notificationId);
            Toast.makeText(context,fileName+context.getString(R.string.download_fail), 3000).show();
            return;
        }
        // 下载完成后显示完成通知

        showCompleteNotification(notificationId);
        //提示安装
        new AlertDialog.Builder(context).setTitle("文件下载")
                .setMessage(fileName+context.getString(R.string.install_info))
                .setNegativeButton(context.getString(R.string.reject), new DismissListener(this))
                .setPositiveButton(context.getString(R.string.accept), new InstallListener(this))
                .create().show();

    }

    protected void updateProgress(Integer... progress) {
        super.onProgressUpdate(progress);
        //如果任务取消就删除通知
        if(isCancelled()==true ) {
            cancelNotification(notificationId);
            return;
        }
        updateNotification(notificationId,progress[0]);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        //开始下载时显示进度通知
        showStartNotification(notificationId);
    }

    /**
     * 显示下载时的状态栏通知
     */
    public void showStartNotification(int id)
    {
        // Built once at start with 0%; the updates post fresh Notification objects under the same
        // id.
        int icon = android.R.drawable.stat_sys_download;
        String tickerText = null;
        long when = System.currentTimeMillis();
        Notification notification = new Notification(icon, tickerText, when);
        // FLAG_AUTO_CANCEL removes the notification when the user taps it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        Context context = this.context.getApplicationContext();
        CharSequence contentTitle = null;

        CharSequence contentText = fileName+"下载进度:0%";
        // An empty Intent gives the notification a content intent that opens no particular screen.
        Intent notificationIntent = new Intent();
        try {
            PendingIntent contentIntent = PendingIntent.getActivity(this.context, 0, notificationIntent, 0);
            notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notificationManager.notify(id, notification);
    }

    /**
     * 更新下载的状态栏通知
     */
    public void updateNotification(int id,int progress)
    {
        Context context = this.context.getApplicationContext();
        long when = System.currentTimeMillis();
        int icon = android.R.drawable.stat_sys_download;
        String tickerText = null;
        Notification notification = new Notification(icon, tickerText, when);
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        // Only multiples of 5 are posted, since publishProgress fires for every 3072-byte chunk:
        // 37 is skipped, 40 is shown.
        if (progress % 5 == 0) {
            CharSequence contentTitle = null;
            CharSequence contentText = fileName+"下载进度:"+progress+"%";
            Intent notificationIntent = new Intent();
            PendingIntent contentIntent = PendingIntent.getActivity(this.context, 0, notificationIntent, 0);
            notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
            notificationManager.notify(id, notification);
        }
    }

    /**
     * 显示下载完成的状态栏通知，点击后安装
     */
    public void showCompleteNotification(int id)
    {
        Context context = this.context.getApplicationContext();
        long when = System.currentTimeMillis();
        int icon = android.R.drawable.stat_sys_download_done;
        String tickerText = null;
        Notification notification = new Notification(icon, tickerText, when);
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        CharSequence contentText = fileName+"下载完成";
        Intent notificationIntent=new Intent(Intent.ACTION_VIEW);
        String type="application/vnd.android.package-archive";
        // Path and APK MIME type must match what download wrote, so the system package installer
        // opens the right file.
        notificationIntent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/download/",fileName)), type);
        PendingIntent contentIntent=PendingIntent.getActivity(this.context, 0, notificationIntent, 0);
        notification.setLatestEventInfo(context, null , contentText, contentIntent);
        notificationManager.notify(id, notification);
    }

    /**
     * 取消通知
     */
    public void cancelNotification(int id) {
        // Guards against getSystemService having returned null in the constructor.
        if(notificationManager != null ) {
            notificationManager.cancel(id);
        }
    }
}
