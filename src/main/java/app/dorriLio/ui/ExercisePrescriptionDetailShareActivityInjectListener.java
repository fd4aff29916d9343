/*
 * Runs once the context is available: it casts the component to
 * ExercisePrescriptionDetailShareInjector and injects ExercisePrescriptionDetailShareActivity,
 * guarded by the base's injected flag.
 */
package app.dorriLio.ui;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;
import com.norvalia.repace.features.dorriLio.ExercisePrescriptionDetailShareActivity;

public final class ExercisePrescriptionDetailShareActivityInjectListener implements OnContextAvailableListener {
   public final ExercisePrescriptionDetailShareActivityBase activity;

   public ExercisePrescriptionDetailShareActivityInjectListener(ExercisePrescriptionDetailShareActivityBase activity) {
      this.activity = activity;
   }

   @Override
   public final void onContextAvailable(Context context) {
      if (!this.activity.injected) {
         // Flagging before the inject call keeps later callbacks from injecting again, even when
         // inject threw.
         this.activity.injected = true;
         ((ExercisePrescriptionDetailShareInjector)this.activity.generatedComponent()).inject((ExercisePrescriptionDetailShareActivity)this.activity);
      }
   }
}
