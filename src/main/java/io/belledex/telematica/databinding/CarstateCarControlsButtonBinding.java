/*
 * Declares the binding type for the car-controls button layout: five views as final public fields
 * plus two drawable variables, image and imageBackground. Each variable has an abstract setter and
 * a concrete getter that returns the protected field, so the subclass that implements the setters
 * controls how those fields change. The static inflate and bind overloads resolve through
 * DataBindingUtil with R.layout.carstate_car_controls_button, filling in getDefaultComponent()
 * when no component is passed. Each casts its result to this type.
 */
package io.belledex.telematica.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import io.belledex.telematica.R;
import io.belledex.telematica.view.SDLTextView;

public abstract class CarstateCarControlsButtonBinding extends ViewDataBinding {
    /**
     * Both drawables start as null and stay null until a setter implementation stores a value, so
     * the getters return null before then.
     */
    protected Drawable mImage;
    protected Drawable mImageBackground;
    @NonNull
    public final ImageView buttonBackground;
    @NonNull
    public final ImageButton buttonView;
    @NonNull
    public final FrameLayout clickAbleArea;
    @NonNull
    public final ProgressBar progressView;
    @NonNull
    public final SDLTextView textView;

    protected CarstateCarControlsButtonBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView buttonBackground
        , ImageButton buttonView
        , FrameLayout clickAbleArea
        , ProgressBar progressView
        , SDLTextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonBackground = buttonBackground;
        this.buttonView = buttonView;
        this.clickAbleArea = clickAbleArea;
        this.progressView = progressView;
        this.textView = textView;
    }
    /**
     * Abstract, so each concrete subclass must implement it. getImage reflects a new drawable only
     * if that implementation assigns mImage.
     */
    public abstract void setImage(@Nullable Drawable image);

    @Nullable
    public Drawable getImage() { return mImage; }
    /**
     * Same rule as setImage: getImageBackground returns mImageBackground, which only the
     * implementation updates.
     */
    public abstract void setImageBackground(@Nullable Drawable imageBackground);

    @Nullable
    public Drawable getImageBackground() { return mImageBackground; }

    @NonNull
    public static CarstateCarControlsButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the component from DataBindingUtil.getDefaultComponent() to the overload that inflates.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CarstateCarControlsButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (io.belledex.telematica.databinding.CarstateCarControlsButtonBinding)DataBindingUtil.inflate(inflater, R.layout.carstate_car_controls_button, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CarstateCarControlsButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CarstateCarControlsButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent and no attach, so the returned root view is not yet in any view hierarchy.
        return (io.belledex.telematica.databinding.CarstateCarControlsButtonBinding)DataBindingUtil.inflate(inflater, R.layout.carstate_car_controls_button, null, false, bindingComponent);
    }
    public static CarstateCarControlsButtonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static CarstateCarControlsButtonBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Resolves the binding of an existing view against this layout id. The cast assumes the
        // view was inflated from carstate_car_controls_button.
        return (CarstateCarControlsButtonBinding)bind(bindingComponent, view, R.layout.carstate_car_controls_button);
    }
}
