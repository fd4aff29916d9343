/*
 * Coroutine body that applies a captured DorriLioSettingModel to a DorriLioSettingFragment through
 * the fragment class's static applySettingModel. create copies the captured pair into a new
 * instance, and invoke runs that copy's invokeSuspend to completion in one step, because the body
 * makes no suspending calls. Both references stay held until the coroutine finishes.
 */
package app.dorriLio.ui;

import com.norvalia.repace.features.dorriLio.DorriLioSettingFragment;
import com.norvalia.repace.model.DorriLioSettingModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

@DebugMetadata(
   c = "com.norvalia.repace.features.dorriLio.DorriLioSettingFragment$renderDorriLioSettingCache$1",
   f = "DorriLioSettingFragment.kt",
   l = {},
   m = "invokeSuspend"
)
public final class RenderDorriLioSettingCacheAction
    extends SuspendLambda
    implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
   // Target the model is applied to; fixed at construction and copied by create.
   public final DorriLioSettingFragment fragment;
   // Settings applied when the body runs, not when the lambda is created.
   public final DorriLioSettingModel model;

   public

   RenderDorriLioSettingCacheAction(DorriLioSettingFragment fragment, DorriLioSettingModel model, Continuation<? super RenderDorriLioSettingCacheAction> continuation) {
      // Arity 2 matches Function2's scope and continuation parameters.
      super(2, (Continuation) continuation);
      this.fragment = fragment;
      this.model = model;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      // Ignores the value argument and carries only the fragment, the model and the new completion
      // over to the copy.
      return (Continuation<Unit>)(Continuation)(new RenderDorriLioSettingCacheAction(this.fragment, this.model, (Continuation<? super RenderDorriLioSettingCacheAction>)completion));
   }

   @Override
   public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
      // Every invoke makes a fresh instance and resumes it with Unit.
      return ((RenderDorriLioSettingCacheAction)(Object)this.create((CoroutineScope)scope, (Continuation<?>)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // A failed resume is rethrown here, so the model is never applied in that case.
      ResultKt.throwOnFailure(result);
      DorriLioSettingFragment.applySettingModel(this.fragment, this.model);
      // Completes without suspending, so the caller receives Unit directly.
      return Unit.INSTANCE;
   }
}
