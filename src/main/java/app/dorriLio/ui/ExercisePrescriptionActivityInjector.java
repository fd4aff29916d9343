package app.dorriLio.ui;

import com.norvalia.repace.features.dorriLio.ExercisePrescriptionActivity;

/**
 * The component from generatedComponent() is cast to this type to inject the ExercisePrescriptionActivity.
 */
public interface ExercisePrescriptionActivityInjector {
   void inject(ExercisePrescriptionActivity activity);
}
