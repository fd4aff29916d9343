/*
 * Shows the screen after an exercise while its result is prepared, uploaded and saved, then hands
 * over to the result screen. createBinding builds the view binding by hand, and setupScreen fills
 * in the header and description. setupScreen then subscribes handlers to the view model's upload,
 * save and upload-error streams before it starts the collector and the data preparation. An upload
 * failure offers a retry or a jump to the result screen. openExerciseResult sends whatever
 * resultModel holds at that moment.
 */
package com.norvalia.repace.features.exercise

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.norvalia.repace.R
import com.norvalia.repace.model.ExerciseResultModel
import com.norvalia.repace.viewModel.ExerciseResultViewModel
import databinding.ActivityExerciseCompleteBinding
import app.binding.ToolbarBinding as HeaderBinding
import com.norvalia.repace.core.exception.Failure
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.exercise.ui.ExerciseCompleteActivityBase
import app.exercise.ui.ExerciseResultCollector
import screen.SaveResultObserver
import screen.UploadErrorResultHandler
import screen.UploadResultHandler
import uploadfailure.ExResultFailure as ExerciseUploadFailure
import app.viewmodel.callbacks.PrepareDataResultCoroutine2
import extensions.observe

class ExerciseCompleteActivity : ExerciseCompleteActivityBase<ViewBinding>() {


  /**
   * Obtained through viewModels(), so it is scoped to this activity and outlives configuration
   * changes.
   */
  private val viewModel: ExerciseResultViewModel by viewModels()
  /**
   * Starts as the empty model and is public and mutable; openExerciseResult reads its resultUUID
   * at call time.
   */
  var resultModel = ExerciseResultModel.empty

  // Inflates the layout and binds its required child views
  override fun createBinding(inflater: LayoutInflater): ViewBinding {
    // Inflated with no parent, and the root must be a ScrollView because it is cast to one when
    // the binding is built.
    val view = inflater.inflate(R.layout.activity_exercise_complete, null, false)
    // id always holds the view being looked up, so when a lookup returns null the nesting falls
    // through with that id. For example, if header is missing, id is R.id.header and the exception
    // names it.
    var id = R.id.description_text
    val descriptionText = ViewBindings.findChildViewById<TextView>(view, R.id.description_text)
    if (descriptionText != null) {
      id = R.id.header
      val header = ViewBindings.findChildViewById<View>(view, R.id.header)
      if (header != null) {
        val headerBinding = HeaderBinding.bind(header)
        id = R.id.percent
        // percent, update_progress_layout and update_status_text are only checked for presence and
        // are not passed to the binding.
        if (ViewBindings.findChildViewById<TextView>(view, R.id.percent) != null) {
          id = R.id.progress_text
          val progressText = ViewBindings.findChildViewById<TextView>(view, R.id.progress_text)
          if (progressText != null) {
            id = R.id.save_result_progress_bar
            val progressBar =
              ViewBindings.findChildViewById<CircularProgressBar>(view, R.id.save_result_progress_bar)
            if (progressBar != null) {
              id = R.id.update_progress_layout
              if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.update_progress_layout) != null) {
                id = R.id.update_status_text
                if (ViewBindings.findChildViewById<TextView>(view, R.id.update_status_text) != null) {
                  return ActivityExerciseCompleteBinding(
                    view as ScrollView,
                    descriptionText,
                    headerBinding,
                    progressText,
                    progressBar
                  )
                }
              }
            }
          }
        }
      }
    }
    // getResourceName gives the full package:type/entry name for the message.
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  override fun setupScreen(savedInstanceState: Bundle?) {

    // The extra may be absent; null or any value other than exactly "free_exercise" gets the rx
    // title.
    val typeId = intent.getStringExtra("typeId")
    (binding as ActivityExerciseCompleteBinding).header.titleText.text = if (typeId == "free_exercise") {
      getText(R.string.free_exercise)
    } else {
      getText(R.string.rx_exercise)
    }

    val completeBinding = binding as ActivityExerciseCompleteBinding
    val text = getString(R.string.result_upload_description)
    // The string must contain "?", because indexOf returns -1 otherwise and setSpan rejects a
    // negative start.
    val question = text.indexOf("?")
    val builder = SpannableStringBuilder(text)
    // The span covers only the first "?"; if it sits at index 10, the span is 10 to 11 and the
    // icon is drawn in place of that single character.
    builder.setSpan(
      ImageSpan(this, R.drawable.icon_question, ImageSpan.ALIGN_CENTER),
      question,
      question + 1,
      Spannable.SPAN_INCLUSIVE_INCLUSIVE
    )
    completeBinding.descriptionText.text = builder


    val value = viewModel
    // These handlers are registered before the collector and the preparation below start.
    observe(value.uploadResultView, UploadResultHandler(this))
    observe(value.resBaseResultView, SaveResultObserver(this))
    observe(value.uploadErrorView, UploadErrorResultHandler(this))

    launchSafely(ExerciseResultCollector(value, this, null))

    // Start preparing the result data in the view model's scope
    viewModel.viewModelScope.launch(Dispatchers.IO) { PrepareDataResultCoroutine2(viewModel).invokeSuspend() }
  }

  /**
   * super is not called, so back presses are swallowed and the screen is left only by opening the
   * result screen.
   */
  override fun onBackPressed() {
    // Do nothing
  }

  override fun onApiError(t: Failure) {
    // Only upload failures get the retry dialog; every other failure goes to the base handling.
    if (t is ExerciseUploadFailure) {
      // Retry re-uploads the payload carried by the failure, while Later goes straight to the
      // result screen with the current resultModel.
      showMessageDialog(
        contentText = getString(R.string.content_dialog_data_ex_result_upload_failed),
        cancelLabel = getString(R.string.btn_later),
        okLabel = getString(R.string.btn_retry), showCancel = true,
        onOkAction = { viewModel.uploadDataResult(t.payload) },
        onCancelAction = { openExerciseResult() }
      )
    } else {
      super.onApiError(t)
    }
  }

  /** The upload answer came (PostExerciseResultFunction): the progress goes away. */
  fun hideLoading() = hideProgress()

  /** The server refused the result: its message, or a generic one, is shown. */
  fun showErrorMessage(message: String?) {
    // A null message falls back to the generic server error text.
    showMessageDialog(contentText = message ?: getString(R.string.msg_server_something_went_rong))
  }

  /** The result is kept (ExerciseResultHandler): this screen ends and the result screen follows. */
  fun endAll() = openExerciseResult()

  /**
   * Opens the result screen for resultModel's UUID and marks it as not coming from history.
   */
  fun openExerciseResult() {
    val exResultUUID = resultModel.resultUUID
    val intent = Intent(this, ExerciseResultActivity::class.java)
    intent.putExtra("ex_result_uuid", exResultUUID)
    intent.putExtra("IS_FROM_EXERCISE_HISTORY", false)
    startActivity(intent)
    // Finishing right after starting means back from the result screen does not return here.
    finishWithoutAnimation()
  }

}
