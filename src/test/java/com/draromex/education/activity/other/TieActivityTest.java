package com.draromex.education.activity.other;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.*;
import androidx.recyclerview.widget.RecyclerView;
import com.draromex.education.AppTestBase;
import com.draromex.education.activity.main.MainActivity;
import com.elrera.ssbh.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.io.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TieActivityTest extends AppTestBase {

    // Photo, yellow then red added, top red dragged, save: PNG shows both where they stood.
    @Test
    public void savesStickersWhereTheyStand() throws Exception {
        TieActivity tie = openFromErTab();
        File photo = new File(tie.getCacheDir(), "photo.png");
        Bitmap white = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        try (OutputStream out = new FileOutputStream(photo)) {
            white.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(tie).clickMenuItem(R.id.xuan);
        IntentForResult pick = shadowOf(tie).getNextStartedActivityForResult();
        assertEquals("image/*", pick.intent.getType());
        shadowOf(tie).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        RecyclerView list = tie.findViewById(R.id.rv_stick);
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        View view = tie.findViewById(R.id.stick_view);
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, x - 120, y + 120);
        touch(view, MotionEvent.ACTION_UP, x - 120, y + 120);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        shadowOf(tie.getContentResolver()).registerOutputStream(uri, saved);
        shadowOf(tie).clickMenuItem(R.id.save);
        waitFor(tie::isFinishing);
        assertEquals("已保存至媒体库！", ShadowToast.getTextOfLatestToast());
        Bitmap out = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size());
        float scale = Math.min(view.getWidth(), view.getHeight()) / 300f;
        int rx = Math.round(150 - 120 / scale), ry = Math.round(150 + 120 / scale);
        assertEquals(0xFFFFEB3B, out.getPixel(150, 150));
        assertEquals(0xFFF44336, out.getPixel(rx, ry));
        assertEquals(Color.WHITE, out.getPixel(rx, 150));
    }

    // Save with no photo only asks for one.
    @Test
    public void saveWithoutPhotoAsksForOne() throws Exception {
        TieActivity tie = openFromErTab();
        shadowOf(tie).clickMenuItem(R.id.save);
        waitFor(() -> true);
        assertEquals("请选择一张照片！", ShadowToast.getTextOfLatestToast());
        assertFalse(tie.isFinishing());
        assertTrue(shadowOf(tie.getContentResolver()).getInsertStatements().isEmpty());
    }

    private TieActivity openFromErTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.er);
        waitFor(() -> true);
        main.findViewById(R.id.tv_start).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TieActivity.class.getName(), intent.getComponent().getClassName());
        TieActivity tie = Robolectric.buildActivity(TieActivity.class, intent).setup().get();
        RecyclerView list = tie.findViewById(R.id.rv_stick);
        waitFor(() -> list.findViewHolderForAdapterPosition(3) != null);
        return tie;
    }

    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }
}
