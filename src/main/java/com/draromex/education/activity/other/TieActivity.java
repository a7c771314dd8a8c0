/*
 * Lets the user load a photo, lay stickers from bundled assets over it and export the merged
 * image. onCreate builds a horizontal sticker strip filled by loadImageList, and tapping an item
 * decodes that asset and passes it to stickView. The "xuan" menu item fills mainImage and
 * selectedBitmap from the photo picker. The "save" menu item draws every sticker onto a copy of
 * selectedBitmap, using the inverse of mainImage's image matrix, and hands the result to
 * ImageUtils.saveToGallery; below Android Q this goes through a storage permission request first.
 */
package com.draromex.education.activity.other;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.draromex.education.databinding.TieActivityBinding;
import com.draromex.utillib.activity.BaseActivity;
import com.elrera.ssbh.R;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import sticker.StickerItem;
import picker.PhotoPicker;
import picker.PickedMedia;
import ad.AdManager;
import permission.PermissionRequest;
import util.ImageUtils;

/**
 * Screen for picking a photo, placing stickers from the "draromex/shoushi" asset folder over it,
 * and saving the flattened result to the gallery.
 */
public class TieActivity extends BaseActivity {

    private TieActivityBinding binding;
    /**
     * The picked photo and the base layer for saving; it stays null until onImagePicked runs, and
     * while null saveImage shows a toast and returns.
     */
    private Bitmap selectedBitmap;
    private BaseQuickAdapter<String, BaseViewHolder> adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, TieActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TieActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupToolbar(binding.toolbar);
        setSupportActionBar(binding.toolbar);

        binding.toolbar.setNavigationOnClickListener(v -> onNavigationClick(v));


        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.tie_item, null) {
            @Override
            protected void convert(BaseViewHolder holder, String s) {
                ImageView image = holder.getView(R.id.iv_image);
                Glide.with(getContext()).load("file:///android_asset/" + s).into(image);
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> onItemClick(a, view, position));
        binding.stickRecycler.setAdapter(adapter);

        binding.stickRecycler.setLayoutManager(new LinearLayoutManager(TieActivity.this, LinearLayoutManager.HORIZONTAL, false));
        final int spacing = ImageUtils.dp2px(this, 15.0F);
        binding.stickRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The first item gets spacing on both sides and the rest only on the right, so
                // with 15dp the strip has 15dp before the first item, 15dp between neighbours and
                // 15dp after the last.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.set(spacing, 0, spacing, 0);
                } else {
                    outRect.set(0, 0, spacing, 0);
                }
            }
        });

        // Must run after the adapter exists because loadImageList calls adapter.setList; if the
        // listing fails the strip stays empty.
        loadImageList("draromex/shoushi");

        loadAd();
    }


    private void loadImageList(String type) {
        try {
            // Names come back relative to the folder. The folder is prefixed, e.g.
            // "draromex/shoushi/a.png", so onItemClick can pass the path straight to
            // getAssets().open.
            String[] images = getAssets().list(type);
            List<String> list = new ArrayList<>();

            for (String name : images) {
                list.add(type + "/" + name);
            }

            adapter.setList(list);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    private void onItemClick(BaseQuickAdapter a, View view, int position) {
        // The item is the full asset path built in loadImageList, so it can be opened as it is.
        String name = adapter.getItem(position);
        try (InputStream inputStream = getAssets().open(name)) {
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            binding.stickView.addSticker(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tie, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.save) {
            // From Android Q saving goes straight to saveImage; older versions first ask for
            // WRITE_EXTERNAL_STORAGE through requestPermission, with saveImageWithPermission as
            // its callback.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                saveImage();
            } else {
                requestPermission(new PermissionRequest(Manifest.permission.WRITE_EXTERNAL_STORAGE, R.mipmap.permission_storage, "写入外部存储", "我们需要写入外部存储权限，以便保存图片。"), () -> saveImageWithPermission());
            }
        } else if (id == R.id.xuan) {
            PhotoPicker.pickImage(TieActivity.this, m -> onImagePicked(m));
        }
        return true;
    }

    private void onImagePicked(PickedMedia m) {
        // The picked content Uri is read through the content resolver; the decoded bitmap is shown
        // and also kept as the base for saving.
        try (InputStream inputStream = getContentResolver().openInputStream(m.uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            selectedBitmap = bitmap;
            binding.mainImage.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void saveImageWithPermission() {
        saveImage();
    }

    private void saveImage() {
        if (selectedBitmap == null) {
            showToast("请选择一张照片！");
            return;
        }
        // BitmapFactory returns immutable bitmaps by default and a Canvas needs a mutable one, so
        // the photo is copied as mutable ARGB_8888 before stickers are drawn on it.
        final Bitmap bitmap = selectedBitmap.copy(Bitmap.Config.ARGB_8888, true);
        final Canvas c = new Canvas(bitmap);

        // Maps sticker positions from view coordinates back onto the photo's pixels
        Matrix m = new Matrix();
        binding.mainImage.getImageMatrix().invert(m);

        for (StickerItem item : binding.stickView.getItems()) {
            // The copy keeps postConcat from changing the live sticker. The sticker matrix places
            // it in view coordinates and the inverted image matrix maps those onto photo pixels:
            // if mainImage shows the photo at half size with no offset, a sticker at view x=100
            // lands at photo x=200 and is drawn twice as large.
            Matrix matrix = new Matrix(item.getMatrix());
            matrix.postConcat(m);
            c.drawBitmap(item.getBitmap(), matrix, null);
        }

        // Any later save starts from this composited image rather than the picked photo.
        selectedBitmap = bitmap;

        final String name = System.currentTimeMillis() + ".png";
        final String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        final String album = getString(R.string.app_name);
        // onSubscribe shows the loading indicator and adds the disposable to compositeDisposable;
        // both outcomes dismiss the indicator, and only success closes the screen.
        ImageUtils.saveToGallery(TieActivity.this, selectedBitmap, name, path, album, new ImageUtils.SaveCallback() {
            @Override
            public void onSuccess() {
                dismissLoading();
                showToast("已保存至媒体库！");
                finish();
            }

            @Override
            public void onError(@NonNull String e) {
                dismissLoading();
                showToast(e);
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                compositeDisposable.add(d);
                showLoading();
            }
        });
    }

    private void loadAd() {
        // Both listener callbacks are empty, so the ad's outcome has no effect on this screen.
        AdManager.getInstance().showPageAd(TieActivity.this, 1, new AdManager.AdListener() {
            @Override
            public void onReady() {

            }

            @Override
            public void onAdClose() {

            }
        });
    }
}
