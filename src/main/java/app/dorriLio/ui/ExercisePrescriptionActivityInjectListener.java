package app.dorriLio.ui;

import com.norvalia.repace.features.dorriLio.ExercisePrescriptionActivity;

/**
 * Injects ExercisePrescriptionActivity members once, on the first call to a().
 */
public final class ExercisePrescriptionActivityInjectListener implements c.b_2 {
   public final ExercisePrescriptionActivityBase activity;

   public ExercisePrescriptionActivityInjectListener(ExercisePrescriptionActivityBase activity) {
      this.activity = activity;
   }

   @Override
   public final void a() {
      if (!this.activity.injected) {
         // Set before injecting, so repeat calls and a failed inject never inject twice.
         this.activity.injected = true;
         ((ExercisePrescriptionActivityInjector)this.activity.f()).inject((ExercisePrescriptionActivity)this.activity);
      }
   }
}
