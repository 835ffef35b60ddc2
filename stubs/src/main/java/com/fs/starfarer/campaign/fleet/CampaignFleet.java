/*
 * Part of the stand-in for the game: a fleet on the campaign map. Besides what every entity keeps, it
 * has its fleet data (members, flagship, commander), cargo, AI with its assignments, abilities,
 * event listeners, transponder and name flags, whether it is inflated, and its fleet points (counted
 * again by updateCounts). It is hostile to an entity whose faction its faction's relation with is
 * at or below HOSTILE_RELATION; despawn takes it out of its location and tells its listeners.
 * Each frame its AI carries out the current assignment and its members' stats are brought in line
 * with their variants (forceSync).
 */
package com.fs.starfarer.campaign.fleet;

import com.fs.starfarer.api.campaign.CampaignEventListener;
import com.fs.starfarer.api.campaign.CampaignFleetAIAPI;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.FleetAssignment;
import com.fs.starfarer.api.campaign.FleetDataAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.listeners.FleetEventListener;
import com.fs.starfarer.api.characters.AbilityPlugin;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.campaign.BaseCampaignEntity;
import com.fs.starfarer.campaign.Cargo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CampaignFleet extends BaseCampaignEntity implements CampaignFleetAPI {
    /** A faction relation at or below this is hostile. */
    public static final float HOSTILE_RELATION = -0.5f;

    private final FleetData fleetData = new FleetData(this);
    private final Cargo cargo = new Cargo();
    private CampaignFleetAIAPI ai = new FleetAI(this);
    private final Map<String, AbilityPlugin> abilities = new LinkedHashMap<>();
    private final List<FleetEventListener> eventListeners = new ArrayList<>();
    private boolean noFactionInName;
    private boolean transponderOn;
    private boolean inflated;
    private boolean despawned;
    private int fleetPoints;

    public CampaignFleet(String id, String name) {
        super(id, name);
    }

    /** Sets the fleet's faction and, if asked, that of its commander and captains too. */
    @Override
    public void setFaction(String factionId, boolean includeCaptains) {
        setFaction(factionId);
        if (includeCaptains) {
            if (fleetData.getCommander() != null) {
                fleetData.getCommander().setFaction(factionId);
            }
            for (FleetMemberAPI member : fleetData.getMembersWithFightersCopy()) {
                if (member.getCaptain() != null && !member.getCaptain().isDefault()) {
                    member.getCaptain().setFaction(factionId);
                }
            }
        }
    }

    @Override
    public boolean isHostileTo(SectorEntityToken other) {
        if (!(other instanceof BaseCampaignEntity) || getFaction() == null) {
            return false;
        }
        return getFaction().getRelationship(((BaseCampaignEntity) other).getFactionId()) <= HOSTILE_RELATION;
    }

    @Override
    public CargoAPI getCargo() {
        return cargo;
    }

    @Override
    public FleetDataAPI getFleetData() {
        return fleetData;
    }

    @Override
    public FleetMemberAPI getFlagship() {
        return fleetData.getFlagship();
    }

    @Override
    public List<FleetMemberAPI> getMembersWithFightersCopy() {
        return fleetData.getMembersWithFightersCopy();
    }

    @Override
    public int getFleetPoints() {
        return fleetPoints;
    }

    @Override
    public boolean isEmpty() {
        return fleetData.getMembersWithFightersCopy().isEmpty();
    }

    public PersonAPI getCommander() {
        return fleetData.getCommander();
    }

    @Override
    public void setCommander(PersonAPI commander) {
        fleetData.setCommander(commander);
    }

    public boolean isNoFactionInName() {
        return noFactionInName;
    }

    @Override
    public void setNoFactionInName(boolean noFactionInName) {
        this.noFactionInName = noFactionInName;
    }

    public boolean isTransponderOn() {
        return transponderOn;
    }

    @Override
    public void setTransponderOn(boolean transponderOn) {
        this.transponderOn = transponderOn;
    }

    public void addAbility(String id) {
        if (!abilities.containsKey(id)) {
            abilities.put(id, new Ability(id));
        }
    }

    @Override
    public boolean hasAbility(String id) {
        return abilities.containsKey(id);
    }

    @Override
    public AbilityPlugin getAbility(String id) {
        return abilities.get(id);
    }

    @Override
    public void removeAbility(String id) {
        abilities.remove(id);
    }

    @Override
    public CampaignFleetAIAPI getAI() {
        return ai;
    }

    @Override
    public void setAI(CampaignFleetAIAPI ai) {
        this.ai = ai;
    }

    @Override
    public void addAssignmentAtStart(FleetAssignment assignment, SectorEntityToken target, float maxDurationInDays,
            Object onCompletion) {
        ((FleetAI) ai).addAssignmentAtStart(assignment, target, maxDurationInDays, onCompletion);
    }

    @Override
    public void clearAssignments() {
        ((FleetAI) ai).clearAssignments();
    }

    @Override
    public void addEventListener(FleetEventListener listener) {
        if (!eventListeners.contains(listener)) {
            eventListeners.add(listener);
        }
    }

    public List<FleetEventListener> getEventListeners() {
        return eventListeners;
    }

    @Override
    public boolean isInflated() {
        return inflated;
    }

    @Override
    public void inflateIfNeeded() {
        inflated = true;
    }

    @Override
    public void deflate() {
        inflated = false;
    }

    /** Ties every member to this fleet's data again, updates their stats, then the counts. */
    @Override
    public void forceSync() {
        for (FleetMemberAPI member : fleetData.getMembersWithFightersCopy()) {
            ((FleetMember) member).setFleetData(fleetData);
            ((FleetMember) member).updateStats();
        }
        updateCounts();
    }

    /** Counts the fleet points of the members again. */
    @Override
    public void updateCounts() {
        int points = 0;
        for (FleetMemberAPI member : fleetData.getMembersWithFightersCopy()) {
            points += member.getFleetPointCost();
        }
        fleetPoints = points;
    }

    @Override
    public void advance(float amount, float days) {
        super.advance(amount, days);
        if (ai instanceof FleetAI) {
            ((FleetAI) ai).advance(days);
        }
        forceSync();
    }

    public boolean isDespawned() {
        return despawned;
    }

    @Override
    public void despawn() {
        if (despawned) {
            return;
        }
        despawned = true;
        if (getContainingLocation() != null) {
            getContainingLocation().removeEntity(this);
        }
        for (FleetEventListener listener : new ArrayList<>(eventListeners)) {
            listener.reportFleetDespawnedToListener(this, CampaignEventListener.FleetDespawnReason.OTHER, null);
        }
    }
}
