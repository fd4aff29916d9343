package app.dorriLio.ui;

import com.norvalia.repace.features.dorriLio.DorriLioHistoryActivity;

/**
 * The component from generatedComponent() is cast to this type to inject the DorriLioHistoryActivity.
 */
public interface DorriLioHistoryActivityInjector {
   void inject(DorriLioHistoryActivity activity);
}
