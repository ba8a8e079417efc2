package app.appinfo

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.emoji2.text.j_2
import androidx.emoji2.text.n_2
import androidx.emoji2.text.w_2
import androidx.fragment.app.e_2
import androidx.fragment.app.g1_2
import com.samsung.android.vtcamerasettings.manager.EmojiFontLoader
import app.camera.util.CameraUtil
import common.AppStorage
import kotlin.reflect.full.a
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicReference

/**
 * Same dispatch as TaskRunnable, with a third input obj2. An unlisted kind lists the non-external
 * camera ids.
 */
class BackgroundTaskRunnable(val kind: Int, val obj: Any?, val arg: Any?, val obj2: Any?) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val repository = (obj as AppInfoRepository?)!!
                repository.imageDao.l()
                repository.imageDao.j(arg as List<*>?)
                repository.recentImages.clear()
                // The in-memory list is rebuilt from arg after both imageDao calls. Its size is
                // stored as a string, so three thumbnails store "3".
                repository.recentImages.addAll(repository.getThumbnails(arg as List<*>?))
                val context = repository.context
                val str = repository.recentImages.list.size.toString() + ""
                val prefs = AppStorage.editPreferences(context, "com.samsung.android.vtcamerasettings_preferences")
                prefs.putString("EVENT_ID_SETTINGS_IMAGE_ADDED_61110", str).apply()
                (obj2 as CountDownLatch?)!!.countDown()
                return
            }
            1 -> {
                val loader = obj as EmojiFontLoader
                val callback = arg as a
                val threadPoolExecutorArg = obj2 as ThreadPoolExecutor?
                try {
                    // A null config throws here, and the catch reports it through callback.Z.
                    val factory = AppStorage.createEmojiConfig((loader.context as Context?)!!)
                            ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    // n is written while holding l.
                    synchronized((factory.b as w_2).l) {
                        (factory.b as w_2).n = threadPoolExecutorArg
                    }
                    (factory.b as j_2).h(n_2(callback, threadPoolExecutorArg))
                    return
                } catch (t: Throwable) {
                    callback.Z(t)
                    // The executor is shut down only on failure. On success it is handed on with
                    // the callback.
                    threadPoolExecutorArg!!.shutdown()
                    return
                }
            }
            2 -> {
                val container = obj as ViewGroup?
                val animationInfo = obj2 as e_2?
                container!!.endViewTransition(arg as View?)
                (animationInfo!!.c.c as g1_2).c(animationInfo)
            }
            3 -> {
                val cameraManager = obj as CameraManager?
                val result = arg as AtomicReference<String>?
                val countDownLatch = obj2 as CountDownLatch?
                try {
                    // The first external camera in id order is stored. If there is none, result is
                    // left untouched. The finally block counts down the latch on every path,
                    // including the early returns.
                    val it = cameraManager!!.cameraIdList.iterator()
                    while (it.hasNext()) {
                        val id = it.next()
                        val chars = CameraUtil.getCameraCharacteristics(cameraManager, id!!)
                        if (chars.get(CameraCharacteristics.LENS_FACING)!! == CameraCharacteristics.LENS_FACING_EXTERNAL) {
                            Log.i("VSET/CameraUtil", "getPrimaryExternalCameraId: $id")
                            result!!.set(id)
                            return
                        }
                    }
                    return
                } catch (e: Exception) {
                    Log.e("VSET/CameraUtil", "getPrimaryExternalCameraId: CameraAccessException ")
                    return
                } finally {
                    countDownLatch!!.countDown()
                }
            }
            else -> {
                val cameraManager = obj as CameraManager?
                val idList = arg as MutableList<String>?
                val countDownLatch = obj2 as CountDownLatch?
                try {
                    // Every camera that isn't external is appended in id order. An exception stops
                    // the scan but keeps the ids added so far.
                    val it = cameraManager!!.cameraIdList.iterator()
                    while (true) {
                        if (!it.hasNext()) {
                            return
                        }
                        val id = it.next()
                        val chars = CameraUtil.getCameraCharacteristics(cameraManager, id!!)
                        if (chars.get(CameraCharacteristics.LENS_FACING)!! != CameraCharacteristics.LENS_FACING_EXTERNAL) {
                            idList!!.add(id)
                        }
                    }
                } catch (e2: Exception) {
                    Log.e("VSET/CameraUtil", "getAvailableCameraIds: " + e2.message)
                } finally {
                    countDownLatch!!.countDown()
                }
            }
        }
    }
}
