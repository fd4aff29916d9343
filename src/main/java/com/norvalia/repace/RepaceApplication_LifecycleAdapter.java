/*
 * Dispatches lifecycle events to a RepaceApplication: ON_STOP calls onAppBackgrounded, ON_START
 * calls onAppForegrounded, and every other event does nothing.
 */
package com.norvalia.repace;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MethodCallsLogger;

public class RepaceApplication_LifecycleAdapter implements GeneratedAdapter {
  public final RepaceApplication mReceiver;

  public RepaceApplication_LifecycleAdapter(RepaceApplication receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(androidx.lifecycle.LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogic = logger != null;
    // Neither target method is registered for ON_ANY, so the onAny pass returns at once.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_STOP) {
      // With a logger present, the call runs only if approveCall returns true; with no logger it
      // always runs.
      if (!hasLogic || logger.approveCall("onAppBackgrounded", 1)) {
        mReceiver.onAppBackgrounded();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      if (!hasLogic || logger.approveCall("onAppForegrounded", 1)) {
        mReceiver.onAppForegrounded();
      }
      return;
    }
  }
}
