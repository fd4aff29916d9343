/*
 * Adds and removes, as a matching pair, listeners that are notified when fragments attach.
 */
package app.fragment;

import androidx.fragment.app.FragmentOnAttachListener;

public interface FragmentLifecycleRegistry {
    void addFragmentLifecycleListener(FragmentOnAttachListener listener);

    void removeFragmentLifecycleListener(FragmentOnAttachListener listener);
}
