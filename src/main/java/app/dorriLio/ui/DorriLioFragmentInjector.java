package app.dorriLio.ui;

/**
 * DorriLioFragmentBase casts f()'s component to this and calls it once per instance.
 */
public interface DorriLioFragmentInjector {
   void inject3();
}
