package io.belledex.telematica.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.belledex.telematica.view.CustomSwitchView;
import io.belledex.telematica.view.CustomTimerView;

/**
 * Typed views for fragment_automation_time, the engine variant of the automation-time sheet. Every
 * public field is final, set once in the constructor and declared non-null.
 */
public abstract class FragmentAutomationTimeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView cardMenu;
    @NonNull
    public final View designBottomSheet;
    @NonNull
    public final CustomSwitchView switchView;
    @NonNull
    public final CustomTimerView time;
    @NonNull
    public final TextView title;
    @NonNull
    public final RecyclerView weak;

    /**
     * The view arguments come in field-name order and must line up with the casts in the subclass
     * constructor.
     */
    protected FragmentAutomationTimeBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , ImageView cardMenu
        , View designBottomSheet
        , CustomSwitchView switchView
        , CustomTimerView time
        , TextView title
        , RecyclerView weak
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.cardMenu = cardMenu;
        this.designBottomSheet = designBottomSheet;
        this.switchView = switchView;
        this.time = time;
        this.title = title;
        this.weak = weak;
    }
}
