/*
 * The inject listener casts the activity's component to this contract.
 */
package app.dorriLio.ui;

import com.norvalia.repace.features.dorriLio.DorriLioCompleteActivity;

public interface DorriLioCompleteInjector {
   void inject(DorriLioCompleteActivity activity);
}
