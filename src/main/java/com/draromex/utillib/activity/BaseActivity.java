/*
 * Base activity that holds what its screens share: one disposable container for each RxJava
 * version, a loading dialog built on first use, short toasts and a permission flow.
 * requestPermission runs the action at once when the permission is already held. Otherwise it
 * explains in a dialog, and only after the user confirms does it store the action and ask the
 * system; onRequestPermissionsResult then runs or drops that action. onDestroy disposes both
 * containers and hides the dialog.
 */
package com.draromex.utillib.activity;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import permission.PermissionRequest;

/**
 * Base of every screen: request subscriptions, the toolbar, the loading dialog, toasts and
 * permission requests.
 */
public class BaseActivity extends AppCompatActivity {
    private static final int REQUEST_PERMISSION = 100;

    protected final io.reactivex.disposables.CompositeDisposable compositeDisposable =
            new io.reactivex.disposables.CompositeDisposable();
    /**
     * RxJava 3 subscriptions go here and RxJava 2 ones go in compositeDisposable. Both are
     * disposed in onDestroy, after which anything added is disposed at once.
     */
    protected final io.reactivex.rxjava3.disposables.CompositeDisposable disposables =
            new io.reactivex.rxjava3.disposables.CompositeDisposable();
    private ProgressDialog loadingDialog;
    private Runnable grantedAction;

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        disposables.dispose();
        dismissLoading();
        super.onDestroy();
    }

    protected void setupToolbar(Toolbar toolbar) {
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.setMessage("加载中…");
        }
        // The dialog is built once and reused, so a message set by updateLoading stays on later
        // shows.
        loadingDialog.show();
    }

    public void updateLoading(String text) {
        // Before the first showLoading there is no dialog, and the text is dropped.
        if (loadingDialog != null) {
            loadingDialog.setMessage(text);
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void requestPermission(PermissionRequest request, Runnable onGranted) {
        if (ContextCompat.checkSelfPermission(this, request.permission) == PackageManager.PERMISSION_GRANTED) {
            onGranted.run();
            return;
        }
        new AlertDialog.Builder(this)
                .setIcon(request.iconRes)
                .setTitle(request.title)
                .setMessage(request.message)
                .setPositiveButton("确定", (dialog, which) -> {
                    // Only one action is pending at a time; a second confirmed request replaces
                    // the first. Cancel stores nothing, so onGranted never runs.
                    grantedAction = onGranted;
                    ActivityCompat.requestPermissions(this, new String[]{request.permission}, REQUEST_PERMISSION);
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION || grantedAction == null) {
            return;
        }
        Runnable action = grantedAction;
        // The action is cleared before it runs, so each stored action runs at most once. An empty
        // grantResults counts as a refusal and shows the toast.
        grantedAction = null;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            action.run();
        } else {
            showToast("未获得权限，无法继续！");
        }
    }
}
