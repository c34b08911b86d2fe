/*
 * Stand-in for the data-binding runtime's android.databinding.DataBindingUtil (AGP 3.1-era API; not
 * served, library 1.3.1's copy is too old). A layout id is mapped to its binding class through
 * DataBinderMapper (filled by the app's android.databinding.DataBinderMapperImpl). bind(View) reads
 * the layout from the root's "layout/<name>_0" tag; a root that is already bound returns its binding.
 * Merge layouts (several roots) are not supported. The component is typed Object: the app's generated
 * DataBindingComponent interface is not part of the stand-in.
 */
package android.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Every inflate, bind and setContentView path ends in the three-argument bind, which returns a
 * binding already kept as the root's tag before asking DataBinderMapper for a new one. With a
 * parent, the one child added past the old child count is bound; the real class binds several
 * added roots together rather than throwing.
 */
public class DataBindingUtil {
    private static Object sDefaultComponent;

    private DataBindingUtil() {
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, sDefaultComponent);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent, Object bindingComponent) {
        boolean attached = parent != null && attachToParent;
        int start = attached ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        return attached ? bindToAddedView(bindingComponent, parent, start, layoutId)
                : bind(view, bindingComponent, layoutId);
    }

    public static <T extends ViewDataBinding> T bind(View root) {
        return bind(root, sDefaultComponent);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root, Object bindingComponent) {
        Object tag = root.getTag();
        if (tag instanceof ViewDataBinding) {
            return (T) tag;
        }
        String s = tag instanceof String ? (String) tag : "";
        int slash = s.indexOf('/');
        int layoutId = slash < 0 || !s.startsWith("layout") ? 0 : root.getResources().getIdentifier(
                s.substring(slash + 1, s.lastIndexOf('_')), "layout", root.getContext().getPackageName());
        if (layoutId == 0) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
        }
        return bind(root, bindingComponent, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(View root, Object bindingComponent, int layoutId) {
        if (root.getTag() instanceof ViewDataBinding) {
            return (T) root.getTag();
        }
        return (T) DataBinderMapper.getDataBinder(bindingComponent, root, layoutId);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        return setContentView(activity, layoutId, sDefaultComponent);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId, Object bindingComponent) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bindToAddedView(bindingComponent, content, 0, layoutId);
    }

    private static <T extends ViewDataBinding> T bindToAddedView(Object bindingComponent, ViewGroup parent, int start,
            int layoutId) {
        if (parent.getChildCount() - start != 1) {
            throw new UnsupportedOperationException("a layout with several roots (merge) cannot be bound");
        }
        return bind(parent.getChildAt(start), bindingComponent, layoutId);
    }

    public static Object getDefaultComponent() {
        return sDefaultComponent;
    }

    public static void setDefaultComponent(Object bindingComponent) {
        sDefaultComponent = bindingComponent;
    }
}
