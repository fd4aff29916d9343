package app.dorriLio.ui;

import com.norvalia.repace.features.dorriLio.DorriLioHistoryDetailActivity;

/**
 * Injects DorriLioHistoryDetailActivity members once, on the first call to a().
 */
public final class DorriLioHistoryDetailActivityInjectListener implements c.b_2 {
   public final DorriLioHistoryDetailActivityBase activity;

   public DorriLioHistoryDetailActivityInjectListener(DorriLioHistoryDetailActivityBase activity) {
      this.activity = activity;
   }

   @Override
   public final void a() {
      if (!this.activity.injected) {
         // Set first, so neither repeat calls nor a failed inject inject again.
         this.activity.injected = true;
         ((DorriLioHistoryDetailInjector)this.activity.f()).inject((DorriLioHistoryDetailActivity)this.activity);
      }
   }
}
