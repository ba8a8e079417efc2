/*
 * Lets the task's copy step run wherever a Callable is accepted, while the task itself supplies
 * the completion step.
 */
package gallery;


import java.util.concurrent.Callable;

/**
 * Callable wrapper that calls doInBackground() on the target and always returns true.
 */
public final class DownloadCloudImageCallable implements Callable<Boolean> {

    public final DownloadCloudImageTask target;

    public DownloadCloudImageCallable(final DownloadCloudImageTask target) {
        this.target = target;
    }

    @Override
    public Boolean call() {
        this.target.doInBackground();
        return true;
    }
}
