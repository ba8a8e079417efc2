/*
 * Adapts the device ID service's getOAID binder call to a Function, so a caller holding a
 * connected service can map it to its OAID.
 */
package util;

import android.os.RemoteException;
import android.util.Log;

import com.samsung.android.deviceidservice.IDeviceIdService;

import java.util.function.Function;

/** Asks the device ID service for its OAID; null when the call fails. */
public final class OaidMapper implements Function<IDeviceIdService, String> {
    public final int kind;

    public OaidMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public String apply(IDeviceIdService service) {
        try {
            return service.getOAID();
        } catch (RemoteException e) {
            Log.e("DeviceIdServiceHelper", "getOAID: " + e.getMessage());
            return null;
        }
    }
}
