/*
 * Mutable holder; DeviceIdHelper fills callback before it starts the check.
 */
package deviceid;

/** State of one update check: who is told when it finishes. */
public final class UpdateData {
    public FinishCallback callback;
    public com.samsung.android.vtcamerasettings.service.SamsungAccountCallbackService accountCallbackService;
}
