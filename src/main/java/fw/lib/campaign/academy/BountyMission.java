/*
 * Runs one bounty mission as map intel. init takes the target person from the stage data, picks a
 * star system and an entity for the target to wait at, and builds a hostile fleet around that
 * person, parked at the entity. The fleet reports back through the fleet-event callbacks, and
 * advanceImpl polls it every unpaused frame; whichever path first sees the target gone records a
 * BountyResult and calls endMission. Only a battle the player fights against the fleet, after
 * which the flagship no longer carries the target person, pays the stage's credits, skill points,
 * story points and reputation with the contacting faction. The result field then switches the
 * intel bullets and the description from progress to outcome.
 */
package fw.lib.campaign.academy;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.BattleAPI;
import com.fs.starfarer.api.campaign.CampaignEventListener;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.FactionDoctrineAPI;
import com.fs.starfarer.api.campaign.FleetAssignment;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.LocationAPI;
import com.fs.starfarer.api.campaign.PlanetAPI;
import com.fs.starfarer.api.campaign.ReputationActionResponsePlugin;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.listeners.FleetEventListener;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.BattleCreationContext;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.fleet.FleetMemberType;
import com.fs.starfarer.api.impl.campaign.CoreReputationPlugin;
import com.fs.starfarer.api.impl.campaign.FleetInteractionDialogPluginImpl;
import com.fs.starfarer.api.impl.campaign.fleets.FleetFactoryV3;
import com.fs.starfarer.api.impl.campaign.fleets.FleetParamsV3;
import com.fs.starfarer.api.impl.campaign.intel.PersonBountyIntel;
import com.fs.starfarer.api.impl.campaign.procgen.Constellation;
import com.fs.starfarer.api.impl.campaign.rulecmd.salvage.special.BreadcrumbSpecial;
import com.fs.starfarer.api.ui.SectorMapAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.IntervalUtil;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.WeightedRandomPicker;

import fw.lib.util.CampaignUtils;
import fw.lib.util.FWFleetUtils;
import fw.lib.util.GraphicUtils;
import fw.lib.util.MarketUtils;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * @see PersonBountyIntel
 */
public class BountyMission extends FWMissionIntel implements FleetEventListener, EveryFrameScript {

    public static final Logger log = Global.getLogger(BountyMission.class);
    /**
     * Null while the mission is live and set once to the outcome; the despawn listener returns
     * early when it is set, and the intel text branches on it.
     */
    PersonBountyIntel.BountyResult result;
    /**
     * The inherited mission field cast to FWBounty; its fields configure the person, the location,
     * the fleet and the reward.
     */
    FWBounty stage;
    /**
     * The spawned target fleet. Cleanup sets it to null, after which the identity check in the
     * despawn listener no longer matches any fleet.
     */
    CampaignFleetAPI fleet;
    /**
     * The target person, used as both fleet commander and flagship captain; later checks compare
     * the flagship captain against exactly this object.
     */
    PersonAPI person;
    /**
     * Entity the fleet orbits and, on cleanup, flies to before despawning; also the anchor for the
     * map location and the last-seen text.
     */
    SectorEntityToken the_e_loca;
    /**
     * Faction that offered the mission, as passed to init.
     */
    public String contactorFactionId;

    @Override
    public void init(String missionId, String contactorFactionId) {
        super.init(missionId, contactorFactionId);
        // Super may already have ended the mission, in which case no person, location or fleet is
        // created.
        if (isDone()) return;
        this.stage = (FWBounty) mission;
        this.contactorFactionId = contactorFactionId;
        // Order matters: spawnFleet uses person as commander and places the fleet at the_e_loca,
        // so both must be set first.
        this.person = initPerson();
        pickLocation();
        spawnFleet();
        setImportant(true);
    }

    /**
     * Interval of 0.5 to 1 in-game days, advanced with elapsed days in advanceImpl.
     */
    private final IntervalUtil checkInterval = new IntervalUtil(0.5f, 1f);

    @Override
    public void reportFleetDespawnedToListener(CampaignFleetAPI fleet, CampaignEventListener.FleetDespawnReason reason, Object param) {
        // Ignores despawns once the mission is done or an outcome is recorded, so a despawn caused
        // by cleanup can't overwrite a player success.
        if (isDone()) return;
        if (result != null) return;
        if (this.fleet == fleet) {
            // Detaches the target person by giving the fleet a random commander from its own
            // faction.
            fleet.setCommander(fleet.getFaction().createRandomPerson());

            // END_OTHER with zero credits and no reputation result marks an ending the player did
            // not cause.
            result = new PersonBountyIntel.BountyResult(PersonBountyIntel.BountyResultType.END_OTHER, 0, null);
            sendUpdateIfPlayerHasIntel(result, true);
            log.info("Mission fleet despawned.");

            endMission();
        }

    }

    @Override
    public void reportRemovedIntel() {
        // Also removes this object from the sector's scripts so it stops advancing after the intel
        // is removed.
        super.reportRemovedIntel();
        Global.getSector().removeScript(this);
    }

    @Override
    public void advanceImpl(float amount) {
        if (isDone()) return;

        // Converts the real-time frame amount into in-game days for the interval.
        float days = Global.getSector().getClock().convertToDays(amount);

        checkInterval.advance(days);

        // No flagship: end as END_OTHER, and return before the captain check, which would
        // dereference the null flagship.
        if (fleet.getFlagship() == null) {
            result = new PersonBountyIntel.BountyResult(PersonBountyIntel.BountyResultType.END_OTHER, 0, null);
            sendUpdateIfPlayerHasIntel(result, false);
            log.info("Mission was ended because the flagship is null.");
            endMission();
            return;
        }
        // If anyone other than the target now captains the flagship, the target is treated as gone
        // and the mission ends as END_OTHER.
        if (fleet.getFlagship().getCaptain() != person) {
            result = new PersonBountyIntel.BountyResult(PersonBountyIntel.BountyResultType.END_OTHER, 0, null);
            sendUpdateIfPlayerHasIntel(result, false);
            log.info("Mission was ended because the person is not the captain.");
            endMission();
        }
    }

    @Override
    public boolean runWhilePaused() {
        // The checks in advanceImpl only run while the campaign is unpaused.
        return false;
    }

    @Override
    public void reportBattleOccurred(CampaignFleetAPI fleet, CampaignFleetAPI primaryWinner, BattleAPI battle) {
        if (isDone()) {
            log.info("End Error: Mission is done.");
            return;
        }
        // Here fleet is the callback argument, which shadows the field. A battle without the
        // player that left this fleet with no flagship or a different captain means someone else
        // removed the target, so the mission ends with no reward.
        if (battle.isInvolved(fleet) && !battle.isPlayerInvolved() && (fleet.getFlagship() == null || fleet.getFlagship().getCaptain() != person)) {
            fleet.setCommander(fleet.getFaction().createRandomPerson());
            result = new PersonBountyIntel.BountyResult(PersonBountyIntel.BountyResultType.END_OTHER, 0, null);
            sendUpdateIfPlayerHasIntel(result, false);
            endMission();
            log.info("End Error: Not player did.");
            return;
        }
        // The player fought against this fleet; a reward is paid only when the target no longer
        // captains the flagship, otherwise the battle is logged and the mission keeps running.
        if (battle.isPlayerInvolved() && battle.isInvolved(fleet) && !battle.onPlayerSide(fleet)) {
            if (fleet.getFlagship() == null || fleet.getFlagship().getCaptain() != person) {

                // Applies the standard person-bounty reputation gain with the contacting faction;
                // the returned result is kept so the bullets can show its delta.
                ReputationActionResponsePlugin.ReputationAdjustmentResult rep = Global.getSector().adjustPlayerReputation(
                        new CoreReputationPlugin.RepActionEnvelope(
                                CoreReputationPlugin.RepActions.PERSON_BOUNTY_REWARD, null, null, null, true, false),
                        getContactorFaction().getId());
                // Credits, skill points and story points are each granted only when positive, so a
                // stage can reward any mix of them.
                float bounty = stage.bounty;
                if (stage.skillPoint > 0) {
                    Global.getSector().getPlayerStats().addPoints(stage.skillPoint);
                }
                if (stage.storyPoint > 0) {
                    Global.getSector().getPlayerStats().addStoryPoints(stage.storyPoint, null, false);
                }
                if (bounty > 0) {
                    Global.getSector().getPlayerFleet().getCargo().getCredits().add(bounty);
                }


                // The bounty is truncated to int for the result record, e.g. 12500.7 becomes
                // 12500, while the cargo received the full float.
                result = new PersonBountyIntel.BountyResult(PersonBountyIntel.BountyResultType.END_PLAYER_BOUNTY, (int) bounty, rep);
                sendUpdateIfPlayerHasIntel(result, false);
                log.info(stage.title + " has been completed!");
                endMission();
            } else {
                log.info("Battle Error: Target wasn't killed.");
            }
        } else {
            // Reached for every other battle, including player battles on the fleet's side and
            // battles without the player where the target is still captain; the mission continues.
            log.info("Battle Error: Ally mission wrong.");
        }
    }



    @Override
    public void endMission() {
        // Super ends the intel side first; the fleet cleanup runs after it.
        super.endMission();
        cleanUpFleetAndEndIfNecessary();
    }

    protected void cleanUpFleetAndEndIfNecessary() {

        // The fleet is null after an earlier cleanup, so repeated calls skip this block.
        if (fleet != null) {
            // Undoes the markers set in spawnFleet: the important flag under the same FWBounty
            // reason and the ignore-others behaviour.
            Misc.makeUnimportant(fleet, "FWBounty");
            FWFleetUtils.makeNonIgnoreOthers(fleet);
            fleet.clearAssignments();
            if (the_e_loca != null) {
                // Instead of vanishing on the spot, the fleet is sent to the_e_loca and despawns
                // there; 1000000 days keeps the assignment from timing out first.
                fleet.getAI().addAssignment(FleetAssignment.GO_TO_LOCATION_AND_DESPAWN, the_e_loca, 1000000,null);
            } else {
                fleet.despawn();
            }

            // Dropping the reference makes later cleanup calls and the despawn listener's identity
            // check ignore this fleet.
            fleet = null;
        }
        // Schedules the delayed end only if super has not already started or finished ending.
        if (!isEnding() && !isEnded()) {
            endAfterDelay();
        }
    }

    @Override
    public void endImmediately() {
        // Ends with no delay.
        endAfterDelay(0f);
    }

    @Override
    public FWBounty getStage() {
        // Looks the stage up again by id in BountyDataImporter rather than returning the field, so
        // the result reflects the importer's current entry for that id.
        return (FWBounty) BountyDataImporter.getStageById(stage.id);
    }

    private PersonAPI initPerson(){
        // Each init takes a fresh person from getClonedPerson, and its faction is set to the UI
        // faction rather than the fleet-building faction.
        PersonAPI target = stage.getTargetFWPerson().getClonedPerson();
        target.setFaction(stage.fleetUIFaction);
        return target;
    }

    /**
     * create bounty target fleet
     */
    public void spawnFleet() {
        float qualityOverride = stage.qualityOverride;
        int officerLevelMin = stage.officerLevelMin;
        int officerLevelMax = stage.officerLevelMax;
        int officerCountMin = stage.officerCountMin;
        int officerCountMax = stage.officerCountMax;
        int fleetPoints = stage.fleetPoints;
        String fleetFactionId = stage.fleetFaction;
        String fleetUIFaction = stage.fleetUIFaction;
        int maxShipSize = stage.maxShipSize;

        // A clone of the fleet faction's doctrine is passed as the override, so the faction's own
        // doctrine object is not handed to the factory.
        FactionDoctrineAPI doctrine = Global.getSector().getFaction(fleetFactionId).getDoctrine().clone();

        // Only the combat-point budget is set; the freighter, tanker, transport, liner and utility
        // budgets are zero.
        FleetParamsV3 params = new FleetParamsV3(
                null,
                null,
                fleetFactionId, // doctrine faction
                qualityOverride,
                "personBounty", // fleetType
                fleetPoints, // combatPts
                0f, // freighterPts
                0f, // tankerPts
                0f, // transportPts
                0f, // linerPts
                0f, // utilityPts
                0f // qualityBonus
        );
        // Fleet size ignores market multipliers, officers are left out here because addOfficers
        // adds them below, and pruning is off so the fleetPoints budget is not trimmed.
        params.ignoreMarketFleetSizeMult = true;
        params.commander = person;
        params.maxShipSize = maxShipSize;
        params.withOfficers = false;
        params.forceAllowPhaseShipsEtc = true;
        params.modeOverride = FactionAPI.ShipPickMode.PRIORITY_THEN_ALL;
        params.doNotPrune = true;
        params.doctrineOverride = doctrine;
        fleet = FleetFactoryV3.createFleet(params);

        // A missing fleet, or an empty one with no boss ships to add, ends the mission through
        // endImmediately and throws so the caller does not carry on with an empty fleet; the
        // message includes the stage title.
        if (fleet == null || (fleet.isEmpty() && stage.bosses.isEmpty())) {
            endImmediately();
            log.info("Target fleet is null.");
            throw new RuntimeException("联系人任务 " + stage.title + " 的舰队是空的！");
        }

        log.info("Generate bounty target fleet - " + stage.id);

        fleet.setName(stage.fleetName);
        // create boss
        List<FleetMemberAPI> members = new ArrayList<>();
        // The first boss entry becomes the flagship, captained by the target person, who is also
        // set as commander; later entries are plain ships unless they ask for a captain.
        boolean isFirst = true;
        for (FWBounty.BossMemberData bossData : stage.bosses) {
            FleetMemberAPI thisShip = FWFleetUtils.addShip(bossData.variantId);
            // The fw_can_recover_boss hullmod is added permanently only for entries marked
            // alwaysCanRecover.
            if (bossData.alwaysCanRecover)
                thisShip.getVariant().addPermaMod("fw_can_recover_boss");
            for (String tag : bossData.tags) {
                thisShip.getVariant().addTag(tag);
            }
            fleet.getFleetData().addFleetMember(thisShip);

            PersonAPI captain = null;

            if (isFirst) {
                captain = person;
                fleet.getFleetData().setFlagship(thisShip);
                fleet.setCommander(captain);
                thisShip.setCaptain(captain);
                if (stage.randomFitCommanderSkills){
                    FWFleetUtils.pickSkillsWithLevel(captain);
                }
                isFirst = false;
            }

            // An entry with addCaptain gets either a person cloned from the importer by captainId
            // or a generated officer at officerLevel. An unknown captainId leaves captain as it
            // was. On the first entry a new captain replaces the target as flagship captain, which
            // advanceImpl treats as the target being gone.
            if (bossData.addCaptain) {
                if (bossData.captainId != null && !bossData.captainId.isEmpty()) {
                    BountyDataImporter.FWBountyPerson bcaptain = BountyDataImporter.getPersonById(bossData.captainId);
                    if (bcaptain != null) {
                        captain = bcaptain.getClonedPerson();
                        thisShip.setCaptain(captain);
                    }
                } else {
                    captain = FWFleetUtils.addOfficer(thisShip, 0, bossData.allowNonDoctrinePersonality);
                    captain.getStats().setLevel(bossData.officerLevel);
                }
            }
            // Explicit skill levels are applied first, then random fitting if requested; on the
            // first entry without its own captain this edits the target person.
            if (captain != null) {
                // add skills
                for (String skillId : bossData.skills.keySet()) {
                    captain.getStats().setSkillLevel(skillId, bossData.skills.get(skillId));
                }
                if (bossData.randomFitCaptainSkills) {
                    FWFleetUtils.pickSkillsWithLevel(captain);
                }
            }
            members.add(thisShip);
        }

        // A stage with fleetPoints of zero or less keeps only the boss ships and drops whatever
        // the factory generated.
        if (stage.fleetPoints <= 0) {
            FWFleetUtils.removeAllExcept(fleet, members);
        }

        // The transponder is forced on and both the go_dark and transponder abilities are removed,
        // so the fleet has no ability left to turn it off.
        fleet.setTransponderOn(true);
        fleet.removeAbility("go_dark");
        fleet.removeAbility("transponder");

        // Officers are added only now, after the boss ships and any pruning, with counts and
        // levels from the stage.
        FWFleetUtils.addOfficers(fleet, officerCountMin, officerCountMax, officerLevelMin, officerLevelMax, stage.allowNonDoctrinePersonality);

        // Syncs first so the member list is current, then sets every ship to its maximum CR so the
        // target starts fully ready.
        fleet.forceSync();
        for (FleetMemberAPI member : fleet.getFleetData().getMembersListCopy()) {
            member.getRepairTracker().setCR(member.getRepairTracker().getMaxCR());
        }

        Misc.makeImportant(fleet, "FWBounty");

        // These memory flags let isBountyFleet and isBountyFleetMissionId recognise this fleet
        // later.
        setFWBTG(fleet, stage.id);

        FWFleetUtils.makeFleetHostile(fleet);
        FWFleetUtils.makeNoAffectedByScripts(fleet);
        FWFleetUtils.makeIgnoreOthersExceptPlayer(fleet);

        // A stage with affectRelationship off makes fighting this fleet leave reputation
        // unchanged.
        if (!stage.affectRelationship) {
            FWFleetUtils.makeNoRepImpact(fleet);
        }

        // The UI faction is applied only after the composition was built with the doctrine
        // faction.
        fleet.setFaction(fleetUIFaction, true);
        fleet.setNoFactionInName(true);
        fleet.getFleetData().sort();

        fleet.updateCounts();
        fleet.forceSync();

        // Registers this object for the despawn and battle callbacks above.
        fleet.addEventListener(this);

        // Attaches an FWBountyEncounterConfig built from this stage under this memory key for the
        // interaction dialog.
        fleet.getMemoryWithoutUpdate().set("$fidConifgGen",
                new FWBountyEncounterConfig(stage));

        // the_e_loca is never null here because pickLocation throws when it finds none. The fleet is
        // placed 500 units left of and 500 units above the entity and orbits it aggressively for
        // 9999999 days, so it stays until cleanup reassigns it.
        LocationAPI location = the_e_loca.getContainingLocation();
        location.addEntity(fleet);
        fleet.setLocation(
                the_e_loca.getLocation().x - 500,
                the_e_loca.getLocation().y + 500);

        fleet.getAI().addAssignment(FleetAssignment.ORBIT_AGGRESSIVE,the_e_loca,9999999f, null);
    }

    /**
     * Find a mission destination for the bounty fleet
     */
    private void pickLocation() {
        // Repeats the whole pick until an entity is found, so a randomly drawn system with no
        // eligible planets or without the named target leads to another draw among the systems not
        // tried yet. A named system is searched once. When no entity is found the mission ends and
        // throws, as with an empty fleet.
        WeightedRandomPicker<StarSystemAPI> systemPicker = new WeightedRandomPicker();
        StarSystemAPI pickedSystem;
        List<StarSystemAPI> triedSystems = new ArrayList<>();
        do {
            // search system
            if (stage.targetSystem == null || stage.targetSystem.isEmpty()) {
                systemPicker.clear();
                for (StarSystemAPI system : Global.getSector().getStarSystems()) {

                    // Multiplier by theme tag, the first matching tag in this order wins; a system
                    // with none of these tags keeps 0 and is skipped, as are pulsar systems and
                    // those tried already.
                    float mult = 0f;
                    if (system.hasPulsar() || triedSystems.contains(system)) continue;
                    if (system.hasTag("theme_misc_skip")) {
                        mult = 1f;
                    } else if (system.hasTag("theme_misc")) {
                        mult = 3f;
                    } else if (system.hasTag("theme_remnant_no_fleets")) {
                        mult = 3f;
                    } else if (system.hasTag("theme_ruins")) {
                        mult = 5f;
                    } else if (system.hasTag("theme_remnant_destroyed")) {
                        mult = 3f;
                    } else if (system.hasTag("theme_core_unpopulated")) {
                        mult = 1f;
                    }

                    // Any market that is not hidden rules the system out.
                    for (MarketAPI market : Misc.getMarketsInLocation(system)) {
                        if (!market.isHidden()) {
                            mult = 0f;
                            break;
                        }
                    }

                    // Systems closer to the player than the game's person-bounty no-spawn range in
                    // light-years are also ruled out.
                    float distToPlayer = Misc.getDistanceToPlayerLY(system.getLocation());
                    float noSpawnRange = Global.getSettings().getFloat("personBountyNoSpawnRangeAroundPlayerLY");

                    if (distToPlayer < noSpawnRange) {
                        mult = 0f;
                    }

                    if (mult <= 0) {
                        continue;
                    }

                    // Base weight is the planet count, stars included, plus 5, 3 or 1 for each
                    // non-star planet with a market whose hazard is at most 0, 0.25 or 0.5.
                    float weight = system.getPlanets().size();

                    // lower hazard planets add more weight
                    for (PlanetAPI planet : system.getPlanets()) {
                        if (planet.isStar()) continue;

                        if (planet.getMarket() == null) continue;

                        float h = planet.getMarket().getHazardValue();

                        if (h <= 0) weight += 5f;
                        else if (h <= 0.25f) weight += 3f;
                        else if (h <= 0.5f) weight += 1f;
                    }

                    // Systems nearer the sector origin weigh more, with distMult falling to zero
                    // at 50000 units. E.g. a theme_misc system (mult 3) with 4 planets, one of
                    // them at hazard 0.25, at distance 20000 gets (4 + 3) * 3 * 30000 = 630000.
                    float dist = system.getLocation().length();
                    float maxRange = 50000;
                    float distMult = Math.max(0, maxRange - dist);

                    systemPicker.add(system, weight * mult * distMult);
                }
                // pick returns null when nothing was added; the entity search is then skipped and
                // the loop ends.
                pickedSystem = systemPicker.pick();
            } else {
                pickedSystem = Global.getSector().getStarSystem(stage.targetSystem);
            }
            // search planet/entity
            if (pickedSystem != null) {
                triedSystems.add(pickedSystem);
                WeightedRandomPicker<SectorEntityToken> planetPicker;
                // Candidates are non-star planets that have no market or only a condition market,
                // all with equal weight.
                if (stage.targetPlanet == null || stage.targetPlanet.isEmpty()) {
                    planetPicker = new WeightedRandomPicker<>();
                    for (SectorEntityToken planet : pickedSystem.getPlanets()) {
                        if (planet.isStar()) continue;

                        if (planet.getMarket() != null) {
                            if (!planet.getMarket().isPlanetConditionMarketOnly()) continue;
                        }

                        planetPicker.add(planet);
                    }
                    the_e_loca = planetPicker.pick();
                } else {
                    // A named target is looked up by id first, then by name.
                    the_e_loca = CampaignUtils.getEntityById(pickedSystem, stage.targetPlanet);
                    if (the_e_loca == null) {
                        the_e_loca = CampaignUtils.getEntityByName(pickedSystem, stage.targetPlanet);
                    }
                }
            }
        } while (the_e_loca == null && pickedSystem != null && (stage.targetSystem == null || stage.targetSystem.isEmpty()));
        if (the_e_loca == null) {
            endImmediately();
            throw new RuntimeException("联系人任务 " + stage.title + " 找不到目标地点！");
        }
    }

    /**
     * Builds the fleet-interaction config: no other fleets are pulled into the fight on either
     * side, a warning shows when the fleet is not hostile, and the comm-link option is offered.
     */
    public static class FWBountyEncounterConfig implements FleetInteractionDialogPluginImpl.FIDConfigGen {
        public final FWMissionData mission;

        public FWBountyEncounterConfig(FWMissionData mission) {
            this.mission = mission;
        }

        @Override
        public FleetInteractionDialogPluginImpl.FIDConfig createConfig() {
            FleetInteractionDialogPluginImpl.FIDConfig config = new FleetInteractionDialogPluginImpl.FIDConfig();
            config.pullInEnemies = false;
            config.pullInAllies = false;
            config.showWarningDialogWhenNotHostile = true;
            config.showCommLinkOption = true;
            config.delegate = new FleetInteractionDialogPluginImpl.BaseFIDDelegate() {
                @Override
                public void battleContextCreated(InteractionDialogAPI dialog,
                                                 BattleCreationContext bcc) {
                    // Only an FWBounty stage adjusts the battle; it receives the
                    // BattleCreationContext once the dialog has created it.
                    if (mission instanceof FWBounty bounty) {
                        bounty.loadBattleContext(bcc);
                    }
                }
            };
            return config;
        }
    }

    @Override
    public String getIcon() {
        // The intel icon is the target person's portrait.
        return person.getPortraitSprite();
    }

    @Override
    public Set<String> getIntelTags(SectorMapAPI map) {
        Set<String> tags = super.getIntelTags(map);
        tags.add("Bounties");
        tags.add("Missions");
        return tags;
    }

    @Override
    protected void addBulletPoints(TooltipMakerAPI info, IntelInfoPlugin.ListInfoMode mode) {
        Color h = Misc.getHighlightColor();
        float pad = 3f;
        float opad = 10f;
        float initPad = pad;
        // In the description the first line gets the larger 10 pad; in the list it gets 3.
        if (mode == IntelInfoPlugin.ListInfoMode.IN_DESC) initPad = opad;

        Color tc = getBulletColorForMode(mode);

        bullet(info);
        boolean isUpdate = getListInfoParam() != null;
        // No result yet: show the bounty amount, except that in list mode it is hidden once the
        // intel is ending.
        if (result == null) {
            if (mode == IntelInfoPlugin.ListInfoMode.IN_DESC) {
                info.addPara("%s 奖励", initPad, tc,
                        h, Misc.getDGSCredits(stage.bounty));
            } else {
                if (!isEnding()) {
                    info.addPara("%s 奖励", 0f, tc,
                            h, Misc.getDGSCredits(stage.bounty));
                }
            }
            unindent(info);
            return;
        }

        switch (result.type) {
            // Only the paid outcome adds lines. rep comes from the reward branch of
            // reportBattleOccurred, the only place this type is set.
            case END_PLAYER_BOUNTY:

                info.addPara("%s 已收到", initPad, tc,
                        h, Misc.getDGSCredits(stage.bounty));
                CoreReputationPlugin.addAdjustmentMessage(result.rep.delta, getContactorFaction(),
                        null, null, null, info, tc, isUpdate, 0f);
                break;

        }
        unindent(info);
    }

    @Override
    public SectorEntityToken getMapLocation(SectorMapAPI map) {
        // Prefers the constellation label so the map points at the region rather than the entity,
        // falling back to the_e_loca when there is no constellation or map.
        Constellation c = the_e_loca.getConstellation();
        SectorEntityToken entity = null;

        if (c != null && map != null) {
            entity = map.getConstellationLabelEntity(c);
        }
        if (entity != null) return entity;

        return the_e_loca;
    }

    @Override
    public FactionAPI getFactionForUIColors() {
        return Global.getSector().getFaction(stage.fleetUIFaction);
    }

    @Override
    public String getSmallDescriptionTitle() {
        // The title prefix follows the result type; with no result yet it shows the mission
        // prefix.
        String n = person.getName().getFullName();
        if (result != null) {
            switch (result.type) {
                case END_PLAYER_BOUNTY:
                    return "任务完成 - " + n;
                case END_OTHER:
                case END_PLAYER_NO_BOUNTY:
                    return "任务结束 - " + n;
            }
        }
        return "特遣任务 - " + n;
    }

    @Override
    public void createSmallDescription(TooltipMakerAPI info, float width, float height) {
        Color h = Misc.getHighlightColor();
        float opad = 10f;

        // Secret stages hide the portrait and name and show only a vague hint.
        if (!stage.secret) {
            String portraitSprite = person.getPortraitSprite();
            info.addImage(portraitSprite, width, 128, opad);
            info.addPara("消灭 " + person.getName().getFullName() + "。", opad, getFactionForUIColors().getBaseUIColor());
        } else {
            info.addPara("该任务没有告诉你目标的具体信息，只有一个模糊的定位。",
                    opad, getFactionForUIColors().getBaseUIColor());
        }

        if (result == null) {
            if (!stage.noFleetInfo) {
                String difficulty = "未知";
                Color color = Misc.getGrayColor();

                if (fleet != null && Global.getSector().getPlayerFleet() != null) {
                    // Difficulty bands come from target points divided by player points, e.g. 300
                    // against 200 gives 1.5, which falls in the under-1.75 band. A player fleet of
                    // 0 points gives an infinite or NaN rate, and both land in the last band.
                    float fp = fleet.getFleetPoints();
                    float player = Global.getSector().getPlayerFleet().getFleetPoints();
                    float rate = fp / player;
                    if (rate < 0.25f) {
                        difficulty = "虐菜";
                        color = GraphicUtils.COLOR_CYAN;
                    } else if (rate < 0.5f) {
                        difficulty = "拿捏";
                        color = GraphicUtils.COLOR_CYAN;
                    } else if (rate < 0.75f) {
                        difficulty = "容易";
                        color = GraphicUtils.COLOR_GREEN;
                    } else if (rate < 1.0f) {
                        difficulty = "简单";
                        color = GraphicUtils.COLOR_GREEN;
                    } else if (rate < 1.25f) {
                        difficulty = "比较简单";
                        color = GraphicUtils.COLOR_BLUE;
                    } else if (rate < 1.5f) {
                        difficulty = "普通";
                        color = GraphicUtils.COLOR_YELLOW;
                    } else if (rate < 1.75) {
                        difficulty = "比较困难";
                        color = GraphicUtils.COLOR_ORANGE;
                    } else if (rate < 2.0f) {
                        difficulty = "困难";
                        color = Global.getSettings().getColor("textEnemyColor");
                    } else if (rate < 3.0f) {
                        difficulty = "非常困难";
                        color = Misc.getNegativeHighlightColor();
                    } else {
                        difficulty = "不可能";
                        color = Global.getSettings().getColor("darkRedTextColor");
                    }
                }
                info.addPara("难度：{%s}", 10, color, difficulty);
            } else {
                info.addPara("难度：{%s}", 10, Misc.getGrayColor(), "未知");
            }
        }

        if (result != null) {
            if (result.type == PersonBountyIntel.BountyResultType.END_PLAYER_BOUNTY) {
                info.addPara("你成功完成了此次任务！", opad);
            } else if (result.type == PersonBountyIntel.BountyResultType.END_OTHER) {
                info.addPara("该任务已经结束，看起来已经有人抢先在你之前完成了。", opad);
            } else {
                info.addPara("你成功完成了此次任务！", opad);
            }
        }

        addBulletPoints(info, IntelInfoPlugin.ListInfoMode.IN_DESC);

        if (result == null) {
            if (the_e_loca != null) {
                String sheIs = stage.heOrShe;
                String loc;
                // The market is named only when it is visible; otherwise a temporary token on a
                // circular orbit of radius 1000 around the target yields a vaguer located string.
                if (MarketUtils.isMarketVisible(the_e_loca.getMarket())) {
                    loc = the_e_loca.getMarket().getName();
                } else {
                    SectorEntityToken fake = the_e_loca.getContainingLocation().createToken(0, 0);
                    fake.setOrbit(Global.getFactory().createCircularOrbit(the_e_loca, 0, 1000, 100));
                    loc = BreadcrumbSpecial.getLocatedString(fake);
                }
                info.addPara(sheIs + " 最后被目击在 " + loc + " 附近.", opad);
            }

            int cols = 7;
            float iconSize = width / cols;
            // Outside dev mode only a sampled, seeded subset of ships is shown; dev mode lists
            // every member.
            if (!Global.getSettings().isDevMode()) {
                boolean deflate = false;
                // The fleet is inflated for display only if it wasn't already, and it is deflated
                // again afterwards in that case.
                if (!fleet.isInflated()) {
                    fleet.setFaction(stage.fleetUIFaction, true);
                    fleet.inflateIfNeeded();
                    deflate = true;
                }

                List<FleetMemberAPI> list = new ArrayList<>();
                // Seeded from the target's name, so the same members give the same sample each
                // time the description is built.
                Random random = new Random(person.getNameString().hashCode() * 17L * 10000L);
                List<FleetMemberAPI> members = fleet.getFleetData().getMembersListCopy();
                int max = 7;
                for (FleetMemberAPI member : members) {
                    if (list.size() >= max) break;
                    if (member.isFighterWing()) continue;
                    // The chance per ship is its fleet point cost / 20 plus 7 / member count; e.g.
                    // a 10-point ship in a 14-ship fleet gets 0.5 + 0.5 = 1. The flagship is
                    // always taken, fighter wings never are, and at most 7 are listed.
                    float prob = member.getFleetPointCost() / 20f;
                    prob += (float) max / members.size();
                    if (member.isFlagship()) prob = 1;
                    if (random.nextFloat() > prob) continue;

                    // Copies are made by variant, so the display list doesn't hold the fleet's own
                    // members; only the flagship copy shows the target as captain.
                    FleetMemberAPI copy = Global.getFactory().createFleetMember(FleetMemberType.SHIP, member.getVariant());
                    if (member.isFlagship()) {
                        copy.setCaptain(person);
                    }
                    list.add(copy);
                }

                if (!stage.noFleetInfo) {
                    if (!list.isEmpty()) {
                        String pronoun = stage.heOrShe;
                        info.addPara(getContactorFaction().getDisplayName() + " 联络人已经发出了关于 " + pronoun +
                                " 舰队的一些基础情报.", opad);

                        // With max 7, (max + 6) / 7 gives a single row.
                        info.addShipList(cols, Math.max(1, (max + 6) / 7), iconSize, getFactionForUIColors().getBaseUIColor(),
                                list, opad);

                        // The hidden count is inflated by a random 0 to 50%, rounded, and snapped
                        // down to 0, 5, 10 or 20; only 10 or 20 is mentioned. E.g. 12 hidden times
                        // 1.3 rounds to 16, which becomes 10.
                        int num = members.size() - list.size();
                        num = Math.round(num * (1 + random.nextFloat() * 0.5f));
                        if (num < 5) {
                            num = 0;
                        } else if (num < 10) {
                            num = 5;
                        } else if (num < 20) {
                            num = 10;
                        } else {
                            num = 20;
                        }

                        if (num > 7) {
                            info.addPara("该舰队可能包含另外 %s 以上的船只 作为援军.", opad, h, "" + num);
                        }

                    }
                } else {
                    info.addPara("该舰队情况未知。", opad);
                }


                if (deflate) {
                    fleet.deflate();
                }
            } else {
                boolean deflate = false;
                if (!fleet.isInflated()) {
                    fleet.setFaction(stage.fleetUIFaction, true);
                    fleet.inflateIfNeeded();
                    deflate = true;
                }
                info.addPara("(DEBUG: 完整信息)", opad);
                // Rows are the member count rounded up to a multiple of 7, divided by 7, e.g. 15
                // members give 3 rows.
                info.addShipList(cols, (fleet.getMembersWithFightersCopy().size() + 6) / 7, iconSize, getFactionForUIColors().getBaseUIColor(),
                        fleet.getMembersWithFightersCopy(), opad);
                if (deflate) {
                    fleet.deflate();
                }
            }
        }
    }

    /**
     * Util
     */
    public static boolean isBountyFleet(CampaignFleetAPI fleet) {
        // True only when the flag exists and is true.
        if (fleet.getMemoryWithoutUpdate().contains("$FWBTG") && fleet.getMemoryWithoutUpdate().getBoolean("$FWBTG")) {
            return true;
        }
        return false;
    }

    public static void setFWBTG(CampaignFleetAPI fleet, String missionId) {
        fleet.getMemoryWithoutUpdate().set("$FWBTG", true);
        fleet.getMemoryWithoutUpdate().set("$FWMissionId", missionId);
    }

    public static String isBountyFleetMissionId(CampaignFleetAPI fleet) {
        // Returns the stored mission id only when the flag is set and an id exists; otherwise
        // null.
        if (fleet.getMemoryWithoutUpdate().contains("$FWBTG") && fleet.getMemoryWithoutUpdate().getBoolean("$FWBTG")
                && fleet.getMemoryWithoutUpdate().contains("$FWMissionId")) {
            return fleet.getMemoryWithoutUpdate().getString("$FWMissionId");
        }
        return null;
    }
}
