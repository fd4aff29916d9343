/*
 * Holds the suspended state of BaseActivity.delayAndRun between resumptions: the L$ fields, label
 * and result live on this object, and invokeSuspend hands it back to delayAndRun.
 */
package app.base;

@kotlin.coroutines.jvm.internal.DebugMetadata(
   c = "com.norvalia.repace.core.platform.BaseActivity",
   f = "BaseActivity.kt",
   l = {408, 410},
   m = "delayUI$suspendImpl"
)
public final class DelayUiContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public BaseActivity L$0;
   public kotlin.coroutines.CoroutineContext L$1;
   public kotlin.jvm.functions.Function1 L$2;
   public kotlin.jvm.functions.Function2 L$3;
   public int label;
   public Object result;
   public final BaseActivity<androidx.viewbinding.ViewBinding> this$0;

   public DelayUiContinuation(BaseActivity<androidx.viewbinding.ViewBinding> activity, kotlin.coroutines.Continuation<? super DelayUiContinuation> completion) {
      super((kotlin.coroutines.Continuation) completion);
      this.this$0 = activity;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit of label and keeps its low bits, so the value delayAndRun reads differs
      // from any nonnegative label.
      this.label |= Integer.MIN_VALUE;
      // Only this object carries state; the other arguments are 0 and null.
      return BaseActivity.delayAndRun(this.this$0, 0L, null, null, null, this);
   }
}
