/*
 * Contract the outdoor-result inject listener casts a component to.
 */
package app.dorriLio.ui;

import com.norvalia.repace.features.dorriLio.DorriLioOutdoorResultActivity;

public interface DorriLioOutdoorResultInjector {
   void inject(DorriLioOutdoorResultActivity activity);
}
