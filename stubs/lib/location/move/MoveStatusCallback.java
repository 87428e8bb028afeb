/*
 * Stand-in for the engine's move-status callback (not served; the code also names it
 * core.move.listener.MoveStatusCallback): what a screen does with a route run's reports.
 */
package lib.location.move;

import com.elrozo.virtual.remote.vloc.TxyMoveStatus;

public interface MoveStatusCallback {
    void onLocationChanged(TxyMoveStatus status);

    void onMoveFinished(TxyMoveStatus status);
}
