/*
 * Static shortcuts to the current combat engine's fleet task managers and to the battle creation
 * context's retreat and deployment flags. Every call goes through Global.getCombatEngine(), so all
 * of them need an active combat.
 */
package fw.lib.util;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BattleCreationContext;
import com.fs.starfarer.api.combat.CombatTaskManagerAPI;
import com.fs.starfarer.api.mission.FleetSide;

public class AssignmentUtils {

    public static BattleCreationContext getBattleContext() {
        return Global.getCombatEngine().getContext();
    }

    /**
     * owner selects the fleet manager and isAlly selects its ally task manager instead of the main
     * one.
     */
    public static CombatTaskManagerAPI getTaskManager(int owner, boolean isAlly) {
        return Global.getCombatEngine().getFleetManager(owner).getTaskManager(isAlly);
    }

    public static CombatTaskManagerAPI getTaskManager(FleetSide fleetSide, boolean isAlly) {
        return Global.getCombatEngine().getFleetManager(fleetSide).getTaskManager(isAlly);
    }

    /**
     * Applies only to the enemy side's main task manager, not its ally one.
     */
    public static void preventEnemyFullRetreat() {
        getTaskManager(FleetSide.ENEMY, false).setPreventFullRetreat(true);
    }

    public static void setAiRetreatAllowed(boolean allowed) {
        // Writes straight onto the context object held by the engine, so only code that reads the
        // flag after this call sees the new value.
        getBattleContext().aiRetreatAllowed = allowed;
    }

    public static void setFightToTheLast(boolean fightToTheLast) {
        getBattleContext().fightToTheLast = fightToTheLast;
    }

    public static void setEnemyDeployAll(boolean enemyDeployAll) {
        getBattleContext().enemyDeployAll = enemyDeployAll;
    }
}
