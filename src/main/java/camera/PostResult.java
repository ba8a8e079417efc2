/*
 * Runnable that hands one stored result to one consumer each time it runs.
 */
package camera;

import androidx.core.util.Consumer;

/** Hands a result computed off the main thread to its consumer (kind 1). */
public final class PostResult implements Runnable {
    public final int kind;
    public final Consumer consumer;
    public final Object result;

    public PostResult(int kind, Consumer consumer, Object result) {
        this.kind = kind;
        this.consumer = consumer;
        this.result = result;
    }

    @Override
    public void run() {
        // Every run delivers the same stored result again, so running it twice calls the consumer
        // twice.
        consumer.accept(result);
    }
}
