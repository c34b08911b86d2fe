/*
 * Implementations return the adapter object, and bindings call its instance methods through what
 * getAddedImageBindingAdapter returns.
 */
package android.databinding;

/**
 * Generated component of the app's bindings: supplies the instances whose non-static binding
 * adapters the layouts use (imageUrl on an AddedImagView).
 */
public interface DataBindingComponent {
    com.torrelia.grouping.ui.binding.AddedImageBindingAdapter getAddedImageBindingAdapter();
}
