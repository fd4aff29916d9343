/*
 * Activity base that hooks result-sharing screens into Hilt. The constructor registers a
 * ShareResultContextListener, which performs the one-time injection once a context is available.
 * generatedComponent lazily builds one ActivityComponentManager per instance. shareScreenshot
 * hands the capture and sharing to a ScreenshotTask and runs it straight away.
 */
package app.exercise.ui;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;
import app.base.BaseActivity;
import app.util.ScreenshotTask;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class ShareResultActivityBase<T extends ViewBinding> extends BaseActivity<T> implements GeneratedComponentManager<Object> {

    /**
     * Created on first generatedComponent call. It is volatile so the unlocked read sees it fully
     * built.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Read and set by ShareResultContextListener, so injection happens once per activity instance.
     */
    public boolean injected = false;

    /** Set once the share chooser has been opened for the screenshot. */
    public boolean shareStarted = false;

    public ShareResultActivityBase() {
        super();
        ShareResultContextListener listener = new ShareResultContextListener(this);
        // Registered in the constructor, so the listener is in place before the activity's context
        // first becomes available.
        addOnContextAvailableListener(listener);
    }

    /** Captures the top bar and the result summary, [width] pixels wide, and shares the image. */
    public final void shareScreenshot(int width) {
        new ScreenshotTask(width, 2, this).run();
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking under componentLock: at most one manager per activity, and no
        // lock once it exists.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Uses getActivityFactory, where the fragments use getFragmentFactory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }


}
