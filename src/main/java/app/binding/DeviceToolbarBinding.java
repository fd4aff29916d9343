/*
 * Binds a small toolbar layout rooted in a LinearLayout, in two forms that share one class.
 * bindBluetooth and bindShare each look up four required children by resource ID and throw
 * NullPointerException naming the first ID that is missing. Each then calls one of two
 * five-argument constructors, and overload resolution on the argument types picks which one runs.
 * That constructor fixes the variant field at 0 or 1, while getRoot returns the same LinearLayout
 * for either variant.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.norvalia.repace.R;
import androidx.viewbinding.ViewBindings;

public final class DeviceToolbarBinding implements ViewBinding {
    // 0 for the bluetooth toolbar, 1 for the share toolbar
    public final int variant;

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView primaryButton;

    @NonNull
    public final ImageView secondaryButton;

    /**
     * Declared as View so it can hold the TextView found under tvTitle in the bluetooth form or
     * the ImageView found under sync_button in the share form.
     */
    @NonNull
    public final View extraView;

    /**
     * In the bluetooth form this is the tvBattery view. bindShare fills it with the view found
     * under tvTitle.
     */
    @NonNull
    public final TextView batteryText;

    /**
     * Selected when the last two arguments are an ImageView then a TextView, which is how
     * bindShare calls it, so share-form bindings carry variant 1.
     */
    public DeviceToolbarBinding(@NonNull final LinearLayout rootView,
            @NonNull final ImageView primaryButton,
            @NonNull final ImageView secondaryButton,
            @NonNull final ImageView extraView,
            @NonNull final TextView batteryText) {
        this.variant = 1;
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.extraView = extraView;
        this.batteryText = batteryText;
    }

    /**
     * Required IDs are checked in the order btn_bluetooth, imvBack, tvBattery, tvTitle. The first
     * absent ID ends the method, so later IDs are never looked up.
     */
    @NonNull
    public static DeviceToolbarBinding bindBluetooth(@NonNull final View rootView) {
        // findChildViewById searches rootView's descendants and returns null when no view has the
        // ID. If a view with the ID exists but is not an ImageView, the cast throws
        // ClassCastException instead.
        final ImageView primaryButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.btn_bluetooth);
        if (primaryButton == null) {
            // getResourceName turns the numeric ID into its package:type/name form, so the
            // exception message says which layout entry is missing. It runs only on this failure
            // path.
            final String missingId = rootView.getResources().getResourceName(R.id.btn_bluetooth);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final ImageView secondaryButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imvBack);
        if (secondaryButton == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.imvBack);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final TextView batteryText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvBattery);
        if (batteryText == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.tvBattery);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final TextView extraView = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvTitle);
        if (extraView == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.tvTitle);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Both trailing arguments are TextViews, so this resolves to the variant-0 constructor
        // below, with batteryText placed before extraView to match that constructor's parameter
        // order.
        return new DeviceToolbarBinding((LinearLayout) rootView, primaryButton, secondaryButton, batteryText,
                extraView);
    }

    /**
     * Checks imvBack, imvShare, sync_button and tvTitle in that order. This form does not require
     * btn_bluetooth or tvBattery.
     */
    @NonNull
    public static DeviceToolbarBinding bindShare(@NonNull final View rootView) {
        final ImageView primaryButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imvBack);
        if (primaryButton == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.imvBack);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final ImageView secondaryButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imvShare);
        if (secondaryButton == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.imvShare);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final ImageView extraView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.sync_button);
        if (extraView == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.sync_button);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final TextView batteryText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvTitle);
        if (batteryText == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.tvTitle);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // An ImageView followed by a TextView selects the variant-1 constructor above. Exchanging
        // these two arguments would match neither constructor and would not compile.
        return new DeviceToolbarBinding((LinearLayout) rootView, primaryButton, secondaryButton, extraView,
                batteryText);
    }

    /**
     * Variant-0 constructor, reached from bindBluetooth. Its last two parameters are both
     * TextView, which is what separates it from the other five-argument constructor.
     */
    public DeviceToolbarBinding(@NonNull final LinearLayout rootView,
            @NonNull final ImageView primaryButton,
            @NonNull final ImageView secondaryButton,
            @NonNull final TextView batteryText,
            @NonNull final TextView extraView) {
        this.variant = 0;
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.batteryText = batteryText;
        this.extraView = extraView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        int variant = this.variant;
        LinearLayout rootView = this.rootView;
        // The switch has only a default branch, so both variants return the same LinearLayout.
        switch (variant) {
            default:
                return rootView;
        }
    }
}
