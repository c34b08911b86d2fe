/*
 * Part of the data-binding runtime stand-in (a registry, not the generated class of that name): which
 * binding class serves which layout. The real build generates this mapping; here the app supplies it:
 *
 *   package android.databinding;
 *   public class DataBinderMapperImpl {
 *       static {
 *           DataBinderMapper.register(R.layout.title_layout, TitleLayoutBindingImpl.class);
 *           ...
 *       }
 *   }
 *
 * On the first lookup the class android.databinding.DataBinderMapperImpl is loaded by name (if it
 * exists), so its static block fills the registry before any layout is bound; register can also be
 * called directly. A registered class needs a public constructor (bindingComponent, View root) whose
 * first parameter takes the component (the app's DataBindingComponent or Object).
 */
package android.databinding;

import android.util.SparseArray;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Looks the layout id up in a static table and calls the registered class's first public
 * constructor whose second parameter is View; an unknown layout throws IllegalArgumentException,
 * where the real generated mapper returns null.
 */
public final class DataBinderMapper {
    private static final SparseArray<Class<? extends ViewDataBinding>> BINDINGS = new SparseArray<>();
    private static boolean sAppMapperLoaded;

    private DataBinderMapper() {
    }

    public static synchronized void register(int layoutId, Class<? extends ViewDataBinding> bindingClass) {
        BINDINGS.put(layoutId, bindingClass);
    }

    /** A new binding of the layout's registered class for root (the layout's inflated root view). */
    static ViewDataBinding getDataBinder(Object bindingComponent, View root, int layoutId) {
        Class<? extends ViewDataBinding> type;
        synchronized (DataBinderMapper.class) {
            if (!sAppMapperLoaded) {
                sAppMapperLoaded = true;
                try {
                    Class.forName("android.databinding.DataBinderMapperImpl");
                } catch (ClassNotFoundException e) {
                    // no app mapper: only what was registered directly
                }
            }
            type = BINDINGS.get(layoutId);
        }
        if (type == null) {
            throw new IllegalArgumentException("no binding class registered for layout "
                    + root.getResources().getResourceName(layoutId) + " (see DataBinderMapper)");
        }
        for (Constructor<?> ctor : type.getConstructors()) {
            Class<?>[] params = ctor.getParameterTypes();
            if (params.length == 2 && params[1] == View.class) {
                try {
                    return (ViewDataBinding) ctor.newInstance(bindingComponent, root);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
                            : new IllegalStateException(e.getCause());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot create " + type.getName(), e);
                }
            }
        }
        throw new IllegalArgumentException(type.getName() + " has no public (component, View) constructor");
    }
}
