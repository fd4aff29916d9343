package app.dorriLio.ui;

import com.norvalia.repace.features.dorriLio.ExercisePrescriptionDetailActivity;

/**
 * Injects ExercisePrescriptionDetailActivity members the first time a() is called.
 */
public final class ExercisePrescriptionDetailActivityInjectListener implements c.b_2 {
   public final ExercisePrescriptionDetailActivityBase activity;

   public ExercisePrescriptionDetailActivityInjectListener(ExercisePrescriptionDetailActivityBase activity) {
      this.activity = activity;
   }

   @Override
   public final void a() {
      if (!this.activity.injected) {
         // The flag is flipped first; later calls to a() do nothing, even if injection threw.
         this.activity.injected = true;
         ((SyncJob)this.activity.f()).inject((ExercisePrescriptionDetailActivity)this.activity);
      }
   }
}
