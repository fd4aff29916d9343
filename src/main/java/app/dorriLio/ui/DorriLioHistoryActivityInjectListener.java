package app.dorriLio.ui;

import com.norvalia.repace.features.dorriLio.DorriLioHistoryActivity;

/**
 * Injects DorriLioHistoryActivity members once, on the first call to a().
 */
public final class DorriLioHistoryActivityInjectListener implements c.b_2 {
   public final DorriLioHistoryActivityBase activity;

   public DorriLioHistoryActivityInjectListener(DorriLioHistoryActivityBase activity) {
      this.activity = activity;
   }

   @Override
   public final void a() {
      if (!this.activity.injected) {
         // Set before injecting, so the injection runs at most once.
         this.activity.injected = true;
         ((DorriLioHistoryActivityInjector)this.activity.f()).inject((DorriLioHistoryActivity)this.activity);
      }
   }
}
