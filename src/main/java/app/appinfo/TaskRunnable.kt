package app.appinfo

import android.animation.AnimatorInflater
import android.animation.StateListAnimator
import android.content.Context
import android.content.pm.PackageInfo
import android.graphics.Typeface
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.s_2
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.motion.widget.f0_2
import androidx.core.util.Consumer
import androidx.core.view.a0_2
import androidx.core.view.z
import androidx.fragment.app.strictmode.Violation
import androidx.lifecycle.g
import com.google.android.material.datepicker.h0_2
import com.google.android.material.datepicker.j_2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.samsung.android.vtcamerasettings.R
import com.samsung.android.vtcamerasettings.model.entity.ColorPickerInfo
import com.samsung.android.vtcamerasettings.model.entity.VsetAppInfo
import app.camera.util.CameraUtil
import deviceid.StubUpdateChecker
import deviceid.UpdateData
import font.TypefaceCallback
import prefs.AppPrefs
import touchdelegate.TouchDelegateHolder
import java.util.ArrayDeque
import java.util.Date
import java.util.LinkedList
import java.util.concurrent.CountDownLatch

/**
 * Runs one small task picked by kind, with obj and arg as its inputs, cast per branch. A
 * mismatched pair fails at run time with ClassCastException or NullPointerException. Any kind not
 * listed, negative ones included, falls through to the typeface callback.
 */
class TaskRunnable(val kind: Int, val obj: Any?, val arg: Any?) : Runnable {

    override fun run() {
        when (kind) {
            0 -> (obj as AppInfoRepository).settingsDao.insertAppInfo((arg as VsetAppInfo?)!!)
            1 -> {
                val repo = (obj as AppInfoRepository?)!!
                repo.recentColors.clear()
                Log.i("VSET/AppInfoRepository", "insertColorList: $arg")
                // The deque is cleared first, so it ends up holding exactly arg's colors in list
                // order. A null element throws partway through, leaving the deque partly rebuilt
                // and the imageDao call skipped.
                val it: Iterator<*> = (arg as List<ColorPickerInfo?>?)!!.iterator()
                while (it.hasNext()) {
                    val info = it.next() as ColorPickerInfo?
                    repo.recentColors.addLast(info!!.color)
                }
                Log.i("VSET/AppInfoRepository", "insertColorList: " + repo.recentColors)
                repo.imageDao.k(arg as List<ColorPickerInfo?>?)
                return
            }
            2 -> {
                val obj2 = obj as s_2
                // The finally block makes obj2.a() run even when the runnable throws. The
                // exception still reaches the caller.
                try {
                    (arg as Runnable?)!!.run()
                } finally {
                    obj2.a()
                }
            }
            3 -> {
                // Enlarge the touch areas of the navigation button and the visible action menu items
                val toolbar = (obj as Toolbar?)!!
                val frame = (arg as ViewGroup?)!!
                val delegate = a0_2(frame)
                var changed: Boolean = false
                if (toolbar.o(toolbar.e_3)) {
                    val pl: Int = toolbar.e_3.top
                    // The values passed are the view's top offset and the gap below its bottom
                    // edge. For example, a view spanning 10..50 in a 56-high frame gives 10 and 6.
                    delegate.a(toolbar.e_3, z.a(0, pl, 0, frame.height - toolbar.e_3.bottom))
                    changed = true
                }
                var amv: View? = null
                // Only the first ActionMenuView child of the frame is used.
                for (i in 0 until frame.childCount) {
                    val c = frame.getChildAt(i)
                    if (c is ActionMenuView) {
                        amv = c
                        break
                    }
                }
                if (amv != null && amv.visibility == View.VISIBLE) {
                    val menuView = amv as ViewGroup
                    val count = menuView.childCount
                    for (i in 0 until count) {
                        val c = menuView.getChildAt(i)
                        if (c.visibility == View.VISIBLE) {
                            // Half the item's measured width, so a 48px item gives 24. The same
                            // value is reused for both right-hand arguments. The left value is
                            // added only for the first item, and only when that item isn't an
                            // ActionMenuItemView showing its text button.
                            val paddingL = (c.measuredWidth) / 2
                            val paddingR = paddingL
                            val paddingT = delegate
                            var paddingLeft = 0
                            if (i == 0 && !((c is ActionMenuItemView) && c.seslIsTextButtonVisible())) {
                                paddingLeft = paddingL
                            }
                            paddingT.a(c, z.a(paddingLeft, paddingR, 0, paddingR))
                            changed = true
                        }
                    }
                }
                // The delegate is installed only if at least one view was added. Otherwise the
                // frame keeps its existing touch delegate.
                if (changed) {
                    frame.touchDelegate = delegate
                    return
                }
                return
            }
            4 -> {
                val info = (obj as f0_2?)!!
                val views = arg as Array<View>
                // A key of -1 skips that step. Otherwise p stamps every view with the current
                // nanoTime, and q_3 clears its tag on every view.
                if (info.p != -1) {
                    for (view in views) {
                        view.setTag(info.p, System.nanoTime())
                    }
                }
                if (info.q_3 != -1) {
                    for (view in views) {
                        view.setTag(info.q_3, null)
                    }
                    return
                }
                return
            }
            5 -> {
                val info = (obj as TouchDelegateHolder?)!!
                val accept = a0_2(info.view as View?)
                // The queued consumers receive the same a0_2 instance first, then arg last.
                val it3: Iterator<*> = (info.consumers as LinkedList<*>).iterator()
                while (it3.hasNext()) {
                    (it3.next() as Consumer<a0_2>?)!!.accept(accept)
                }
                (arg as Consumer<a0_2>?)!!.accept(accept)
                return
            }
            6 -> {
                val executor = (obj as g?)!!
                // The runnable is queued before executor.a() is called.
                if (!(executor.l as ArrayDeque<Runnable>).offer(arg as Runnable)) {
                    throw IllegalStateException("cannot enqueue any more runnables")
                }
                executor.a()
                return
            }
            7 -> {
                // Same as kind 2, but with the runnable in obj and the finishing object in arg.
                val obj5 = arg as s_2?
                try {
                    (obj as Runnable?)!!.run()
                    return
                } finally {
                    obj5!!.a()
                }
            }
            8 -> {
                val input = (obj as j_2?)!!
                val til: TextInputLayout = input.c
                val context = til.context
                val invalidFormat = context.getString(R.string.mtrl_picker_invalid_format)
                // Spaces become non-breaking spaces so the format and the example date are not
                // wrapped mid-pattern. The three messages are joined by newlines into one error.
                val usedFormat = String.format(
                        context.getString(R.string.mtrl_picker_invalid_format_use),
                        (arg as String?)!!.replace(' ', '\u00a0') as Any?
                )
                val example = String.format(
                        context.getString(R.string.mtrl_picker_invalid_format_example),
                        input.e.format(Date(h0_2.f().timeInMillis)).replace(' ', '\u00a0')
                )
                til.error = "$invalidFormat\n$usedFormat\n$example"
                input.a()
                return
            }
            9 -> {
                val animator: StateListAnimator = AnimatorInflater.loadStateListAnimator(
                        (obj as TabLayout).context,
                        R.animator.sesl_recoil_button_selector
                )
                val tabView = arg as TabLayout.TabView
                tabView.stateListAnimator = animator
                // Snaps the new animator to the view's current state instead of animating into it.
                tabView.stateListAnimator.jumpToCurrentState()
                return
            }
            10 -> {
                val context = (obj as Context?)!!
                val latch = arg as CountDownLatch?
                try {
                    // If getSystemService throws, cameraManager keeps its previous value. The
                    // finally block still releases the waiting thread.
                    CameraUtil.cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager?
                } catch (e: Exception) {
                    Log.e("VSET/CameraUtil", "getCameraManager: " + e.message)
                } finally {
                    latch!!.countDown()
                }
            }
            11 -> {
                val localVarCM = obj as CameraManager?
                val localVarLatch = arg as CountDownLatch?
                try {
                    // The first front-facing id in list order wins, and the return still runs the
                    // finally block. If no front camera exists, frontCameraId is left unchanged. A
                    // missing LENS_FACING throws inside the try, so it is logged and ends the
                    // scan.
                    val localVarIdList = localVarCM!!.cameraIdList
                    var id: String
                    for (index in localVarIdList.indices) {
                        id = localVarIdList[index]
                        val configs = CameraUtil.getCameraCharacteristics(localVarCM, id)
                        if (configs.get(CameraCharacteristics.LENS_FACING)!! == CameraCharacteristics.LENS_FACING_FRONT) {
                            CameraUtil.frontCameraId = id
                            return
                        }
                    }
                } catch (e: Exception) {
                    Log.e("VSET/CameraUtil", "getPrimaryFrontCameraId: " + e.message)
                } finally {
                    localVarLatch!!.countDown()
                }
            }
            12 -> {
                val ctx = arg as Context?
                val checker = obj as UpdateData?
                try {
                    try {
                        Log.i("VSET/UpdateData", "Run Thread")
                        val stubData = StubUpdateChecker.queryStubUpdate(ctx!!).values as HashMap<*, *>
                        val versionName = stubData["versionName"] as String?
                        val versionCode = stubData["versionCode"] as String?
                        Log.i("VSET/UpdateData", "stubData : " + stubData["productName"] as String? + " ; " + versionName + " ; " + versionCode)
                        // An empty or missing productName falls back to the installed package's
                        // own version. Otherwise Integer.valueOf parses versionCode, and a null or
                        // non-numeric value throws into the outer catch.
                        if (TextUtils.isEmpty(stubData["productName"] as String?)) {
                            try {
                                val pi: PackageInfo = ctx.packageManager.getPackageInfo("com.samsung.android.vtcamerasettings", 1)
                                AppPrefs.setLastUpdateCheckTime(ctx, pi.versionCode, pi.versionName)
                            } catch (e2: Exception) {
                                Log.e("VSET/UpdateData", "startCheckUpdate: packageInfo " + e2.message)
                            }
                        } else {
                            AppPrefs.setLastUpdateCheckTime(ctx, Integer.valueOf(versionCode), versionName)
                        }
                    } catch (e3: Exception) {
                        Log.w("VSET/UpdateData", "startCheckUpdate: " + e3.message)
                        val fc = checker!!.callback
                        if (fc != null) {
                            fc.onFinish()
                            // Clearing the callback after onFinish means the finally block skips a
                            // second call, so onFinish fires at most once per run.
                            checker.callback = null
                        }
                    }
                } finally {
                    val fc = checker!!.callback
                    if (fc != null) {
                        fc.onFinish()
                        checker.callback = null
                    }
                }
            }
            // Logs arg and then rethrows it; obj only labels the log line.
            13 -> throw (arg as Violation?)!!.also { Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + (obj as String?), it) }
            else -> {
                (obj as TypefaceCallback?)!!.onTypefaceRetrieved(arg as Typeface?)
            }
        }
    }
}
