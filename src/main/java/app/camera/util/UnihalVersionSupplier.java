/*
 * Reads the camera's version-info string and returns its first number as a Double, and records the
 * raw string in the caller's StringBuilder.
 */
package app.camera.util;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import app.camera.SamsungCharacteristicKeys;

import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The unihal version the camera reports in its version info, or null when it reports none. */
public final class UnihalVersionSupplier implements Supplier<Double> {
    /**
     * Matches a whole number or a number with one decimal part: in "3.2.1", find() returns "3.2".
     */
    private static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d+)?");

    public final CameraManager manager;
    public final String deviceId;
    public final StringBuilder log;

    public UnihalVersionSupplier(CameraManager manager, String deviceId, StringBuilder log) {
        this.manager = manager;
        this.deviceId = deviceId;
        this.log = log;
    }

    @Override
    public Double get() {
        CameraCharacteristics chars = CameraUtil.getCameraCharacteristics(manager, deviceId);
        // A null result from getCameraCharacteristics, or a missing key, both leave info null.
        String info = chars == null ? null : (String) chars.get(SamsungCharacteristicKeys.VERSION_INFO);
        // This appends even when info is null, writing " info null", so the log always shows what
        // was read.
        log.append(" info ").append(info);
        Matcher matcher = NUMBER.matcher(info == null ? "" : info);
        // A null or number-free string gives null. A match contains only digits and an optional
        // single dot, so Double.valueOf cannot fail on it.
        return matcher.find() ? Double.valueOf(matcher.group()) : null;
    }
}
