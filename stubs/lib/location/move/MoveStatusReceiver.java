/*
 * Stand-in for the engine's move-status listener (not served; the code also names it
 * core.move.listener.MoveStatusListener): registered with the engine (m.b().a, dropped with
 * m.b().q), it hands each report of a route run to its callback on the given handler's thread, or
 * on the main thread when the handler is null.
 */
package lib.location.move;

import android.os.Handler;
import android.os.Looper;

import com.elrozo.virtual.remote.vloc.TxyMoveStatus;

public class MoveStatusReceiver {
    private final MoveStatusCallback callback;
    private final Handler handler;

    public MoveStatusReceiver(MoveStatusCallback callback, Handler handler) {
        this.callback = callback;
        this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
    }

    public void onLocationChanged(final TxyMoveStatus status) {
        handler.post(() -> callback.onLocationChanged(status));
    }

    public void onMoveFinished(final TxyMoveStatus status) {
        handler.post(() -> callback.onMoveFinished(status));
    }
}
