/*
 * Builds and holds typed references to the exercise prescription screen's views. The static
 * inflate inflates the layout without a parent and looks up every child by id through require. It
 * binds the included header through ToolbarBinding.bind and passes all fourteen references to the
 * constructor, whose final fields then stay fixed for the binding's life. A missing id makes the
 * whole inflate throw a NullPointerException that names the resource, so no half-filled binding is
 * ever returned. getRoot hands back the LinearLayout root for the caller to attach.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvalia.repace.R;

/**
 * Binding for activity_exercise_prescription: the header and the three purpose cards (container,
 * title, description and image of each).
 */
public final class ActivityExercisePrescriptionBinding implements ViewBinding {
    /**
     * The inflated layout's top view. inflate casts it to LinearLayout, so the layout's top
     * element must be one or the cast throws ClassCastException.
     */
    @NonNull public final LinearLayout rootView;
    /**
     * A nested binding of the included toolbar rather than a plain view, so the toolbar's own
     * views are reached through it.
     */
    @NonNull public final app.binding.ToolbarBinding header;
    /**
     * First purpose card: the frame that holds the recovery-ability title, description and image
     * fields below it.
     */
    @NonNull public final android.widget.FrameLayout flRecoveryAbility;
    @NonNull public final android.widget.TextView tvTitleRecoveryAbility;
    @NonNull public final android.widget.TextView tvContentRecoveryAbility;
    @NonNull public final android.widget.ImageView imvRecoveryAbility;
    /**
     * Second card, built the same way as the first: frame, title, description and image.
     */
    @NonNull public final android.widget.FrameLayout flWeightLoss;
    @NonNull public final android.widget.TextView tvTitleWeightLoss;
    @NonNull public final android.widget.TextView tvContentWeightLoss;
    @NonNull public final android.widget.ImageView imvWeightLoss;
    /**
     * Third card, built the same way as the first: frame, title, description and image.
     */
    @NonNull public final android.widget.FrameLayout flMaximalAerobicPerformance;
    @NonNull public final android.widget.TextView tvTitleMaximalAerobicPerformance;
    @NonNull public final android.widget.TextView tvContentMaximalAerobicPerformance;
    @NonNull public final android.widget.ImageView imvMaximalAerobicPerformance;

    /**
     * The constructor only stores the references and checks nothing. Any caller other than inflate
     * must pass the views in exactly this parameter order.
     */
    public ActivityExercisePrescriptionBinding(@NonNull LinearLayout rootView, @NonNull app.binding.ToolbarBinding header, @NonNull android.widget.FrameLayout flRecoveryAbility, @NonNull android.widget.TextView tvTitleRecoveryAbility, @NonNull android.widget.TextView tvContentRecoveryAbility, @NonNull android.widget.ImageView imvRecoveryAbility, @NonNull android.widget.FrameLayout flWeightLoss, @NonNull android.widget.TextView tvTitleWeightLoss, @NonNull android.widget.TextView tvContentWeightLoss, @NonNull android.widget.ImageView imvWeightLoss, @NonNull android.widget.FrameLayout flMaximalAerobicPerformance, @NonNull android.widget.TextView tvTitleMaximalAerobicPerformance, @NonNull android.widget.TextView tvContentMaximalAerobicPerformance, @NonNull android.widget.ImageView imvMaximalAerobicPerformance) {
        this.rootView = rootView;
        this.header = header;
        this.flRecoveryAbility = flRecoveryAbility;
        this.tvTitleRecoveryAbility = tvTitleRecoveryAbility;
        this.tvContentRecoveryAbility = tvContentRecoveryAbility;
        this.imvRecoveryAbility = imvRecoveryAbility;
        this.flWeightLoss = flWeightLoss;
        this.tvTitleWeightLoss = tvTitleWeightLoss;
        this.tvContentWeightLoss = tvContentWeightLoss;
        this.imvWeightLoss = imvWeightLoss;
        this.flMaximalAerobicPerformance = flMaximalAerobicPerformance;
        this.tvTitleMaximalAerobicPerformance = tvTitleMaximalAerobicPerformance;
        this.tvContentMaximalAerobicPerformance = tvContentMaximalAerobicPerformance;
        this.imvMaximalAerobicPerformance = imvMaximalAerobicPerformance;
    }

    @NonNull
    public static ActivityExercisePrescriptionBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false leaves the view unattached. Whoever takes getRoot
        // is the one who attaches it.
        View view = inflater.inflate(R.layout.activity_exercise_prescription, null, false);
        // The header id points to an included layout, so its view gets its own binding. require
        // runs first, so a missing header throws here before bind ever sees null.
        app.binding.ToolbarBinding header = app.binding.ToolbarBinding.bind(require(view, R.id.header));
        // Each cast assumes the view type in the XML matches the field. A different type throws
        // ClassCastException here, during inflate, rather than later in the screen.
        android.widget.FrameLayout flRecoveryAbility = (android.widget.FrameLayout) require(view, R.id.flRecoveryAbility);
        android.widget.TextView tvTitleRecoveryAbility = (android.widget.TextView) require(view, R.id.tvTitleRecoveryAbility);
        android.widget.TextView tvContentRecoveryAbility = (android.widget.TextView) require(view, R.id.tvContentRecoveryAbility);
        android.widget.ImageView imvRecoveryAbility = (android.widget.ImageView) require(view, R.id.imvRecoveryAbility);
        android.widget.FrameLayout flWeightLoss = (android.widget.FrameLayout) require(view, R.id.flWeightLoss);
        android.widget.TextView tvTitleWeightLoss = (android.widget.TextView) require(view, R.id.tvTitleWeightLoss);
        android.widget.TextView tvContentWeightLoss = (android.widget.TextView) require(view, R.id.tvContentWeightLoss);
        android.widget.ImageView imvWeightLoss = (android.widget.ImageView) require(view, R.id.imvWeightLoss);
        android.widget.FrameLayout flMaximalAerobicPerformance = (android.widget.FrameLayout) require(view, R.id.flMaximalAerobicPerformance);
        android.widget.TextView tvTitleMaximalAerobicPerformance = (android.widget.TextView) require(view, R.id.tvTitleMaximalAerobicPerformance);
        android.widget.TextView tvContentMaximalAerobicPerformance = (android.widget.TextView) require(view, R.id.tvContentMaximalAerobicPerformance);
        android.widget.ImageView imvMaximalAerobicPerformance = (android.widget.ImageView) require(view, R.id.imvMaximalAerobicPerformance);
        // The root needs only a cast, not a lookup. Arguments must follow the constructor's order:
        // adjacent TextView and ImageView parameters share types, so a swap would still compile
        // and would show content in the wrong card.
        return new ActivityExercisePrescriptionBinding((LinearLayout) view, header, flRecoveryAbility, tvTitleRecoveryAbility, tvContentRecoveryAbility, imvRecoveryAbility, flWeightLoss, tvTitleWeightLoss, tvContentWeightLoss, imvWeightLoss, flMaximalAerobicPerformance, tvTitleMaximalAerobicPerformance, tvContentMaximalAerobicPerformance, imvMaximalAerobicPerformance);
    }

    /**
     * Wraps ViewBindings.findChildViewById, which searches the root's descendants for the id, and
     * turns a not-found null into an exception.
     */
    private static View require(View root, int id) {
        View child = ViewBindings.findChildViewById(root, id);
        if (child == null) {
            // getResourceName gives the full package:id/name form, so the message shows exactly
            // which id the layout lacks.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return child;
    }

    /**
     * Returns the same root the constructor received; this is the view that ViewBinding users
     * treat as the layout's top.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
