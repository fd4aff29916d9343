/*
 * Once the base's context is available, this casts its component to DorriLioOutdoorResultInjector
 * and injects DorriLioOutdoorResultActivity. It reads and writes the base's injected flag.
 */
package app.dorriLio.ui;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;
import com.norvalia.repace.features.dorriLio.DorriLioOutdoorResultActivity;

/**
 * Injects DorriLioOutdoorResultActivity members once, on the first call to a().
 */
public final class DorriLioOutdoorResultActivityInjectListener implements OnContextAvailableListener {
   public final DorriLioOutdoorResultActivityBase activity;

   public DorriLioOutdoorResultActivityInjectListener(DorriLioOutdoorResultActivityBase activity) {
      this.activity = activity;
   }

   @Override
   public final void onContextAvailable(Context context) {
      if (!this.activity.injected) {
         // Marking the flag before injecting makes later callbacks no-ops, including after an
         // exception thrown by inject.
         this.activity.injected = true;
         ((DorriLioOutdoorResultInjector)this.activity.generatedComponent()).inject((DorriLioOutdoorResultActivity)this.activity);
      }
   }
}
