/*
 * Keeps the FAQ detail screen's views: the answer, question, time and support-mail texts, the send
 * button, and the included header's binding. The builder passes them to the constructor, and
 * getRoot returns the LinearLayout root.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.binding.ToolbarBinding;

/**
 * Binding of activity_fqa_detail (built by FAQDetailActivity.inflateBinding): the header, the
 * question with its time and answer, and the support mail address with its send button.
 */
public final class FaqDetailBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final Button sendEmailButton;
    /**
     * The binding of the included toolbar, not a view; its own views are reached through it.
     */
    @NonNull public final ToolbarBinding header;
    @NonNull public final TextView answerText;
    @NonNull public final TextView emailSupportText;
    @NonNull public final TextView timeText;
    @NonNull public final TextView questionText;

    /**
     * The four TextView parameters are adjacent: answer, support mail, time, question. A caller
     * who mixes their order still compiles but shows text in the wrong place.
     */
    public FaqDetailBinding(@NonNull LinearLayout rootView, @NonNull Button sendEmailButton,
            @NonNull ToolbarBinding header, @NonNull TextView answerText, @NonNull TextView emailSupportText,
            @NonNull TextView timeText, @NonNull TextView questionText) {
        this.rootView = rootView;
        this.sendEmailButton = sendEmailButton;
        this.header = header;
        this.answerText = answerText;
        this.emailSupportText = emailSupportText;
        this.timeText = timeText;
        this.questionText = questionText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
