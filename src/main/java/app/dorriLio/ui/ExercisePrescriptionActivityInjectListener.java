/*
 * Injects ExercisePrescriptionActivity when its context becomes available, by casting the
 * component to ExercisePrescriptionActivityInjector; the base's flag stops repeat injection.
 */
package app.dorriLio.ui;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;
import com.norvalia.repace.features.dorriLio.ExercisePrescriptionActivity;

public final class ExercisePrescriptionActivityInjectListener implements OnContextAvailableListener {
   public final ExercisePrescriptionActivityBase activity;

   public ExercisePrescriptionActivityInjectListener(ExercisePrescriptionActivityBase activity) {
      this.activity = activity;
   }

   @Override
   public final void onContextAvailable(Context context) {
      if (!this.activity.injected) {
         // Set before inject, so a failure inside inject still blocks a second attempt.
         this.activity.injected = true;
         ((ExercisePrescriptionActivityInjector)this.activity.generatedComponent()).inject((ExercisePrescriptionActivity)this.activity);
      }
   }
}
