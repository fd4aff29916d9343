/*
 * Runs when the activity's context becomes available: it casts the activity's component to
 * DorriLioCompleteInjector and hands it the activity.
 */
package app.dorriLio.ui;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;
import com.norvalia.repace.features.dorriLio.DorriLioCompleteActivity;

/**
 * Injects DorriLioCompleteActivity members once, on the first call to a().
 */
public final class DorriLioCompleteActivityInjectListener implements OnContextAvailableListener {
   public final DorriLioCompleteActivityBase activity;

   public DorriLioCompleteActivityInjectListener(DorriLioCompleteActivityBase activity) {
      this.activity = activity;
   }

   @Override
   public final void onContextAvailable(Context context) {
      if (!this.activity.injected) {
         // The flag is set before inject runs, so a repeat callback, or one after inject throws,
         // does not inject again.
         this.activity.injected = true;
         ((DorriLioCompleteInjector)this.activity.generatedComponent()).inject((DorriLioCompleteActivity)this.activity);
      }
   }
}
