/*
 * The detail-share inject listener casts the activity's component to this contract.
 */
package app.dorriLio.ui;

import com.norvalia.repace.features.dorriLio.ExercisePrescriptionDetailShareActivity;

public interface ExercisePrescriptionDetailShareInjector {
   void inject(ExercisePrescriptionDetailShareActivity activity);
}
