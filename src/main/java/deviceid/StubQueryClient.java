/*
 * Holds two static network helpers. fetchOaid binds to a device ID service and blocks up to 20
 * seconds on a latch, which DeviceIdServiceConnection releases after storing OaidMapper's result.
 * It always unbinds and returns whatever was stored, or null. parseStubResponse issues an HTTP GET
 * and, on a 200 reply, pull-parses the XML body, collecting the text of elements named in
 * RESULT_KEYS. It returns a StubUpdateResult holding that map only when every key was found, and
 * otherwise returns null. Exceptions inside parseStubResponse are rethrown unchanged through
 * sneakyThrow.
 */
package deviceid;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import util.OaidMapper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public abstract class StubQueryClient {
    public static String fetchOaid(Context context) throws InterruptedException {
        Log.v("DeviceIdServiceHelper", "getOAID");
        // This mapper is applied to the service interface, and the connection stores its output in
        // result.
        OaidMapper deviceIdGetter = new OaidMapper(1);
        // The count is one: the connection counts down once after storing the mapped value, which
        // releases the await below.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        AtomicReference<String> result = new AtomicReference<>();
        DeviceIdServiceConnection serviceConnection = new DeviceIdServiceConnection(result, deviceIdGetter, countDownLatch);

        Intent intent = new Intent();
        intent.setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService");
        String oaid = null;
        // A false return means the bind was refused, so nothing is awaited and oaid stays null.
        if (context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            try {
                // A timeout only logs. The result may then still be null, and it is returned as
                // is.
                if (!countDownLatch.await(20L, TimeUnit.SECONDS)) {
                    Log.w("DeviceIdServiceHelper", "timeout - bind DeviceIdService");
                }
            } finally {
                // Unbinding in finally also runs when the await is interrupted. The
                // InterruptedException then propagates to the caller.
                context.unbindService(serviceConnection);
            }

            oaid = result.get();
        } else {
            Log.w("DeviceIdServiceHelper", "Cannot bind DeviceIdService");
        }
        boolean hasOaid = Objects.nonNull(oaid);
        // Only whether an ID was obtained is logged, never its value.
        Log.v("DeviceIdServiceHelper", "getOAID: " + (hasOaid ? "non-null" : "null"));
        return oaid;
    }

    public static StubUpdateResult parseStubResponse(String url) {
        URL parsedURL;
        HttpURLConnection connection;
        try {
            parsedURL = new URL(url);
            connection = (HttpURLConnection) parsedURL.openConnection();
            // Connect and read are each capped at 10 seconds. A timeout surfaces as an exception
            // rethrown by sneakyThrow.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("GET");
            connection.setInstanceFollowRedirects(true);
            String logMessage;

            logMessage = "[" + Build.TYPE + "] url=" + url;
            // Request properties and response headers are logged only on builds whose type is not
            // user. Calling getHeaderFields already sends the request.
            if (!Build.TYPE.equals("user")) {
                Log.d("VSET/StubQuery", logMessage);
                Iterator<Map.Entry<String, List<String>>> requestIterator = connection.getRequestProperties().entrySet().iterator();
                while (requestIterator.hasNext()) {
                    Map.Entry<String, List<String>> kvp = requestIterator.next();
                    logMessage = "[" + Build.TYPE + "] Request " + kvp.getKey() + ": " + kvp.getValue();
                    Log.d("VSET/StubQuery", logMessage);
                }
                Iterator<Map.Entry<String, List<String>>> headerIterator = connection.getHeaderFields().entrySet().iterator();
                while (headerIterator.hasNext()) {
                    Map.Entry<String, List<String>> kvp = headerIterator.next();
                    logMessage = "[BuildConfig.DEBUG] Header " + kvp.getKey() + ": " + kvp.getValue();
                    Log.d("VSET/StubQuery", logMessage);
                }
            }
            int engValue;
            engValue = connection.getResponseCode();
            // Any status other than 200 disconnects and yields null.
            if (200 != engValue) {
                Log.e("VSET/StubQuery", "Failed to get stub data: server responded with code " + engValue);
                connection.disconnect();
                return null;
            }
            try (InputStream inputStream = connection.getInputStream();
                 InputStreamReader inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8.name());
                 BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {
                XmlPullParser xpp = XmlPullParserFactory.newInstance().newPullParser();
                xpp.setInput(bufferedReader);
                int event = xpp.getEventType();
                String tag;
                HashMap<String, String> result = new HashMap<>();
                // Only START_TAG events are examined. Every other event is skipped until
                // END_DOCUMENT.
                while (event != XmlPullParser.END_DOCUMENT) {
                    switch (event) {
                        case XmlPullParser.START_TAG:
                            tag = xpp.getName();
                            Iterator<String> keyIterator = Arrays.asList(RESULT_KEYS).iterator();
                            while (keyIterator.hasNext()) {
                                String resultKey = keyIterator.next();
                                if (resultKey.equals(tag)) {
                                    // A value is recorded only if the event right after the
                                    // matching start tag is TEXT, so an empty element is skipped.
                                    // This next() consumes that event, and the loop's own next()
                                    // then moves past it.
                                    if (XmlPullParser.TEXT == xpp.next()) {
                                        logMessage = "parsingCheckResult : [Result] " + tag + " - " + xpp.getText();
                                        Log.i("VSET/StubQuery", logMessage);
                                        // A repeated tag overwrites its earlier value. The text is
                                        // stored as read, whitespace included.
                                        result.put(tag, xpp.getText());
                                    }
                                }
                            }
                            break;
                        default:
                            // Ignore
                            break;
                    }
                    event = xpp.next();
                }
                // Every key must have a value. The first missing one is logged and null is
                // returned, so a partial map is never handed back.
                Iterator<String> finalResK = Arrays.asList(RESULT_KEYS).iterator();
                while (finalResK.hasNext()) {
                    String key = finalResK.next();
                    if (result.get(key) == null) {
                        Log.e("VSET/StubQuery", "Failed to get stub data : data is null" + key);
                        connection.disconnect();
                        return null;
                    }
                }
                connection.disconnect();

                StubUpdateResult stubResult = new StubUpdateResult('\0', 14);
                stubResult.results = result;

                return stubResult;
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable is thrown unchanged. The
        // RuntimeException return is never produced; it only lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }

    /**
     * These are the element names collected from the response, and all are required. Their order
     * sets the order of the missing-key check.
     */
    public static final String[] RESULT_KEYS = {"appId", "resultCode", "resultMsg", "versionCode", "versionName", "productId", "productName"};
}
