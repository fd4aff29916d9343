/*
 * When the context becomes available, this casts the component to
 * ExercisePrescriptionDetailInjector and injects ExercisePrescriptionDetailActivity, at most once
 * per instance.
 */
package app.dorriLio.ui;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;
import com.norvalia.repace.features.dorriLio.ExercisePrescriptionDetailActivity;

public final class ExercisePrescriptionDetailActivityInjectListener implements OnContextAvailableListener {
   public final ExercisePrescriptionDetailActivityBase activity;

   public ExercisePrescriptionDetailActivityInjectListener(ExercisePrescriptionDetailActivityBase activity) {
      this.activity = activity;
   }

   @Override
   public final void onContextAvailable(Context context) {
      if (!this.activity.injected) {
         // The flag goes true before inject is called, so neither a repeat callback nor a throw
         // from inject causes re-injection.
         this.activity.injected = true;
         ((ExercisePrescriptionDetailInjector)this.activity.generatedComponent()).inject((ExercisePrescriptionDetailActivity)this.activity);
      }
   }
}
