/*
 * Maps layout resource ids and root-view tags to binding classes for three layouts. A layout id is
 * first translated through the static lookup table to a small local constant. getDataBinder then
 * checks the root view's tag against the expected "layout/<name>_0" string before building the
 * matching binding, while getLayoutId goes from tag to layout id. Layouts not handled here yield
 * null or 0, and collectDependencies supplies the base adapters mapper as the only other mapper.
 */
package com.norvalia.repace;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ExerciseDetailBinding2;
import binding.LayoutResultExampleDialogBinding;
import app.binding.SearchExerciseResultBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYEXERCISERESULT = 1;

  private static final int LAYOUT_ACTIVITYEXERCISESTATISTIC = 2;

  private static final int LAYOUT_LAYOUTRESULTEXAMPLEDIALOG = 3;

  /**
   * Sized for three entries. SparseIntArray.get returns 0 for an absent key, and the local
   * constants start at 1, so a 0 from get can only mean the layout is not handled here.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_exercise_result, LAYOUT_ACTIVITYEXERCISERESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_exercise_statistic, LAYOUT_ACTIVITYEXERCISESTATISTIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_result_example_dialog, LAYOUT_LAYOUTRESULTEXAMPLEDIALOG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // None of the three layouts has a <merge> root, so no binding is made from several views.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A layout's root carries the tag "layout/<name>_0".
    if ("layout/activity_exercise_result_0".equals(tag)) return R.layout.activity_exercise_result;
    if ("layout/activity_exercise_statistic_0".equals(tag)) return R.layout.activity_exercise_statistic;
    if ("layout/layout_result_example_dialog_0".equals(tag)) return R.layout.layout_result_example_dialog;
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No BR class is generated here (the bindings are written by hand), so no id has a name.
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: R.layout.activity_exercise_statistic maps to 2, so the second case is taken; any
    // other layout id gives 0, skips the switch and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A handled layout whose root has no tag throws RuntimeException instead of falling through;
      // a tag with the wrong value throws IllegalArgumentException in the matching case.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYEXERCISERESULT: {
          if ("layout/activity_exercise_result_0".equals(tag)) {
            return new ExerciseDetailBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_exercise_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEXERCISESTATISTIC: {
          if ("layout/activity_exercise_statistic_0".equals(tag)) {
            return new SearchExerciseResultBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_exercise_statistic is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTRESULTEXAMPLEDIALOG: {
          if ("layout/layout_result_example_dialog_0".equals(tag)) {
            return new LayoutResultExampleDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_result_example_dialog is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }
}
