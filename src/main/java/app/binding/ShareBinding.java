/*
 * Holds the views of the LT test share result screen for DorriLioShareResultActivity to fill: the
 * result chart, the user name and the summary texts. The root is a ScrollView, unlike the
 * LinearLayout roots of the other bindings here, and the constructor only stores views already
 * found by its caller.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.LineChart;

/**
 * Binding for activity_lt_test_share_result, built by DorriLioShareResultActivity.inflateBinding.
 * linearLayout is the part captured as the shared image.
 */
public final class ShareBinding implements ViewBinding {
    /**
     * Typed ScrollView, so getRoot returns it as View and callers wanting scroll calls read this
     * field.
     */
    @NonNull public final ScrollView rootView;
    @NonNull public final LineChart lcDorriLioTreadmillResult;
    /**
     * Being a child of the scrolling root, it spans all of the content, not only the part scrolled
     * into view.
     */
    @NonNull public final LinearLayout linearLayout;
    @NonNull public final TextView tv4mmol;
    @NonNull public final TextView tvLastStage;
    @NonNull public final TextView tvMaxSpeed;
    @NonNull public final TextView tvOnset;
    @NonNull public final TextView tvTimeResult;
    @NonNull public final TextView tvTotalDistance;
    @NonNull public final TextView tvTotalDuration;
    @NonNull public final TextView tvUserName;

    public ShareBinding(@NonNull ScrollView rootView, @NonNull LineChart lcDorriLioTreadmillResult,
            @NonNull LinearLayout linearLayout, @NonNull TextView tv4mmol,
            @NonNull TextView tvLastStage, @NonNull TextView tvMaxSpeed, @NonNull TextView tvOnset,
            @NonNull TextView tvTimeResult, @NonNull TextView tvTotalDistance,
            @NonNull TextView tvTotalDuration, @NonNull TextView tvUserName) {
        this.rootView = rootView;
        this.lcDorriLioTreadmillResult = lcDorriLioTreadmillResult;
        this.linearLayout = linearLayout;
        this.tv4mmol = tv4mmol;
        this.tvLastStage = tvLastStage;
        this.tvMaxSpeed = tvMaxSpeed;
        this.tvOnset = tvOnset;
        this.tvTimeResult = tvTimeResult;
        this.tvTotalDistance = tvTotalDistance;
        this.tvTotalDuration = tvTotalDuration;
        this.tvUserName = tvUserName;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
