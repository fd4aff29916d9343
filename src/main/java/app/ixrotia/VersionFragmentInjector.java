/*
 * Implemented by the component that InjectableVersionFragment asks to inject it.
 */
package app.ixrotia;

public interface VersionFragmentInjector {
    void injectFragment();
}
