package io.belledex.telematica.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Properly saves and restores invisible binder state.
 *
 * The goal: when binder was releases to pool,
 * save such important data as scroll position, animation position,
 * whether the group is collapsed or expanded and so on.
 * If consequent binding will be called on the same item,
 * restore such params and apply them to view binder.
 *
 * How is can be implemented:
 * binder has a special key to retrieve last state of the binder: Object
 * making it Nullable for universal purposes of the list.
 * Binders without a key are bound without any saved state.
 */

public class StatefullRecyclerViewAdapter
{
    private StatefullRecyclerViewAdapter()
    {
    }

    /**
     * onBindViewHolder and onViewRecycled are final; subclasses override onBind and onRecycled
     * instead.
     */
    public static abstract class Adapter<VH extends ViewHolder> extends RecyclerView.Adapter<VH>
    {
        /**
         * source is the holder currently showing the key, and its state is live. state is the
         * saved bundle when no holder shows the key.
         */
        final private static class StateEntry
        {
            ViewHolder source;
            Bundle state;
        }

        final private Map<Object, StateEntry> mStates = new HashMap<>();

        /**
         * When ViewBinder is recycled it can not be easy disposed.
         * instead it must preserve state of the control,
         * remove link to the views in the list and
         * wake-up on request.
         */
        @Override
        final public void onViewRecycled(VH holder)
        {
            Object key = holder.getKey();
            if (key != null)
            {
                if (!mStates.containsKey(key))
                {
                    StateEntry newEntry = new StateEntry();
                    newEntry.source = holder;
                    mStates.put(key, newEntry);
                }
                StateEntry state = mStates.get(key);
                // Only the holder that currently owns the key saves. A holder whose key was taken
                // over leaves the newer state untouched.
                if (state.source == holder)
                {
                    state.source = null;
                    state.state = new Bundle();
                    holder.saveState(state.state);
                }
            }

            onRecycled(holder);
        }

        @Override
        final public void onBindViewHolder(VH holder, final int position)
        {
            Object key = holder.getKey();
            if (key == null)
            {
                onBind(holder, position, null);
            }
            else
            {
                StateEntry state = mStates.get(key);
                if (state == null)
                {
                    StateEntry newEntry = new StateEntry();
                    newEntry.source = holder;
                    mStates.put(key, newEntry);

                    onBind(holder, position, null);
                }
                else
                {
                    Bundle saved = state.state;
                    // Another holder still shows this key, so its live state is taken directly and
                    // passed on.
                    if (state.source != null)
                    {
                        saved = new Bundle();
                        state.source.saveState(saved);
                    }

                    // The new holder becomes the owner, and the saved bundle is handed over and
                    // dropped.
                    state.source = holder;
                    state.state = null;

                    onBind(holder, position, saved);
                }
            }
        }

        protected void onBind(VH holder, int position, @Nullable Bundle savedState)
        {
            holder.bind(savedState, position);
        }

        protected void onRecycled(VH holder)
        {
        }
    }

    public static abstract class ViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder
    {
        final private Object mKey;

        /**
         * A null key means no state is kept. Equal keys share one entry through equals and
         * hashCode.
         */
        public ViewHolder(@NonNull View view, @Nullable Object key)
        {
            super(view);
            mKey = key;
        }

        @Nullable
        public final Object getKey()
        {
            return mKey;
        }

        public void bind(@Nullable Bundle savedState, int position)
        {
        }

        public void saveState(@NonNull Bundle savedState)
        {
        }

    }
}
