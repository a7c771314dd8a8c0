/*
 * Lets the user search for images by keyword, either by tapping one of a row of preset tag chips
 * or by typing in the toolbar SearchView, and shows the results as a three-column grid. Both paths
 * end in searchImages, which queries the image API, replaces the adapter's list with the returned
 * URLs and shows or hides a no-results label. Tapping a result opens ShowActivity with that
 * image's URL.
 */
package com.draromex.education.activity.other;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.draromex.education.databinding.SearchActivityBinding;
import com.draromex.utillib.activity.BaseActivity;
import com.elrera.ssbh.R;

import image.ImageApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import net.RetrofitClient;

import util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {

    private SearchActivityBinding binding;
    private BaseQuickAdapter<String, BaseViewHolder> adapter;

    public static void launch(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SearchActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(binding.toolbar);
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(this::goBack);

        // Preset keywords, each shown as a tappable chip that searches with its own text.
        List<String> tags = new ArrayList<>();
        tags.add("搞笑");
        tags.add("emoji");
        tags.add("可爱");
        tags.add("污");
        tags.add("抱抱");
        tags.add("皮卡丘");
        tags.add("你是猪");
        tags.add("你说都对");
        tags.add("晚安");
        tags.add("羡慕");
        tags.add("奥特曼");
        tags.add("蔡徐坤");
        tags.add("蜡笔小新");
        int textHeight = ImageUtils.dp2px(this, 30.f);
        int drawablePadding = ImageUtils.dp2px(this, 5.f);
        int horPadding = ImageUtils.dp2px(this, 15.f);
        // Each tag becomes a chip 30dp high, as wide as its text plus 15dp of padding on each
        // side.
        for (int i = 0; i < tags.size(); i++) {
            String tag = tags.get(i);
            AppCompatTextView text = new AppCompatTextView(this);
            text.setText(tag);
            // The first three tags are marked with an icon
            if (i <= 2) {
                Drawable drawable = getResources().getDrawable(R.mipmap.main_home_tag);
                // setCompoundDrawables draws using the drawable's bounds, so these are set to its
                // minimum size first; with empty bounds the icon would not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                text.setCompoundDrawables(drawable, null, null, null);
                text.setCompoundDrawablePadding(drawablePadding);
            }
            text.setBackgroundResource(R.drawable.search_btn);
            text.setTextColor(Color.parseColor("#2E3138"));
            text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            text.setPadding(horPadding, 0, horPadding, 0);
            text.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            // The lambda captures this iteration's tag, so each chip searches its own keyword.
            text.setOnClickListener(v -> searchTag(tag, v));
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, textHeight);
            binding.tagLayout.addView(text, params);
        }

        // The adapter starts with no data until searchImages fills it. Each cell loads its URL
        // with Glide at 200 by 200 px, showing a placeholder while loading and the launcher image
        // if loading fails.
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.search_item, null) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, String item) {
                ImageView imageView = holder.getView(R.id.iv_image);
                Glide.with(getContext())
                        .load(item)
                        .override(200, 200)
                        .placeholder(R.mipmap.all_image_place)
                        .error(R.mipmap.launcher)
                        .into(imageView);
            }
        };
        adapter.setOnItemClickListener(this::openItem);
        binding.imageRecycler.setAdapter(adapter);
        binding.imageRecycler.setLayoutManager(new GridLayoutManager(this, 3));
    }

    private void goBack(View view) {
        onBackPressed();
    }

    private void searchTag(String tag, View v) {
        searchImages(tag);
    }

    private void openItem(BaseQuickAdapter adapter, View view, int position) {
        // The field and the callback's adapter parameter are the same adapter; the item at the
        // position is the image URL passed on to ShowActivity.
        ShowActivity.launch(this, this.adapter.getItem(position));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);
        // Binds the SearchView to this activity's searchable configuration, taken from the system
        // search service.
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                searchImages(s);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Returning false leaves text changes to SearchView's default handling; no search
                // runs while the user is typing.
                return false;
            }
        });
        return true;
    }

    private void searchImages(String query) {
        RetrofitClient.getInstance().getApiRetrofit().create(ImageApi.class)
                .search(1000, query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        showToast("网络连接错误，请重试！");
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        // The loading dialog starts when the request is subscribed and is
                        // dismissed in onNext or onError.
                        compositeDisposable.add(d);
                        showLoading();
                    }

                    @Override
                    public void onNext(JsonObject response) {
                        dismissLoading();
                        List<String> images = new ArrayList<>();
                        // Any code other than 200 leaves the list empty, so the grid is cleared
                        // and the no-data label shows, just as for a search with zero hits.
                        if (response.get("code").getAsInt() == 200) {
                            JsonArray array = response.get("data").getAsJsonArray();
                            for (int i = 0; i < array.size(); i++) {
                                JsonObject object = array.get(i).getAsJsonObject();
                                String url = object.get("img").getAsString();
                                images.add(url);
                            }
                        }
                        // setList replaces the previous results instead of appending to them.
                        adapter.setList(images);
                        binding.noDataText.setVisibility(images.size() > 0 ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
