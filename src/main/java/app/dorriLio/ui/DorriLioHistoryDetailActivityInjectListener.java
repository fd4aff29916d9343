/*
 * On context availability, this casts the component to DorriLioHistoryDetailInjector and injects
 * DorriLioHistoryDetailActivity, guarded by the base's injected flag.
 */
package app.dorriLio.ui;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;
import com.norvalia.repace.features.dorriLio.DorriLioHistoryDetailActivity;

/**
 * Injects DorriLioHistoryDetailActivity members once, on the first call to a().
 */
public final class DorriLioHistoryDetailActivityInjectListener implements OnContextAvailableListener {
   public final DorriLioHistoryDetailActivityBase activity;

   public DorriLioHistoryDetailActivityInjectListener(DorriLioHistoryDetailActivityBase activity) {
      this.activity = activity;
   }

   @Override
   public final void onContextAvailable(Context context) {
      if (!this.activity.injected) {
         // Setting the flag before the inject call means a second callback never re-injects, even
         // after a failed first attempt.
         this.activity.injected = true;
         ((DorriLioHistoryDetailInjector)this.activity.generatedComponent()).inject((DorriLioHistoryDetailActivity)this.activity);
      }
   }
}
