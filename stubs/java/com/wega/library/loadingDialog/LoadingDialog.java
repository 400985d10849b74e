// Stand-in for LoadingDialog (com.wega.library.loadingDialog): a modal spinner shown while a request runs.
package com.wega.library.loadingDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

public class LoadingDialog {
    private final Dialog dialog;

    public LoadingDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
    }

    public void loading() {
        if (!dialog.isShowing()) dialog.show();
    }

    public void cancel() {
        dialog.dismiss();
    }
}
