/*
 * Runs a singleton that asks a server for the allow-list version and, when the reply names files,
 * downloads the first one and stores the result in the app-info repository. Work moves from
 * requestAllowListVersion to the retrofit callback and then onto a private handler thread. There,
 * message 0 downloads the file and posts its JSON as message 1, which updates the repository. The
 * inherited atomic flag mRequestedAllowListInfoVersion allows only one version request at a time,
 * and the callback resets it on response or failure. init must run before a request, and deinit
 * undoes init so that init can run again.
 */
package com.samsung.android.vtcamerasettings.external;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.annotation.VisibleForTesting;

import app.appinfo.AppInfoRepository;

import com.samsung.android.vtcamerasettings.Utils.network.NetworkUtil.NetworkCountryIso;
import com.samsung.android.valnetor.serverconnector.ServerConnectorHelper;
import com.samsung.android.valnetor.serverconnector.auth.AuthenticationHelper;
import com.samsung.android.valnetor.serverconnector.auth.ServerType;
import com.samsung.android.valnetor.serverconnector.interfaces.VSETFeature;
import com.samsung.android.valnetor.serverconnector.rest.AllowListFiles;
import com.samsung.android.valnetor.serverconnector.rest.ResponseAllowListVersion;
import com.samsung.android.valnetor.serverconnector.rest.ResultAllowListVersion;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class VisionServerHelper extends ServerHelper {
    /**
     * These codes must match the literal cases 0 and 1 in VisionServerHandler.handleMessage.
     */
    protected static final int MSG_HANDLE_DOWNLOAD_URI = 0;
    protected static final int MSG_HANDLE_UPDATE_REPOSITORY = 1;
    private static final String TAG = "VSET/VisionServerHelper";
    private static VisionServerHelper mInstance;
    ServerConnectorHelper mServerConnectorHelper;
    private VisionServerHandler mVisionServerHandler;
    private HandlerThread mHandlerThread;
    /**
     * One callback instance is reused for every version request.
     */
    retrofit2.Callback<ResponseAllowListVersion> mResponseAllowListVersionCallback = new AllowListVersionCallback();
    /**
     * Guards initHandler so concurrent callers create the thread and the handler together, and
     * only once.
     */
    private final Object mHandlerLock;

    class AllowListVersionCallback implements retrofit2.Callback<ResponseAllowListVersion> {
        AllowListVersionCallback() {
        }

        @Override
        public void onResponse(Call<ResponseAllowListVersion> call, retrofit2.Response<ResponseAllowListVersion> response) {
            // The response is handled before the flag is cleared, so no new request can start
            // while the reply is being parsed. The download it posts may still be queued.
            VisionServerHelper.this.handleOnResponseAllowListVersion(response);
            // The logged compareAndSet is true when this call reset the in-flight flag.
            Log.i(VisionServerHelper.TAG, "onResponse: " + VisionServerHelper.this.mRequestedAllowListInfoVersion.compareAndSet(true, false));
        }

        @Override
        public void onFailure(Call<ResponseAllowListVersion> call, Throwable t) {
            // A failure only clears the flag. The logged cause may be null.
            Log.e(VisionServerHelper.TAG, "onFailure: " + VisionServerHelper.this.mRequestedAllowListInfoVersion.compareAndSet(true, false) + " / " + t.getCause());
        }
    }

    /**
     * Carries the first allow-list file's URL and parsed size as the obj of message 0.
     */
    public static class DownloadInfo {
        String url;
        Long size;

        public DownloadInfo(String url, Long size) {
            this.url = url;
            this.size = size;
        }
    }

    @VisibleForTesting
    public static class VisionServerHandler extends Handler {
        /**
         * A weak reference keeps queued messages from holding the helper alive.
         */
        private final WeakReference<VisionServerHelper> mWeakReferenceVisionServerHelper;

        /**
         * The int argument is ignored, and the call delegates to the private constructor.
         */
        public VisionServerHandler(VisionServerHelper visionServerHelper, Looper looper, int unused) {
            this(visionServerHelper, looper);
        }

        private VisionServerHandler(VisionServerHelper visionServerHelper, Looper looper) {
            super(looper);
            this.mWeakReferenceVisionServerHelper = new WeakReference(visionServerHelper);
        }

        /**
         * Returns null once the helper has been collected, and both message handlers then return
         * false.
         */
        public VisionServerHelper getVisionServerHelper() {
            VisionServerHelper visionServerHelper = (VisionServerHelper) this.mWeakReferenceVisionServerHelper.get();
            if (visionServerHelper != null) {
                return visionServerHelper;
            }
            Log.w(VisionServerHelper.TAG, "handleMessage :: visionServerHelper garbage collected, return.");
            return null;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                Log.w(VisionServerHelper.TAG, "handleMessage: message was empty");
                return;
            }
            switch (msg.what) {
                case 0:
                    handleDownloadUriMessage(msg);
                    return;
                case 1:
                    handleUpdateRepositoryMessage(msg);
                    return;
                // Unknown message codes are dropped.
                default:
                    return;
            }
        }

        /**
         * msg.obj must be the JsonObject that handleDownloadUriMessage posts. Any other type fails
         * the cast.
         */
        public boolean handleUpdateRepositoryMessage(Message msg) {
            VisionServerHelper visionServerHelper = getVisionServerHelper();
            if (visionServerHelper != null) {
                return visionServerHelper.updateAppInfoRepository((com.google.gson.JsonObject) msg.obj);
            }
            Log.w(VisionServerHelper.TAG, "handleUpdateRepositoryMessage :: visionServerHelper garbage collected, return.");
            return false;
        }

        public boolean handleDownloadUriMessage(Message msg) {
            VisionServerHelper visionServerHelper = getVisionServerHelper();
            if (visionServerHelper == null) {
                Log.w(VisionServerHelper.TAG, "handleDownloadUriMessage :: visionServerHelper garbage collected, return.");
                return false;
            }
            // Runs on this handler's looper thread, so later messages wait until the download call
            // returns.
            com.google.gson.JsonObject result = visionServerHelper.downloadUri((DownloadInfo) msg.obj);
            if (result == null) {
                Log.e(VisionServerHelper.TAG, "handleDownloadUriMessage: failure ");
                return false;
            }
            // Chains the repository update as message 1 on the same handler, so it always runs
            // after the download and on the same thread. sendMessage returns false if the looper
            // is quitting.
            Message temp = new Message();
            temp.what = 1;
            temp.obj = result;
            return sendMessage(temp);
        }
    }

    /**
     * Entry point for normal use, with a new connector and the shared repository instance.
     */
    public void init(Context context) {
        init(context, new ServerConnectorHelper(context), AppInfoRepository.INSTANCE);
    }

    private VisionServerHelper() {
        this.mHandlerLock = new Object();
    }

    /**
     * Creates the single instance lazily on first call, then returns that same object every time.
     */
    public static synchronized VisionServerHelper getInstance() {
        VisionServerHelper visionServerHelper;
        synchronized (VisionServerHelper.class) {
            if (mInstance == null) {
                mInstance = new VisionServerHelper();
            }
            visionServerHelper = mInstance;
        }
        return visionServerHelper;
    }

    @VisibleForTesting
    public void injectMocks(Context context, ServerConnectorHelper serverConnectorHelper, AppInfoRepository repository, VisionServerHandler handler) {
        this.mWeakReferenceContext = new WeakReference(context);
        this.mServerConnectorHelper = serverConnectorHelper;
        this.mAppInfoRepository = repository;
        this.mVisionServerHandler = handler;
    }

    @VisibleForTesting
    public void init(Context context, ServerConnectorHelper connector, AppInfoRepository repository) {
        // A non-null context means init already ran, so later calls are ignored even with
        // different arguments.
        if (getContext() != null) {
            return;
        }
        this.mWeakReferenceContext = new WeakReference(context);
        this.mServerConnectorHelper = connector;
        this.mAppInfoRepository = repository;
        initHandler();
        Log.i(TAG, "init: X");
    }

    public boolean deinit() {
        if (getContext() == null) {
            Log.w(TAG, "deinit: already deinitilized");
            return false;
        }
        this.mServerConnectorHelper = null;
        this.mAppInfoRepository = null;
        // quitSafely lets messages already due be delivered. join then waits for the thread to
        // end, and an interrupt is only logged before the finally block clears the thread and
        // handler regardless.
        this.mHandlerThread.quitSafely();
        try {
            this.mHandlerThread.join();
        } catch (InterruptedException e) {
            Log.e(TAG, "deinit: InterruptedException ");
        } finally {
            this.mHandlerThread = null;
            this.mVisionServerHandler = null;
        }
        // Clearing the context last makes getContext return null, which lets init run again.
        this.mWeakReferenceContext.clear();
        this.mWeakReferenceContext = null;
        return true;
    }

    public void initHandler() {
        initHandler(null);
    }

    @VisibleForTesting
    public void initHandler(HandlerThread handlerThread) {
        synchronized (this.mHandlerLock) {
            initHandlerThread(handlerThread);
            initVisionServerHandler(this.mHandlerThread);
        }
    }

    public void initHandlerThread(HandlerThread handlerThread) {
        // An existing thread is kept, and a thread passed in is then ignored. setDaemon must come
        // before start, because Java rejects it on a running thread.
        if (this.mHandlerThread == null) {
            if (handlerThread == null) {
                handlerThread = new HandlerThread("VisionServerHelperThread");
            }
            this.mHandlerThread = handlerThread;
            this.mHandlerThread.setDaemon(true);
            this.mHandlerThread.start();
        }
    }

    public void initVisionServerHandler(HandlerThread handlerThread) {
        if (this.mVisionServerHandler == null) {
            // getHandlerThread's looper is read through getLooper, which waits until the started
            // thread has prepared it.
            this.mVisionServerHandler = new VisionServerHandler(getInstance(), handlerThread.getLooper(), 0);
        }
    }

    public void requestAllowListVersion() {
        Log.i(TAG, "requestAllowListVersion: ");
        Context context = getContext();
        if (context == null) {
            Log.w(TAG, "requestAllowListVersion: not found context");
            return;
        }
        boolean allowsVSETNetwork;
        NetworkCountryIso isoCode;
        // "phone" is the telephony service name. With no manager, the country counts as Unknown.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        if (telephonyManager == null) {
            isoCode = NetworkCountryIso.Unknown;
        } else {
            String networkCountryIso = telephonyManager.getNetworkCountryIso();
            // Null or empty gives Unknown. The comparison ignores case, so "cn" upper-cases to
            // "CN" and gives China, while anything else gives Global.
            if (networkCountryIso == null || networkCountryIso.equals("")) {
                Log.d("VSET/NetworkUtil", "NetworkCountryIso.Unknown : " + networkCountryIso);
                isoCode = NetworkCountryIso.Unknown;
            } else if ("CN".equals(networkCountryIso.toUpperCase())) {
                isoCode = NetworkCountryIso.China;
            } else {
                isoCode = NetworkCountryIso.Global;
            }
        }
        // Network use in China needs the user's explicit consent
        if (isoCode != NetworkCountryIso.China) {
            allowsVSETNetwork = true;
        } else {
            // Only China reads the stored consent, which defaults to false. Unknown and Global are
            // allowed without it.
            allowsVSETNetwork = context.getSharedPreferences("com.samsung.android.vtcamerasettings_preferences", 0).getBoolean("vset_allowed_network", false);
        }
        if (!allowsVSETNetwork) {
            Log.i(TAG, "requestAllowListVersion: NOT allow to use network in china");
            return;
        }
        // The result of updateLastRequestTime is only logged, and the request proceeds either way.
        if (updateLastRequestTime()) {
            Log.i(TAG, "requestAllowListVersion: request updateLastRequestTime");
        }
        // Flipping false to true claims the single in-flight slot. A second call before the
        // callback runs sees true and only logs.
        if (this.mRequestedAllowListInfoVersion.compareAndSet(false, true)) {
            // Sends the app ID hash for ALLOWLIST_INFO, the repository's current version and the
            // OS release string, with the shared callback.
            this.mServerConnectorHelper.requestAllowListInfoVersion(AuthenticationHelper.generateStrongAppIDHash(ServerType.ALLOWLIST_INFO), this.mAppInfoRepository.getCurrentVersion(), Build.VERSION.RELEASE, this.mResponseAllowListVersionCallback);
        } else {
            Log.w(TAG, "requestAllowListVersion: already requested!! " + this.mRequestedAllowListInfoVersion);
        }
    }

    @VisibleForTesting
    public void handleOnResponseAllowListVersion(retrofit2.Response<ResponseAllowListVersion> response) {
        try {
            // Any non-200 reply logs its code and error body, and reading the body can throw the
            // IOException handled below.
            if (response == null || response.code() != 200) {
                if (response != null) {
                    Log.e(TAG, "onResponse: " + response.code());
                    Log.e(TAG, "onResponse: " + response.errorBody().string());
                } else {
                    Log.e(TAG, "onResponse: null");
                }
            } else {
                // A missing body or result throws NullPointerException, which the catch below
                // logs.
                ResultAllowListVersion result = ((ResponseAllowListVersion) response.body()).getResult();
                String resultCode = result.getResultCode();
                if (VSETFeature.Companion.enabledVsetForLog()) {
                    Log.d(TAG, "handleOnResponseAllowListVersion: " + result);
                }
                // Only result code "0" leads to a download. Other codes end here without a log
                // line.
                if ("0".equals(resultCode)) {
                    Message message = new Message();
                    message.what = 0;
                    List<AllowListFiles> fileURIs = result.getAllowList();
                    int fileListCount = fileURIs.size();
                    // Only the first listed file is used, and any others are ignored.
                    if (fileListCount > 0) {
                        String url = ((AllowListFiles) fileURIs.get(0)).getUrl();
                        // The size arrives as a string and is parsed, for example "2048" gives
                        // 2048L.
                        Long filesize = Long.valueOf(Long.parseLong(((AllowListFiles) fileURIs.get(0)).getSize()));
                        Log.i(TAG, "onResponse: try download");
                        message.obj = new DownloadInfo(url, filesize);
                        // Hands the download to the handler thread. After deinit the handler is
                        // null, and the resulting NullPointerException is caught below.
                        this.mVisionServerHandler.sendMessage(message);
                    } else {
                        Log.w(TAG, "onResponse: file list count " + fileListCount);
                    }
                }
            }
        } catch (IOException | NullPointerException e) {
            com.samsung.android.vtcamerasettings.util.StringLogUtil.logError(e, new StringBuilder("error "), TAG);
        }
    }
}
