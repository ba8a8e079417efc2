/*
 * Adapts the repository's settings DAO to a Supplier, so a caller gets the current policy version
 * read fresh from the stored VsetAppInfo record on every get call, never cached.
 */
package util;

import app.appinfo.AppInfoRepository;

import com.samsung.android.vtcamerasettings.model.entity.VsetAppInfo;

import java.util.function.Supplier;

/** Reads the stored allow-list policy version, or "" when there is none. */
public final class CurrentVersionSupplier implements Supplier<String> {
    public final int kind;
    public final AppInfoRepository repository;

    public CurrentVersionSupplier(int kind, AppInfoRepository repository) {
        this.kind = kind;
        this.repository = repository;
    }

    @Override
    public String get() {
        VsetAppInfo info = repository.getSettingsDao().getVsetAppInfo();
        // A missing record and a record whose policyVersion is null both give the same result, so
        // callers never receive null.
        return info == null || info.policyVersion == null ? "" : info.policyVersion;
    }
}
