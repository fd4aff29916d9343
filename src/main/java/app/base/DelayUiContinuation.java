package app.base;

@vf.e(
   c = "com.norvalia.repace.core.platform.BaseActivity",
   f = "BaseActivity.kt",
   l = {408, 410},
   m = "delayUI$suspendImpl"
)
public final class DelayUiContinuation extends vf.c_2 {
   public BaseActivity L$0;
   public tf.f_2 L$1;
   public ag.l_2 L$2;
   public ag.p_2 L$3;
   public int label;
   public Object result;
   public final BaseActivity<d2.a_2> this$0;

   public DelayUiContinuation(BaseActivity<d2.a_2> activity, tf.d_2<? super DelayUiContinuation> completion) {
      super((tf.d_2) completion);
      this.this$0 = activity;
   }

   @Override
   public final Object l(Object result) {
      this.result = result;
      // Stores the resumed result and sets the sign bit of label, then calls delayAndRun again
      // with this object as its last argument.
      this.label |= Integer.MIN_VALUE;
      return BaseActivity.delayAndRun(this.this$0, 0L, null, null, null, this);
   }
}
