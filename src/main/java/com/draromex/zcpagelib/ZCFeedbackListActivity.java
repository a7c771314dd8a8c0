/*
 * Shows a paged list of feedback entries fetched from a feedback API, with pull-to-refresh,
 * load-more on scroll, and a menu action that opens the feedback form. loadFeedbacks does all
 * fetching: onCreate, onRefresh and onFeedbackCreated call it with false to restart at page 1, and
 * the scroll listener calls it with true to fetch the next page. The page counter is advanced
 * before each request. readPageCount fills pageCount from a response header, and the two together
 * decide whether another page may be requested. Parsed FeedbackItem objects either replace or
 * extend the adapter's data, and each row builds its own horizontal adapter for attachment images,
 * which open ZCImageActivity when tapped.
 */
package com.draromex.zcpagelib;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.textview.MaterialTextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.draromex.utillib.activity.BaseActivity;
import com.draromex.utillib.adapter.LAdapter;
import com.draromex.zcpagelib.databinding.ZcFeedbackListActivityBinding;

import network.ApiClient;
import network.FeedbackApi;

import config.ConfigFlags;
import config.Tokens;

import util.ImageUtils;

import observer.JsonObserver;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

/**
 * 反馈列表页面
 */
public class ZCFeedbackListActivity extends BaseActivity {

    /**
     * Set in onCreate and used by the response callbacks and the adapter, so nothing that touches
     * it may run before onCreate assigns it.
     */
    private ZcFeedbackListActivityBinding binding;
    /**
     * Outer list adapter holding only FeedbackItem objects; setData replaces its rows on a fresh
     * load and addData extends them on later pages.
     */
    private LAdapter adapter;
    // 当前加载的页码
    private int page = 1;
    // 总页码
    private int pageCount;
    // 发起新的反馈
    private final ActivityResultLauncher<Void> feedbackLauncher = registerForActivityResult(new ActivityResultContract<Void, Boolean>() {
        // The launcher is registered as a field initializer, so it exists before the activity
        // starts, as the AndroidX result API requires. This contract opens ZCFeedbackActivity with
        // no input.
        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, @Nullable Void input) {
            return new Intent(context, ZCFeedbackActivity.class);
        }

        @Override
        public Boolean parseResult(int resultCode, @Nullable Intent intent) {
            // Any result other than RESULT_OK, including a cancelled form, yields false, so
            // onFeedbackCreated skips the reload.
            return resultCode == RESULT_OK;
        }
    }, this::onFeedbackCreated);

    /**
     * 加载反馈开始
     */
    private void loadFeedbacks(boolean isLoadMore) {
        // Load-more moves on only while page is below pageCount; for example, with pageCount 3 and
        // page 3 nothing is fetched. pageCount starts at 0, so no extra page is requested until a
        // response header has set it. A fresh load always restarts at page 1.
        if (isLoadMore) {
            // 如果当前加载的是总页码则不加载
            if (page >= pageCount) {
                return;
            }
            page++;
        } else {
            page = 1;
        }
        // Registers readPageCount as the client's response listener, which is how the pagination
        // header of the response reaches pageCount.
        ApiClient client = ApiClient.getInstance().setResponseListener(this::readPageCount);
        FeedbackApi api = client.create(FeedbackApi.class);
        // 发送数据
        (ConfigFlags.useAlternateApi() ? api.getAlternateFeedbackList(page, Tokens.getToken())
                : api.getFeedbackList(page, Tokens.getToken()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JsonObserver<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adds the subscription to the disposables container inherited from
                        // BaseActivity.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(JsonObject response) {
                        List<FeedbackItem> feedbackItems = new ArrayList<>();

                        // Only code 200 is treated as success. Any other code shows the server
                        // message and leaves feedbackItems empty, and that empty list still
                        // reaches the adapter update below.
                        int code = response.get("code").getAsInt();
                        if (code == 200) {
                            JsonArray dataArray = response.get("data").getAsJsonArray();
                            for (int i = 0; i < dataArray.size(); i++) {
                                // 反馈内容
                                JsonObject item = dataArray.get(i).getAsJsonObject();
                                FeedbackItem feedbackItem = new FeedbackItem();
                                feedbackItem.type = item.get("type").getAsInt();
                                feedbackItem.content = item.get("content").getAsString();
                                feedbackItem.contactWay = item.get("contact_way").getAsString();
                                // A JSON null reply becomes Java null, which bindItem treats the
                                // same as an empty reply.
                                feedbackItem.reply = item.get("reply").isJsonNull() ? null : item.get("reply").getAsString();
                                feedbackItem.attachments = new ArrayList<>();
                                // The attachment field holds a string whose text is itself a JSON
                                // array of image paths, so it is parsed a second time. A JSON null
                                // leaves the attachments list empty.
                                if (!item.get("attachment").isJsonNull()) {
                                    String attachmentText = item.get("attachment").getAsString();
                                    JsonArray attachmentArray = new JsonParser().parse(attachmentText).getAsJsonArray();
                                    for (int j = 0; j < attachmentArray.size(); j++) {
                                        String attachmentPath = attachmentArray.get(j).getAsString();
                                        feedbackItem.attachments.add(attachmentPath);
                                    }
                                }

                                feedbackItems.add(feedbackItem);
                            }
                        } else {
                            String msg = response.get("message").getAsString();
                            showToast(msg);
                        }

                        // Load-more appends to the existing rows. A fresh load replaces them and
                        // shows the empty view only when page 1 has no items, which includes the
                        // case of a non-200 code.
                        if (isLoadMore) {
                            adapter.addData(feedbackItems);
                        } else {
                            adapter.setData(feedbackItems);
                            binding.emptyView.setVisibility(feedbackItems.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only shows a toast; the adapter and the empty view keep
                        // their previous state.
                        showToast("网络连接错误，请重试！");
                    }
                });
    }

    /**
     * 从响应头读取分页信息
     */
    private void readPageCount(Response response) {
        // If the header is absent, parseInt receives null and throws, as it does for any
        // non-numeric text. The catch then leaves pageCount at its previous value.
        String pageCountHeader = response.header("X-Pagination-Page-Count");
        try {
            pageCount = Integer.parseInt(pageCountHeader);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 反馈创建了
     */
    private void onFeedbackCreated(Boolean isCreated) {
        // Reloads from page 1 only when the form returned RESULT_OK, so the new entry shows up in
        // the list.
        if (isCreated) {
            loadFeedbacks(false);
        }
    }

    /**
     * 返回被点击
     */
    private void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * 刷新被调用
     */
    private void onRefresh() {
        // The spinner is hidden at once rather than when the response arrives, and the list is
        // then reloaded from page 1.
        binding.refreshLayout.setRefreshing(false);
        loadFeedbacks(false);
    }

    public static void start(Context context) {
        // Needs no extras because the list loads all of its data from the API.
        context.startActivity(new Intent(context, ZCFeedbackListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ZcFeedbackListActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupToolbar(binding.toolbar);
        // 设置toolbar
        setSupportActionBar(binding.toolbar);
        // The toolbar's navigation icon behaves like the system back action.
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);

        // Images are center-cropped first and then rounded with a 5dp radius, so the corners are
        // cut on the final cropped size. The same options object is shared by every attachment
        // image.
        int radius = ImageUtils.dp2px(this, 5F);
        RequestOptions options = new RequestOptions().transform(new MultiTransformation<>(new CenterCrop(),
                new RoundedCorners(radius)));

        adapter = new LAdapter(R.layout.zc_feedback_list_item) {
            @Override
            public void onBind(View itemView, Object item, int position) {
                // The cast relies on loadFeedbacks only ever passing FeedbackItem objects to this
                // adapter.
                bindItem(itemView, (FeedbackItem) item, position);
            }

            // 绑定项到视图
            public void bindItem(View itemView, FeedbackItem item, int position) {
                MaterialTextView typeText = itemView.findViewById(R.id.tv_type);
                MaterialTextView contactText = itemView.findViewById(R.id.tv_contact);
                MaterialTextView contentText = itemView.findViewById(R.id.tv_content);
                MaterialTextView replyText = itemView.findViewById(R.id.tv_reply);
                AppCompatImageView replyImage = itemView.findViewById(R.id.iv_reply);
                RecyclerView imageRecycler = itemView.findViewById(R.id.rv_image);

                // Unknown type codes get an empty label from FeedbackItem.getType.
                typeText.setText(FeedbackItem.getType(item.type));
                contactText.setText("联系方式：" + item.contactWay);
                contentText.setText(item.content);
                // TextUtils.isEmpty covers both a null reply and an empty string; either one shows
                // the not-replied text and hides the reply icon.
                if (TextUtils.isEmpty(item.reply)) {
                    replyText.setText("管理员未回复");
                    replyImage.setVisibility(View.GONE);
                } else {
                    replyText.setText("管理员：" + item.reply);
                    replyImage.setVisibility(View.VISIBLE);
                }

                // 创建图片列表的适配器
                LAdapter imageAdapter = new LAdapter(R.layout.zc_feedback_list_item_item) {
                    @Override
                    public void onBind(View view, Object item, int position) {
                        bindImage(view, (String) item, position);
                    }

                    public void bindImage(View view, String item, int position) {
                        AppCompatImageView imageView = view.findViewById(R.id.iv_image);
                        // Glide is bound to the activity, so requests follow its lifecycle, and it
                        // uses the shared crop-and-round options.
                        Glide.with(ZCFeedbackListActivity.this).load(item).apply(options).into(imageView);
                    }
                };
                // 处理子项目点击
                imageAdapter.setOnLItemClickListener((clickedAdapter, view, clickedPosition) ->
                        openImage(imageAdapter, clickedAdapter, view, clickedPosition));
                // A new image adapter is built on every bind, so a recycled row never keeps the
                // attachments of the item it showed before. An empty list simply shows no images.
                imageAdapter.setData(item.attachments);
                imageRecycler.setAdapter(imageAdapter);
                imageRecycler.setLayoutManager(new LinearLayoutManager(ZCFeedbackListActivity.this,
                        RecyclerView.HORIZONTAL, false));
            }

            // 打开图片
            private void openImage(LAdapter imageAdapter, LAdapter adapter, View view, int position) {
                // Reads the path at the clicked position from the row's own image adapter and
                // passes it to ZCImageActivity.
                String imagePath = (String) imageAdapter.getItem(position);
                ZCImageActivity.start(ZCFeedbackListActivity.this, imagePath);
            }
        };
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Spacing is 15dp. The first row gets it above and below, and every other row only below.
        // For three rows this gives 15dp at the top, between each pair of rows and at the bottom,
        // never doubled.
        final int spacing = ImageUtils.dp2px(this, 15F);
        binding.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.set(0, spacing, 0, spacing);
                } else {
                    outRect.set(0, 0, 0, spacing);
                }
            }
        });
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Remembers whether the latest scroll step moved toward the end, so reaching the last
            // row by scrolling up does not trigger load-more.
            private boolean scrolledDown;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load-more fires only once scrolling settles with the last item fully visible.
                // For example, with 20 rows the last completely visible position must be 19, and
                // the last scroll step must have been downward.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    if (lastVisibleItemPosition == layoutManager.getItemCount() - 1 && scrolledDown) {
                        loadFeedbacks(true);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrolledDown = dy > 0;
            }
        });

        // 刷新的时候
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);

        // 加载反馈
        loadFeedbacks(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 加载菜单
        getMenuInflater().inflate(R.menu.zc_feedback_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the add item opens the feedback form, yet the method returns true for every item,
        // marking all selections as handled.
        if (item.getItemId() == R.id.add) {
            // 新建反馈
            feedbackLauncher.launch(null);
        }

        return true;
    }

    // 反馈列表的项
    private static class FeedbackItem {
        // 反馈类型
        public int type;
        // 反馈内容
        public String content;
        // 联系方式
        public String contactWay;
        // 管理员回复
        public String reply;
        // 反馈的附件
        public List attachments;

        /**
         * Type codes 1, 2 and 3 map to fixed labels; any other code, including 0, returns an empty
         * string.
         */
        public static String getType(int type) {
            switch (type) {
                default: return "";
                case 1: return "功能异常";
                case 2: return "产品改进";
                case 3: return "业务咨询";
            }
        }
    }
}
