/*
 * Implemented by the component that InjectableUpdateFragment asks to inject it.
 */
package app.ixrotia;

public interface UpdateFragmentInjector {
    void injectUpdateFragment();
}
