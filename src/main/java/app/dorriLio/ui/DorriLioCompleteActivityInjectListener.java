package app.dorriLio.ui;

import com.norvalia.repace.features.dorriLio.DorriLioCompleteActivity;

/**
 * Injects DorriLioCompleteActivity members once, on the first call to a().
 */
public final class DorriLioCompleteActivityInjectListener implements c.b_2 {
   public final DorriLioCompleteActivityBase activity;

   public DorriLioCompleteActivityInjectListener(DorriLioCompleteActivityBase activity) {
      this.activity = activity;
   }

   @Override
   public final void a() {
      if (!this.activity.injected) {
         // Set first, so a second a() call, or one after a failed inject, does nothing.
         this.activity.injected = true;
         ((DorriLioCompleteInjector)this.activity.f()).inject((DorriLioCompleteActivity)this.activity);
      }
   }
}
