package app.profilesetting;

import androidx.lifecycle.m0_2;

import app.base.BaseActivity;
import bf.b_2;
import dagger.hilt.android.internal.managers.a_2;
import app.viewmodel.ViewModelFactories;

public abstract class ProfileSettingBaseActivity<T extends d2.a_2> extends BaseActivity<T> implements b_2 {
    public volatile a_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public ProfileSettingBaseActivity() {
        // The callback is handed to D from this constructor, before any subclass constructor body
        // runs.
        D(new ProfileSettingInjectCallback(this));
    }

    @Override
    public final Object f() {
        // Double-checked locking. The volatile field publishes the manager to other threads, and
        // the re-check under the lock keeps it from being created twice.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new a_2(this);
                }
            }
        }
        return this.componentManager.f();
    }

    @Override
    public final m0_2.b_2 i() {
        return ViewModelFactories.createForActivity(this, super.i());
    }
}
