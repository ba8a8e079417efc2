/*
 * Declares a single no-argument onFinish callback.
 */
package deviceid;

public interface FinishCallback {
    void onFinish();
}
