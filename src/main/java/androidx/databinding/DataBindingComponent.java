package androidx.databinding;

/**
 * The interface the data-binding compiler generates for each app; this app declares no binding
 * adapters, so it has no members. ViewDataBinding's constructors name it.
 */
public interface DataBindingComponent {
}
