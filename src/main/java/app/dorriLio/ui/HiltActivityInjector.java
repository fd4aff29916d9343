/*
 * HiltFragmentBaseB casts its component to this contract and calls inject once.
 */
package app.dorriLio.ui;

public interface HiltActivityInjector {
   void inject();
}
