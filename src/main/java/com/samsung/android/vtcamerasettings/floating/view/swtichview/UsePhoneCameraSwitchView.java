/*
 * Floating-panel switch that chooses between the phone camera and a USB camera, and resizes the
 * floating menu to match. init stores the controller, keeps only a weak reference to the service
 * view, wires the listener, and runs the "off" path once. Each toggle then goes through
 * setUsePhoneCamera. On: the device injector is stopped. Off: it is started if the USB status
 * allows. The menu height is then animated and the status is recorded.
 */
package com.samsung.android.vtcamerasettings.floating.view.swtichview;

import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import app.floating.viewmanager.FloatingAnimationHelper;

import animation.AnimationTargetHeight;

import app.camera.CameraSettingsController;

import animation.SharedAnimationBusyListener;
import com.samsung.android.vtcamerasettings.R;
import com.samsung.android.vtcamerasettings.logging.FloatingServiceSALog;
import com.samsung.android.vtcamerasettings.manager.DeviceInjectorHelper;
import com.samsung.android.vtcamerasettings.manager.UsbCameraStatus;

import app.databinding.FloatingViewBindingBase;

import java.lang.ref.WeakReference;

import app.floating.viewmanager.FloatingServiceView;

import app.viewmodel.ManagerViewModel;

public class UsePhoneCameraSwitchView extends FloatingSwitchView {
  public static final int DEFAULT_VALUE = 0;
  /**
   * Weak so this view does not keep the service view alive; setUsePhoneCamera does nothing once it
   * is cleared.
   */
  public WeakReference serviceViewRef;
  public CameraSettingsController viewModel;

  public final CompoundButton.OnCheckedChangeListener checkedChangeListener = (buttonView, isChecked) -> setUsePhoneCamera(isChecked);

  public UsePhoneCameraSwitchView(Context context) {
    super(context);
    initView();
  }

  public UsePhoneCameraSwitchView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  /**
   * Must run before any toggle, because setUsePhoneCamera dereferences serviceViewRef and
   * viewModel.
   */
  public void init(FloatingServiceView floatingControllerView,
      CameraSettingsController viewModel) {
    this.viewModel = viewModel;
    serviceViewRef = new WeakReference(floatingControllerView);
    mSwitch.setOnCheckedChangeListener(checkedChangeListener);

    // initSwitch left the switch checked and the status true. This call sets the status false and
    // may start the injector, but it does not uncheck the widget.
    setUsePhoneCamera(false);
  }

  @Override
  public void initLayout() {
    LayoutInflater inflater = (LayoutInflater) getContext()
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(R.layout.service_floating_switch_view_use_phone_camera, this, false);
    addView(view);
  }

  @Override
  public void initSwitch() {
    mSwitch = findViewById(R.id.switch_use_phone_camera);
    mSwitch.setChecked(true);
    setStatusSwitch(mSwitch.isChecked());
  }

  public void setUsePhoneCamera(boolean visible) {
    Log.i("VSET/UsePhoneCameraSwitchView", "setUsePhoneCamera: " + visible);
    FloatingServiceView floatingControllerView = ((FloatingServiceView)serviceViewRef.get());
    if (floatingControllerView == null) {
      return;
    }

    if (visible) {
      ManagerViewModel deviceInjectorViewModel = viewModel.managerViewModel;
      Log.i("VSET/DeviceInjectorViewModel", "closeUsbCamera ");
      deviceInjectorViewModel.manager.stopDeviceInjector();
    }
    else {
      Context context = getContext();
      ManagerViewModel deviceInjectorViewModel = viewModel.managerViewModel;
      Log.i("VSET/DeviceInjectorViewModel", "openUsbCamera ");
      DeviceInjectorHelper deviceInjectorHelper = deviceInjectorViewModel.manager;
      UsbCameraStatus usbCameraStatus = deviceInjectorHelper.status;
      // Only open when the camera is neither already open nor disconnected
      if (usbCameraStatus != UsbCameraStatus.OPENED
          && usbCameraStatus != UsbCameraStatus.DISCONNECTED) {
        deviceInjectorHelper.startDeviceInjector(context);
      }
      else {
        Log.i("VSET/DeviceInjectorViewModel", "openUsbCamera: failed " + deviceInjectorHelper.status);
      }
    }

    Log.i("VSET/FloatingServiceView", "VisibleMenuUsePhoneCamera: " + visible);
    FloatingViewBindingBase binding = floatingControllerView.binding;
    // measure(0, 0) passes UNSPECIFIED specs, so each view reports its full natural height rather
    // than its current on-screen height.
    binding.mainLayout.measure(0, 0);
    View subMenuLayout = binding.scrollView;
    subMenuLayout.measure(0, 0);
    View menuLayout = binding.mainLayout;
    int measuredHeight = menuLayout.getMeasuredHeight();
    // Collapsed height is the menu without the scroll view. For example, mainLayout 600 px and
    // scrollView 400 px give 200. Off targets 200 and on targets 600.
    int collapsedHeight = measuredHeight - subMenuLayout.getMeasuredHeight();
    int targetHeight = !visible ? collapsedHeight : measuredHeight;
    new AnimationTargetHeight(targetHeight);
    // Animates menuLayout's height over 100 ms.
    AnimatorSet animatorSet = FloatingAnimationHelper.heightAnimator(menuLayout, 100L);
    animatorSet.addListener(new SharedAnimationBusyListener(2));
    animatorSet.start();

    // The status is set after the injector call and the animation start, so it reflects the
    // request even when opening was skipped.
    setStatusSwitch(visible);
    FloatingServiceSALog.clickUsePhoneCameraSwitch(visible);
  }
}
