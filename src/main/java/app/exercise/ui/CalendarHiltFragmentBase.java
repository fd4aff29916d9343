/*
 * Hilt base for calendar fragments. It wraps the host context in a FragmentContextWrapper tied to
 * this fragment and runs the CalendarEntryPoint injection once per instance. Either onAttach
 * overload first builds contextWrapper from the host context. Then, guarded by injected, it takes
 * generatedComponent() and calls injectCalendar on it. That component comes from a single
 * FragmentComponentManager created on first use. getContext and onGetLayoutInflater hand out
 * wrapped contexts instead of the bare host context, and ViewModels use a factory built by
 * DefaultViewModelFactories over the superclass default.
 */
package app.exercise.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;
import app.base.ActivityBaseFragment;
import app.util.Utils;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import com.norvalia.repace.features.exercise.ExerciseCalendarFragment;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

public abstract class CalendarHiltFragmentBase<T extends ViewBinding> extends ActivityBaseFragment<T>
        implements GeneratedComponentManager<Object> {

    /**
     * Null until the first generatedComponent call. It is volatile so the unlocked null check
     * there sees a fully constructed manager.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Used only to serialise creation of componentManager.
     */
    public final Object componentLock = new Object();
    /**
     * Built once from super.getContext() and never cleared in this class, so later attaches reuse
     * it after the activity check.
     */
    public FragmentContextWrapper contextWrapper;
    /**
     * Set before the entry point is called, so injectCalendar runs at most once per instance, even
     * if both onAttach overloads run or the call throws.
     */
    public boolean injected = false;


    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Snapshot of the field taken before this attach can build a wrapper, so the check judges
        // only a wrapper left by an earlier attach.
        FragmentContextWrapper contextWrapper = this.contextWrapper;
        // Passes when no wrapper exists yet, or when FragmentComponentManager.findActivity of the wrapper is this same
        // activity.
        Utils.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        // Comes after the check, so a wrapper bound to another activity is caught rather than
        // silently kept. super.getContext() supplies the host's own context for the wrapper.
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
        }
        if (!injected) {
            injected = true;
            // The cast throws ClassCastException if the component object does not implement
            // CalendarEntryPoint.
            CalendarEntryPoint entryPoint = (CalendarEntryPoint) this.generatedComponent();
            ExerciseCalendarFragment fragment = (ExerciseCalendarFragment) this; // UNSAFE cast for subclasses
            entryPoint.injectCalendar();
        }
    }

    @Override
    public final void onAttach(Context context) {
        // Same wrapper and one-time injection as the Activity overload, but without the activity
        // check. Whichever overload runs first does the work, and the other finds both already
        // done.
        super.onAttach(context);
        if (contextWrapper == null) {
            Context context1 = super.getContext();
            contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context1, this);
        }
        if (!injected) {
            injected = true;
            CalendarEntryPoint entryPoint = (CalendarEntryPoint) this.generatedComponent();
            ExerciseCalendarFragment fragment = (ExerciseCalendarFragment) this; // UNSAFE cast for subclasses
            entryPoint.injectCalendar();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // from is a static LayoutInflater method. Each call builds a new wrapper around the
        // inflater instead of reusing contextWrapper, so inflated views get a context tied to this
        // fragment.
        return inflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the outer test skips the lock once the manager exists. The inner
        // test stops two threads that both saw null from each building one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Gives null only before the host context and the wrapper both exist. After the wrapper is
        // built it is returned regardless of super.getContext().
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        // Covers a call that comes after the host context exists but before either onAttach has
        // built the wrapper.
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
        }
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass default factory is handed to
        // DefaultViewModelFactories.getFragmentFactory, and the factory it returns serves this
        // fragment's ViewModels.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

}
