/*
 * Exposes app info from the shared AppInfoRepository's settings DAO as LiveData for observers.
 */
package app.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.appinfo.AppInfoRepository;

public final class AppInfoViewModel extends ViewModel {
    public final AppInfoRepository appInfo=AppInfoRepository.instance;

    public LiveData getInfoLiveData(){
        return appInfo.getSettingsDao().getAppInfo();
    }
}
