package app.dorriLio.ui;

import com.norvalia.repace.features.dorriLio.ExercisePrescriptionDetailActivity;

/**
 * The component from generatedComponent() is cast to this type to inject the ExercisePrescriptionDetailActivity.
 */
public interface ExercisePrescriptionDetailInjector {
   void inject(ExercisePrescriptionDetailActivity activity);
}
