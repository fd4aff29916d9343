/*
 * Lets callers register listeners for configuration changes and for fragments attaching to the
 * host.
 */
package app.fragment;

import android.content.res.Configuration;

import androidx.fragment.app.FragmentOnAttachListener;

import androidx.core.util.Consumer;

public interface FragmentHost {
    void addConfigurationListener(Consumer<Configuration> listener);

    void addFragmentListener(FragmentOnAttachListener listener);
}
