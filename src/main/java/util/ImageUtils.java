/*
 * Offers helpers for display sizes, for measuring and deleting file trees, and for saving an image
 * to the gallery. Both saveToGallery overloads reduce to an ImageWriter that fills a stream. save
 * runs the write on the io scheduler and reports to the SaveCallback on the main thread. write
 * chooses MediaStore or a plain file depending on the SDK level.
 */
package util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ImageUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds the result: 10 dp at density 2.75 gives 27.5, which
        // becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The size of the whole tree as B / KB / MB text.
     */
    public static String formatDirSize(File file) {
        // For 1536 bytes the second branch gives 1536 / 1024.0 = 1.50KB; Locale.US keeps the dot
        // as the decimal mark.
        long size = sizeOf(file);
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024.0);
        }
        return String.format(Locale.US, "%.2fMB", size / (1024.0 * 1024.0));
    }

    private static long sizeOf(File file) {
        // listFiles returns null for anything that is not a listable directory, so such an entry
        // counts with its length(), which is 0 if the file is missing.
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    public static void deleteFile(File file) {
        // Children are deleted first because File.delete does not remove a non-empty directory.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    public static void saveToGallery(Context context, File file, String displayName, String destinationDir,
                                     String album, SaveCallback callback) {
        // Copies the file through an 8 KB buffer into whichever stream write opens.
        save(context, out -> {
            try (InputStream in = new FileInputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                // Stops at end of stream, when read returns -1.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
        }, displayName, destinationDir, album, callback);
    }

    public static void saveToGallery(Context context, Bitmap bitmap, String displayName, String destinationDir,
                                     String album, SaveCallback callback) {
        // Writes PNG, a lossless format that ignores the quality argument.
        save(context, out -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, out),
                displayName, destinationDir, album, callback);
    }

    private static void save(Context context, ImageWriter writer, String displayName, String destinationDir,
                             String album, SaveCallback callback) {
        // fromCallable emits true once the write returns; any exception it throws goes to onError
        // instead.
        Observable.fromCallable(() -> {
                    write(context, writer, displayName, destinationDir, album);
                    return true;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Hands the Disposable to the caller, who can dispose it so that no result
                        // callback arrives, for example when a screen closes.
                        callback.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Boolean saved) {
                        callback.onSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message is a fixed prefix plus the exception message; a null message
                        // shows as the text null.
                        callback.onError("保存失败：" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private static void write(Context context, ImageWriter writer, String displayName, String destinationDir,
                              String album) throws IOException {
        // From Android 10 the image goes through MediaStore into Pictures/album and destinationDir
        // is ignored; earlier versions write the file directly into destinationDir/album.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
            // The MIME type follows the name only: a name ending in .gif is marked image/gif and
            // every other name image/png, whatever the bytes are.
            values.put(MediaStore.Images.Media.MIME_TYPE, displayName.endsWith(".gif") ? "image/gif" : "image/png");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + album);
            ContentResolver resolver = context.getContentResolver();
            // insert returns null when the provider cannot create the row; this is turned into an
            // IOException so that onError reports it.
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                throw new IOException("无法写入媒体库");
            }
            // try-with-resources closes the stream, flushing the bytes before success is reported.
            try (OutputStream out = resolver.openOutputStream(uri)) {
                writer.write(out);
            }
        } else {
            File dir = new File(destinationDir, album);
            // The result of mkdirs is not checked; if the directory cannot be made, the
            // FileOutputStream below throws and the error reaches onError.
            dir.mkdirs();
            File target = new File(dir, displayName);
            try (OutputStream out = new FileOutputStream(target)) {
                writer.write(out);
            }
            // Asks the media scanner to index the new file so gallery apps can see it; the scan is
            // started but not awaited.
            MediaScannerConnection.scanFile(context, new String[]{target.getAbsolutePath()}, null, null);
        }
    }

    private interface ImageWriter {
        void write(OutputStream out) throws IOException;
    }

    public interface SaveCallback {
        void onSuccess();

        void onError(@NonNull String e);

        void onSubscribe(@NonNull Disposable d);
    }
}
