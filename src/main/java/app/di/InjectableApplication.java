/*
 * Builds the AppComponent through Hilt's ApplicationComponentManager and uses it to fill
 * RepaceApplication's injected fields from onCreate, before Application.onCreate runs.
 */
package app.di;

import android.app.Application;

import androidx.annotation.CallSuper;

import com.norvalia.repace.RepaceApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Base of RepaceApplication: holds the application's component (AppComponent) and injects the
 * application once, before its own onCreate runs.
 */
public abstract class InjectableApplication extends Application implements GeneratedComponentManagerHolder {
    /**
     * Set before injecting, so a second onCreate call or a failed injection is never retried.
     */
    private boolean injected = false;

    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            // The manager calls this to build the component, passing the outer application to
            // AppComponent.
            return new AppComponent(InjectableApplication.this);
        }
    });

    @Override
    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @CallSuper
    @Override
    public void onCreate() {
        // The cast below means only a RepaceApplication may extend this class; any other subclass
        // throws ClassCastException.
        if (!injected) {
            injected = true;
            ((AppComponent) generatedComponent()).injectRepaceApplication((RepaceApplication) this);
        }
        super.onCreate();
    }
}
