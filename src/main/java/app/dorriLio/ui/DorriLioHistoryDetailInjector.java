/*
 * The history-detail inject listener casts the component to this contract.
 */
package app.dorriLio.ui;

import com.norvalia.repace.features.dorriLio.DorriLioHistoryDetailActivity;

public interface DorriLioHistoryDetailInjector {
   void inject(DorriLioHistoryDetailActivity activity);
}
