/*
 * Static helpers that build and adjust campaign fleets and their ships, officers, skills, variants
 * and AI memory flags. spawnFleet is the main path: it generates a fleet from a cloned faction
 * doctrine, staffs it through addOfficers, tops up combat readiness, sorts and syncs it, then
 * places it in a location. Variant edits all go through newVariant, which clones the member's
 * variant and marks it as a refit source; the clone is then set back on the member. The
 * fleet-behaviour helpers only set or unset named memory keys on the fleet, and paired helpers
 * clear the opposite key first.
 */
package fw.lib.util;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.AICoreOfficerPlugin;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.FactionDoctrineAPI;
import com.fs.starfarer.api.campaign.FleetAssignment;
import com.fs.starfarer.api.campaign.FleetDataAPI;
import com.fs.starfarer.api.campaign.LocationAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.ai.ModularFleetAIAPI;
import com.fs.starfarer.api.characters.AbilityPlugin;
import com.fs.starfarer.api.characters.FullName;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.fleet.FleetMemberType;
import com.fs.starfarer.api.impl.campaign.events.OfficerManagerEvent;
import com.fs.starfarer.api.impl.campaign.fleets.FleetFactoryV3;
import com.fs.starfarer.api.impl.campaign.fleets.FleetParamsV3;
import com.fs.starfarer.api.loading.VariantSource;
import com.fs.starfarer.api.util.Misc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.lwjgl.util.vector.Vector2f;

public class FWFleetUtils {

    /**
     * Creates a bare ship member from a variant id, with none of the readiness, crew or mothball
     * setup that createMember applies.
     */
    public static FleetMemberAPI addShip(String variantId) {
        return Global.getFactory().createFleetMember(FleetMemberType.SHIP, variantId);
    }

    /**
     * Creates a ship member from a variant id, sets its CR to 0.7 (70 percent), fills crew up to
     * the hull spec's maximum and clears both mothball states.
     */
    public static FleetMemberAPI createMember(String variantId) {
        FleetMemberAPI member = Global.getFactory().createFleetMember(FleetMemberType.SHIP, variantId);
        member.getRepairTracker().setCR(0.7f);
        member.getCrewComposition().addCrew(member.getHullSpec().getMaxCrew());
        member.getRepairTracker().setCrashMothballed(false);
        member.getRepairTracker().setMothballed(false);
        return member;
    }

    /**
     * Same setup as the variant-id overload, but builds the member from an existing variant
     * object.
     */
    public static FleetMemberAPI createMember(ShipVariantAPI variant) {
        FleetMemberAPI member = Global.getFactory().createFleetMember(FleetMemberType.SHIP, variant);
        member.getRepairTracker().setCR(0.7f);
        member.getCrewComposition().addCrew(member.getHullSpec().getMaxCrew());
        member.getRepairTracker().setCrashMothballed(false);
        member.getRepairTracker().setMothballed(false);
        return member;
    }

    /**
     * Raises CR to the member's own maximum and clears both mothball states; sortFleet and
     * repairToMaxCR apply the same CR step across a whole fleet.
     */
    public static void fullRecover(FleetMemberAPI member) {
        member.getRepairTracker().setCR(member.getRepairTracker().getMaxCR());
        member.getRepairTracker().setMothballed(false);
        member.getRepairTracker().setCrashMothballed(false);
    }

    public static boolean hasShip(CampaignFleetAPI fleet, String hullId) {
        return hasShip(fleet, hullId, false);
    }

    /**
     * Matches one hull id against each non-fighter member. With baseHull true, a base hull is
     * compared by its own id and any other hull by its base hull's id, so skins also match their
     * base id. With baseHull false, only D-hulls fall back to their base hull's id and every other
     * hull, skins included, must match its own id. For example, a D-hull of base "x" matches "x"
     * in both modes, but a skin of "x" matches "x" only when baseHull is true.
     */
    public static boolean hasShip(CampaignFleetAPI fleet, String hullId, boolean baseHull) {
        for (FleetMemberAPI member : fleet.getMembersWithFightersCopy()) {
            // Fighter wings appear in the with-fighters copy but have no ship hull to compare, so
            // they are skipped.
            if (member.isFighterWing()) {
                continue;
            }
            if (baseHull) {
                if (member.getHullSpec().isBaseHull()) {
                    if (member.getHullSpec().getHullId().equals(hullId)) {
                        return true;
                    }
                } else {
                    if (member.getHullSpec().getBaseHull().getHullId().equals(hullId)) {
                        return true;
                    }
                }
            } else {
                if (member.getHullSpec().isDHull()) {
                    if (member.getHullSpec().getBaseHull().getHullId().equals(hullId)) {
                        return true;
                    }
                } else {
                    if (member.getHullSpec().getHullId().equals(hullId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns the fleet's ability ids in the order of the settings' sorted ability list, not in
     * the order the fleet gained them.
     */
    public static List<String> getAbilities(CampaignFleetAPI fleet) {
        List<String> abilities = new ArrayList<>();
        for (String id : Global.getSettings().getSortedAbilityIds()) {
            if (fleet.hasAbility(id)) {
                abilities.add(id);
            }
        }
        return abilities;
    }

    /**
     * Brings every member to maximum CR and out of mothballs, then sorts the fleet data and
     * refreshes counts and sync so the new order and state take effect.
     */
    public static void sortFleet(CampaignFleetAPI fleet) {
        for (FleetMemberAPI member : fleet.getFleetData().getMembersListCopy()) {
            member.getRepairTracker().setCR(member.getRepairTracker().getMaxCR());
            member.getRepairTracker().setMothballed(false);
            member.getRepairTracker().setCrashMothballed(false);
        }
        fleet.getFleetData().sort();
        fleet.updateCounts();
        fleet.forceSync();
    }

    /**
     * Keeps only the listed members and removes every other member, fighter wings included.
     */
    public static void removeAllExcept(CampaignFleetAPI fleet, List<FleetMemberAPI> members) {
        // An empty keep-list is treated as "keep the flagship"; the flagship is appended to the
        // caller's own list, so the caller sees that change.
        if (members.size() == 0) {
            members.add(fleet.getFlagship());
        }
        // Iterates a copy, so removing members inside the loop does not disturb the iteration.
        for (FleetMemberAPI member : fleet.getMembersWithFightersCopy()) {
            if (members.contains(member)) {
                continue;
            }
            fleet.getFleetData().removeFleetMember(member);
        }
    }

    /**
     * Creates an officer from the faction of the member's fleet, so the member must already belong
     * to a fleet with fleet data, and sets it as captain.
     */
    public static PersonAPI addOfficer(FleetMemberAPI member, int officerLevel, boolean allowNonDoctrinePersonality) {
        CampaignFleetAPI fleet = member.getFleetData().getFleet();
        PersonAPI person = OfficerManagerEvent.createOfficer(fleet.getFaction(), officerLevel, allowNonDoctrinePersonality);
        member.setCaptain(person);
        return person;
    }

    /**
     * Same as the basic overload, then replaces the generated name, personality and portrait with
     * the given values.
     */
    public static PersonAPI addOfficer(FleetMemberAPI member,
                                       int officerLevel,
                                       FullName fullName, String personality,
                                       String spriteId,
                                       boolean allowNonDoctrinePersonality) {
        CampaignFleetAPI fleet = member.getFleetData().getFleet();
        PersonAPI person = OfficerManagerEvent.createOfficer(fleet.getFaction(), officerLevel, allowNonDoctrinePersonality);
        person.setName(fullName);
        person.setPersonality(personality);
        person.setPortraitSprite(spriteId);
        member.setCaptain(person);
        return person;
    }

    /**
     * Builds the name from a single first name and an empty last name with the given gender; the
     * remaining steps match the FullName overload.
     */
    public static PersonAPI addOfficer(FleetMemberAPI member,
                                       int officerLevel,
                                       String name, FullName.Gender gender, String personality,
                                       String spriteId,
                                       boolean allowNonDoctrinePersonality) {
        CampaignFleetAPI fleet = member.getFleetData().getFleet();
        PersonAPI person = OfficerManagerEvent.createOfficer(fleet.getFaction(), officerLevel, allowNonDoctrinePersonality);
        person.setName(new FullName(name, "", gender));
        person.setPersonality(personality);
        person.setPortraitSprite(spriteId);
        member.setCaptain(person);
        return person;
    }

    public static boolean hasCaptain(FleetMemberAPI member) {
        return !hasNonCaptain(member);
    }

    /**
     * A member counts as having no real captain when its captain is null or is the default person;
     * hasCaptain is the exact negation.
     */
    public static boolean hasNonCaptain(FleetMemberAPI member) {
        return member.getCaptain() == null || member.getCaptain().isDefault();
    }

    /**
     * Rolls one officer count and one officer level through MathUtils.nextIntOrEqual, passing each
     * max plus one as the upper argument, and every officer added in this call shares the rolled
     * level.
     */
    public static void addOfficers(CampaignFleetAPI fleet,
                                   int officerCountMin,
                                   int officerCountMax,
                                   int officerLevelMin,
                                   int officerLevelMax,
                                   boolean allowNonDoctrinePersonality) {
        int officerCount = MathUtils.nextIntOrEqual(officerCountMin, officerCountMax + 1);
        int officerLevel = MathUtils.nextIntOrEqual(officerLevelMin, officerLevelMax + 1);
        addOfficers(fleet, officerCount, officerLevel,
                allowNonDoctrinePersonality);
    }

    /**
     * Puts officers only on non-fighter members that lack a real captain, in random order, and
     * stops at officerCount or when candidates run out. For example, 3 uncaptained ships and
     * officerCount 5 give 3 officers; officerCount 0 or less adds none.
     */
    public static void addOfficers(CampaignFleetAPI fleet,
                                   int officerCount,
                                   int officerLevel,
                                   boolean allowNonDoctrinePersonality) {
        List<FleetMemberAPI> membersWithFighter = fleet.getMembersWithFightersCopy();
        List<FleetMemberAPI> members = new ArrayList<>();
        for (FleetMemberAPI member : membersWithFighter) {
            if (member.isFighterWing()) {
                continue;
            }
            if (FWFleetUtils.hasCaptain(member)) {
                continue;
            }
            members.add(member);
        }
        // The shuffle spreads officers randomly over the ships instead of always filling the first
        // ships in fleet order.
        Collections.shuffle(members);
        Iterator<FleetMemberAPI> iter = members.iterator();
        int num = officerCount;
        while (iter.hasNext() && num > 0) {
            FleetMemberAPI member = iter.next();
            PersonAPI person = OfficerManagerEvent
                    .createOfficer(fleet.getFaction(), officerLevel, allowNonDoctrinePersonality);
            member.setCaptain(person);
            num--;
        }
    }

    /**
     * Each of these skill filters scans the same skill copy and keeps entries whose spec matches
     * one flag; the flags are independent, so a skill can appear in more than one list.
     */
    public static List<MutableCharacterStatsAPI.SkillLevelAPI> getAptitudeSkills(MutableCharacterStatsAPI stats) {
        List<MutableCharacterStatsAPI.SkillLevelAPI> skills = new ArrayList<>();
        for (MutableCharacterStatsAPI.SkillLevelAPI skillLevel : stats.getSkillsCopy()) {
            if (skillLevel.getSkill().isAptitudeEffect()) {
                skills.add(skillLevel);
            }
        }
        return skills;
    }

    public static List<MutableCharacterStatsAPI.SkillLevelAPI> getCombatSkills(MutableCharacterStatsAPI stats) {
        List<MutableCharacterStatsAPI.SkillLevelAPI> skills = new ArrayList<>();
        for (MutableCharacterStatsAPI.SkillLevelAPI skillLevel : stats.getSkillsCopy()) {
            if (skillLevel.getSkill().isCombatOfficerSkill()) {
                skills.add(skillLevel);
            }
        }
        return skills;
    }

    public static List<MutableCharacterStatsAPI.SkillLevelAPI> getAdminSkills(MutableCharacterStatsAPI stats) {
        List<MutableCharacterStatsAPI.SkillLevelAPI> skills = new ArrayList<>();
        for (MutableCharacterStatsAPI.SkillLevelAPI skillLevel : stats.getSkillsCopy()) {
            if (skillLevel.getSkill().isAdminSkill()) {
                skills.add(skillLevel);
            }
        }
        return skills;
    }

    public static List<MutableCharacterStatsAPI.SkillLevelAPI> getAdmiralSkills(MutableCharacterStatsAPI stats) {
        List<MutableCharacterStatsAPI.SkillLevelAPI> skills = new ArrayList<>();
        for (MutableCharacterStatsAPI.SkillLevelAPI skillLevel : stats.getSkillsCopy()) {
            if (skillLevel.getSkill().isAdmiralSkill()) {
                skills.add(skillLevel);
            }
        }
        return skills;
    }

    public static List<MutableCharacterStatsAPI.SkillLevelAPI> getEliteSkills(MutableCharacterStatsAPI stats) {
        List<MutableCharacterStatsAPI.SkillLevelAPI> skills = new ArrayList<>();
        for (MutableCharacterStatsAPI.SkillLevelAPI skillLevel : stats.getSkillsCopy()) {
            if (skillLevel.getSkill().isElite()) {
                skills.add(skillLevel);
            }
        }
        return skills;
    }

    public static List<MutableCharacterStatsAPI.SkillLevelAPI> getPermanentSkills(MutableCharacterStatsAPI stats) {
        List<MutableCharacterStatsAPI.SkillLevelAPI> skills = new ArrayList<>();
        for (MutableCharacterStatsAPI.SkillLevelAPI skillLevel : stats.getSkillsCopy()) {
            if (skillLevel.getSkill().isPermanent()) {
                skills.add(skillLevel);
            }
        }
        return skills;
    }

    /**
     * Adds skills up to the officer's level, minus the combat skills it already has. For example,
     * level 6 with 2 combat skills requests 4 additions; if existing combat skills equal or exceed
     * the level, the count is zero or negative and pickSkills adds nothing.
     */
    public static void pickSkillsWithLevel(PersonAPI officer) {
        pickSkills(officer,
                officer.getStats().getLevel() - getCombatSkills(officer.getStats()).size());
    }

    /**
     * Collects combat officer skills the officer lacks, leaving out deprecated, player-only and
     * NPC-only skills. AI-core officers also skip no_ai_core skills, while others skip ai_core and
     * ai_core_only skills. The list is then shuffled and used to fill "level" skill assignments.
     */
    public static void pickSkills(PersonAPI officer, int level) {
        List<String> skills = new ArrayList<>();
        for (String id : Global.getSettings().getSkillIds()) {
            if (officer.getStats().hasSkill(id)) {
                continue;
            }
            SkillSpecAPI spec = Global.getSettings().getSkillSpec(id);

            if (spec.hasTag("deprecated")) continue;
            if (spec.hasTag("player_only")) continue;
            if (spec.hasTag("npc_only")) continue;

            if (officer.isAICore()) {
                if (spec.hasTag("no_ai_core")) {
                    continue;
                }
            } else {
                if (spec.hasTag("ai_core") ||
                        spec.hasTag("ai_core_only")) {
                    continue;
                }
            }

            if (spec.isCombatOfficerSkill()) {
                skills.add(id);
            }
        }
        Collections.shuffle(skills);
        // Without this return, an empty list would leave the while loop below running forever,
        // since nothing would ever raise the addition count.
        if (skills.isEmpty()) return;
        int additions = 0;
        int skillLevel = 1;
        // Cycle through the shuffled skills, raising the level each pass, until enough have been set
        while (true) {
            for (String skill : skills) {
                if (additions >= level) return;
                officer.getStats().setSkillLevel(skill, skillLevel);
                additions++;
            }
            skillLevel++;
        }
    }

    /**
     * Returns null when the factory yields no fleet or an empty one; otherwise returns the fleet
     * after adding it to the given location.
     */
    public static CampaignFleetAPI spawnFleet(String fleetName, String fleetFactionId,
                                            String fleetUIFaction, String fleetType,
                                            float qualityOverride, int fleetPoints, int maxShipSize,
                                            int commanderLevel, int officerCount, int officerLevel,
                                            LocationAPI system,
                                            Vector2f location, SectorEntityToken token,
                                            boolean allowNonDoctrinePersonality) {
        // The doctrine is cloned before being set as the override, so the faction's own doctrine
        // object is not the one passed to the factory.
        FactionDoctrineAPI doctrine = Global.getSector().getFaction(fleetFactionId)
                .getDoctrine().clone();
        // fleetPoints is the only nonzero amount among the trailing numeric arguments; the rest
        // are passed as zero.
        FleetParamsV3 params =
                new FleetParamsV3(
                        null,
                        null,
                        fleetFactionId,
                        qualityOverride,
                        fleetType,
                        fleetPoints,
                        0f,
                        0f,
                        0f,
                        0f,
                        0f,
                        0f
                );
        params.ignoreMarketFleetSizeMult = true;
        params.maxShipSize = maxShipSize;
        // Officers are turned off during generation; addOfficers adds them below using this
        // method's count and level.
        params.withOfficers = false;
        params.forceAllowPhaseShipsEtc = true;
        params.modeOverride = FactionAPI.ShipPickMode.PRIORITY_THEN_ALL;
        params.doNotPrune = true;
        params.doctrineOverride = doctrine;

        CampaignFleetAPI fleet = FleetFactoryV3.createFleet(params);
        if (fleet == null || fleet.isEmpty()) {
            return null;
        }
        fleet.setName(fleetName);
        // Assumes the generated fleet has a flagship with a captain; that captain's level is set
        // to commanderLevel.
        fleet.getFlagship().getCaptain().getStats().setLevel(commanderLevel);
        fleet.setTransponderOn(true);
        // Runs while the fleet still has fleetFactionId as its faction, so officers are created
        // for that faction, not for the UI faction set below.
        FWFleetUtils.addOfficers(fleet, officerCount, officerLevel, allowNonDoctrinePersonality);
        fleet.forceSync();
        // CR is raised after officers are added and the fleet is synced, and before the final
        // sort.
        for (FleetMemberAPI member : fleet.getFleetData().getMembersListCopy()) {
            member.getRepairTracker().setCR(member.getRepairTracker().getMaxCR());
        }
        // The fleet then takes fleetUIFaction, and the faction name is left out of the fleet's
        // name.
        fleet.setFaction(fleetUIFaction, true);
        fleet.setNoFactionInName(true);
        fleet.getFleetData().sort();
        fleet.updateCounts();
        fleet.forceSync();
        system.addEntity(fleet);
        if (location != null) {
            fleet.setLocation(location.x, location.y);
        }
        // If a token is given, it overrides any explicit location and places the fleet offset from
        // the token by -500 x and +500 y. For example, a token at (1000, 2000) puts the fleet at
        // (500, 2500), where it gets an aggressive orbit assignment on the token for 1000000.
        if (token != null) {
            fleet.setLocation(token.getLocation().x - 500f,
                    token.getLocation().y + 500f);
            fleet.getAI().addAssignment(FleetAssignment.ORBIT_AGGRESSIVE, token, 1000000, null);
        }
        return fleet;
    }

    /**
     * Replaces the member's variant with the empty variant that LoadingUtils builds for the
     * member's hull id.
     */
    public static void clearVariant(FleetMemberAPI member) {
        ShipVariantAPI empty = LoadingUtils.emptyVariant(member.getHullSpec().getHullId());
        member.setVariant(empty, true, true);
    }

    /**
     * Returns a clone of the member's current variant with its source set to REFIT; the mod,
     * weapon and wing helpers below edit this clone and then install it on the member.
     */
    public static ShipVariantAPI newVariant(FleetMemberAPI member) {
        ShipVariantAPI variant = member.getVariant().clone();
        variant.setSource(VariantSource.REFIT);
        return variant;
    }

    /**
     * Each edit helper follows the same sequence: clone via newVariant, apply one change, then set
     * the edited clone back on the member with both setVariant flags false.
     */
    public static void addMod(FleetMemberAPI member, String modId) {
        ShipVariantAPI variant = newVariant(member);
        variant.addMod(modId);
        member.setVariant(variant, false, false);
    }

    public static void addPermaMod(FleetMemberAPI member, String modId) {
        ShipVariantAPI variant = newVariant(member);
        variant.addPermaMod(modId);
        member.setVariant(variant, false, false);
    }

    public static void addSuppressedMod(FleetMemberAPI member, String modId) {
        ShipVariantAPI variant = newVariant(member);
        variant.addSuppressedMod(modId);
        member.setVariant(variant, false, false);
    }

    public static void removeMod(FleetMemberAPI member, String modId) {
        ShipVariantAPI variant = newVariant(member);
        variant.removeMod(modId);
        member.setVariant(variant, false, false);
    }

    public static void removePermaMod(FleetMemberAPI member, String modId) {
        ShipVariantAPI variant = newVariant(member);
        variant.removePermaMod(modId);
        member.setVariant(variant, false, false);
    }

    public static void removeSuppressedMod(FleetMemberAPI member, String modId) {
        ShipVariantAPI variant = newVariant(member);
        variant.removeSuppressedMod(modId);
        member.setVariant(variant, false, false);
    }

    public static void addWeapon(FleetMemberAPI member, String slotId, String weaponId) {
        ShipVariantAPI variant = newVariant(member);
        variant.addWeapon(slotId, weaponId);
        member.setVariant(variant, false, false);
    }

    /**
     * Sets the wing id for the given bay index on the cloned variant.
     */
    public static void addWing(FleetMemberAPI member, int bay, String wingId) {
        ShipVariantAPI variant = newVariant(member);
        variant.setWingId(bay, wingId);
        member.setVariant(variant, false, false);
    }

    /**
     * True only when the member has fleet data, that data has a fleet, and that fleet is the same
     * object as the sector's player fleet; any null along the chain gives false.
     */
    public static boolean isInPlayerFleet(FleetMemberAPI member) {
        if (member != null) {
            FleetDataAPI fleetData = member.getFleetData();
            if (fleetData != null) {
                CampaignFleetAPI fleet = fleetData.getFleet();
                if (fleet != null) {
                    CampaignFleetAPI playerFleet = Global.getSector().getPlayerFleet();
                    if (playerFleet != null && fleet == playerFleet) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Sets three fleet-AI memory flags; makeNonIgnoreOthers unsets exactly these three keys to
     * undo this.
     */
    public static void makeIgnoreOthersExceptPlayer(CampaignFleetAPI fleet) {
        fleet.getMemoryWithoutUpdate().set("$cfai_ignoreOtherFleets", true);
        fleet.getMemoryWithoutUpdate().set("$cfai_ignoredByOtherFleets", true);
        fleet.getMemoryWithoutUpdate().set("$cfai_doNotIgnorePlayer", true);
    }

    public static void makeNonIgnoreOthers(CampaignFleetAPI fleet) {
        fleet.getMemoryWithoutUpdate().unset("$cfai_ignoreOtherFleets");
        fleet.getMemoryWithoutUpdate().unset("$cfai_ignoredByOtherFleets");
        fleet.getMemoryWithoutUpdate().unset("$cfai_doNotIgnorePlayer");
    }

    /**
     * Sets both the low and no reputation-impact memory flags on the fleet.
     */
    public static void makeNoRepImpact(CampaignFleetAPI fleet) {
        fleet.getMemoryWithoutUpdate().set("$lowRepImpact", true);
        fleet.getMemoryWithoutUpdate().set("$noRepImpact", true);
    }

    /**
     * Removes the transponder ability from the fleet before forcing the transponder on;
     * makeTransponderOff does the same and forces it off.
     */
    public static void makeTransponderOn(CampaignFleetAPI fleet) {
        fleet.removeAbility("transponder");
        fleet.setTransponderOn(true);
    }

    public static void makeTransponderOff(CampaignFleetAPI fleet) {
        fleet.removeAbility("transponder");
        fleet.setTransponderOn(false);
    }

    /**
     * Only sets four memory flags; it does not change the transponder state itself.
     */
    public static void makeTransponderOnWhenCloseTo(CampaignFleetAPI fleet) {
        fleet.getMemoryWithoutUpdate().set("$sawPlayerTransponderOn", true);
        fleet.getMemoryWithoutUpdate().set("$isPatrol", true);
        fleet.getMemoryWithoutUpdate().set("$cfai_longPursuit", true);
        fleet.getMemoryWithoutUpdate().set("$cfai_holdVsStronger", true);
    }

    public static void repairToMaxCR(CampaignFleetAPI fleet) {
        for (FleetMemberAPI member : fleet.getFleetData().getMembersListCopy()) {
            member.getRepairTracker().setCR(member.getRepairTracker().getMaxCR());
        }
    }

    /**
     * Unsets the non-hostile key before setting the hostile key, so at most one of the two is set;
     * makeFleetNonHostile does the reverse.
     */
    public static void makeFleetHostile(CampaignFleetAPI fleet) {
        fleet.getMemoryWithoutUpdate().unset("$cfai_makeNonHostile");
        fleet.getMemoryWithoutUpdate().set("$cfai_makeHostile", true);
    }

    public static void makeFleetNonHostile(CampaignFleetAPI fleet) {
        fleet.getMemoryWithoutUpdate().unset("$cfai_makeHostile");
        fleet.getMemoryWithoutUpdate().set("$cfai_makeNonHostile", true);
    }

    /**
     * Unsets the allow-disengage key before setting the prevent-disengage key, so the two are
     * never set together through these helpers.
     */
    public static void makeFleetPreventDisengage(CampaignFleetAPI fleet) {
        fleet.getMemoryWithoutUpdate().unset("$cfai_makeAllowDisengage");
        fleet.getMemoryWithoutUpdate().set("$cfai_makePreventDisengage", true);
    }

    public static void makeFleetAllowDisengage(CampaignFleetAPI fleet) {
        fleet.getMemoryWithoutUpdate().unset("$cfai_makePreventDisengage");
        fleet.getMemoryWithoutUpdate().set("$cfai_makeAllowDisengage", true);
    }

    /**
     * Sets the fleet-busy and no-military-response memory flags on the fleet.
     */
    public static void makeNoAffectedByScripts(CampaignFleetAPI fleet) {
        fleet.getMemoryWithoutUpdate().set("$core_fleetBusy", true);
        fleet.getMemoryWithoutUpdate().set("$core_fleetNoMilitaryResponse", true);
    }

    /**
     * Looks up the variant by id in the settings and passes it to the variant overload.
     */
    public static FleetMemberAPI addFleetMemberWithoutRefit(CampaignFleetAPI fleet, String variantId) {
        return addFleetMemberWithoutRefit(fleet, Global.getSettings().getVariant(variantId));
    }

    /**
     * The member is added to the fleet first, and then given a REFIT-source clone of the variant
     * tagged no_autofit in place of the variant it was created with.
     */
    public static FleetMemberAPI addFleetMemberWithoutRefit(CampaignFleetAPI fleet, ShipVariantAPI variant) {
        FleetMemberAPI member = Global.getFactory().createFleetMember(FleetMemberType.SHIP, variant);

        fleet.getFleetData().addFleetMember(member);

        ShipVariantAPI refitVariant = variant.clone();
        refitVariant.setSource(VariantSource.REFIT);
        refitVariant.addTag("no_autofit");

        member.setVariant(refitVariant, false, true);

        return member;
    }

    /**
     * Does nothing when the fleet lacks the ability or the ability is not currently usable.
     */
    public static void useAbility(CampaignFleetAPI fleet,String id){
        AbilityPlugin ability = fleet.getAbility(id);
        if (ability != null && ability.isUsable()) {
            ability.activate();
        }
    }

    /**
     * Needs a non-null player fleet, since its location and reference are used directly. A fleet
     * AI is created if missing. The player's current position is then stored under $ai_placeToLook
     * for interceptDays, and the player is set as the tactical target when the AI is modular.
     */
    public static void makeFleetPursuePlayer(CampaignFleetAPI fleet,
                                             float interceptDays,
                                             boolean allowLongPursue) {
        CampaignFleetAPI playerFleet = Global.getSector().getPlayerFleet();
        if (fleet.getAI() == null) {
            fleet.setAI(Global.getFactory().createFleetAI(fleet));
            fleet.setLocation(fleet.getLocation().x, fleet.getLocation().y);
        }
        fleet.getMemoryWithoutUpdate().set("$ai_placeToLook",
                new Vector2f(playerFleet.getLocation()),
                interceptDays);
        if (fleet.getAI() instanceof ModularFleetAIAPI) {
            ((ModularFleetAIAPI) fleet.getAI()).getTacticalModule().setTarget(playerFleet);
        }
        // The intercept goes to the front of the assignment queue, ahead of any assignments the
        // fleet already holds, and lasts interceptDays.
        fleet.addAssignmentAtStart(FleetAssignment.INTERCEPT,
                playerFleet,
                interceptDays,
                null);
        if (allowLongPursue) {
            fleet.getMemoryWithoutUpdate().set("$cfai_longPursuit", true);
        }
    }

    /**
     * Builds the captain through the AI-core officer plugin for the given core id, using the
     * fleet's faction id and the given random source, and sets it on the member.
     */
    public static void addAutomatedOfficer(CampaignFleetAPI fleet,
                                           FleetMemberAPI member,
                                           String aiCore,
                                           Random random) {
        AICoreOfficerPlugin plugin = Misc.getAICoreOfficerPlugin(aiCore);
        if (aiCore != null) {
            PersonAPI person = plugin.createPerson(aiCore, fleet.getFaction().getId(), random);
            member.setCaptain(person);
        }
    }
}
