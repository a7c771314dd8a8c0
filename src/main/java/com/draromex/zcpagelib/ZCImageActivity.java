/*
 * Full-screen image viewer. start passes a path extra, and onCreate builds a fit-center ImageView
 * as the whole content and loads the path into it with Glide. A tap on the image closes the
 * screen.
 */
package com.draromex.zcpagelib;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.draromex.utillib.activity.BaseActivity;

/**
 * 全屏查看反馈图片
 */
public class ZCImageActivity extends BaseActivity {

    public static void start(Context context, String path) {
        Intent intent = new Intent(context, ZCImageActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(v -> finish());
        setContentView(imageView);
        // Glide is tied to this activity, so the load follows the activity's lifecycle.
        Glide.with(this).load(getIntent().getStringExtra("path")).into(imageView);
    }
}
