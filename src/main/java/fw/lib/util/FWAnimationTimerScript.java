/*
 * Callbacks that FWAnimationTimer invokes on each active update, when a key is reached and when it
 * stops.
 */
package fw.lib.util;

public interface FWAnimationTimerScript
{
	void onKey();

	void onUpdate();

	void onStop();
}
