// Stand-in for the TP updater's helpers: a plain dialog with the title, the message, a percent bar
// and the two size texts; its cancel button tells the listener that the download is over.
package com.tencent.tp.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ProgressView {
    private final Context context;
    private AlertDialog dialog;
    private ProgressBar bar;
    private TextView current;
    private TextView total;

    public ProgressView(Context context) {
        this.context = context;
    }

    public void show(Activity owner, String title, String message, Downloader.DownloadListener listener) {
        Context ui = owner != null ? owner : context;
        LinearLayout layout = new LinearLayout(ui);
        layout.setOrientation(LinearLayout.VERTICAL);
        bar = new ProgressBar(ui, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        current = new TextView(ui);
        total = new TextView(ui);
        layout.addView(bar);
        layout.addView(current);
        layout.addView(total);
        dialog = new AlertDialog.Builder(ui).setTitle(title).setMessage(message).setView(layout)
                .setCancelable(false)
                .setNegativeButton(android.R.string.cancel, (d, which) -> listener.onDownloadFinished())
                .create();
        dialog.show();
    }

    public void setPercent(int percent) {
        bar.setProgress(percent);
    }

    public void setCurrentText(String text) {
        current.setText(text);
    }

    public void setTotalText(String text) {
        total.setText(text);
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
