// Stand-in for the Android data-binding runtime, which is not served in a usable version.
package android.databinding;

/**
 * Hands instance binding adapters to the bindings. The app's layouts use static adapters only, so
 * no component carries any member here.
 */
public interface DataBindingComponent {
}
