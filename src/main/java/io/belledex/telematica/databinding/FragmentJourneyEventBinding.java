/*
 * Declares the views of the fragment_journey_event layout as public fields: challenge button,
 * info, place, reason and title text views and a ContentLoadingProgressBar. It also offers static
 * factories that create or attach a binding for that layout. Every inflate and bind overload
 * without a DataBindingComponent passes DataBindingUtil's default component. Every path ends in
 * DataBindingUtil.inflate or ViewDataBinding.bind with the fragment_journey_event layout id.
 */
package io.belledex.telematica.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class FragmentJourneyEventBinding extends ViewDataBinding {

    @NonNull
    public final TextView challengeButton;
    @NonNull
    public final TextView infoView;
    @NonNull
    public final TextView place;
    @NonNull
    public final ContentLoadingProgressBar progressBar;
    @NonNull
    public final TextView reason;
    @NonNull
    public final TextView title;

    protected FragmentJourneyEventBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView challengeButton
        , TextView infoView
        , TextView place
        , ContentLoadingProgressBar progressBar
        , TextView reason
        , TextView title
        ) {
        // The fields are filled once here from views mapped by the concrete subclass and stay
        // fixed afterwards.
        super(bindingComponent, root, localFieldCount);
        this.challengeButton = challengeButton;
        this.infoView = infoView;
        this.place = place;
        this.progressBar = progressBar;
        this.reason = reason;
        this.title = title;
    }

    @NonNull
    public static FragmentJourneyEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The same as the four-argument overload called with
        // DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentJourneyEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The result is cast to this type, so the binding registered for this layout must extend
        // FragmentJourneyEventBinding.
        return (FragmentJourneyEventBinding)android.databinding.DataBindingUtil
            .inflate(inflater, io.belledex.telematica.R.layout.fragment_journey_event, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentJourneyEventBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentJourneyEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With no parent and attachToRoot false, the view tree is inflated detached, and the
        // caller places the root view itself.
        return (FragmentJourneyEventBinding)android.databinding.DataBindingUtil
            .inflate(inflater, io.belledex.telematica.R.layout.fragment_journey_event, null, false, bindingComponent);
    }
    public static FragmentJourneyEventBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentJourneyEventBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Attaches to a view that is already inflated; the view must come from the
        // fragment_journey_event layout.
        return (FragmentJourneyEventBinding)bind(bindingComponent, view, io.belledex.telematica.R.layout.fragment_journey_event);
    }
}
