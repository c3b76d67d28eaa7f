/*
 * Fetches a book into the app's book directory and reports to a Handler: message what 1 on
 * success, an empty message -1 on failure. For URLs ending in "feb", the archive is extracted
 * beside itself and the obj is a BookNcxParser on the extracted path. For other URLs obj is null.
 * An existing extraction folder or downloaded file short-circuits the network. All I/O runs on the
 * calling thread, with openStream supplying the raw HttpURLConnection stream.
 */
package com.valvator.mipp.net;

import android.content.Context;
import android.os.Handler;

import com.valvator.mipp.ebook.BookNcxParser;
import com.valvator.mipp.util.AppStorage;
import com.valvator.mipp.util.ZipExtractor;
import com.valvator.mipp.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class Downloader {

    private Context context;

    /**
     * Static, so each constructor overwrites it for every instance.
     */
    private static String downloadDir = "";
    public Downloader(Context context) {
        this.context = context;
        downloadDir = AppStorage.getDirPath(this.context, AppStorage.mybookDir);
    }

    public String getDownloadDir() {
        return downloadDir;
    }

    public void fetchBook(String url, String fileName, Handler handler) {
        // The check is only a suffix match, with no dot required. Example: url ".../b.feb" and
        // fileName "b" give "b.feb", with extraction folder ".../b".
        if( url.endsWith("feb") == true ) {
            fileName += ".feb";
        }
        boolean isFeb = url.endsWith("feb");
        try{
            File file = new File(downloadDir + File.separator + fileName);
            File dir = null;
            if( isFeb == true ) {
                // The folder name is everything before the first dot, so "my.book.feb" maps to
                // "my".
                dir = new File(downloadDir + File.separator + fileName.substring(0,fileName.indexOf(".")));
            }
            BookNcxParser book = null;

            // An existing extraction folder is trusted as complete and parsed without unzipping
            // again.
            if( isFeb == true && dir.exists() == true ) {
                book = new BookNcxParser(dir.getPath());
                //如果解压目录存在，就不需要再解压了
                handler.sendMessage(handler.obtainMessage(1, book));
                return;
            }
            String path = null;
            if( isFeb == true && file.exists() == true ) {
                // 已经下载至本地，解压后加载
                path = ZipExtractor.extract(file, file.getParent());
                book = new BookNcxParser(path);
                handler.sendMessage(handler.obtainMessage(1, book));
                return;
            }
            // A non-feb file already on disk counts as success with no parsed book attached.
            if( isFeb == false && file.exists() == true ) {
                handler.sendMessage(handler.obtainMessage(1, null));
                return;
            }

            // 否则从网络下载
            InputStream stream = openStream(url);
            // 打不开连接(如HTTP错误)时不建文件，按下载失败处理
            File downloaded = stream == null ? null : FileUtil.writeStreamToFile(downloadDir, fileName, stream);
            if( downloaded == null ) {
                handler.sendEmptyMessage(-1);
                return;
            }
            if( isFeb == true ) {
                path = ZipExtractor.extract(downloaded, downloaded.getParent());
                book = new BookNcxParser(path);
            }
            // book is still null here for non-feb downloads.
            handler.sendMessage(handler.obtainMessage(1, book));
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(-1);
        }
    }

    /**
     * Returns null when the URL is malformed or the connection fails. HttpURLConnection throws
     * from getInputStream for 4xx and 5xx statuses, so those also return null. No timeouts are
     * set.
     */
    public InputStream openStream(String urlStr) {

        InputStream input = null;
        try {
            URL url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            input = conn.getInputStream();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return input;
    }

}
