/*
 * Shows the settings tab, with links to the privacy, feedback, about and agreement pages, a
 * cache-clearing action and a banner ad. Each link records a click with AdManager before opening
 * its page. The banner that AdManager hands back through setBannerAd is kept so that onDestroyView
 * can release it.
 */
package com.draromex.education.activity.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.draromex.education.databinding.MainMineFragmentBinding;
import com.draromex.utillib.activity.AboutActivity;
import com.draromex.utillib.activity.BaseFragment;
import com.draromex.utillib.activity.ContractActivity;
import com.draromex.zcpagelib.ZCFeedbackListActivity;

import java.io.File;

import ad.AdManager;

import util.ImageUtils;

public class MineFragment extends BaseFragment {
    private MainMineFragmentBinding binding;
    private TTNativeExpressAd bannerAd;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = MainMineFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The banner is destroyed and dropped together with the view, because onViewCreated loads
        // a new one each time the view is recreated.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        bannerAd = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.yinsiText.setOnClickListener(this::openPrivacy);
        binding.contactText.setOnClickListener(this::openFeedback);
        binding.aboutText.setOnClickListener(this::openAbout);
        binding.xieyiText.setOnClickListener(this::openAgreement);
        binding.clearText.setOnClickListener(this::clearCache);
        loadBannerAd();
    }

    private void openPrivacy(View view) {
        AdManager.getInstance().recordClick();
        ContractActivity.launchPrivacy(requireContext());
    }

    private void openFeedback(View view) {
        AdManager.getInstance().recordClick();
        ZCFeedbackListActivity.start(requireContext());
    }

    private void openAbout(View view) {
        AdManager.getInstance().recordClick();
        AboutActivity.launch(requireContext());
    }

    private void openAgreement(View view) {
        AdManager.getInstance().recordClick();
        ContractActivity.launchAgreement(requireContext());
    }

    private void clearCache(View view) {
        File path = requireContext().getCacheDir();
        // The size is measured before anything is deleted, so the toast reports the amount freed.
        // listFiles returns null if the directory cannot be read; nothing is then deleted, but the
        // toast still shows.
        String sizeStr = ImageUtils.formatDirSize(path);
        File[] files = path.listFiles();
        if (files != null) {
            for (File file : files) {
                ImageUtils.deleteFile(file);
            }
        }
        showToast("释放" + sizeStr);
    }

    private void loadBannerAd() {
        String tag = MineFragment.class.getSimpleName() + "-banner";
        // The width is the screen width minus 17dp on each side, and the height keeps a 300:45
        // ratio. For example, a 1080 px screen at density 3 gives 1080 - 2 * 51 = 978 px wide and
        // 978 / 300 * 45 = 146.7, truncated to 146 px high.
        int expectedWidth = ImageUtils.getScreenWidth(requireContext()) - ImageUtils.dp2px(requireContext(), 17.f) * 2;
        int expectedHeight = (int) (expectedWidth / 300.f * 45);
        AdManager.getInstance().loadBanner(requireActivity(), binding.adLayout, expectedWidth, expectedHeight, tag, this::setBannerAd);
    }

    /**
     * AdManager calls this with the loaded banner, which is stored so it can be destroyed later.
     */
    private void setBannerAd(TTNativeExpressAd ad) {
        bannerAd = ad;
    }
}
