/*
 * Part of the stand-in for the game: the settings a battle is set up with.
 */
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;

/**
 * Unlike the game's class, whose constructor takes the player's fleet and goal and the other fleet
 * and goal, this stub has only the default constructor, so each field starts as zero, false or
 * null until set.
 */
public class BattleCreationContext {
    public boolean aiRetreatAllowed;
    public boolean fightToTheLast;
    public boolean enemyDeployAll;
    public boolean objectivesAllowed;
    public boolean forceObjectivesOnMap;
    public float extraEnemyStandoffRange;

    private CampaignFleetAPI otherFleet;
    private float initialStepSize;
    private float initialNumSteps;
    private float initialDeploymentBurnDuration;
    private float normalDeploymentBurnDuration;
    private float escapeDeploymentBurnDuration;
    private float standoffRange;
    private float pursuitRangeModifier;
    private int playerCommandPoints;

    public CampaignFleetAPI getOtherFleet() {
        return otherFleet;
    }

    /** The campaign fleet the player fights in this battle. */
    public void setOtherFleet(CampaignFleetAPI otherFleet) {
        this.otherFleet = otherFleet;
    }

    public float getInitialStepSize() {
        return initialStepSize;
    }

    public void setInitialStepSize(float initialStepSize) {
        this.initialStepSize = initialStepSize;
    }

    public void setInitialNumSteps(float initialNumSteps) {
        this.initialNumSteps = initialNumSteps;
    }

    public void setInitialDeploymentBurnDuration(float initialDeploymentBurnDuration) {
        this.initialDeploymentBurnDuration = initialDeploymentBurnDuration;
    }

    public void setNormalDeploymentBurnDuration(float normalDeploymentBurnDuration) {
        this.normalDeploymentBurnDuration = normalDeploymentBurnDuration;
    }

    public void setEscapeDeploymentBurnDuration(float escapeDeploymentBurnDuration) {
        this.escapeDeploymentBurnDuration = escapeDeploymentBurnDuration;
    }

    public float getStandoffRange() {
        return standoffRange;
    }

    public void setStandoffRange(float standoffRange) {
        this.standoffRange = standoffRange;
    }

    public void setPursuitRangeModifier(float pursuitRangeModifier) {
        this.pursuitRangeModifier = pursuitRangeModifier;
    }

    public int getPlayerCommandPoints() {
        return playerCommandPoints;
    }

    public void setPlayerCommandPoints(int playerCommandPoints) {
        this.playerCommandPoints = playerCommandPoints;
    }
}
