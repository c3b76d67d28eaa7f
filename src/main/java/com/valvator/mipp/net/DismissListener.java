/*
 * Dialog button handler that only closes the dialog it was clicked in, holding a reference to the
 * download task that built the dialog.
 */
package com.valvator.mipp.net;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final DownloadTask owner;
    DismissListener(DownloadTask task){
        owner = task;
    }
    @Override
    public void onClick(DialogInterface dialog, int whichButton){
        dialog.dismiss();
    }
}
