/*
 * HiltFragmentBase casts its component to this contract and calls inject2 once.
 */
package app.dorriLio.ui;

public interface HiltFragmentInjector {
   void inject2();
}
