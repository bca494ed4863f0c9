/*
 * Holds typed references to the seventeen views of the fourth personal-data step: three recycler
 * lists, two edit fields, a card, a checkbox, a divider view, six input layouts, a toolbar and two
 * text views. A concrete subclass finds these views, passes them to the protected constructor and
 * implements setPresenter. Screens then reach every view through the public fields and give the
 * view model to the layout through setPresenter alone.
 */
package io.belledex.telematica.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import io.belledex.telematica.auth.personaldata.AuthDataVehicleViewModel;

/**
 * Typed holder for the views of fragment_auth_data_step_4, bound to an AuthDataVehicleViewModel.
 * Each view with an id is a final field set once in the constructor.
 */
public abstract class FragmentAuthDataStep4Binding extends ViewDataBinding {
    @NonNull
    public final RecyclerView carColorsList;
    @NonNull
    public final TextInputEditText carinfoModel;
    @NonNull
    public final CardView cv0;
    @NonNull
    public final AppCompatCheckBox haveNotRegNumber;
    @NonNull
    public final RecyclerView markRecycler;
    @NonNull
    public final RecyclerView modelRecycler;
    @NonNull
    public final View phoneLine;
    @NonNull
    public final TextInputLayout textInputLayout0;
    @NonNull
    public final TextInputLayout textInputLayout1;
    @NonNull
    public final TextInputLayout textInputLayout2;
    @NonNull
    public final TextInputLayout textInputLayout3;
    @NonNull
    public final TextInputLayout textInputLayout4;
    @NonNull
    public final TextInputLayout textInputLayout5;
    @NonNull
    public final TextView textViewMenuItem;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvError;
    @NonNull
    public final TextInputEditText vin;
    /**
     * Changed only through setPresenter and may be null.
     */
    protected AuthDataVehicleViewModel mPresenter;

    /**
     * localFieldCount is how many presenter members the subclass observes. The view arguments
     * arrive in the order of the fields above.
     */
    protected FragmentAuthDataStep4Binding(DataBindingComponent component, View view, int localFieldCount,
            RecyclerView carColorsList, TextInputEditText carinfoModel, CardView cv0, AppCompatCheckBox haveNotRegNumber,
            RecyclerView markRecycler, RecyclerView modelRecycler, View phoneLine, TextInputLayout textInputLayout0,
            TextInputLayout textInputLayout1, TextInputLayout textInputLayout2, TextInputLayout textInputLayout3,
            TextInputLayout textInputLayout4, TextInputLayout textInputLayout5, TextView textViewMenuItem,
            Toolbar toolbar, TextView tvError, TextInputEditText vin) {
        // The parent constructor must run first and takes the component, the root view and the
        // observed-field count. Only after it returns can the final view fields be assigned, each
        // exactly once.
        super(component, view, localFieldCount);
        // Each argument goes to the field of the same name. Swapping two arguments of the same
        // type, such as textInputLayout0 and textInputLayout1, still compiles but gives screens
        // the wrong view.
        this.carColorsList = carColorsList;
        this.carinfoModel = carinfoModel;
        this.cv0 = cv0;
        this.haveNotRegNumber = haveNotRegNumber;
        this.markRecycler = markRecycler;
        this.modelRecycler = modelRecycler;
        this.phoneLine = phoneLine;
        this.textInputLayout0 = textInputLayout0;
        this.textInputLayout1 = textInputLayout1;
        this.textInputLayout2 = textInputLayout2;
        this.textInputLayout3 = textInputLayout3;
        this.textInputLayout4 = textInputLayout4;
        this.textInputLayout5 = textInputLayout5;
        this.textViewMenuItem = textViewMenuItem;
        this.toolbar = toolbar;
        this.tvError = tvError;
        this.vin = vin;
    }

    /**
     * Must store the presenter and schedule a rebind so the views reflect it.
     */
    public abstract void setPresenter(@Nullable AuthDataVehicleViewModel presenter);
}
