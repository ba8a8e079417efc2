/*
 * A merged mapper whose only delegate is the app package's DataBinderMapperImpl, so every layout
 * lookup goes to that mapper.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name; the data-binding compiler would generate it.
 * It registers the app's layout mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    /**
     * The constructor is package-private, so only code in androidx.databinding, or reflection, can
     * create it.
     */
    DataBinderMapperImpl() {
        addMapper(new com.samsung.android.vtcamerasettings.DataBinderMapperImpl());
    }
}
