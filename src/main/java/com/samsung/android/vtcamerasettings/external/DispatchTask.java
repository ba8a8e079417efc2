/*
 * Runs one of two jobs picked by the type code. Type 0 stores a list of blocked packages in the
 * common table under the repository lock. Before the insert, each existing row is passed to an
 * ItemConsumer built with mode 0. Any other type reads reaction keys from a CaptureResult and
 * keeps the shared ReactionState flag in step with them. It updates CameraStateManager's
 * unavailable functions when that flag changes and logs a running automatic reaction to
 * FloatingServiceSALog.
 */
package com.samsung.android.vtcamerasettings.external;

import android.hardware.camera2.CaptureResult;
import android.util.Log;

import com.samsung.android.vtcamerasettings.feature.PackageAllowedFunctionKey;
import com.samsung.android.vtcamerasettings.logging.FloatingServiceSALog;
import com.samsung.android.vtcamerasettings.manager.CameraStateManager;

import app.appinfo.AppInfoRepository;
import app.appinfo.ItemConsumer;
import app.camera.SamsungCaptureResultKeys;

import java.util.ArrayList;

public final class DispatchTask implements Runnable {
	public final int type;
	public final Object target;
	public final Object arg;

	public DispatchTask(int type, Object target, Object arg) {
		this.type = type;
		this.target = target;
		this.arg = arg;
	}

	@Override
	public void run() {
		switch (this.type) {
			case 0: {
				ServerHelper helper = (ServerHelper) this.target;
				ArrayList blockedPackages = (ArrayList) this.arg;
				AppInfoRepository appInfoRepository = helper.mAppInfoRepository;
				synchronized (appInfoRepository.lock) {
					Log.i("VSET/AppInfoRepository", "applyBlockedPackageInfo: ");
					// getAll is read before the insert, so the consumer sees only rows that
					// existed before this call.
					appInfoRepository.getCommonDao().getAll().iterator()
							.forEachRemaining(new ItemConsumer(0, appInfoRepository));
					appInfoRepository.getCommonDao().insertAll(blockedPackages);
					Log.i("VSET/AppInfoRepository", "applyBlockedPackageInfo: X");
					return;
				}
			}
			default: {
				CaptureResult captureResult = (CaptureResult) this.arg;
				ReactionState reactionState = (ReactionState) this.target;
				try {
					// Casting to int unboxes the value, so a missing key gives a
					// NullPointerException. The catch below logs it and no state changes.
					int reaction = (Integer) captureResult.get(SamsungCaptureResultKeys.AUTO_REACTION_MODE);
					Log.i("VSET/CameraProxyWorker", "onCaptureResult: Reaction " + reaction);
					// A negative value means the reaction effect is not available
					if (reaction < 0) {
						// A negative value re-sends the unavailable list on every result, but the
						// non-negative path acts only on a change. For results -1, -1, 2, 2, the
						// list is sent twice, then null once, then nothing.
						reactionState.reactionAvailable = false;
						ArrayList list = new ArrayList<>();
						list.add(PackageAllowedFunctionKey.PACKAGE_AVAILABLE_FUNCTION_REACTION);
						CameraStateManager.getInstance().updateUnavailableFunctions(list);
					} else if (!reactionState.reactionAvailable) {
						Log.i("VSET/CameraProxyWorker", "onCaptureResult: availableReactionEffect");
						CameraStateManager.getInstance().updateUnavailableFunctions(null);
						reactionState.reactionAvailable = true;
					}
					// This is checked after the update above, so a result that has just become
					// available is examined in the same call.
					if (reactionState.reactionAvailable) {
						int manualReaction = (Integer) captureResult.get(SamsungCaptureResultKeys.MANUAL_REACTION_EFFECT);
						int runningReaction = (Integer) captureResult.get(SamsungCaptureResultKeys.REACTION_EFFECT);
						// Equality is tested before the zero case, so when both values are 0 this
						// branch logs a manual reaction rather than None.
						if (runningReaction == manualReaction) {
							Log.i("VSET/CameraProxyWorker",
									"checkResultReaction: running manual reaction " + runningReaction);
						} else if (runningReaction == 0) {
							Log.i("VSET/CameraProxyWorker", "checkResultReaction: None");
						} else {
							// runningReaction is used as an index into ReactionEffect's constants.
							// For example, 3 with manual 1 reports the fourth constant. A value
							// out of range throws and is logged by the catch below.
							String reactionName = ReactionEffect.values()[runningReaction].name();
							Log.i("VSET/CameraProxyWorker", "checkResultReaction: runningReaction " + reactionName);
							FloatingServiceSALog.runAutoReaction(reactionName);
						}
					}
				} catch (Exception e) {
					com.samsung.android.vtcamerasettings.util.StringLogUtil.logError(e, new StringBuilder("onCaptureResult: Reaction "),
							"VSET/CameraProxyWorker");
				}
				return;
			}
		}
	}

}
