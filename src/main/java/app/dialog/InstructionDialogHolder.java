/*
 * Holder for an instruction dialog, its view, text view, completion callback and InstructionModel
 * list. The constructor stores nothing, so the fields start null and the list starts empty.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norvalia.repace.model.InstructionModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;

public final class InstructionDialogHolder {
    public final ArrayList<InstructionModel> instructions = new ArrayList<>();
    public Dialog dialog;
    public Function0<Unit> onDone;
    public TextView textView;
    public View view;

    public InstructionDialogHolder(Context context) {
    }
}
