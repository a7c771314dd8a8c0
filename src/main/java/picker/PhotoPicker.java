/*
 * Opens the system content picker for images through the activity's result registry and passes the
 * chosen Uri to a callback.
 */
package picker;

import android.app.Activity;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

public class PhotoPicker {

    /**
     * Opens the system image picker; the callback gets the chosen image, nothing when cancelled.
     */
    public static void pickImage(Activity activity, Callback callback) {
        // The one-slot array lets the result lambda reach the launcher it is being registered
        // with, so that it can unregister itself.
        ActivityResultLauncher<String>[] launcher = new ActivityResultLauncher[1];
        // The activity must be a ComponentActivity, otherwise the cast throws ClassCastException.
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry()
                .register("photo_picker", new ActivityResultContracts.GetContent(), uri -> {
                    // Unregistering before the null check frees the key for every result,
                    // including a cancel.
                    launcher[0].unregister();
                    if (uri != null) {
                        callback.onPicked(new PickedMedia(uri));
                    }
                });
        launcher[0].launch("image/*");
    }

    public interface Callback {
        void onPicked(PickedMedia media);
    }
}
