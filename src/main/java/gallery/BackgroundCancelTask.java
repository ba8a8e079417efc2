package gallery;

import androidx.appcompat.widget.b0_2;

import java.util.concurrent.Callable;

/**
 * Callable wrapper that calls b() on the target and always returns true.
 */
public final class BackgroundCancelTask implements Callable<Boolean> {

    public final b0_2 target;

    public BackgroundCancelTask(final b0_2 target) {
        this.target = target;
    }

    @Override
    public Boolean call() {
        this.target.b();
        return true;
    }
}
