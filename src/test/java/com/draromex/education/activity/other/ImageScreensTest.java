package com.draromex.education.activity.other;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draromex.education.AppTestBase;
import com.draromex.education.activity.main.MainActivity;
import com.elrera.ssbh.R;
import com.google.android.flexbox.FlexboxLayout;
import config.AppConfig;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ImageScreensTest extends AppTestBase {
    private static final String CLOSED = "http://127.0.0.1:1/";

    @Test
    public void homeSectionsShowBatchesOfSixAndOpenImagesAndSearch() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView dou = main.findViewById(R.id.rv_dou);
        waitFor(() -> items(dou).size() == 6 && items(main.findViewById(R.id.rv_xin)).size() == 6);
        List<String> first = items(dou);
        assertTrue(first.get(5).endsWith("/images/doutu_06.png"));
        main.findViewById(R.id.tv_refresh_1).performClick();
        assertEquals(4, items(dou).size());
        assertTrue(items(dou).get(0).endsWith("/images/doutu_07.png"));
        main.findViewById(R.id.tv_refresh_1).performClick();
        assertEquals(first, items(dou));
        waitFor(() -> dou.findViewHolderForAdapterPosition(1) != null);
        dou.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(first.get(1), shadowOf(main).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void searchByTagAndTypedWord() throws Exception {
        SearchActivity search = openSearch();
        FlexboxLayout tags = search.findViewById(R.id.layout_tag);
        assertEquals(13, tags.getChildCount());
        assertNotNull(((TextView) tags.getChildAt(2)).getCompoundDrawables()[0]);
        assertNull(((TextView) tags.getChildAt(3)).getCompoundDrawables()[0]);
        waitFor(() -> tags.getFlexLines().size() > 1);
        tags.getChildAt(5).performClick();
        RecyclerView grid = search.findViewById(R.id.rv_image);
        waitFor(() -> items(grid).size() == 3);
        SearchView query = (SearchView) ((Toolbar) search.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search).getActionView();
        query.setQuery("不存在", true);
        waitFor(() -> items(grid).isEmpty());
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_no_data).getVisibility());
        query.setQuery("晚安", true);
        waitFor(() -> items(grid).size() == 4 && grid.findViewHolderForAdapterPosition(3) != null);
        assertEquals(View.GONE, search.findViewById(R.id.tv_no_data).getVisibility());
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertTrue(shadowOf(search).getNextStartedActivity().getStringExtra("url").endsWith("/images/night_01.png"));
    }

    @Test
    public void failedRequestsShowTheNetworkToast() throws Exception {
        AppConfig.apiBaseUrl = CLOSED;
        SearchActivity search = openSearch();
        waitFor(() -> "网络连接错误，请重试！".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        ((FlexboxLayout) search.findViewById(R.id.layout_tag)).getChildAt(0).performClick();
        waitFor(() -> "网络连接错误，请重试！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void showDownloadsTheImageAndSavesItToTheGallery() throws Exception {
        bindDownloadService();
        ShowActivity show = show(AppConfig.apiBaseUrl + "images/new_06.gif");
        ImageView image = show.findViewById(R.id.iv_image);
        waitFor(() -> image.getDrawable() instanceof GifDrawable);
        assertEquals(1, ((FrameLayout) show.findViewById(R.id.layout_ad)).getChildCount());
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        shadowOf(show.getContentResolver()).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), saved);
        shadowOf(show).clickMenuItem(R.id.save);
        waitFor(show::isFinishing);
        assertEquals("已保存至媒体库！", ShadowToast.getTextOfLatestToast());
        ContentValues values = shadowOf(show.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertTrue(values.getAsString(MediaStore.Images.Media.DISPLAY_NAME).endsWith(".gif"));
        assertEquals("Pictures/斗图表情", values.getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        assertArrayEquals(Files.readAllBytes(new File(show.getFilesDir(), "new_06.gif").toPath()), saved.toByteArray());
    }

    @Test
    public void savedImageOpensWithoutDownloadAndFailedDownloadShowsToast() throws Exception {
        bindDownloadService();
        File cached = new File(RuntimeEnvironment.getApplication().getFilesDir(), "kept.png");
        Files.write(cached.toPath(), new byte[]{1});
        show(CLOSED + "images/kept.png");
        assertNull(ShadowDialog.getLatestDialog());
        show(AppConfig.apiBaseUrl + "images/missing.png");
        waitFor(() -> "网络连接错误，请重试！".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static ShowActivity show(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowActivity.class).putExtra("url", url);
        return Robolectric.buildActivity(ShowActivity.class, intent).setup().get();
    }

    private static SearchActivity openSearch() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> true);
        main.findViewById(R.id.tv_search).performClick();
        return Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static List<String> items(RecyclerView recycler) {
        return new ArrayList<>(((BaseQuickAdapter<String, ?>) recycler.getAdapter()).getData());
    }
}
