/*
 * Home screen with three sections, each filled by an image search whose keyword is the text of
 * that section's title. Each section loads up to SEARCH_SIZE image URLs once and shows them six at
 * a time in a three-column grid. Tapping its refresh view moves to the next six, and tapping an
 * image opens ShowActivity with its URL. All search subscriptions share one CompositeDisposable,
 * which is cleared when the view goes away.
 */
package com.draromex.education.activity.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.draromex.education.activity.other.SearchActivity;
import com.draromex.education.activity.other.ShowActivity;
import com.draromex.education.databinding.MainHomeFragmentBinding;
import com.draromex.education.databinding.MainHomeItemBinding;
import com.draromex.utillib.activity.BaseFragment;
import com.elrera.ssbh.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import image.ImageApi;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import net.RetrofitClient;

public class HomeFragment extends BaseFragment {
    // Images shown at a time in a section
    private static final int BATCH = 6;
    /**
     * Images requested per search; 30 gives up to five batches of six.
     */
    private static final int SEARCH_SIZE = 30;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private MainHomeFragmentBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = MainHomeFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.searchText.setOnClickListener(v -> SearchActivity.launch(requireContext()));
        loadSection(binding.text1, binding.refreshText1, binding.douRecycler);
        loadSection(binding.text2, binding.refreshText2, binding.reRecycler);
        loadSection(binding.text3, binding.refreshText3, binding.xinRecycler);
    }

    @Override
    public void onDestroyView() {
        // Clearing drops pending searches, so no result reaches a binding or adapter after the
        // view is gone. Unlike dispose, clear leaves the container usable if a new view is
        // created.
        compositeDisposable.clear();
        super.onDestroyView();
    }

    private void loadSection(TextView title, View refresh, RecyclerView recycler) {
        Section section = new Section();
        // The item is read from the adapter, which holds only the current batch, so the position
        // is counted within that batch.
        section.adapter.setOnItemClickListener((a, v, position) ->
                ShowActivity.launch(requireContext(), section.adapter.getItem(position)));
        recycler.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        recycler.setAdapter(section.adapter);
        refresh.setOnClickListener(v -> section.showNextBatch());

        RetrofitClient.getInstance().getApiRetrofit().create(ImageApi.class)
                .search(SEARCH_SIZE, title.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(JsonObject response) {
                        // The list is filled only when code is 200; any other code leaves images
                        // empty.
                        if (response.get("code").getAsInt() == 200) {
                            JsonArray array = response.get("data").getAsJsonArray();
                            for (int i = 0; i < array.size(); i++) {
                                section.images.add(array.get(i).getAsJsonObject().get("img").getAsString());
                            }
                        }
                        // This runs even when nothing was added; with no images the slice is
                        // subList(0, 0), so the grid is cleared.
                        section.showBatch(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error a toast is shown and the section keeps no images, so its
                        // refresh does nothing.
                        showToast("网络连接错误，请重试！");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    // One section's search results, shown a batch at a time
    private class Section {
        final List<String> images = new ArrayList<>();
        final BaseQuickAdapter<String, BaseViewHolder> adapter =
                new BaseQuickAdapter<String, BaseViewHolder>(R.layout.main_home_item, null) {
                    @Override
                    protected void convert(@NonNull BaseViewHolder holder, String item) {
                        Glide.with(getContext())
                                .load(item)
                                .placeholder(R.mipmap.all_image_place)
                                .error(R.mipmap.launcher)
                                .into(MainHomeItemBinding.bind(holder.itemView).image);
                    }
                };
        int batch;

        void showNextBatch() {
            // Rounds up: 14 images give (14 + 5) / 6 = 3 batches. From batch 2 the next is (2 + 1)
            // % 3 = 0, so it wraps to the start. With no images the count is 0 and nothing
            // happens, which also avoids a modulo by zero.
            int batchCount = (images.size() + BATCH - 1) / BATCH;
            if (batchCount > 0) {
                showBatch((batch + 1) % batchCount);
            }
        }

        void showBatch(int index) {
            batch = index;
            int start = index * BATCH;
            // For batch 2 of 14 images the slice runs from 12 to min(18, 14) = 14, so the last
            // batch may be short. The slice is copied so the adapter is not handed a view backed
            // by images.
            adapter.setList(new ArrayList<>(images.subList(start, Math.min(start + BATCH, images.size()))));
        }
    }
}
