/*
 * Runs a Runnable once after a delay of unpaused combat time. The timer starts on construction and
 * is updated only while the engine is not paused. When it stops, the Runnable runs and the plugin
 * asks DisposableCombatPluginManager to drop it. That removal is queued and applied after the
 * manager's loop, so when driven through that manager the Runnable runs once.
 */
package fw.lib.combat;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseEveryFrameCombatPlugin;
import com.fs.starfarer.api.input.InputEventAPI;

import fw.lib.util.FWTimer;

import java.util.List;

public class DelayedCombatPlugin extends BaseEveryFrameCombatPlugin {
    public FWTimer timer;
    public Runnable r;
    public DelayedCombatPlugin(float delay,Runnable r){
        this.timer=new FWTimer(delay);
        this.r=r;
        timer.start();
    }

    public void advance(float amount, List<InputEventAPI> events){
        // Returning early while paused keeps paused time from counting toward the delay.
        if (Global.getCombatEngine().isPaused()) return;

        timer.update(amount);
        if(timer.isStopped()){
            r.run();
            DisposableCombatPluginManager.remove(this);
        }
    }
}
