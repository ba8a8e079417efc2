/*
 * Copies the content behind imageUri into a fixed file in the app's files directory, then runs
 * onDone. doInBackground blocks on I/O; accept and onPostExecute only run the completion. context
 * and imageUri must be set before doInBackground, and each run overwrites the same file.
 */
package gallery;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's cloud-image download task. doInBackground()
 * copies the picked cloud image imageUri into files/cloud_tmp.jpg, where the picker and the preview read
 * it; onPostExecute() runs the callback onDone. As an Rx consumer it runs onPostExecute() on the thread the
 * result is observed on.
 */
public final class DownloadCloudImageTask implements Consumer<Boolean> {
    public Object c;
    public Context context;
    public Uri imageUri;
    public Runnable onDone;
    public Disposable disposable;

    public boolean doInBackground() {
        File out = new File(context.getFilesDir(), "cloud_tmp.jpg");
        // try-with-resources closes both streams on every path; a null stream from openInputStream
        // raises a NullPointerException, which the catch turns into false.
        try (InputStream in = context.getContentResolver().openInputStream(imageUri);
             OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                os.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            Log.e("VSET/DownloadCloudImageTask", "doInBackground: " + e);
            return false;
        }
    }

    public void onPostExecute() {
        // Does nothing when onDone is null.
        if (onDone != null) {
            onDone.run();
        }
    }

    @Override
    public void accept(Boolean done) {
        onPostExecute();
    }
}
