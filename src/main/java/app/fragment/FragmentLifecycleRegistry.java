package app.fragment;

import androidx.fragment.app.z_2;

/**
 * Add and remove take the same listener type, so one instance can be registered and later removed.
 */
public interface FragmentLifecycleRegistry {
    void addFragmentLifecycleListener(z_2 listener);

    void removeFragmentLifecycleListener(z_2 listener);
}
