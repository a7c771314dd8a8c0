/*
 * Wraps a two-button alert that reports the user's choice to a Callback.
 */
package com.draromex.utillib.dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/**
 * 版本更新对话框
 */
public class VersionDialog {
    private final Activity activity;
    private final Callback callback;

    public VersionDialog(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void show(String message) {
        // The dialog is not cancelable, so back and outside taps do nothing; it can only be closed
        // through one of the two buttons and its callback.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("更新", (d, which) -> callback.onUpdate())
                .setNegativeButton("取消", (d, which) -> callback.onCancel())
                .setCancelable(false)
                .show();
    }

    public interface Callback {
        void onUpdate();

        void onCancel();
    }
}
