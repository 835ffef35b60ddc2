/*
 * Part of the stand-in for the game: the AI that steers a campaign fleet. It keeps the fleet's
 * assignments in order (the first is the current one) and, in its tactical module, the entity it
 * is told to chase. advance carries out the current assignment as days pass: to go somewhere or
 * intercept, the fleet moves SPEED units a day towards the target, and a fleet told to go and
 * despawn despawns on arrival; an assignment whose days run out is dropped.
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

import org.lwjgl.util.vector.Vector2f;

public class FleetAI implements CampaignFleetAIAPI, ModularFleetAIAPI {
    /** Units a fleet moves a day towards the target of its assignment. */
    public static final float SPEED = 1000f;

    private final CampaignFleetAPI fleet;
    private final List<Assignment> assignments = new ArrayList<>();
    private final TacticalModule tacticalModule = new TacticalModule();

    /** One order: what to do, where, for at most how many days, and what to run when done. */
    public static class Assignment {
        private final FleetAssignment assignment;
        private final SectorEntityToken target;
        private final float maxDurationInDays;
        private final Object onCompletion;
        private float elapsedDays;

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

    /** One frame of the current assignment, days long. */
    public void advance(float days) {
        Assignment current = getCurrentAssignment();
        if (current == null) {
            return;
        }
        current.elapsedDays += days;
        SectorEntityToken target = current.getTarget();
        if (target != null && current.getAssignment() != FleetAssignment.ORBIT_AGGRESSIVE) {
            Vector2f to = Vector2f.sub(target.getLocation(), fleet.getLocation(), null);
            float step = SPEED * days;
            if (to.length() <= step) {
                fleet.setLocation(target.getLocation().x, target.getLocation().y);
                if (current.getAssignment() == FleetAssignment.GO_TO_LOCATION_AND_DESPAWN) {
                    assignments.remove(current);
                    fleet.despawn();
                    return;
                }
            } else {
                to.scale(step / to.length());
                fleet.setLocation(fleet.getLocation().x + to.x, fleet.getLocation().y + to.y);
            }
        }
        if (current.elapsedDays >= current.getMaxDurationInDays()) {
            assignments.remove(current);
        }
    }

    @Override
    public TacticalModule getTacticalModule() {
        return tacticalModule;
    }
}
