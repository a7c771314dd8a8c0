/*
 * Feedback form with a type radio group, a content field and a contact field. Submitting checks
 * the content, maps the checked radio button to a type number and posts it with the token. A
 * loading dialog covers the request. A code of 200 finishes the screen with RESULT_OK, and any
 * other code or a network error shows a toast.
 */
package com.draromex.zcpagelib;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;

import com.draromex.utillib.activity.BaseActivity;
import com.google.gson.JsonObject;

import config.Tokens;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import network.ApiClient;
import network.FeedbackApi;
import observer.JsonObserver;

/**
 * 新建反馈页面
 */
public class ZCFeedbackActivity extends BaseActivity {
    private RadioGroup typeGroup;
    private EditText contentEdit;
    private EditText contactEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zc_feedback_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        typeGroup = findViewById(R.id.rg_type);
        contentEdit = findViewById(R.id.et_content);
        contactEdit = findViewById(R.id.et_contact);
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String content = contentEdit.getText().toString().trim();
        // Content is trimmed first, so whitespace alone counts as empty and nothing is sent.
        if (TextUtils.isEmpty(content)) {
            showToast("请填写反馈内容！");
            return;
        }
        // 功能异常 / 产品改进 / 业务咨询 = 1 / 2 / 3
        int checked = typeGroup.getCheckedRadioButtonId();
        // rb_type_2 gives 2 and rb_type_3 gives 3. Anything else, including -1 when nothing is
        // checked, gives 1.
        int type = checked == R.id.rb_type_2 ? 2 : checked == R.id.rb_type_3 ? 3 : 1;
        // The contact is sent trimmed and may be empty.
        ApiClient.getInstance().create(FeedbackApi.class)
                .createFeedback(Tokens.getToken(), type, content, contactEdit.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JsonObserver<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Added to the RxJava 3 container that BaseActivity disposes in onDestroy.
                        disposables.add(d);
                        showLoading();
                    }

                    @Override
                    public void onNext(JsonObject response) {
                        dismissLoading();
                        if (response.get("code").getAsInt() == 200) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // On failure the server's message field is shown as it is.
                            showToast(response.get("message").getAsString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is hidden here too, so it does not stay up after an error.
                        dismissLoading();
                        showToast("网络连接错误，请重试！");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
