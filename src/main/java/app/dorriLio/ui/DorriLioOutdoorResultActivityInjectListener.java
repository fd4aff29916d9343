package app.dorriLio.ui;

import com.norvalia.repace.features.dorriLio.DorriLioOutdoorResultActivity;

/**
 * Injects DorriLioOutdoorResultActivity members once, on the first call to a().
 */
public final class DorriLioOutdoorResultActivityInjectListener implements c.b_2 {
   public final DorriLioOutdoorResultActivityBase activity;

   public DorriLioOutdoorResultActivityInjectListener(DorriLioOutdoorResultActivityBase activity) {
      this.activity = activity;
   }

   @Override
   public final void a() {
      if (!this.activity.injected) {
         // Set before injecting, so repeat calls never inject a second time.
         this.activity.injected = true;
         ((DorriLioOutdoorResultInjector)this.activity.f()).inject((DorriLioOutdoorResultActivity)this.activity);
      }
   }
}
