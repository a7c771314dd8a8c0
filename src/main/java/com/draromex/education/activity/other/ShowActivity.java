/*
 * Shows one image given by its URL and keeps a copy in the app's files directory, so a later visit
 * shows that copy without downloading again. onCreate either uses the stored file or starts a
 * download to the same path, then requests a page ad whose ready callback loads a banner. Saving
 * asks for storage permission only below Android 10, and hands the local file to
 * ImageUtils.saveToGallery under a time-stamped name.
 */
package com.draromex.education.activity.other;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.draromex.education.databinding.ShowActivityBinding;
import com.draromex.utillib.activity.BaseActivity;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.elrera.ssbh.R;

import java.io.File;

import ad.AdManager;

import permission.PermissionRequest;

import util.ImageUtils;

public class ShowActivity extends BaseActivity {
    private ShowActivityBinding binding;
    private String imageUrl;
    private File localFile;
    private TTNativeExpressAd bannerAd;

    /**
     * The URL travels in the url extra, which onCreate needs in order to name and fetch the file.
     */
    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, ShowActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ShowActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(binding.toolbar);
        // The download library must be set up before downloadImage calls getImpl.
        FileDownloader.setup(this);
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(this::goBack);
        imageUrl = getIntent().getStringExtra("url");
        // The local name is the URL's last path segment; a URL ending in /pics/cat.gif is stored
        // as cat.gif, so two URLs with the same last segment share one file.
        String imageName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
        localFile = new File(getFilesDir(), imageName);
        // A file that already exists at that path is shown directly; otherwise the image is
        // downloaded to that same path, so later visits skip the download.
        if (localFile.exists() && localFile.isFile()) {
            showImage(localFile.getAbsolutePath());
        } else {
            downloadImage(imageUrl, localFile.getAbsolutePath());
        }
        // The banner is requested only after the page ad reports ready, in showInterstitialAd.
        showInterstitialAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.show, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        bannerAd = null;
        // Pauses every task in the download library, which stops an image download still running
        // for this screen.
        FileDownloader.getImpl().pauseAll();
        super.onDestroy();
    }

    private void goBack(View view) {
        onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.save) {
            saveImage();
        }
        // Returns true for every item; the up arrow is handled by the toolbar's navigation
        // listener, not here.
        return true;
    }

    private void saveImage() {
        // From Android 10 on, saving to the media store needs no storage permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveAfterPermission();
        } else {
            PermissionRequest storageRequest = new PermissionRequest(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    R.mipmap.permission_storage,
                    "写入外部存储", "我们需要写入外部存储权限，以便保存图片。");
            // saveAfterPermission is passed as the callback that runs after the permission
            // request.
            requestPermission(storageRequest, this::saveAfterPermission);
        }
    }

    private void saveAfterPermission() {
        String timeStamp = "" + System.currentTimeMillis();
        // The extension follows the URL, ignoring case: a URL ending in .GIF gives a name of the
        // current milliseconds plus .gif, and any other URL gives the milliseconds plus .png.
        String displayName = imageUrl.toLowerCase().endsWith(".gif") ? (timeStamp + ".gif") : (timeStamp + ".png");
        String destinationDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        // The public Pictures directory and the app name are passed along with the local file and
        // the chosen display name.
        ImageUtils.saveToGallery(this, localFile, displayName, destinationDir, getString(R.string.app_name),
                new ImageUtils.SaveCallback() {
                    @Override
                    public void onSuccess() {
                        dismissLoading();
                        showToast("已保存至媒体库！");
                        // A successful save also closes the viewer.
                        finish();
                    }

                    @Override
                    public void onError(@NonNull String e) {
                        dismissLoading();
                        showToast(e);
                    }

                    @Override
                    public void onSubscribe(@NonNull io.reactivex.disposables.Disposable d) {
                        compositeDisposable.add(d);
                        showLoading();
                    }
                });
    }

    private void downloadImage(String url, String filePath) {
        showLoading();
        FileDownloader.getImpl()
                .create(url)
                .setPath(filePath)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void completed(BaseDownloadTask task) {
                        dismissLoading();
                        showImage(filePath);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        dismissLoading();
                        showToast("网络连接错误，请重试！");
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int progress, int totalProgress) {
                        // Float math avoids int overflow on large files; for example, 1,000 of
                        // 4,000 bytes shows 25%.
                        int pro = (int) (progress * 100.0F / totalProgress);
                        updateLoading(pro + "%");
                    }

                    @Override
                    protected void pending(BaseDownloadTask task, int progress, int totalProgress) {

                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int progress, int totalProgress) {

                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }
                })
                .start();
    }

    private void showImage(String filePath) {
        // Glide loads from the local path and shows the launcher image if the file cannot be
        // loaded.
        Glide.with(this)
                .load(filePath)
                .placeholder(R.mipmap.all_image_place)
                .error(R.mipmap.launcher)
                .into(binding.imageView);
    }

    private void showInterstitialAd() {
        AdManager.getInstance().showPageAd(this, 1, new AdManager.AdListener() {
            @Override
            public void onReady() {
                loadBannerAd();
            }

            @Override
            public void onAdClose() {

            }
        });
    }


    private void loadBannerAd() {
        String tag = ShowActivity.class.getSimpleName() + "-banner";
        int expectedWidth = ImageUtils.getScreenWidth(this) - ImageUtils.dp2px(this, 17.f) * 2;
        // Same sizing as the banner in MineFragment: the screen width less 17dp per side, with the
        // height at a 300:45 ratio.
        int expectedHeight = (int) (expectedWidth / 300.f * 45);
        AdManager.getInstance().loadBanner(this, binding.adLayout, expectedWidth, expectedHeight, tag, this::setBannerAd);
    }

    /**
     * Keeps the loaded banner so that onDestroy can destroy it.
     */
    private void setBannerAd(TTNativeExpressAd ad) {
        bannerAd = ad;
    }

}
