package app.exercise.ui;

import app.base.BaseActivity;

public abstract class ShareResultActivityBase<T extends d2.a_2> extends BaseActivity<T> implements bf.b_2 {

    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public ShareResultActivityBase() {
        super();
        ShareResultContextListener listener = new ShareResultContextListener(this);
        // The listener handed to D performs the one-time injection guarded by injected.
        D(listener);
    }

    @Override
    public final Object f() {
        // Created lazily and only once under componentLock; the field is volatile for the unlocked
        // read.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }
        return componentManager.f();
    }

    @Override
    public final androidx.lifecycle.m0_2.b_2 i() {
        // Uses ze.a_2.a, where the fragments use ze.a_2.b.
        return ze.a_2.a(this, super.i());
    }


}
