// Stand-in for the Android data-binding runtime, which is not served in a usable version.
package android.databinding;

/**
 * A value that tells its observers (property id 0) whenever it is set to another object.
 */
public class ObservableField<T> extends BaseObservable {

    private T mValue;

    public ObservableField() {
    }

    public T get() {
        return mValue;
    }

    public void set(T value) {
        if (value != mValue) {
            mValue = value;
            notifyPropertyChanged(0);
        }
    }
}
