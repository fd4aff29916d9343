/*
 * When the activity's context becomes available, this casts its component to
 * DorriLioHistoryActivityInjector and passes it the activity for member injection.
 */
package app.dorriLio.ui;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;
import com.norvalia.repace.features.dorriLio.DorriLioHistoryActivity;

/**
 * Injects DorriLioHistoryActivity members once, on the first call to a().
 */
public final class DorriLioHistoryActivityInjectListener implements OnContextAvailableListener {
   public final DorriLioHistoryActivityBase activity;

   public DorriLioHistoryActivityInjectListener(DorriLioHistoryActivityBase activity) {
      this.activity = activity;
   }

   @Override
   public final void onContextAvailable(Context context) {
      if (!this.activity.injected) {
         // Flag set first, so repeat callbacks skip injection even if the earlier inject call
         // threw.
         this.activity.injected = true;
         ((DorriLioHistoryActivityInjector)this.activity.generatedComponent()).inject((DorriLioHistoryActivity)this.activity);
      }
   }
}
