/*
 * Builds the view binding for the prescription share screen and starts the share work once the
 * activity is created. createBinding inflates the layout with no parent and looks up each required
 * child view in turn, stopping at the first one that is missing; the thrown message names that
 * view's resource. onCreate hands the intent extras, or an empty Bundle when there are none,
 * together with this activity to a ShareDetailBlock, which is started through launchSafely.
 */
package com.norvalia.repace.features.dorriLio;


import app.base.BaseActivity;
import binding.ActivityExercisePrescriptionDetailShareBinding;
import app.dorriLio.ui.ExercisePrescriptionDetailShareActivityBase;
import ui.ShareDetailBlock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.repace.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ExercisePrescriptionDetailShareActivity extends ExercisePrescriptionDetailShareActivityBase {

    /** Read by ShareRunnable (kind 1) before it draws the image. */
    public static final int unusedZero = 0;

    /**
     * Returns the binding for R.layout.activity_exercise_prescription_detail_share, or throws
     * NullPointerException when any looked-up child is absent.
     */
    @Override
    public ViewBinding createBinding(LayoutInflater layoutInflater) {
        // Inflated with a null root and attachToParent false, so the view is not attached to any
        // container here.
        View inflate = layoutInflater.inflate(R.layout.activity_exercise_prescription_detail_share, null, false);
        // i11 always holds the id of the view about to be looked up, so when a lookup returns null
        // the throw below names exactly that view. Example: if tvLeMin is missing, the chain stops
        // with i11 set to R.id.tvLeMin, and the message ends with that resource name.
        int i11 = R.id.linearLayout;
        // R.id.linearLayout is only checked for presence; the found view is neither kept nor
        // passed to the binding.
        if ((LinearLayout) ViewBindings.findChildViewById(inflate, R.id.linearLayout) != null) {
            // Each step sets i11, looks up one child by id and nests the next step inside its
            // non-null check. A new required view must follow the same pattern and must also be
            // passed to the binding constructor in the same position.
            i11 = R.id.llLowIntensity;
            // Each lookup result is cast to the expected widget type, so a child with the right id
            // but a different view class throws ClassCastException instead of reaching the throw
            // below.
            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.llLowIntensity);
            if (linearLayout2 != null) {
                i11 = R.id.llPolarizedTraining;
                LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.llPolarizedTraining);
                if (linearLayout3 != null) {
                    i11 = R.id.llStepsLowIntensity;
                    LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.llStepsLowIntensity);
                    if (linearLayout4 != null) {
                        i11 = R.id.llStepsPolarizedTraining;
                        LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.llStepsPolarizedTraining);
                        if (linearLayout5 != null) {
                            i11 = R.id.rcvRecommendationDorriLio;
                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.rcvRecommendationDorriLio);
                            if (recyclerView != null) {
                                i11 = R.id.tvDescription;
                                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.tvDescription);
                                if (textView != null) {
                                    i11 = R.id.tvDescriptionContinue;
                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tvDescriptionContinue);
                                    if (textView2 != null) {
                                        i11 = R.id.tv_km_hour_speed;
                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_km_hour_speed);
                                        if (textView3 != null) {
                                            i11 = R.id.tvLeEndWeek;
                                            TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tvLeEndWeek);
                                            if (textView4 != null) {
                                                i11 = R.id.tvLeEndWeekPolarized;
                                                TextView textView5 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tvLeEndWeekPolarized);
                                                if (textView5 != null) {
                                                    i11 = R.id.tvLeMin;
                                                    TextView textView6 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tvLeMin);
                                                    if (textView6 != null) {
                                                        i11 = R.id.tvLeMinTop;
                                                        TextView textView7 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tvLeMinTop);
                                                        if (textView7 != null) {
                                                            i11 = R.id.tvLeTime;
                                                            TextView textView8 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tvLeTime);
                                                            if (textView8 != null) {
                                                                i11 = R.id.tvLeTimeTop;
                                                                TextView textView9 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tvLeTimeTop);
                                                                if (textView9 != null) {
                                                                    i11 = R.id.tvLeWeek;
                                                                    TextView textView10 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tvLeWeek);
                                                                    if (textView10 != null) {
                                                                        i11 = R.id.tvLeWeekPolarized;
                                                                        TextView textView11 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tvLeWeekPolarized);
                                                                        if (textView11 != null) {
                                                                            i11 = R.id.tvSpeed;
                                                                            TextView textView12 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tvSpeed);
                                                                            if (textView12 != null) {
                                                                                i11 = R.id.tvSpeedTop;
                                                                                TextView textView13 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tvSpeedTop);
                                                                                if (textView13 != null) {
                                                                                    i11 = R.id.tvTimeResult;
                                                                                    TextView textView14 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tvTimeResult);
                                                                                    if (textView14 != null) {
                                                                                        i11 = R.id.tvTitleDorriLio;
                                                                                        TextView textView15 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tvTitleDorriLio);
                                                                                        if (textView15 != null) {
                                                                                            i11 = R.id.tvUserName;
                                                                                            TextView textView16 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tvUserName);
                                                                                            if (textView16 != null) {
                                                                                                // Reached only when all twenty-two lookups succeed.
                                                                                                // The root is cast to ScrollView, so the layout's
                                                                                                // root must be a ScrollView. The twenty-one
                                                                                                // arguments follow lookup order: four LinearLayouts,
                                                                                                // the RecyclerView, then sixteen TextViews.
                                                                                                return new ActivityExercisePrescriptionDetailShareBinding((ScrollView) inflate, linearLayout2, linearLayout3, linearLayout4, linearLayout5, recyclerView, textView, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10, textView11, textView12, textView13, textView14, textView15, textView16);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed lookup; getResourceName turns i11 into the resource's full name
        // in package:type/entry form, and concat appends it to the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i11)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras returns null when the intent carries no extras; the empty Bundle below ensures
        // ShareDetailBlock always receives a non-null Bundle.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        // Comes after super.onCreate, so whatever the base class sets up there is in place before
        // the block is launched with the extras and this activity.
        launchSafely(new ShareDetailBlock(extras, this, null));
    }
}
