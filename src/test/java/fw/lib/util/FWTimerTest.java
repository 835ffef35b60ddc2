/*
 * Tests the timers other mods drive with elapsed time (JOBS H10): FWTimer and its FWTimerScript
 * callbacks, pause and resume, and FWAnimationTimer stopping at each key, firing onUpdate, onKey
 * and onStop and adding up the whole animation's times.
 */
package fw.lib.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class FWTimerTest {
    /**
     * Tolerance for float comparisons, since sums such as 0.25 + 0.75 or 3 − 0.6 need not come out
     * exact in float.
     */
    private static final float E = 1e-4f;

    /** Writes each callback it gets into the shared log, under its name. */
    private static class Log implements FWTimerScript, FWAnimationTimerScript {
        /**
         * One list is shared by every Log in a test, so the final assertion checks the order of
         * callbacks across the animation's script and its key scripts together.
         */
        final List<String> calls;
        final String name;

        Log(List<String> calls, String name) {
            this.calls = calls;
            this.name = name;
        }

        public void onKey() {
            calls.add(name + ".key");
        }

        public void onUpdate() {
            calls.add(name + ".update");
        }

        public void onStop() {
            calls.add(name + ".stop");
        }
    }

    /**
     * Trace: start leaves 1; update 0.25 leaves 0.75 and progress 0.25 / 1 = 0.25; the paused
     * update consumes nothing, so the 0.75 after proceed ends the run exactly.
     */
    @Test
    void timerFiresItsScriptUntilTimeRunsOut() {
        List<String> calls = new ArrayList<>();
        FWTimer timer = new FWTimer(1f);
        timer.setScript(new Log(calls, "t"));
        // Before start an update fires no callback.
        timer.update(0.5f);
        assertTrue(calls.isEmpty(), "a timer that was not started does not run");
        timer.start();
        timer.update(0.25f);
        assertEquals(0.75f, timer.getLastTime(), E);
        assertEquals(0.25f, timer.getProgressRate(), E);
        timer.pause();
        timer.update(1f);
        assertTrue(timer.isPaused());
        timer.proceed();
        timer.update(0.75f);
        assertTrue(timer.isStopped());
        assertEquals(1, timer.getCount());
        // Two updates are logged, for 0.25 and 0.75; the update before start and the one while
        // paused add nothing, and stop follows the update that reaches zero.
        assertEquals(List.of("t.update", "t.update", "t.stop"), calls);
    }

    @Test
    void timerCanBeExtendedAndRestarted() {
        FWTimer timer = new FWTimer(2f);
        timer.start();
        timer.update(1.5f);
        // With 2 − 1.5 = 0.5 left, the extension makes 1.5, so one update of 1 leaves 0.5 and the
        // timer still runs.
        timer.extendLastTime(1f);
        timer.update(1f);
        assertTrue(timer.isActive());
        assertEquals(0.5f, timer.getLastTime(), E);
        timer.update(1f);
        assertTrue(timer.isStopped());
        // Overshooting is not cut off.
        assertEquals(1.25f, timer.getProgressRate(), E);
        // A restart refills the original 2 rather than the extended time, and clears the count.
        timer.start();
        assertEquals(2f, timer.getLastTime(), E);
        assertEquals(0, timer.getCount());
        // A zero interval reports a progress of 1 instead of dividing by zero.
        assertEquals(1f, new FWTimer(0f).getProgressRate(), E);
    }

    @Test
    void animationStopsAtEachKeyAndEndsAtTheLast() {
        List<String> calls = new ArrayList<>();
        // Keys at 0, 1 and 3 give a total of 3: after 0.6, 3 − 0.6 = 2.4 is left and 0.6 / 3 = 0.2
        // is done.
        FWAnimationTimer animation = new FWAnimationTimer(0f, 1f, 3f);
        animation.setScript(new Log(calls, "a"));
        animation.setKeyScript(1, new Log(calls, "k1"));
        animation.start();
        animation.update(0.6f);
        assertEquals(0.6f, animation.getElapsedTime(), E);
        assertEquals(2.4f, animation.getLastTime(), E);
        assertEquals(0.2f, animation.getProgressRate(), E);
        // Elapsed time is now 1.2, past key 1, so the animation halts there and fires its key
        // callback.
        animation.update(0.6f);
        assertTrue(animation.isStoppedAtKey());
        // Held at the key until the next one is started.
        animation.update(1f);
        assertEquals(0, animation.getCurrKey());
        animation.startNextKey();
        assertEquals(1, animation.getCurrKey());
        // Key 1 runs for 3 − 1 = 2, so the 0.2 overrun past key 1 is not carried into it, and two
        // updates of 1 end the animation.
        assertEquals(2f, animation.getKeyLastTime(), E);
        animation.update(1f);
        animation.update(1f);
        assertTrue(animation.isStopped());
        assertFalse(animation.isActive());
        assertEquals(3f, animation.getInterval(), E);
        // Only four a.update entries appear, so the held update fired nothing. The animation's
        // script is called before the key script on each update, key 0 has no key script, and k1
        // stops before the animation does.
        assertEquals(List.of("a.update", "a.update", "a.key", "a.update", "k1.update",
                "a.update", "k1.update", "k1.stop", "a.stop"), calls);
    }

    /**
     * While paused, an update of 5 consumes nothing, so the key keeps its 2 and the later update
     * of 2 ends it.
     */
    @Test
    void pausedAnimationIsNeitherActiveNorStopped() {
        FWAnimationTimer animation = new FWAnimationTimer(0f, 2f);
        animation.start();
        animation.pause();
        animation.update(5f);
        assertFalse(animation.isActive());
        assertFalse(animation.isStopped());
        assertEquals(2f, animation.getKeyLastTime(), E);
        animation.proceed();
        animation.update(2f);
        assertTrue(animation.isStopped());
    }
}
