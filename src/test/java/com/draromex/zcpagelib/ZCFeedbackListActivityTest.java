package com.draromex.zcpagelib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.draromex.education.AppTestBase;
import com.draromex.education.activity.main.MainActivity;
import com.sun.net.httpserver.HttpServer;
import config.AppConfig;
import java.net.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ZCFeedbackListActivityTest extends AppTestBase {

    static ZCFeedbackListActivity list() {
        return Robolectric.buildActivity(ZCFeedbackListActivity.class).setup().get();
    }

    static RecyclerView rows(Activity list) {
        return list.findViewById(R.id.recycler_view);
    }

    static int count(Activity list) {
        return rows(list).getAdapter().getItemCount();
    }

    static View row(Activity list, int position, int id) {
        return rows(list).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    static String text(Activity list, int position, int id) {
        return ((TextView) row(list, position, id)).getText().toString();
    }

    static String closedUrl() throws Exception {
        var closed = new ServerSocket(0);
        closed.close();
        return "http://127.0.0.1:" + closed.getLocalPort() + "/";
    }

    /** A server that gives every request the same body; the app's API setting points at it. */
    static HttpServer answering(String body) throws Exception {
        var server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            ex.sendResponseHeaders(200, 0);
            ex.getResponseBody().write(body.getBytes("UTF-8"));
            ex.close();
        });
        server.start();
        AppConfig.apiBaseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return server;
    }

    static void settle() throws Exception {
        Thread.sleep(500);
        waitFor(() -> true);
    }

    @Test
    public void loadsMoreUpToLastPage() throws Exception {
        var main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.elrera.ssbh.R.id.tv_contact).performClick();
        var list = Robolectric.buildActivity(ZCFeedbackListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        var recycler = rows(list);
        waitFor(() -> count(list) == 10 && recycler.getChildCount() > 0);
        assertEquals("功能异常", text(list, 0, R.id.tv_type));
        assertEquals("联系方式：13800000001", text(list, 0, R.id.tv_contact));
        assertEquals("版本更新后闪退了一次", text(list, 0, R.id.tv_content));
        assertEquals("管理员：请问手机型号是什么？方便的话留下联系方式。", text(list, 0, R.id.tv_reply));
        assertEquals("管理员未回复", text(list, 1, R.id.tv_reply));
        assertEquals(View.GONE, row(list, 1, R.id.iv_reply).getVisibility());
        ((RecyclerView) row(list, 2, R.id.rv_image)).getChildAt(0).performClick();
        var image = shadowOf(list).getNextStartedActivity();
        assertEquals(ZCImageActivity.class.getName(), image.getComponent().getClassName());
        assertEquals(AppConfig.apiBaseUrl + "images/shin_01.png", image.getStringExtra("path"));
        recycler.smoothScrollBy(0, 100000);
        waitFor(() -> count(list) == 13);
        // no request past the last page (it would fail with a toast)
        AppConfig.apiBaseUrl = closedUrl();
        recycler.smoothScrollBy(0, 100000);
        waitFor(() -> recycler.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(13, count(list));
    }

    @Test
    public void emptyListShowsEmptyView() throws Exception {
        ShadowBuild.setModel("other");
        var list = list();
        waitFor(() -> list.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(0, count(list));
    }

    @Test
    public void serverMessageIsShown() throws Exception {
        var failing = answering("{\"code\":500,\"data\":null,\"message\":\"服务器维护中\"}");
        list();
        waitFor(() -> "服务器维护中".equals(ShadowToast.getTextOfLatestToast()));
        failing.stop(0);
    }

    @Test
    public void nullReplyShowsNotAnswered() throws Exception {
        var nullReply = answering("{\"code\":200,\"data\":[{\"type\":1,\"content\":\"闪退\",\"contact_way\":\"\","
                + "\"reply\":null,\"attachment\":null}],\"message\":\"ok\"}");
        var list = list();
        waitFor(() -> count(list) == 1 && rows(list).getChildCount() > 0);
        assertEquals("管理员未回复", text(list, 0, R.id.tv_reply));
        assertNull(ShadowToast.getTextOfLatestToast());
        nullReply.stop(0);
    }

    @Test
    public void networkFailureKeepsList() throws Exception {
        var list = list();
        waitFor(() -> count(list) == 10);
        AppConfig.apiBaseUrl = closedUrl();
        var field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) field.get(list.findViewById(R.id.refresh_layout))).onRefresh();
        waitFor(() -> "网络连接错误，请重试！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, count(list));
    }
}
