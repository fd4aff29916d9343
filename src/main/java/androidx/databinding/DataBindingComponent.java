package androidx.databinding;

/**
 * The app's data-binding component: the data-binding compiler writes this interface into every app
 * that uses data-binding layouts. This app's layouts use no instance binding adapters, so it
 * declares nothing.
 */
public interface DataBindingComponent {
}
