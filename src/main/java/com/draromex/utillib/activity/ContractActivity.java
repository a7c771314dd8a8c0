/*
 * Shows one text asset under a title. The two launchers put a title and an asset path in the
 * intent extras, and onCreate reads the whole asset as UTF-8 into the content view.
 */
package com.draromex.utillib.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.elrera.ssbh.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 隐私政策 / 用户协议页面，文本来自 assets/contract
 */
public class ContractActivity extends BaseActivity {

    public static void launchPrivacy(Context context) {
        launch(context, "隐私政策", "contract/privacy.txt");
    }

    public static void launchAgreement(Context context) {
        launch(context, "用户协议", "contract/agreement.txt");
    }

    private static void launch(Context context, String title, String asset) {
        Intent intent = new Intent(context, ContractActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("asset", asset);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contract_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        TextView contentText = findViewById(R.id.tv_content);
        // try-with-resources closes the asset stream even when reading fails. On IOException, such
        // as a missing asset, the trace is printed and the content keeps its layout text.
        try (InputStream in = getAssets().open(getIntent().getStringExtra("asset"))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, which ends the loop; each chunk of up to
            // 4096 bytes is appended as it arrives.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            contentText.setText(out.toString("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
