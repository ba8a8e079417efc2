package androidx.appcompat.widget;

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
 * The app's cloud-image download task, kept under the name R8 gave it. b() (the background step)
 * copies the picked cloud image e_3 into files/cloud_tmp.jpg, where the picker and the preview read
 * it; k() (the post step) runs the callback l. As an Rx consumer it runs k() on the thread the
 * result is observed on.
 */
public final class b0_2 implements Consumer<Boolean> {
    public Object c;
    public Context d;
    public Uri e_3;
    public Runnable l;
    public Disposable m;

    public boolean b() {
        File out = new File(d.getFilesDir(), "cloud_tmp.jpg");
        try (InputStream in = d.getContentResolver().openInputStream(e_3);
             OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                os.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            Log.e("VSET/DownloadCloudImageTask", "doInBackground: " + e);
            return false;
        }
    }

    public void k() {
        if (l != null) {
            l.run();
        }
    }

    @Override
    public void accept(Boolean done) {
        k();
    }
}
