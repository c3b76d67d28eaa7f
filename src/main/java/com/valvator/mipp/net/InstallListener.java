/*
 * Handles a dialog button by opening its task's downloaded file with whatever the system offers
 * for Android packages.
 */
package com.valvator.mipp.net;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

class InstallListener implements DialogInterface.OnClickListener {
    final DownloadTask owner;
    InstallListener(DownloadTask task){
        owner = task;
    }
    @Override
    public void onClick(DialogInterface dialog, int whichButton){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The file is the external storage root plus /download/ plus fileName, e.g. root /sdcard
        // and app.apk give /sdcard/download/app.apk.
        intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/download/", owner.fileName)), "application/vnd.android.package-archive");
        owner.context.startActivity(intent);
    }
}
