/*
 * About screen that fills its icon, name and version views for this app from the package manager.
 * It sits under a toolbar titled 关于 whose back arrow acts as the back button.
 */
package com.draromex.utillib.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.elrera.ssbh.R;

/**
 * 关于页面：应用图标、名称和版本
 */
public class AboutActivity extends BaseActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // setupToolbar only sets the back arrow icon; its click is wired two lines below.
        setupToolbar(toolbar);
        toolbar.setTitle("关于");
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        PackageManager pm = getPackageManager();
        ApplicationInfo info = getApplicationInfo();
        ImageView iconImage = findViewById(R.id.iv_icon);
        iconImage.setImageDrawable(pm.getApplicationIcon(info));
        TextView nameText = findViewById(R.id.tv_name);
        nameText.setText(pm.getApplicationLabel(info));
        TextView versionText = findViewById(R.id.tv_version);
        try {
            // The version is the versionName from this package's PackageInfo, prefixed with 版本. On
            // NameNotFoundException the trace is printed and the text keeps its layout value.
            versionText.setText("版本 " + pm.getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
