/*
 * Runs one of three background jobs picked by kind, and every branch casts obj, arg and obj2 to
 * what it expects, so a mismatched set fails at run time. Kind 0 replaces the gallery picker rows
 * in the repository's image DAO, rebuilds the in-memory recent image list from their thumbnails
 * and saves the new count as a preference string. Kind 3 finds the first external camera id and
 * stores it in an AtomicReference. Any other kind collects the ids of all non-external cameras
 * into a list. Each branch counts down the CountDownLatch in obj2 so that a waiting caller can go
 * on.
 */
package app.appinfo

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.Log
import app.camera.util.CameraUtil
import com.samsung.android.vtcamerasettings.model.entity.GalleryPickerInfo
import storage.AppStorage
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

class BackgroundTaskRunnable(val kind: Int, val obj: Any?, val arg: Any?, val obj2: Any?) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val repository = (obj as AppInfoRepository?)!!
                // The old rows are deleted before the insert, so the table ends up holding only
                // the rows in arg.
                repository.imageDao.deleteAllGalleryPickerInfo()
                repository.imageDao.insertGalleryPickerInfo(arg as List<*>?)
                // The list is cleared first, so the in-memory copy matches arg and does not add to
                // earlier entries.
                repository.recentImages.clear()
                repository.recentImages.addAll(repository.getThumbnails(arg as List<GalleryPickerInfo>))
                val context = repository.context
                // The count is stored as a string, so five thumbnails are saved as "5".
                val imageCount = repository.recentImages.list.size.toString() + ""
                val prefs = AppStorage.getPreferencesEditor(context, "com.samsung.android.vtcamerasettings_preferences")
                prefs.putString("EVENT_ID_SETTINGS_IMAGE_ADDED_61110", imageCount).apply()
                (obj2 as CountDownLatch?)!!.countDown()
                return
            }
            3 -> {
                val cameraManager = obj as CameraManager?
                val result = arg as AtomicReference<String>?
                val countDownLatch = obj2 as CountDownLatch?
                try {
                    val it = cameraManager!!.cameraIdList.iterator()
                    while (it.hasNext()) {
                        val id = it.next()
                        val chars = CameraUtil.getCameraCharacteristics(cameraManager, id!!)
                        // A camera with no LENS_FACING value throws here, which the catch below
                        // logs, and the scan ends with result unset.
                        if (chars.get(CameraCharacteristics.LENS_FACING)!! == CameraCharacteristics.LENS_FACING_EXTERNAL) {
                            Log.i("VSET/CameraUtil", "getPrimaryExternalCameraId: $id")
                            result!!.set(id)
                            // This return still runs the finally block, so the latch is released
                            // after the id is set.
                            return
                        }
                    }
                    // If no camera is external, result keeps whatever value the caller put in it.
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
                    val it = cameraManager!!.cameraIdList.iterator()
                    while (true) {
                        if (!it.hasNext()) {
                            return
                        }
                        val id = it.next()
                        val chars = CameraUtil.getCameraCharacteristics(cameraManager, id!!)
                        // This keeps every id that is not external. For ids "0", "1" and "2" where
                        // "2" is external, the list gets "0" and "1". An exception partway through
                        // leaves the ids already added in the list.
                        if (chars.get(CameraCharacteristics.LENS_FACING)!! != CameraCharacteristics.LENS_FACING_EXTERNAL) {
                            idList!!.add(id)
                        }
                    }
                } catch (e2: Exception) {
                    Log.e("VSET/CameraUtil", "getAvailableCameraIds: " + e2.message)
                } finally {
                    // The finally block releases the latch on every path, including errors, so a
                    // caller waiting on it is never left blocked.
                    countDownLatch!!.countDown()
                }
            }
        }
    }
}
