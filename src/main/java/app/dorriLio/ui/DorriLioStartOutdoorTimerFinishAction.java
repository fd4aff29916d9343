/*
 * Coroutine body that stores DorriLioViewModel.STAGE_MS as the fragment's test duration, then
 * either dismisses the fragment's dialog or re-applies the default speed. create copies the
 * captured fragment into a fresh instance, and invoke runs that instance's invokeSuspend straight
 * through because the body makes no suspending calls. The fragment is held strongly for the life
 * of the coroutine.
 */
package app.dorriLio.ui;

import app.base.BaseFragment;
import com.norvalia.repace.viewModel.DorriLioViewModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

@DebugMetadata(
   c = "com.norvalia.repace.features.dorriLio.DorriLioStartOutdoorFragment$onTimerFinish$1",
   f = "DorriLioStartOutdoorFragment.kt",
   l = {},
   m = "invokeSuspend"
)
public final class DorriLioStartOutdoorTimerFinishAction extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
   public final DorriLioOutdoorFragment fragment;

   public

   DorriLioStartOutdoorTimerFinishAction(DorriLioOutdoorFragment fragment, Continuation<? super DorriLioStartOutdoorTimerFinishAction> continuation) {
      // Arity 2 matches Function2: a CoroutineScope plus the continuation.
      super(2, (Continuation) continuation);
      this.fragment = fragment;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      // The value argument is ignored; only the captured fragment and the completion carry over to
      // the new instance.
      return (Continuation<Unit>)(Continuation)(new DorriLioStartOutdoorTimerFinishAction(this.fragment, (Continuation<? super DorriLioStartOutdoorTimerFinishAction>)completion));
   }

   @Override
   public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
      // Each invoke builds a new instance and runs it with Unit as the resumed value.
      return ((DorriLioStartOutdoorTimerFinishAction)(Object)this.create((CoroutineScope)scope, (Continuation<?>)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows a failed resume before any fragment state changes.
      ResultKt.throwOnFailure(result);
      int defaultIndex = DorriLioOutdoorFragment.DEFAULT_INDEX;
      DorriLioOutdoorFragment fragment = this.fragment;
      // Runs before the branch, so the duration is updated whether the dialog is dismissed or the
      // speed is applied.
      fragment.setTestDurationMs(DorriLioViewModel.STAGE_MS);
      // Dismisses only when disconnected and past 10 ticks. Disconnected with 11 ticks dismisses;
      // disconnected with 10 ticks, or connected with any count, applies the speed.
      if (!fragment.isConnected() && fragment.getTickCount() > 10) {
         BaseFragment.dismissDialog(fragment);
      } else {
         // Speed and timeout are read from the fragment at run time, not when the lambda was
         // created.
         fragment.getViewModel().applySpeed(fragment.getDefaultSpeed(), fragment.getTimeoutMs(), false);
      }

      return Unit.INSTANCE;
   }
}
