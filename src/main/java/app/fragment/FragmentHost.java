package app.fragment;

import android.content.res.Configuration;

import androidx.fragment.app.z_2;

import util.ValueListener;

/**
 * Hosts accept listeners for configuration values and for fragment events.
 */
public interface FragmentHost {
    void addConfigurationListener(ValueListener<Configuration> listener);

    void addFragmentListener(z_2 listener);
}
