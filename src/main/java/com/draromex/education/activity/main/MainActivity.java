/*
 * Hosts the app's three bottom-navigation tabs and runs one-time startup work when the screen
 * first resumes. onCreate adds all three fragments to one container and hides two of them.
 * selectTab sends menu taps to switchFragment, which hides the visible fragment and shows the
 * chosen one, so each tab keeps its state. Each resume requests an interstitial ad, while the
 * initialized and adShown flags limit startup and the ad display to once per activity instance.
 * Startup may begin a per-minute device report loop, and it checks for a new version, which can
 * open the store page or download an APK to the cache directory and install it.
 */
package com.draromex.education.activity.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.draromex.education.databinding.MainActivityBinding;
import com.draromex.utillib.activity.BaseActivity;
import com.draromex.utillib.dialog.VersionDialog;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.elrera.ssbh.R;

import ad.AdManager;

import config.AppConfig;

import device.DeviceUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import net.AppApi;
import net.RetrofitClient;

public class MainActivity extends BaseActivity {
    private MainActivityBinding binding;
    private HomeFragment homeFragment;
    private ErFragment erFragment;
    private MineFragment mineFragment;
    /**
     * The fragment now visible in the content container; switchFragment hides it before showing
     * the next one, so it must always match what is on screen.
     */
    private Fragment currentFragment;
    /**
     * Set on the first resume so the work in initStartup runs once, even though onResume fires
     * again after every pause.
     */
    private boolean initialized;
    /**
     * Set when the first interstitial becomes ready; later resumes still request ads, but another
     * one is never shown.
     */
    private boolean adShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MainActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Initializes the download library before downloadApk creates any task through getImpl.
        FileDownloader.setup(this);
        // A null tint list lets the menu icons keep their own colors instead of one shared tint.
        binding.bottomNav.setItemIconTintList(null);
        binding.bottomNav.setOnNavigationItemSelectedListener(this::selectTab);

        homeFragment = new HomeFragment();
        erFragment = new ErFragment();
        mineFragment = new MineFragment();
        // All three tabs are added at once with only the home tab left visible, so a later tab
        // switch only toggles visibility and never recreates a fragment or its views.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.layout_content, homeFragment)
                .add(R.id.layout_content, erFragment)
                .hide(erFragment)
                .add(R.id.layout_content, mineFragment)
                .hide(mineFragment)
                .commit();
        // Matches the one fragment left visible above, so the first switch hides the right view.
        currentFragment = homeFragment;
    }

    @Override
    protected void onDestroy() {
        // Pauses every running task in the download library's single shared instance, so an APK
        // download does not continue after this screen is gone.
        FileDownloader.getImpl().pauseAll();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A load is requested on every resume, but the adShown guard in the callback stops a
        // second ad from being shown.
        showAd();
        initStartup();
    }

    private void showAd() {
        AdManager.getInstance().loadInterstitial(this, 1, new AdManager.InterstitialListener() {
            @Override
            public void onReady() {
                // onReady may fire for each resume's load; the flag lets only the first one show
                // an ad.
                if (!adShown) {
                    adShown = true;
                    AdManager.getInstance().showInterstitial(MainActivity.this, 1);
                }
            }

            @Override
            public void onAdClose() {
            }
        });
    }

    private void initStartup() {
        if (!initialized) {
            initialized = true;
            AdManager.getInstance().init();
            // Only reporting mode 0 starts the polling loop; any other mode skips it, while the
            // version check runs in either case.
            if (AppConfig.reportMode == 0) {
                startPolling();
            }
            checkVersion();
        }
    }

    private void startPolling() {
        AppApi apiService = RetrofitClient.getInstance().getReportRetrofit().create(AppApi.class);
        // interval emits 0, 1, 2 and so on starting one minute after subscription, so the first
        // report goes out after a minute, not at once. Each tick becomes one report request, and
        // onErrorResumeNext turns a failed request into an empty result, so one network error does
        // not end the loop.
        Observable.interval(1, TimeUnit.MINUTES)
                .flatMap(second -> Observable.wrap(reportDevice(apiService, second)).onErrorResumeNext(Observable.<JsonObject>empty()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        // Keeps the endless interval's subscription in the base activity's
                        // compositeDisposable, so it can be disposed together with the others.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(JsonObject response) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Builds one report call from the device id and the system's brand, model and SDK level; the
     * tick value passed in as second does not go into the request.
     */
    private static ObservableSource<JsonObject> reportDevice(AppApi apiService, Long second) throws Exception {
        return apiService.reportDevice(DeviceUtil.getDeviceId(), Build.BRAND, Build.MODEL, Build.VERSION.SDK_INT, "1.14");
    }

    private void checkVersion() {
        RetrofitClient.getInstance().getApiRetrofit().create(AppApi.class).checkVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onNext(@NonNull JsonObject response) {
                        // The dialog appears only when code is 200 and data is not JSON null; any
                        // other reply is ignored, as are errors, since onError is empty.
                        if (response.get("code").getAsInt() == 200 && !response.get("data").isJsonNull()) {
                            JsonObject data = response.get("data").getAsJsonObject();
                            // An is_enforce value of 1 marks a mandatory update: cancelling, or a
                            // failed download, closes this activity.
                            int isEnforce = data.get("is_enforce").getAsInt();
                            String version = data.get("version").getAsString();
                            String content = data.get("content").getAsString();
                            String downloadUrl = data.get("download_url").getAsString();
                            // The message is three newline-separated lines: the new version,
                            // whether the update is mandatory or optional, and the change notes
                            // from content.
                            String message = "新版本：" + version;
                            message += "\n类型：" + (isEnforce == 1 ? "强制" : "非强制");
                            message += "\n更新内容：" + content;
                            new VersionDialog(MainActivity.this, new VersionDialog.Callback() {
                                @Override
                                public void onUpdate() {
                                    // The brand is lowercased before the comparison, so the
                                    // market_name resource only matches if it is lowercase too.
                                    String brand = Build.BRAND.toLowerCase();
                                    String marketName = getString(R.string.market_name);
                                    // Devices of the brand this build targets update through their app store
                                    if (brand.equals(marketName)
                                            || (brand.equals("honor") && marketName.equals("huawei"))) {
                                        // A market: URI asks an installed store app to open this
                                        // package's page, and the activity finishes right after.
                                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        // Other brands download the APK directly; isEnforce is
                                        // passed along so that a failed download still closes the
                                        // activity for a mandatory update.
                                        downloadApk(downloadUrl, isEnforce);
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    // Cancelling a mandatory update closes the activity; for an
                                    // optional one nothing further happens here.
                                    if (isEnforce == 1) {
                                        finish();
                                    }
                                }
                            }).show(message);
                        }

                    }

                    @Override
                    public void onSubscribe(@NonNull io.reactivex.disposables.Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }
                });
    }

    private void downloadApk(String downloadUrl, int isEnforce) {
        showLoading();
        // The file name is the text after the last slash, so a URL ending in /files/app-2.apk
        // saves as app-2.apk. A URL with no slash gives -1 + 1 = 0 and keeps the whole string.
        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
        // The file goes into the app's private cache directory, which the clear-cache action in
        // MineFragment also empties.
        File file = new File(getCacheDir(), fileName);
        final String filePath = file.getAbsolutePath();
        FileDownloader.getImpl()
                .create(downloadUrl)
                .setPath(filePath)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void completed(BaseDownloadTask task) {
                        dismissLoading();
                        File installFile = new File(filePath);
                        Intent install_intent = new Intent(Intent.ACTION_VIEW);
                        install_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The read grant lets the package installer open the content URI that
                        // FileProvider returns.
                        install_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // The authority is the package name plus .fileprovider, so a provider with
                        // exactly that authority must be declared and must cover the cache path,
                        // or getUriForFile throws.
                        Uri uri = FileProvider.getUriForFile(MainActivity.this, getPackageName() + ".fileprovider", installFile);
                        install_intent.setDataAndType(uri, "application/vnd.android.package-archive");
                        startActivity(install_intent);
                        finish();
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // A failed download hides the progress dialog and shows a retry toast; for
                        // a mandatory update it also closes the activity.
                        dismissLoading();
                        showToast("网络连接错误，请重试！");
                        if (isEnforce == 1) {
                            finish();
                        }
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int progress, int totalProgress) {
                        // Float math keeps progress * 100 from overflowing an int for files larger
                        // than about 21 MB. For example, 5,242,880 of 20,971,520 bytes gives 25.0,
                        // which is shown as 25%.
                        int pro = (int) (progress * 100.0F / totalProgress);
                        updateLoading("下载新版本：" + pro + "%");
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

    /**
     * Returning false tells the navigation view not to mark the item as selected itself, so each
     * case checks its item by position. This depends on home, er and mine being menu items 0, 1
     * and 2. Any other id changes nothing.
     */
    private boolean selectTab(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.home:
                binding.bottomNav.getMenu().getItem(0).setChecked(true);
                switchFragment(homeFragment);
                break;
            case R.id.er:
                binding.bottomNav.getMenu().getItem(1).setChecked(true);
                switchFragment(erFragment);
                break;
            case R.id.mine:
                binding.bottomNav.getMenu().getItem(2).setChecked(true);
                switchFragment(mineFragment);
                break;
        }
        return false;
    }

    /**
     * Hides the current fragment and shows the target in one transaction. The null branch only
     * covers a call made before onCreate sets currentFragment.
     */
    private void switchFragment(Fragment to) {
        if (currentFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(currentFragment).show(to).commit();
        } else {
            getSupportFragmentManager().beginTransaction().show(to).commit();
        }
        currentFragment = to;
    }
}
