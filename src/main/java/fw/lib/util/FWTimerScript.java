/*
 * Callbacks that FWTimer invokes on each active update and on stop.
 */
package fw.lib.util;

public interface FWTimerScript {
    public void onUpdate();

    public void onStop();
}
