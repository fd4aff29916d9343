/*
 * Implemented by the component that InjectableCompleteFragment asks to inject it.
 */
package app.ixrotia;

public interface CompleteFragmentInjector {
    void injectCompleteFragment();
}
