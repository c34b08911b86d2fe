/*
 * Stand-in for the data-binding runtime's android.databinding.ViewDataBinding (the AGP 3.1-era API the
 * generated *Binding/*BindingImpl classes call; com.android.databinding:library 3.x is not served and
 * library 1.3.1's copy is too old). Written from how the generated classes use it:
 * - mapBindings walks the inflated view tree and fills the bindings array by tag: the root's
 *   "layout/<name>_0" gives slot 0, "binding_<n>" gives slot n, views without a tag go by id through
 *   viewsWithIds; an included layout (its root tagged "layout/<name>_0") under a view whose slot has
 *   IncludedLayouts entries is bound through DataBindingUtil (see DataBinderMapper) into its slot.
 * - requestRebind posts executePendingBindings to the main thread (a contained binding asks its
 *   container); updateRegistration listens to an Observable for a local field, and a change reported
 *   through onFieldChange requests a rebind.
 * - with a lifecycle owner set, rebinds wait until it is started.
 * - setRootTag stores the binding as the root view's tag, where DataBindingUtil.bind finds it again.
 * The binding component is typed Object: the app's generated DataBindingComponent interface is not
 * part of the stand-in.
 */
package android.databinding;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * Generated subclasses fill their views through mapBindings, register observables with
 * updateRegistration, and let requestRebind schedule executeBindings. An included binding hands
 * every rebind and executePendingBindings to its outermost container, and executeBindingsInternal
 * requests another rebind instead of nesting when it is reached during executeBindings.
 */
public abstract class ViewDataBinding extends BaseObservable {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final Object mBindingComponent;
    private final View mRoot;
    private final FieldListener[] mLocalFieldObservers;
    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            ViewDataBinding top = ViewDataBinding.this;
            while (top.mContainingBinding != null) {
                top = top.mContainingBinding;
            }
            // The real rebind runnable waits on API 19 and later until the root is attached to a
            // window; this one runs the bindings attached or not, and checks only the outermost
            // binding's lifecycle owner. A rebind skipped because that owner is not started is not
            // posted again: the owner's ON_START listener runs it.
            if (top.mLifecycleOwner == null
                    || top.mLifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                top.executeBindingsInternal();
            }
        }
    };
    private boolean mPendingRebind;
    private boolean mIsExecutingPendingBindings;
    private ViewDataBinding mContainingBinding;
    private LifecycleOwner mLifecycleOwner;
    private final OnStartListener mOnStart = new OnStartListener(this);

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mBindingComponent = bindingComponent;
        mRoot = root;
        mLocalFieldObservers = new FieldListener[localFieldCount];
    }

    /** Sets a layout variable by its BR id; false when the layout has no such variable. */
    public abstract boolean setVariable(int variableId, Object value);

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    /**
     * Called when the observable registered for localFieldId changed; true requests a rebind. A
     * binding that registers no observable need not override it.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The real class declares onFieldChange abstract, so every generated binding overrides it;
        // this default ignores all changes.
        return false;
    }

    protected abstract void executeBindings();

    public View getRoot() {
        return mRoot;
    }

    /** While the owner is not started, rebinds wait; its start runs them. */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (mLifecycleOwner == lifecycleOwner) {
            return;
        }
        if (mLifecycleOwner != null) {
            mLifecycleOwner.getLifecycle().removeObserver(mOnStart);
        }
        mLifecycleOwner = lifecycleOwner;
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().addObserver(mOnStart);
        }
    }

    /** Runs the bindings that waited for the lifecycle owner to start. */
    static final class OnStartListener implements LifecycleObserver {
        private final WeakReference<ViewDataBinding> binding;

        OnStartListener(ViewDataBinding binding) {
            this.binding = new WeakReference<>(binding);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onStart() {
            ViewDataBinding b = binding.get();
            if (b != null) {
                b.executePendingBindings();
            }
        }
    }

    /** Runs the pending bindings now (through the containing binding, if this one is included). */
    public void executePendingBindings() {
        if (mContainingBinding != null) {
            mContainingBinding.executePendingBindings();
        } else {
            executeBindingsInternal();
        }
    }

    private void executeBindingsInternal() {
        if (mIsExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mIsExecutingPendingBindings = true;
        try {
            executeBindings();
        } finally {
            mIsExecutingPendingBindings = false;
        }
    }

    /** Stops listening to every registered observable. */
    public void unbind() {
        for (int i = 0; i < mLocalFieldObservers.length; i++) {
            unregisterFrom(i);
        }
    }

    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    protected void setRootTag(View view) {
        view.setTag(this);
    }

    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.mContainingBinding = this;
        }
    }

    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
            return;
        }
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        // The real ViewDataBinding posts a Choreographer frame callback on API 16 and later and a
        // main-Handler post only below that; here it is always a Handler post.
        MAIN.post(mRebindRunnable);
    }

    /**
     * Listens to observable for the local field (replacing what was listened to before; null stops
     * listening). True when the registration changed.
     */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        FieldListener current = mLocalFieldObservers[localFieldId];
        if (observable == null) {
            return unregisterFrom(localFieldId);
        }
        if (current != null && current.target == observable) {
            return false;
        }
        unregisterFrom(localFieldId);
        FieldListener listener = new FieldListener(this, localFieldId, observable);
        mLocalFieldObservers[localFieldId] = listener;
        observable.addOnPropertyChangedCallback(listener);
        return true;
    }

    private boolean unregisterFrom(int localFieldId) {
        FieldListener listener = mLocalFieldObservers[localFieldId];
        if (listener == null) {
            return false;
        }
        listener.target.removeOnPropertyChangedCallback(listener);
        mLocalFieldObservers[localFieldId] = null;
        return true;
    }

    /** Holds the binding weakly, so an observable that outlives the views does not keep them. */
    private static final class FieldListener extends Observable.OnPropertyChangedCallback {
        final WeakReference<ViewDataBinding> binding;
        final int localFieldId;
        final Observable target;

        FieldListener(ViewDataBinding binding, int localFieldId, Observable target) {
            this.binding = new WeakReference<>(binding);
            this.localFieldId = localFieldId;
            this.target = target;
        }

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            ViewDataBinding b = binding.get();
            if (b == null) {
                sender.removeOnPropertyChangedCallback(this);
            } else if (b.mLocalFieldObservers[localFieldId] == this && b.onFieldChange(localFieldId, sender, propertyId)) {
                b.requestRebind();
            }
        }
    }

    protected static int getColorFromResource(View view, int resourceId) {
        return Build.VERSION.SDK_INT >= 23 ? view.getContext().getColor(resourceId)
                : view.getResources().getColor(resourceId);
    }

    protected static boolean safeUnbox(Boolean boxed) {
        return boxed != null && boxed;
    }

    protected static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    protected static long safeUnbox(Long boxed) {
        return boxed == null ? 0L : boxed;
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent, bindingComponent);
    }

    protected static <T extends ViewDataBinding> T bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind(view, bindingComponent, layoutId);
    }

    protected static Object[] mapBindings(Object bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(Object bindingComponent, View view, Object[] bindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        if (tag instanceof ViewDataBinding) {
            return;
        }
        String s = tag instanceof String ? (String) tag : null;
        int index = -1;
        if (isRoot && s != null && s.startsWith("layout")) {
            index = Integer.parseInt(s.substring(s.lastIndexOf('_') + 1));
        } else if (s != null && s.startsWith("binding_")) {
            index = Integer.parseInt(s.substring("binding_".length()));
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        String[] layouts = includes != null && index >= 0 ? includes.layouts[index] : null;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            int k = layouts == null ? -1 : includeSlot(layouts, includes.indexes[index], bindings, child.getTag());
            if (k >= 0) {
                bindings[includes.indexes[index][k]] =
                        DataBindingUtil.bind(child, bindingComponent, includes.layoutIds[index][k]);
            } else {
                mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
            }
        }
    }

    /** The entry of layouts whose include root carries tag "layout/<name>_0" and whose slot is still free. */
    private static int includeSlot(String[] layouts, int[] slots, Object[] bindings, Object tag) {
        // The real mapping accepts only tags ending in _0 here and binds an included merge
        // layout's several roots together; this check takes any layout tag with a slash, and each
        // matching child is bound alone.
        if (!(tag instanceof String) || !((String) tag).startsWith("layout") || ((String) tag).indexOf('/') < 0) {
            return -1;
        }
        String s = (String) tag;
        String name = s.substring(s.indexOf('/') + 1, s.lastIndexOf('_'));
        for (int k = 0; k < layouts.length; k++) {
            if (layouts[k].equals(name) && bindings[slots[k]] == null) {
                return k;
            }
        }
        return -1;
    }

    /** Which layouts are included under which bound view (by slot), into which slots. */
    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
