/*
 * Routes clicks from many screens through one View.OnClickListener: the integer kind picks a
 * branch, and target and targetArg are cast to the types that branch expects, so a wrong pairing
 * fails with ClassCastException only when the view is clicked. Kinds 0 to 2 forward list-item
 * clicks to adapter callbacks. Kinds 3, 5, 7 and 8 switch a narration toolbar button between its
 * bell and muted icons. Kind 4 opens an email chooser, kind 6 shows the instructions dialog or
 * starts the treadmill pairing check, and any other kind submits a social registration.
 */
package adapters

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.norvalia.repace.R
import com.norvalia.repace.RepaceApplication
import com.norvalia.repace.features.help.FAQDetailActivity
import com.norvalia.repace.features.dorriLio.DorriLioSummaryFragment
import com.norvalia.repace.features.register.RegisterSnsActivity
import com.norvalia.repace.model.FAQModel
import com.norvalia.repace.model.InstructionModel
import com.norvalia.repace.model.NoticeModel
import com.norvalia.repace.model.RequestSocialLoginModel
import com.norvalia.repace.viewModel.LoginRegisterSocialViewModel
import database.AppPreferences
import app.binding.CircularStatBinding
import app.binding.MapToolbarBinding
import app.binding.PreDorriLioOutdoorBinding
import app.binding.PreDorriLioTreadmillBinding
import app.binding.RegisterSnsBinding
import app.binding.SummaryBinding
import app.dialog.InstructionDialogHolder
import app.dialog.NextButtonClickListener
import app.dialog.PageChangeListener
import app.exercise.ui.ExerciseStartTreadmillFragment
import app.dorriLio.ui.DorriLioStartFragment
import app.dorriLio.ui.OpenTreadmillAction
import app.dorriLio.ui.CheckBlePairedCoroutine
import app.dorriLio.ui.PreDorriLioOutdoorFragment
import app.dorriLio.ui.PreDorriLioTreadmillFragment
import app.dorriLio.ui.SummaryStopButtonAction
import spinner.SpinnerItemAdapter as SpinnerAdapter
import app.viewmodel.callbacks.LoginRegisterSocialResultHandler
import kotlinx.coroutines.CoroutineScope
import me.relex.circleindicator.CircleIndicator3
import androidx.lifecycle.viewModelScope

/**
 * Both constructor values are stored untyped; what they must be depends on kind, as the casts in
 * each branch of onClick show.
 */
class ActionClickListener(kind: Int, target: Any?, targetArg: Any?) : android.view.View.OnClickListener {
    val kind = kind

    val target = target

    val targetArg = targetArg

    override fun onClick(view: android.view.View) {
        when (kind) {
            0 -> {
                val target = target as FaqAdapter
                val faq = targetArg as FAQModel
                // A null onItemClick makes the click do nothing.
                target.onItemClick?.invoke(faq)
            }
            1 -> {
                val target = target as NoticeAdapter
                val notice = targetArg as NoticeModel
                target.onItemClick?.invoke(notice)
            }
            2 -> {
                val target = target as SpinnerAdapter
                val holder = targetArg as SpinnerAdapter.SpinnerViewHolder
                // The holder's adapter position is read at click time rather than bind time, so
                // the item passed matches the row even after items have shifted.
                target.onItemClickListener?.onItemClick(holder.bindingAdapterPosition, view, target.items[holder.bindingAdapterPosition])
            }
            3 -> {
                val target = target as ExerciseStartTreadmillFragment
                val toolbar = targetArg as MapToolbarBinding
                // The branch only reads the stored sound setting and never writes it: when it is
                // on, keep-awake is turned off, the muted icon is shown and narration is stopped;
                // otherwise keep-awake is turned on and the bell icon returns.
                if (AppPreferences.isSoundOn()) {
                    target.setKeepAwake(false)
                    toolbar.narrationButton.setImageResource(R.drawable.ic_bell_mute)
                    target.stopNarration()
                } else {
                    target.setKeepAwake(true)
                    toolbar.narrationButton.setImageResource(R.drawable.ic_bell)
                }
            }
            4 -> {
                val target = target as String
                val receiver = targetArg as FAQDetailActivity

                // The address in target becomes the scheme-specific part of a mailto URI;
                // ACTION_SENDTO with a mailto URI is answered by email apps, and the chooser lets
                // the user pick one.
                val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto", target, null))

                receiver.startActivity(Intent.createChooser(emailIntent, "Send email..."))
            }
            5 -> {
                val target = target as DorriLioStartFragment
                val binding = targetArg as CircularStatBinding
                // Same toggle as kind 3, applied to the header include, but with no stopNarration
                // call on the muting path.
                if (AppPreferences.isSoundOn()) {
                    target.setKeepAwake(false)
                    binding.headerInclude.narrationButton.setImageResource(R.drawable.ic_bell_mute)
                } else {
                    target.setKeepAwake(true)
                    binding.headerInclude.narrationButton.setImageResource(R.drawable.ic_bell)
                }
            }
            6 -> {
                val target = target as DorriLioSummaryFragment
                val fragmentView = targetArg as View
                // The flag defaults to false, so until something stores true the dialog is shown
                // instead of the start action being run.
                val instructionsShown = RepaceApplication.instance.defaultSharePrefs.getBoolean("INSTRUCTIONS", false)
                if (!instructionsShown) {
                    val context = fragmentView.context
                    val dialogHolder = InstructionDialogHolder(context)
                    target.instructionDialogHolder = dialogHolder
                    // The holder is kept on the fragment, and the clicked view is handed to
                    // SummaryStopButtonAction as the dialog's onDone action.
                    dialogHolder.onDone = SummaryStopButtonAction(target, view)
                    dialogHolder.dialog = Dialog(context, R.style.FullWidthDialog)
                    // Inflated without a parent; setContentView then places the view inside the
                    // dialog's window.
                    val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_instructions, null, false)
                    dialogHolder.view = dialogView
                    dialogHolder.dialog?.setContentView(dialogView)
                    val pager = dialogHolder.view.findViewById<ViewPager2>(R.id.vpInstructions)
                    val indicator = dialogHolder.view.findViewById<CircleIndicator3>(R.id.ciInstructions)
                    dialogHolder.textView = dialogHolder.view.findViewById<TextView>(R.id.btnNext)
                    val doNotShowAgain = dialogHolder.view.findViewById<CheckBox>(R.id.cbDoNotShowAgain)
                    val dialogLayout: View = dialogHolder.view.findViewById<LinearLayout>(R.id.llDialog)
                    val instructions = dialogHolder.instructions
                    // Four pages, each text prefixed with a newline and paired with its own
                    // illustration.
                    instructions.add(InstructionModel("\n" + context.getString(R.string.instruction_content_1), R.drawable.ic_instruction_1))
                    instructions.add(InstructionModel("\n" + context.getString(R.string.instruction_content_2), R.drawable.ic_instruction_2))
                    instructions.add(InstructionModel("\n" + context.getString(R.string.instruction_content_3), R.drawable.ic_instruction_3))
                    instructions.add(InstructionModel("\n" + context.getString(R.string.instruction_content_4), R.drawable.ic_instruction_4))
                    // The adapter is set before the indicator is attached, since CircleIndicator3
                    // builds its dots from the pager's adapter.
                    pager.adapter = InstructionAdapter(instructions)
                    pager.registerOnPageChangeCallback(PageChangeListener(dialogHolder))
                    indicator.setViewPager(pager)
                    // The next-button listener and the transparent background are applied after
                    // show; both still take effect because they only change views already inside
                    // the dialog.
                    dialogHolder.dialog?.show()
                    dialogHolder.dialog?.setCancelable(true)
                    dialogHolder.textView?.setOnClickListener(NextButtonClickListener(dialogHolder, pager, doNotShowAgain))
                    dialogLayout.setBackgroundResource(R.color.transparent)
                } else {
                    // Once the instructions have been seen, only a click on the summary's start
                    // button does anything; any other view sharing this listener is ignored here.
                    if (view.id == (target.binding!! as SummaryBinding).btnStart.id) {
                        // The pairing check runs through the fragment's launchOnIo and is given
                        // OpenTreadmillAction as the action to run for this fragment.
                        target.launchOnIo { CheckBlePairedCoroutine(target, OpenTreadmillAction(target)).run() }
                    }
                }
            }
            7 -> {
                val target = target as PreDorriLioOutdoorFragment
                val binding = targetArg as PreDorriLioOutdoorBinding
                if (AppPreferences.isSoundOn()) {
                    target.setKeepAwake(false)
                    binding.toolbar.narrationButton.setImageResource(R.drawable.ic_bell_mute)
                    target.stopNarration()
                } else {
                    target.setKeepAwake(true)
                    binding.toolbar.narrationButton.setImageResource(R.drawable.ic_bell)
                }
            }
            8 -> {
                val target = target as PreDorriLioTreadmillFragment
                val binding = targetArg as PreDorriLioTreadmillBinding
                if (AppPreferences.isSoundOn()) {
                    target.setKeepAwake(false)
                    binding.toolbar.narrationButton.setImageResource(R.drawable.ic_bell_mute)
                    target.stopNarration()
                } else {
                    target.setKeepAwake(true)
                    binding.toolbar.narrationButton.setImageResource(R.drawable.ic_bell)
                }
            }
            else -> {
                // Every kind other than 0 to 8 lands here, paired with a RegisterSnsActivity and a
                // request body that may be null.
                val target = target as RegisterSnsActivity
                val body = targetArg as RequestSocialLoginModel?

                if (target.binding.cbAgree.isChecked && body != null) {
                    val viewModel = target.viewModel.value as LoginRegisterSocialViewModel
                    // The use case runs in the view model's scope, so it is cancelled when that
                    // view model is cleared, and its outcome goes to
                    // LoginRegisterSocialResultHandler.
                    val scope: CoroutineScope = viewModel.viewModelScope
                    val resultHandler = LoginRegisterSocialResultHandler(viewModel)
                    viewModel.registerSocialUseCase.invoke(body, scope, resultHandler)
                }
            }
        }
    }
}
