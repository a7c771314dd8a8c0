/*
 * Pairs a sticker bitmap with its own Matrix; callers move the sticker by changing that matrix in
 * place through getMatrix.
 */
package sticker;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class StickerItem {
    private final Bitmap bitmap;
    // Maps the sticker bitmap to view coordinates
    private final Matrix matrix = new Matrix();

    public StickerItem(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Matrix getMatrix() {
        return matrix;
    }
}
