/*
 * Shows automation tasks as cards in a RecyclerView, with one layout per task kind and a single
 * prompt row when there are none. Changes to tasks arrive through the AutomationHelper listener
 * methods, which edit mList and send the matching notify calls; binding then reads mList by
 * position. Each card's switch and menu send enable, disable and delete requests through
 * AutomationRequest. A switch change is applied at once and undone if its request fails. Every
 * request and delay timer is kept in subscriptions, so clear can unsubscribe them together. Only
 * the constructor taking a RecyclerView registers with AutomationHelper and sets the view that
 * updateTask scrolls.
 */
package io.belledex.telematica.carstate.automation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import timber.log.Timber;

import io.belledex.telematica.R;
import io.belledex.telematica.auth.TokenRefresher;
import io.belledex.telematica.entities.Device;
import io.belledex.telematica.entities.automation.AutomationTask;
import io.belledex.telematica.restclient.AutomationRequest;
import io.belledex.telematica.view.CustomSwitchView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Implementing the helper listener lets saves and deletes made through AutomationHelper reach this
 * list.
 */
public class AutomationAdapter extends RecyclerView.Adapter<AutomationAdapter.ViewHolder> implements AutomationHelper.AutomationHelperListener {
    /**
     * Layout resource ids double as view types: getItemViewType returns them and
     * onCreateViewHolder inflates the view type directly, with task rows taking theirs from
     * serviceCode.layoutId.
     */
    private static final int EMPTY_ITEM = R.layout.carstate_auto_empty;
    private static final int TEMPERATURE_ITEM = R.layout.carstate_auto_temp_item;
    private static final int BATTERY_ITEM = R.layout.carstate_auto_battery_item;
    private static final int TIME_ENGINE_ITEM = R.layout.carstate_auto_time_engine_item;
    private static final int TIME_HEATHER_ITEM = R.layout.carstate_auto_time_heater_item;
    private static final int ADD_ITEM = R.layout.carstate_auto_add_item;

    /**
     * When this is null, or the device lacks canManage, the switch and menu are hidden and cards
     * do not open the editor; it is read at every bind, so a change shows only after a rebind.
     */
    @Nullable
    Device device;


    /**
     * Receives failures passed to automationError; if none is set, those errors go nowhere.
     */
    private Action1<Throwable> onError;

    public void setOnError(Action1<Throwable> onError) {
        this.onError = onError;
    }

    /**
     * Length in milliseconds of the switch and fade animation that runs when a task's enabled flag
     * flips.
     */
    private final long SELECTOR_MOVE_DURATION = 500;

    /**
     * Called with the task to open in the editor; only the Action1 constructor sets it.
     */
    Action1<AutomationTask> openTask;

    /**
     * Row whose next bind animates an enabled change, or -1 for none; updateTask sets it and bind
     * resets it.
     */
    int animationPosition = -1;

    List<AutomationTask> mList = new ArrayList<>();

    /**
     * Every request and timer started here is added and none is removed, so clear unsubscribes all
     * of them.
     */
    List<Subscription> subscriptions = new ArrayList<>();
    Set<Integer> deletableItems = new HashSet<>();

    /**
     * True while a placeholder row sits after the last task during the insert sequence in
     * updateTask; it adds one row to getItemCount.
     */
    boolean emptyItem = false;

    private RecyclerView recyclerView;

    /**
     * Short day names, Monday first; updateInstant shifts the task's day digits into this order.
     */
    int[] days = new int[] {R.string.calendar_mon, R.string.calendar_tue, R.string.calendar_wed, R.string.calendar_thu, R.string.calendar_fri, R.string.calendar_sat, R.string.calendar_sun };
    /**
     * Makes this adapter the one AutomationHelper listener, replacing any earlier one, and keeps
     * the list view that updateTask scrolls.
     */
    public AutomationAdapter(RecyclerView recyclerView) {
        AutomationHelper.instance.setListener(this);
        this.recyclerView = recyclerView;
    }

    /**
     * Sets only the open callback; an adapter built this way does not register with
     * AutomationHelper.
     */
    public AutomationAdapter(Action1<AutomationTask> onOpen) {
        this.openTask = onOpen;
    }

    @Override
    @NonNull
    public AutomationAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull AutomationAdapter.ViewHolder holder, int position) {
        // Placeholder rows have no task, so they are left unbound.
        if(holder.getItemViewType() != EMPTY_ITEM) {
            holder.bind(position, getItemViewType(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With no tasks, the one row counted by getItemCount shows the add prompt.
        if (mList.size() == 0) {
            return ADD_ITEM;
        }
        // When present, the placeholder takes the index just past the last task.
        if (emptyItem && position == mList.size()) {
            return EMPTY_ITEM;
        }

        return mList.get(position).serviceCode.layoutId;
    }

    public void addItem(AutomationTask item) {
        mList.add(item);
        notifyItemInserted(mList.size() - 1);
    }

    public void setList(List<AutomationTask> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Always at least one row so the add prompt can show, plus one for the placeholder: 0
        // tasks give 1 row, and 3 tasks with the placeholder give 4.
        return Math.max(mList.size(), 1) + (emptyItem ? 1 : 0);
    }


    public void clear() {
        // Stops pending requests and timers so their callbacks no longer touch the list; the list
        // itself is kept.
        for (Subscription s : subscriptions) {
            s.unsubscribe();
        }
    }

    @Override
    public void updateTask(AutomationTask task) {
        notifyDataSetChanged();
        int index = searchTask(task.id);
        // An unknown id means a new task, which is appended after a delay so the list can scroll
        // to the end first.
        if (index < 0) {
            // If tasks already exist, a placeholder row is inserted at the end and scrolled to,
            // and the previous last row is refreshed.
            if (mList.size() > 0) {
                emptyItem = true;
                notifyItemInserted(mList.size());
                notifyItemChanged(mList.size() - 1);
                recyclerView.smoothScrollToPosition(mList.size());
            }
            int firstVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            // The delay grows with the distance from the first visible row: 5 tasks with row 2
            // first visible give (5 + 1 - 2) * 50 = 200 ms. The task then fills the placeholder's
            // slot, so a change notice on the last index is enough; a first task replaces the add
            // prompt at row 0.
            Subscription timer = Observable.timer((mList.size() + 1 - firstVisible) * 50, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        mList.add(task);

                        if(mList.size() != 1) {
                            notifyItemChanged(mList.size() - 1);
                        } else {
                            notifyItemChanged(0);
                        }
                        // Cleared after the add, so getItemCount drops the placeholder and counts
                        // the task in its place.
                        emptyItem = false;
                    });
            subscriptions.add(timer);

        } else {
            // Holds the old enabled flag, which is compared with the new one below.
            boolean enabledChanged = mList.get(index).isEnabled;
            mList.set(index, task);
            // Only a flipped flag marks the row to animate; other edits leave any pending mark as
            // it is.
            animationPosition = (enabledChanged != task.isEnabled) ? index : animationPosition;
            notifyItemChanged(index);
        }
    }

    @Override
    public void deleteTask(int taskId) {
        // Ids not in the list are ignored.
        int index = searchTask(taskId);
        if(index >= 0) {
            mList.remove(index);
            // After a removal, the rows on both sides are refreshed. Removing the last task leaves
            // getItemCount at 1, so row 0 is refreshed to show the add prompt instead.
            if(mList.size() > 0) {
                notifyItemRemoved(index);
                notifyItemChanged(index);
                notifyItemChanged(index - 1);
            } else {
                notifyItemChanged(0);
            }
        }
    }

    @Override
    public void automationError(Throwable e) {
        if (onError != null) {
            onError.call(e);
        }
    }

    /**
     * Linear scan for the row that holds a task id, returning -1 when it is absent; updates,
     * deletes and toggles all use it.
     */
    private int searchTask(int id) {

        for (int i = 0; i < mList.size(); i++) {
            if (id == mList.get(i).id) {
                return i;
            }
        }
        return -1;

    }

    private void showPopUpMenu(View view, AutomationTask task) {
        PopupMenu popupMenu = new PopupMenu(view.getContext(), view) {
        };
        popupMenu.inflate(R.menu.card_menu);
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.action_edit:
                    // Opens the editor with a new AutomationTask built from the card's task.
                    openTask.call(new AutomationTask(task));
                    return true;
                case R.id.action_delete:
                    // The task is deleted on the server first, and the row is removed only after
                    // success; a 401 reply asks TokenRefresher for a new token.
                    Subscription sub = AutomationRequest.instance.deleteTask(task.id)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(rs -> {
                                deleteTask(task.id);
                            }, e -> {
                                Timber.e(e);
                                if(e instanceof HttpException) {
                                    if(((HttpException) e).code() == 401) {
                                        TokenRefresher.refreshToken();
                                    }
                                }
                            });
                    subscriptions.add(sub);
                    return true;
                default:
                    return false;
            }
        });
        popupMenu.show();
    }

    /**
     * One holder type serves every layout; findViewById leaves a view null when the inflated
     * layout lacks it, which is why menu is checked before use.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * The task bound last; switch callbacks, card taps and the menu all act on this value.
         */
        AutomationTask task;
        private ConstraintLayout container;
        private CustomSwitchView switchView;
        private TextView title;
        private ValueAnimator mValueAnimator;
        private View hand;
        private View longHand;
        private View menu;

        public ViewHolder(View itemView) {
            super(itemView);
            container = (ConstraintLayout) itemView.findViewById(R.id.container);
            switchView = (CustomSwitchView) itemView.findViewById(R.id.switchView);
            title = (TextView) itemView.findViewById(R.id.title);
            hand = itemView.findViewById(R.id.hand);
            longHand = itemView.findViewById(R.id.hand_long);
            menu = itemView.findViewById(R.id.card_menu);
        }

        @SuppressLint("ClickableViewAccessibility")
        public void bind(int position, int itemType) {
            // On the marked row, the animation starts from the old state before the text is
            // refreshed; the mark is then cleared so later binds of this row are immediate.
            if (animationPosition == position) {
                updateWithAnimation(position, itemType);
                updateInstant(position, itemType);
                animationPosition = -1;
            } else {
                if (itemType != ADD_ITEM) {
                    updateInstant(position, itemType);
                    // A running animation controls the switch and alpha, so the instant values are
                    // applied only when no animation is running.
                    if (mValueAnimator == null) {
                        switchView.select(task.isEnabled);
                        container.setAlpha(task.isEnabled ? 1.0f : 0.5f);
                    }
                } else {

                    // The add prompt's text and pointer views depend on whether the device can be
                    // managed.
                    boolean canManage = device != null && device.canManage;

                    title.setText((canManage ? R.string.task_empty_manage : R.string.task_emty));
                    hand.setVisibility(canManage ? View.VISIBLE : View.INVISIBLE);
                    longHand.setVisibility(canManage ? View.VISIBLE : View.INVISIBLE);
                }
            }
        }

        private void updateWithAnimation(int position, int itemType) {
            task = mList.get(position);
            // Runs from the old state to the new one: enabling goes from 0 to 1, disabling from 1
            // to 0.
            float earlyState = task.isEnabled ? 0 : 1;
            float nextState = task.isEnabled ? 1 : 0;
            mValueAnimator = ValueAnimator.ofFloat(earlyState, nextState);
            mValueAnimator.setDuration(SELECTOR_MOVE_DURATION);
            mValueAnimator.setInterpolator(new LinearInterpolator());
            mValueAnimator.addUpdateListener(valueAnimator -> {
                float value = (float) valueAnimator.getAnimatedValue();
                // Alpha goes linearly from 0.5 at 0 to 1.0 at 1, matching the instant values set
                // in bind.
                container.setAlpha(0.5f + (value / 2.0f));
                switchView.setState(value);
            });
            mValueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Settles the switch on the final state and clears the animator so instant
                    // binds apply again.
                    switchView.select(task.isEnabled);
                    mValueAnimator = null;
                }
            });
            mValueAnimator.start();
        }

        private void updateInstant(int position, int itemType) {
            task = mList.get(position);
            switchView.setSwitchMargin(R.dimen.custom_switch_margin);

            if (itemType == TEMPERATURE_ITEM) {
                String temp = title.getResources().getString(R.string.automatization_card_temp_text, task.temperatureThreshold);
                // The cooldown is shown in whole hours by integer division; for example, 90
                // minutes gives 1.
                temp = temp + " " + title.getResources().getQuantityString(R.plurals.hours, task.cooldownTimeInMinutes / 60, task.cooldownTimeInMinutes / 60);
                title.setText(temp);
            } else if (itemType == BATTERY_ITEM) {
                title.setText(title.getResources().getString(R.string.automatization_battery_text2, task.abVoltageThreshold));
            } else {
                // The text for a time task is built from its day set and start time.
                String weekDays = "";

                if(task.weekDays != null) {
                    for (int i = 0; i < 7; i++) {
                        // The digits 0 to 6 are matched as substrings of weekDays, and (i + 6) % 7
                        // maps 1 to the first entry of days and 0 to the last, so 0 is Sunday.
                        if (task.weekDays.contains(Integer.toString(i))) {
                            weekDays += title.getResources().getString(days[(i+6)%7]) + " ";
                        }
                    }
                }
                int textId = (itemType == TIME_ENGINE_ITEM) ?
                        R.string.automatization_time_engine_text :
                        R.string.automatization_time_heather_text;
                // Keeps the first five characters, so 07:30:00 becomes 07:30; shorter or missing
                // values show 00:00.
                String time = (task.scheduleTime != null && task.scheduleTime.length() > 4) ?
                        task.scheduleTime.substring(0,5) : "00:00";

                if (!weekDays.isEmpty()) {
                    // Drops the trailing space left by the loop.
                    weekDays = weekDays.substring(0, weekDays.length() - 1);
                }
                // The word from R.string.and goes before the last day: days A B C become A B and
                // C, while a single day has no space and stays as it is.
                int index = weekDays.lastIndexOf(" ");
                weekDays = index > 0 ? (weekDays.substring(0, index)+ " "
                        + switchView.getContext().getResources().getString(R.string.and)
                        + weekDays.substring(index, weekDays.length())) : weekDays;
                title.setText(title.getResources().getString(textId, time, weekDays));
            }
            switchView.setTexts(R.string.empty_string, R.string.empty_string);
            switchView.setStrings(R.string.on, R.string.off);
            switchView.setTextVisibility(false);
            switchView.setStringsPadding(switchView.getContext().getResources().getDimensionPixelOffset(R.dimen.custom_switch_text_padding2));
            // The listener is replaced on every bind, so it always acts on this holder's current
            // task.
            switchView.setCallbackListener(new CustomSwitchView.CallbackListener() {
                @Override
                public void onStateChange(boolean isEnabled) {
                    // The new state is written to the task and its list entry before the request,
                    // so the switch keeps its position while the request runs.
                    final AutomationTask toggled = task;
                    toggled.isEnabled = isEnabled;
                    int current = searchTask(toggled.id);
                    if (current >= 0) {
                        mList.get(current).isEnabled = isEnabled;
                    }
                    Observable<ResponseBody> requestState = isEnabled ?
                            AutomationRequest.instance.enableTask(toggled.id) :
                            AutomationRequest.instance.disableTask(toggled.id);

                    Subscription enableTask = requestState
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(rs -> {
                                int index = searchTask(toggled.id);
                                if (index >= 0) {
                                    mList.get(index).isEnabled = isEnabled;
                                    notifyItemChanged(index);
                                }
                            }, e -> {
                                // On failure the task's flag is reverted and its row is rebound to
                                // show the old state; a 401 reply also refreshes the token.
                                toggled.isEnabled = !isEnabled;
                                int index = searchTask(toggled.id);
                                if (index >= 0) {
                                    notifyItemChanged(index);
                                }
                                if(e instanceof HttpException) {
                                    if(((HttpException) e).code() == 401) {
                                        TokenRefresher.refreshToken();
                                    }
                                }
                            });
                    // Stored so clear can cancel it.
                    subscriptions.add(enableTask);
                }

                @Override
                public void startMove() {

                }
            });

            // The editor opens only for a manageable device; otherwise, taps on the card do
            // nothing.
            container.setOnClickListener(v -> {
                if(ViewHolder.this.getAdapter().device != null && ViewHolder.this.getAdapter().device.canManage) {
                    ViewHolder.this.getAdapter().openTask.call(task);
                }
            });
            // Only layouts with a card_menu view get the manage controls; users who cannot manage
            // the device see neither the switch nor the menu.
            if(menu != null) {
                boolean canManage = device != null && device.canManage;
                switchView.setVisibility(canManage ? View.VISIBLE : View.INVISIBLE);
                menu.setVisibility(canManage ? View.VISIBLE : View.INVISIBLE);
                menu.setOnClickListener(v -> ViewHolder.this.getAdapter().showPopUpMenu(v, task));
            }
        }

        private AutomationAdapter getAdapter() {
            return AutomationAdapter.this;
        }
    }
}
