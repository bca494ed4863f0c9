package io.belledex.telematica.generated.callback;

/**
 * Forwards each call to the listener together with the source id, so one listener can tell apart
 * several bound actions.
 */
public final class Action0 implements rx.functions.Action0 {

    final Listener mListener;
    final int mSourceId;

    public Action0(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public void call() {
        mListener._internalCallbackCall(mSourceId );
    }

    public interface Listener {
        void _internalCallbackCall(int sourceId );
    }

}
