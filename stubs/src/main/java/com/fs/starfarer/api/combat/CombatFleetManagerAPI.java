/*
 * Part of the stand-in for the game: one side's fleet in combat, which deploys its ships.
 */
package com.fs.starfarer.api.combat;

import com.fs.starfarer.campaign.fleet.FleetMember;
import org.lwjgl.util.vector.Vector2f;

public interface CombatFleetManagerAPI {
    CombatTaskManagerAPI getTaskManager(boolean ally);

    boolean isSuppressDeploymentMessages();

    void setSuppressDeploymentMessages(boolean suppressDeploymentMessages);

    ShipAPI spawnFleetMember(FleetMember member, Vector2f location, float facing, float initialBurnDur);
}
