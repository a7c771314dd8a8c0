package com.draromex.zcpagelib;

import static com.draromex.zcpagelib.ZCFeedbackListActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import com.draromex.education.AppTestBase;
import config.*;
import java.net.URL;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ZCFeedbackActivityTest extends AppTestBase {
    private ZCFeedbackListActivity list;
    private ShadowActivity.IntentForResult request;

    private ZCFeedbackActivity openForm() throws Exception {
        list = list();
        waitFor(() -> rows(list).getChildCount() > 0);
        shadowOf(list).clickMenuItem(R.id.add);
        request = shadowOf(list).getNextStartedActivityForResult();
        return Robolectric.buildActivity(ZCFeedbackActivity.class, request.intent).setup().get();
    }

    @Test
    public void submitAddsRowOnTop() throws Exception {
        var form = openForm();
        form.findViewById(R.id.rb_type_2).performClick();
        ((EditText) form.findViewById(R.id.et_content)).setText("新反馈");
        ((EditText) form.findViewById(R.id.et_contact)).setText("qq:123");
        form.findViewById(R.id.btn_submit).performClick();
        waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        shadowOf(list).receiveResult(request.intent, Activity.RESULT_OK, null);
        waitFor(() -> "新反馈".equals(text(list, 0, R.id.tv_content)));
        assertEquals("产品改进", text(list, 0, R.id.tv_type));
    }

    @Test
    public void emptyRefusedAndBackCancels() throws Exception {
        var form = openForm();
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请填写反馈内容！", ShadowToast.getTextOfLatestToast());
        var page2 = new URL(AppConfig.apiBaseUrl + "feedback/list?page=2&token=" + Tokens.getToken());
        assertEquals(4, new String(page2.openStream().readAllBytes()).split("type").length);
        form.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(form).getResultCode());
        // no reload (it would fail with a toast)
        ShadowToast.reset();
        AppConfig.apiBaseUrl = closedUrl();
        shadowOf(list).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
