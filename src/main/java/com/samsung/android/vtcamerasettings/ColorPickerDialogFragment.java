/*
 * Runs the color picker dialog and, when its positive button is pressed, records the picked color
 * in the recent-color list held by AppInfoRepository before finishing the activity. A color
 * already among the first four entries is only selected, an older one is moved to the front, and a
 * new one is pushed to the front. In the last two cases the stored ColorPickerInfo rows are
 * rewritten by an InsertTask on the repository executor. The dismiss handling skips finishing once
 * after a configuration change, so the recreated dialog keeps its activity.
 */
package com.samsung.android.vtcamerasettings;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;

import androidx.picker3.app.SeslColorPickerDialogFragment;

import app.appinfo.AppInfoRepository;
import app.appinfo.InsertTask;
import app.viewmodel.ColorPickerViewModel;
import com.samsung.android.vtcamerasettings.external.CameraProxyWorker;
import com.samsung.android.vtcamerasettings.model.RingBuffer;
import com.samsung.android.vtcamerasettings.model.entity.ColorPickerInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

public class ColorPickerDialogFragment extends SeslColorPickerDialogFragment {

    public ColorPickerCallback colorPickerCallback;
    public boolean finishOnDismiss = true;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        ColorPickerCallback callback = colorPickerCallback;
        // Only the positive button with a callback set does anything more here.
        if (callback != null && which == DialogInterface.BUTTON_POSITIVE) {
            ColorPickerActivity activity = callback.activity;
            Log.i("VSET/ColorPickerActivity", "onColorSet: !!");
            ColorPickerViewModel viewModel = activity.colorPickerViewModel;
            Integer color = activity.colorPickerDialogFragment.colorPicker.getRecentColorInfo().color;
            int colorValue = color;
            AppInfoRepository repository = AppInfoRepository.instance;
            RingBuffer colors = repository.recentColors;
            Log.i("VSET/PickerViewModel", "insertColor: " + colors.indexOf(color));
            // Leaving this labelled block with break still reaches activity.finish() below, but
            // skips storing the color and applying the background.
            insert: {
                // A color already among the first four entries is only selected again
                if (colors.contains(color)) {
                    Log.i("VSET/PickerViewModel",
                            com.samsung.android.vtcamerasettings.util.StringLogUtil.builder(colorValue, "insertColor: already exist ", " at ").append(colors.indexOf(color))
                            .toString());
                    if (colors.indexOf(color) < 4) {
                        viewModel.selectColor(colors.indexOf(color));
                        break insert;
                    }
                }
                RingBuffer savedColors = repository.recentColors;
                boolean contains = savedColors.contains(color);
                ExecutorService executor = AppInfoRepository.executor;
                AtomicInteger selectedColorIndex = repository.selectedColorIndex;
                if (contains) {
                    int indexOf = savedColors.indexOf(color);
                    Log.i("VSET/AppInfoRepository", "insertColor: already exist " + colorValue + " at " + indexOf);
                    if (savedColors.indexOf(color) < 4) {
                        selectedColorIndex.set(savedColors.indexOf(color));
                    } else {
                        // Move the existing color to the front and renumber the stored entries
                        Log.i("VSET/AppInfoRepository", "selectColor: index " + indexOf);
                        // Moves the entry to index 0 in memory and marks index 0 as selected; e.g.
                        // a color at index 6 becomes first and entries 0 to 5 shift down one.
                        Integer savedColor = (Integer) savedColors.get(indexOf);
                        savedColors.remove(indexOf);
                        savedColors.push(savedColor);
                        selectedColorIndex.set(0);
                        RingBuffer buffer = new RingBuffer<>();
                        LinkedList list = new LinkedList<>();
                        // The stored rows are read in ascending order and the row at the same
                        // index as in the buffer is moved to the front, so row positions are taken
                        // to match buffer positions.
                        list.addAll(repository.getImageDao().getColorPickerInfoListAscending());
                        ColorPickerInfo movedInfo = (ColorPickerInfo) list.get(indexOf);
                        list.remove(indexOf);
                        list.push(movedInfo);
                        Iterator iterator = list.iterator();
                        // Renumbers every row's uid from 0 in list order, so the moved row gets
                        // uid 0.
                        int uid = 0;
                        while (iterator.hasNext()) {
                            ColorPickerInfo info = (ColorPickerInfo) iterator.next();
                            info.uid = uid;
                            buffer.push(info);
                            uid++;
                        }
                        // The rewrite is handed to the shared executor as mode 1 rather than run
                        // on this thread.
                        executor.submit(new InsertTask(repository, buffer, 1));
                    }
                } else {
                    // Shift the stored entries by one and put the new color first
                    savedColors.push(color);
                    selectedColorIndex.set(0);
                    Log.i("VSET/AppInfoRepository", "insertColor " + colorValue + " -" + savedColors.size());
                    RingBuffer buffer = new RingBuffer<>();
                    // Each stored uid moves up by one modulo the buffer's max size, e.g. uid 2
                    // becomes 3 and a uid of max size minus one wraps to 0; the new color is then
                    // added last with uid 0.
                    for (ColorPickerInfo info : (ArrayList<ColorPickerInfo>) repository.getImageDao().getRecentColorPickerInfoList()) {
                        info.uid = (info.uid + 1) % buffer.getMaxSize();
                        buffer.push(info);
                    }
                    ColorPickerInfo newInfo = new ColorPickerInfo();
                    newInfo.uid = 0;
                    newInfo.color = colorValue;
                    buffer.push(newInfo);
                    // Submitted as mode 2 on the same executor.
                    executor.submit(new InsertTask(repository, buffer, 2));
                }
                // The stored preference for the selected color index is set to 0 on both the move
                // and insert paths, matching the in-memory selected index.
                Integer firstIndex = 0;
                viewModel.colorIndexData.setPreferenceValue(firstIndex);
                int[] rgb = {Color.red(colorValue), Color.green(colorValue), Color.blue(colorValue)};
                // Called after the in-memory buffer already holds the new first color.
                CameraProxyWorker.instance.applySegmentationBackgroundColor();
                Log.i("VSET/PickerViewModel", "insertColor: " + Arrays.toString(rgb));
            }
            activity.finish();
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Log.i("VSET/ColorPickerDialogFragment", "onDismiss: ");
        // Finishing is skipped for exactly one dismiss after a configuration change; the flag is
        // then set back to true so the next dismiss finishes the activity.
        if (finishOnDismiss) {
            Log.i("VSET/ColorPickerDialogFragment", "onDismiss: w finish");
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            } else {
                Log.w("VSET/ColorPickerDialogFragment", "onDismiss: not found activities");
            }
        } else {
            finishOnDismiss = true;
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        Log.i("VSET/ColorPickerDialogFragment", "onConfigurationChanged: " + currentColor);
        // The next onDismiss will then skip finishing the activity.
        finishOnDismiss = false;
    }
}
