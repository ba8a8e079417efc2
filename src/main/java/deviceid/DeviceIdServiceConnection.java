/*
 * Receives the binder of a bound service and converts it to the service interface. It applies the
 * supplied mapper to that interface, stores the mapped value in the shared AtomicReference, and
 * then counts down the latch, so a thread waiting on that latch can read the value. The other
 * callbacks only log. They neither set a result nor count down, so a waiter depends on its own
 * timeout if no connection arrives.
 */
package deviceid;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import util.OaidMapper;

import com.samsung.android.deviceidservice.IDeviceIdService;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

public final class DeviceIdServiceConnection implements ServiceConnection {

    public final AtomicReference result;
    public final Function mapper;
    public final CountDownLatch latch;

    public DeviceIdServiceConnection(AtomicReference result, OaidMapper mapper, CountDownLatch latch) {
        this.result = result;
        this.mapper = mapper;
        this.latch = latch;
    }

    @Override
    public void onBindingDied(ComponentName name) {
        Log.v("DeviceIdServiceHelper", "onBindingDied");
    }

    @Override
    public void onNullBinding(ComponentName name) {
        Log.v("DeviceIdServiceHelper", "onNullBinding");
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        Log.v("DeviceIdServiceHelper", "onServiceConnected");
        IDeviceIdService service = IDeviceIdService.Stub.asInterface(binder);
        AtomicReference result = this.result;
        Function mapper = this.mapper;
        Object value = mapper.apply(service);
        // The value is set before the countdown, so a thread released by the latch sees it.
        result.set(value);
        this.latch.countDown();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.v("DeviceIdServiceHelper", "onServiceDisconnected");
    }
}
