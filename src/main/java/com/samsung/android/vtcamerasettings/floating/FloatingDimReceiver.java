/*
 * Receiver built with its FloatingService; on each broadcast it looks up the service's floating
 * view model and passes on the dim extra. A broadcast that arrives while that view model is null
 * is dropped.
 */
package com.samsung.android.vtcamerasettings.floating;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.viewmodel.FloatingViewViewModel;

/**
 * Receives REQUEST_FLOATING_DIM from other apps (sender permission FLOATING_STATE_CHANGED) and
 * dims or undims the floating panel; boolean extra "dim", true when absent.
 */
public final class FloatingDimReceiver extends BroadcastReceiver {
    public final FloatingService service;

    public FloatingDimReceiver(FloatingService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("VSET/FloatingService", "onReceive: " + intent);
        FloatingViewViewModel viewModel = service.viewModels.floatingViewViewModel;
        if (viewModel != null) {
            viewModel.setDimStatus(intent.getBooleanExtra("dim", true));
        }
    }
}
