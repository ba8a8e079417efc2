/*
 * Kinds 0 and 1 write an app info record and the recent color list through the repository's DAOs.
 * Kinds 10 and 11 set the static cameraManager and primaryFrontCameraId fields on CameraUtil, and
 * each counts down a latch in a finally block so the thread that started it can wait for the
 * result. Kind 12 asks StubUpdateChecker for version data, records the last update check time and
 * then calls the checker's finish callback. Kind 13 logs a fragment strict-mode violation and then
 * throws it.
 */
package app.appinfo

import android.content.Context
import android.content.pm.PackageInfo
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.strictmode.Violation
import com.samsung.android.vtcamerasettings.model.entity.ColorPickerInfo
import com.samsung.android.vtcamerasettings.model.entity.VsetAppInfo
import app.camera.util.CameraUtil
import deviceid.StubUpdateChecker
import deviceid.UpdateData
import storage.VsetPreferences
import java.util.concurrent.CountDownLatch

/**
 * Runs one small task picked by kind, with obj and arg as its inputs, cast per branch. A
 * mismatched pair fails at run time with ClassCastException or NullPointerException. Any kind not
 * listed, negative ones included, does nothing.
 */
class TaskRunnable(val kind: Int, val obj: Any?, val arg: Any?) : Runnable {

    override fun run() {
        when (kind) {
            // Both arg and obj must be non-null, or the cast or the !! throws before anything is
            // inserted.
            0 -> (obj as AppInfoRepository).settingsDao.insertAppInfo((arg as VsetAppInfo?)!!)
            1 -> {
                val repo = (obj as AppInfoRepository?)!!
                // The list is cleared first and refilled with addLast in list order, so [red,
                // blue] becomes recentColors [red, blue].
                repo.recentColors.clear()
                Log.i("VSET/AppInfoRepository", "insertColorList: $arg")
                val it: Iterator<*> = (arg as List<ColorPickerInfo?>?)!!.iterator()
                while (it.hasNext()) {
                    // A null element makes info!! throw after the list has been cleared and partly
                    // refilled, so the DAO insert below never runs.
                    val info = it.next() as ColorPickerInfo?
                    repo.recentColors.addLast(info!!.color)
                }
                Log.i("VSET/AppInfoRepository", "insertColorList: " + repo.recentColors)
                // The database insert comes after the in-memory update, so the two match only if
                // every element was non-null.
                repo.imageDao.insertColorPickerInfo(arg as List<ColorPickerInfo?>?)
                return
            }
            10 -> {
                val context = (obj as Context?)!!
                val latch = arg as CountDownLatch?
                try {
                    // If this fails, the error is logged and the field keeps its previous value,
                    // and the latch is still released below.
                    CameraUtil.cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager?
                } catch (e: Exception) {
                    Log.e("VSET/CameraUtil", "getCameraManager: " + e.message)
                } finally {
                    latch!!.countDown()
                }
            }
            11 -> {
                val cameraManager = obj as CameraManager?
                val latch = arg as CountDownLatch?
                try {
                    // The first front-facing id in list order wins, and the return still runs the
                    // finally block. If no front camera exists, primaryFrontCameraId is left unchanged. A
                    // missing LENS_FACING throws inside the try, so it is logged and ends the
                    // scan.
                    val idList = cameraManager!!.cameraIdList
                    var id: String
                    for (index in idList.indices) {
                        id = idList[index]
                        val configs = CameraUtil.getCameraCharacteristics(cameraManager, id)
                        if (configs.get(CameraCharacteristics.LENS_FACING)!! == CameraCharacteristics.LENS_FACING_FRONT) {
                            CameraUtil.primaryFrontCameraId = id
                            return
                        }
                    }
                } catch (e: Exception) {
                    Log.e("VSET/CameraUtil", "getPrimaryFrontCameraId: " + e.message)
                } finally {
                    // Counting down in finally releases the waiter both when a front id is found
                    // and when the scan fails.
                    latch!!.countDown()
                }
            }
            12 -> {
                val ctx = arg as Context?
                val checker = obj as UpdateData?
                try {
                    try {
                        Log.i("VSET/UpdateData", "Run Thread")
                        // If the query or the HashMap cast fails, control goes to the outer catch
                        // and no check time is written.
                        val stubData = StubUpdateChecker.queryStubUpdate(ctx!!).results as HashMap<*, *>
                        val versionName = stubData["versionName"] as String?
                        val versionCode = stubData["versionCode"] as String?
                        Log.i("VSET/UpdateData", "stubData : " + stubData["productName"] as String? + " ; " + versionName + " ; " + versionCode)
                        // An empty or missing productName means the data is used for nothing, and
                        // the installed package's own versionCode and versionName are saved.
                        if (TextUtils.isEmpty(stubData["productName"] as String?)) {
                            try {
                                val packageInfo: PackageInfo = ctx.packageManager.getPackageInfo("com.samsung.android.vtcamerasettings", 1)
                                VsetPreferences.setLastUpdateCheckTime(ctx, packageInfo.versionCode, packageInfo.versionName)
                            } catch (e2: Exception) {
                                Log.e("VSET/UpdateData", "startCheckUpdate: packageInfo " + e2.message)
                            }
                        } else {
                            // Integer.valueOf turns "120" into 120. A null or non-numeric
                            // versionCode throws, and the outer catch handles it.
                            VsetPreferences.setLastUpdateCheckTime(ctx, Integer.valueOf(versionCode), versionName)
                        }
                    } catch (e3: Exception) {
                        Log.w("VSET/UpdateData", "startCheckUpdate: " + e3.message)
                        // The callback is called and then cleared here, so the finally block finds
                        // null and onFinish runs only once.
                        val fc = checker!!.callback
                        if (fc != null) {
                            fc.onFinish()
                            checker.callback = null
                        }
                    }
                } finally {
                    // On success this is the only place onFinish is called, and setting the
                    // callback to null stops any later second call.
                    val fc = checker!!.callback
                    if (fc != null) {
                        fc.onFinish()
                        checker.callback = null
                    }
                }
            }
            // also logs the violation, with obj as the fragment name, before throw raises it on
            // this thread. A null arg throws NullPointerException instead.
            13 -> throw (arg as Violation?)!!.also { Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + (obj as String?), it) }
            else -> {}
        }
    }
}
