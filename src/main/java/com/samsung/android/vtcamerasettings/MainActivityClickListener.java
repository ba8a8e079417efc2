/*
 * Dispatches MainActivity's button clicks, with action choosing one of twelve branches: eleven
 * numbered ones that start activities or services or request permissions, and a default branch
 * that toggles a notification. Results of the startActivityForResult calls come back to
 * MainActivity under request codes 1, 2, 10004 and 20002. The notification branch keeps its state
 * in the activity's loaded and notificationType fields. Repeated clicks therefore alternate
 * between posting and cancelling while moving through the notification types.
 */
package com.samsung.android.vtcamerasettings;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import app.settings.db.BlockedPackageDaoOrNotifier;

import com.samsung.android.vtcamerasettings.about.VTAboutActivity;
import com.samsung.android.vtcamerasettings.floating.FloatingService;
import com.samsung.android.vtcamerasettings.notification.NotificationType;

import java.io.File;
import java.util.ArrayList;

import gallery.GallerySelectUtil;

public final class MainActivityClickListener implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;

    public MainActivityClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        switch (this.action) {
            case 0: {
                // Without overlay permission, the system settings screen for this package is
                // opened under request code 1 instead of starting the floating service; the
                // service starts only on a later click, once permission is granted.
                if (!Settings.canDrawOverlays(activity)) {
                    activity.startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + activity.getPackageName())), 1);
                } else {
                    activity.startService(new Intent(activity, FloatingService.class));
                }
                return;
            }
            case 1: {
                Log.i("VSET/MainActivity", "onButtonClick: gallery pic -> " + GallerySelectUtil.existSelectedImage());
                Intent intent = new Intent("android.intent.action.PICK");
                intent.setClassName(activity.getApplicationContext().getPackageName(), GalleryPickerActivity.class.getName());
                // Passes 20002 both as the requestCode extra, which the started activity can read
                // from its intent, and as the request code under which MainActivity receives the
                // result.
                intent.putExtra("requestCode", 20002);
                activity.startActivityForResult(intent, 20002);
                return;
            }
            case 2: {
                Intent intent = new Intent("samsung.intentfilter.vtcamerasettings.colorpicker");
                intent.setClassName(activity.getApplicationContext().getPackageName(), ColorPickerActivity.class.getName());
                activity.startActivity(intent);
                return;
            }
            case 3: {
                activity.stopService(new Intent(activity, FloatingService.class));
                return;
            }
            case 4: {
                String[] permissions = MainActivity.permissions;
                Log.d("VSET/PermissionUtil", "startPermissionActivity");
                Context applicationContext = activity.getApplicationContext();
                int checked = 0;
                // Walks the first three entries of MainActivity.permissions, so that array must
                // hold at least three; the crop request below is sent only when all three are
                // granted (checkSelfPermission returns 0).
                while (checked < 3) {
                    String permission = permissions[checked];
                    if (applicationContext.checkSelfPermission(permission) == 0) {
                        checked++;
                        continue;
                    }
                    // At the first denied permission, the branch re-checks all three, requests
                    // only those returning -1 under request code 1, and returns without opening
                    // the gallery, so the user has to click again after granting.
                    Log.e("VSET/PermissionUtil", "[" + permission + "] permission is not granted");
                    // Request every permission that is still denied
                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < 3; i++) {
                        String denied = permissions[i];
                        if (activity.getApplicationContext().checkSelfPermission(denied) == -1) {
                            list.add(denied);
                        }
                    }
                    if (list.size() > 0) {
                        activity.requestPermissions(list.toArray(new String[list.size()]), 1);
                    }
                    return;
                }
                activity.getApplicationContext();
                // Creates the hidden .vtcamera directory on external storage if it is missing; a
                // failed mkdirs is only logged, and the crop request is still sent.
                File directory = new File(Environment.getExternalStorageDirectory() + "/.vtcamera");
                String directoryPath = directory.toString();
                Log.i("VSET/FileManager", "make directory : ");
                File directoryFile = new File(directoryPath);
                if (!directoryFile.isDirectory() && !directoryFile.mkdirs()) {
                    Log.e("VSET/FileManager", "make directory!!, fail");
                }
                File cropFile = new File(directory, "get_crop.jpg");
                Log.d("VSET/GalleryPicker", cropFile.toString());
                String absolutePath = cropFile.getAbsolutePath();
                // A file URI for get_crop.jpg, passed below as the output extra where the cropped
                // image is to be written.
                Uri uri = Uri.fromFile(new File(absolutePath));
                Intent intent = new Intent("android.intent.action.GET_CONTENT", null);
                intent.setPackage("com.sec.android.gallery3d");
                intent.setType("image/*");
                intent.putExtra("set-as-contactphoto", false);
                intent.putExtra("unable-pick-private-file", true);
                intent.putExtra("support-crop-gif", true);
                intent.putExtra("max-file-size", 1024000);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.putExtra("scaleUpIfNeeded", true);
                // The crop aspect of 9:16 matches the 1080 x 1920 output size, since 1080/1920
                // reduces to 9/16.
                intent.putExtra("aspectX", 9);
                intent.putExtra("aspectY", 16);
                intent.putExtra("outputX", 1080);
                intent.putExtra("outputY", 1920);
                intent.putExtra("crop", true);
                intent.putExtra("scale", true);
                intent.putExtra("output", uri);
                // The result arrives in MainActivity under request code 2.
                activity.startActivityForResult(intent, 2);
                return;
            }
            case 5: {
                Intent intent = new Intent("android.intent.action.PICK");
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                activity.startActivityForResult(intent, 10004);
                return;
            }
            case 6: {
                Context applicationContext = activity.getApplicationContext();
                Intent intent = new Intent("samsung.intentfilter.vtcamerasettings.segmentation");
                // The flag value depends on whether the application context is an Activity,
                // because the activity is started from that context rather than from MainActivity.
                intent.setFlags(!(applicationContext instanceof Activity) ? 805306368 : 536870912);
                applicationContext.startActivity(intent);
                return;
            }
            case 7: {
                Intent intent = new Intent("intentfilter.samsung.vtcamerasetting.cameraobserver");
                intent.setPackage("com.samsung.android.vtcamerasettings");
                // Starts the camera observer service in this package with a fixed package name and
                // camera id "1" in its extras.
                intent.putExtra("camera_open_package_name", "com.google.android.apps.tachyon");
                intent.putExtra("camera_open_id", "1");
                activity.startService(intent);
                return;
            }
            case 8: {
                Context applicationContext = activity.getApplicationContext();
                Intent intent = new Intent("samsung.intentfilter.vtcamerasettings.preview.image");
                if (!(applicationContext instanceof Activity)) {
                    // FLAG_ACTIVITY_NEW_TASK is needed for the same reason as above.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                applicationContext.startActivity(intent);
                return;
            }
            case 9: {
                activity.startActivity(new Intent(activity.getApplicationContext(), VTAboutActivity.class));
                return;
            }
            case 10: {
                Intent intent = new Intent("intentfilter.samsung.vtcamerasetting.openmenu");
                intent.setPackage("com.samsung.android.vtcamerasettings");
                activity.startService(intent);
                return;
            }
            default: {
                // loaded is false when no notification from this branch is showing: the first
                // click posts one for the current notificationType and sets loaded, and the next
                // click cancels it and advances the type.
                if (!activity.loaded) {
                    BlockedPackageDaoOrNotifier notificationHelper = activity.notificationHelper;
                    NotificationType notificationType = activity.notificationType;
                    // Holds the helper's lock while building and posting, so other code
                    // synchronized on the same helper cannot interleave with this step.
                    synchronized (notificationHelper) {
                        Log.i("VSET/VTCameraNotification", "buildNotificationAndNotify");
                        Notification.Builder builder = (Notification.Builder) notificationHelper.headUpBuilder;
                        // ForegroundService uses the foreground builder; every other type uses the
                        // head-up builder.
                        Notification notification = (notificationType == NotificationType.ForegroundService
                                ? (Notification.Builder) notificationHelper.foregroundBuilder : builder).build();
                        if (notification != null) {
                            try {
                                long currentTimeMillis = System.currentTimeMillis();
                                int notificationId;
                                // LargeHeadUp posts under id 225, NormalHeadUp under 226, and
                                // every other type under 227. For example, with NormalHeadUp this
                                // click posts id 226, the next click cancels it and switches to
                                // ForegroundService, and the click after that posts id 227 with
                                // the foreground builder.
                                switch (notificationType) {
                                    case LargeHeadUp:
                                        notificationId = 225;
                                        break;
                                    case NormalHeadUp:
                                        notificationId = 226;
                                        break;
                                    default:
                                        notificationId = 227;
                                        break;
                                }
                                ((NotificationManager) notificationHelper.notificationManager).notify(notificationId, notification);
                                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                                // A notify that takes 500 ms or more is logged; an exception from
                                // notify is logged too, and loaded is still set to true below.
                                if (elapsed >= 500L) {
                                    Log.i("VSET/VTCameraNotification", "Post process progress notification time over 500ms : " + elapsed + "ms");
                                }
                            } catch (Exception exception) {
                                Log.e("VSET/VTCameraNotification", "buildNotificationAndNotify is failed : " + exception);
                            }
                        }
                    }
                    activity.loaded = true;
                } else {
                    activity.notificationHelper.cancel(activity.notificationType);
                    // Cycle to the next notification type
                    switch (activity.notificationType) {
                        case LargeHeadUp:
                            activity.notificationType = NotificationType.NormalHeadUp;
                            break;
                        case NormalHeadUp:
                            activity.notificationType = NotificationType.ForegroundService;
                            break;
                        default:
                            activity.notificationType = NotificationType.LargeHeadUp;
                            break;
                    }
                    activity.loaded = false;
                }
                return;
            }
        }
    }
}
