/*
 * Shows the screen that follows a finished LT test and moves the user on to its result screen.
 * createBinding inflates and checks the layout. setupScreen sets the title, the button and three
 * view-model observers, then, when the intent names a test type, prepares the result data on a
 * background dispatcher while progress is shown. An upload failure opens a dialog that either
 * re-sends the failed payload or goes on to the result. navigateToResult needs dorriLioResultUI to
 * be assigned first and picks the next screen from testType.
 */
package com.norvalia.repace.features.dorriLio

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding as ScreenBinding
import app.binding.ExerciseTestBinding2
import app.binding.FooterBinding
import androidx.viewbinding.ViewBindings as ViewFinder
import com.norvalia.repace.R
import com.norvalia.repace.model.DorriLioResultUI
import com.norvalia.repace.viewModel.DorriLioResultViewModel
import uploadfailure.LtUploadFailure as UploadFailure
import com.norvalia.repace.core.exception.Failure
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.CompleteClickListener
import app.dorriLio.ui.CompleteActivityFailureHandler
import app.dorriLio.ui.DorriLioCompleteActivityBase
import app.dorriLio.ui.DorriLioResultHandler2
import app.dorriLio.ui.DorriLioUiHandler
import extensions.observe
import app.viewmodel.callbacks.prepareDataResult

class DorriLioCompleteActivity : DorriLioCompleteActivityBase() {

    /**
     * Read by navigateToResult; because it is lateinit, reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dorriLioResultUI :DorriLioResultUI
    /**
     * Starts at 0L (DEFAULT_VALUE) and is sent to the result screen as the LTT_DETAIL_ID extra.
     */
    var dorriLioDetailId :Long = DEFAULT_VALUE.toLong()
    val viewModel by viewModels<DorriLioResultViewModel>()
    /**
     * Stays empty unless setupScreen reads LT_TEST_TYPE_KEY; when empty, no data preparation is
     * started and navigateToResult picks the non-outdoor target.
     */
    var testType = ""

    // Binds every required child view; the id of the first missing one is reported in the exception.
    override fun createBinding(inflater: LayoutInflater): ScreenBinding {
        val view = inflater.inflate(R.layout.activity_lt_test_complete, null, false)
        // missingId is set just before each lookup, so a failed lookup that leaves through
        // return@bind reports that view; for example, a missing header gives a message with the
        // header's resource name.
        var missingId = R.id.btnDorriLioResult
        run bind@{
            val btnDorriLioResult = ViewFinder.findChildViewById<Button>(view, R.id.btnDorriLioResult) ?: return@bind
            missingId = R.id.header
            val header = ViewFinder.findChildViewById<View>(view, R.id.header) ?: return@bind
            val footer = ExerciseTestBinding2.bindTitle(header)
            missingId = R.id.imageView2
            // This view is only checked for presence; it is not kept in the binding.
            ViewFinder.findChildViewById<ImageView>(view, R.id.imageView2) ?: return@bind
            missingId = R.id.tv_congratulations
            ViewFinder.findChildViewById<TextView>(view, R.id.tv_congratulations) ?: return@bind
            // The only successful exit; the inflated root must be a LinearLayout or the cast
            // throws ClassCastException.
            return FooterBinding(view as LinearLayout, btnDorriLioResult, footer)
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun handleOnFailure(t: Failure) {
        // Only UploadFailure gets its own dialog here; every other failure goes to the base
        // handler.
        when (t) {
            is UploadFailure -> {
                   hideProgress()
                   val title = getString(R.string.title_dialog_data_result_upload_failed)
                   val message = getString(R.string.content_dialog_data_lt_result_upload_failed)
                   val positiveButton = getString(R.string.btn_ok)
                   val negativeButton = getString(R.string.btn_retry)
                   // The ok action carries the retry label and re-sends the same payload with
                   // progress shown; the cancel action, labelled with btn_ok, skips the upload and
                   // opens the result screen.
                   showMessageDialog(
                       titleText = title,
                       contentText = message,
                       cancelLabel = positiveButton,
                       okLabel = negativeButton,
                       onOkAction = {
                           val payload = t.payload
                           showProgress(false)
                           viewModel.viewModelScope.launch { viewModel.uploadDorriLioResult(payload) }
                       },
                       onCancelAction = {
                           navigateToResult()
                       },
                       showCancel = true
                   )
            }
            else -> super.handleOnFailure(t)
        }


    }

    override fun setupScreen(savedInstanceState: Bundle?) {
        // The cast holds because createBinding returns a FooterBinding.
        with(binding as FooterBinding) {
          (footer.childView as TextView).text = getText(R.string.lt_test)
          val clickListener = CompleteClickListener(11, this@DorriLioCompleteActivity)
          actionButton.setOnClickListener(clickListener)

              // A missing extra leaves testType empty.
              intent.getStringExtra("LT_TEST_TYPE_KEY")?.let { testType = it }

          with(viewModel) {
              observe(saveResultView, DorriLioResultHandler2(this@DorriLioCompleteActivity))
              observe(ltResultView, DorriLioUiHandler(this@DorriLioCompleteActivity))
              observe(uploadErrorView, CompleteActivityFailureHandler(this@DorriLioCompleteActivity))
          }
          if (testType.isNotEmpty()){
              showProgress(false)
              // Copied into a val so the coroutine works on the value read here even if testType
              // changes later.
              val testTypeId = testType
              // Dispatchers.Default runs the preparation off the main thread.
              viewModel.viewModelScope.launch(Dispatchers.Default) {
                  prepareDataResult(viewModel, testTypeId)
              }
          }
        }
    }

    fun navigateToResult(){
        // Only the exact string outdoor_test picks the outdoor screen; any other value, the empty
        // string included, picks the other target.
        val intent = if(testType == "outdoor_test") {
            Intent(this@DorriLioCompleteActivity, DorriLioOutdoorResultActivity::class.java)
        } else {
            Intent(this@DorriLioCompleteActivity, DorriLioTreadmillResultFragment::class.java)
        }
        intent.putExtra("UI_MODEL_KEY", dorriLioResultUI)
        intent.putExtra("LTT_DETAIL_ID", dorriLioDetailId)
        startActivity(intent)
        // Finishing removes this screen, so the user cannot come back to it from the result.
        finishWithoutAnimation()
    }



    // Disable back pressed
    @Suppress("EmptyMethod")
    override fun onBackPressed() {
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
