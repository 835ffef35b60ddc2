/*
 * Part of the stand-in for the game: the AI that steers a campaign fleet. It keeps the fleet's
 * assignments in order (the first is the current one) and, in its tactical module, the entity it
 * is told to chase.
 */
package com.fs.starfarer.campaign.fleet;

import com.fs.starfarer.api.campaign.CampaignFleetAIAPI;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.FleetAssignment;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.ai.FleetTacticalModuleAPI;
import com.fs.starfarer.api.campaign.ai.ModularFleetAIAPI;

import java.util.ArrayList;
import java.util.List;

public class FleetAI implements CampaignFleetAIAPI, ModularFleetAIAPI {
    private final CampaignFleetAPI fleet;
    private final List<Assignment> assignments = new ArrayList<>();
    private final TacticalModule tacticalModule = new TacticalModule();

    /** One order: what to do, where, for at most how many days, and what to run when done. */
    public static class Assignment {
        private final FleetAssignment assignment;
        private final SectorEntityToken target;
        private final float maxDurationInDays;
        private final Object onCompletion;

        public Assignment(FleetAssignment assignment, SectorEntityToken target, float maxDurationInDays,
                Object onCompletion) {
            this.assignment = assignment;
            this.target = target;
            this.maxDurationInDays = maxDurationInDays;
            this.onCompletion = onCompletion;
        }

        public FleetAssignment getAssignment() {
            return assignment;
        }

        public SectorEntityToken getTarget() {
            return target;
        }

        public float getMaxDurationInDays() {
            return maxDurationInDays;
        }

        public Object getOnCompletion() {
            return onCompletion;
        }
    }

    /** The part of the AI that keeps what the fleet chases. */
    public static class TacticalModule implements FleetTacticalModuleAPI {
        private SectorEntityToken target;

        @Override
        public void setTarget(SectorEntityToken target) {
            this.target = target;
        }

        public SectorEntityToken getTarget() {
            return target;
        }
    }

    public FleetAI(CampaignFleetAPI fleet) {
        this.fleet = fleet;
    }

    public CampaignFleetAPI getFleet() {
        return fleet;
    }

    @Override
    public void addAssignment(FleetAssignment assignment, SectorEntityToken target, float maxDurationInDays,
            Object onCompletion) {
        assignments.add(new Assignment(assignment, target, maxDurationInDays, onCompletion));
    }

    public void addAssignmentAtStart(FleetAssignment assignment, SectorEntityToken target, float maxDurationInDays,
            Object onCompletion) {
        assignments.add(0, new Assignment(assignment, target, maxDurationInDays, onCompletion));
    }

    public void clearAssignments() {
        assignments.clear();
    }

    /** The live list of assignments, the current one first. */
    public List<Assignment> getAssignments() {
        return assignments;
    }

    public Assignment getCurrentAssignment() {
        return assignments.isEmpty() ? null : assignments.get(0);
    }

    @Override
    public TacticalModule getTacticalModule() {
        return tacticalModule;
    }
}
