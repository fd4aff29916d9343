package bindingcore;

import androidx.viewbinding.ViewBinding;

/**
 * A whole screen's view binding (the root layout of an activity), as opposed to the bindings of
 * included parts.
 */
public interface ScreenBinding extends ViewBinding {
}
