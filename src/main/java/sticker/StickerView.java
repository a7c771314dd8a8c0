/*
 * Keeps stickers in a list and draws them in list order, so later ones sit on top. A single finger
 * drags the topmost sticker under it by adding the finger's movement to that sticker's matrix. The
 * dragged item and the last touch position persist across the events of one gesture.
 */
package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws stickers over the photo; a sticker follows the finger that drags it.
 */
public class StickerView extends View {
    private final List<StickerItem> items = new ArrayList<>();
    /**
     * The sticker being dragged in the current gesture, or null if none.
     */
    private StickerItem dragged;
    private float lastX;
    private float lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSticker(Bitmap bitmap) {
        StickerItem item = new StickerItem(bitmap);
        // Centres the bitmap by translation; before layout the view size is 0, so a 100 px wide
        // bitmap would start at x = -50.
        item.getMatrix().setTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
        items.add(item);
        invalidate();
    }

    /**
     * Returns the live list, so changes made by callers show up at the next invalidate.
     */
    public List<StickerItem> getItems() {
        return items;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (StickerItem item : items) {
            canvas.drawBitmap(item.getBitmap(), item.getMatrix(), null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = findItem(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    // Moves by the change since the previous event: with lastX 100 and x 130, the
                    // sticker shifts 30 px to the right.
                    dragged.getMatrix().postTranslate(event.getX() - lastX, event.getY() - lastY);
                    invalidate();
                }
                break;
            // Up, cancel and every other action end the drag.
            default:
                dragged = null;
                break;
        }
        // Updated on every event, including down, so the first move is measured from where the
        // finger went down.
        lastX = event.getX();
        lastY = event.getY();
        // Returning false when nothing was hit leaves the gesture to the views below; once down
        // returns false, the rest of that gesture is not delivered here.
        return dragged != null;
    }

    // The topmost sticker under the point
    private StickerItem findItem(float x, float y) {
        // Searches from the end, so the sticker drawn last, which is on top, is found first.
        for (int i = items.size() - 1; i >= 0; i--) {
            StickerItem item = items.get(i);
            RectF bounds = new RectF(0, 0, item.getBitmap().getWidth(), item.getBitmap().getHeight());
            // mapRect gives the axis-aligned bounds of the transformed bitmap; for a matrix that
            // only translates, these bounds are exactly the drawn area.
            item.getMatrix().mapRect(bounds);
            if (bounds.contains(x, y)) {
                return item;
            }
        }
        return null;
    }
}
