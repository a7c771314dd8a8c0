/*
 * Wraps the Uri of one picked item, fixed at construction.
 */
package picker;

import android.net.Uri;

public class PickedMedia {
    public final Uri uri;

    public PickedMedia(Uri uri) {
        this.uri = uri;
    }
}
