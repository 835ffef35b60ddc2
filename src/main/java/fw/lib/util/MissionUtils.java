/*
 * Builds random mission fleets from the game's hull specs and stock variants, adds a mod's test
 * hulls to the player side, and reads a mission definition's internal fleet-side data through
 * CallUtils. init must run before getRandomShipVariants: it fills the non-fighter hull list and
 * the hull-to-stock-variant map that the random picker draws from. Random picks apply the
 * RandomConfig filters and turn default D-hulls into damaged copies of a parent variant carrying
 * random d-mods. The member list helpers return the list held by the mission's fleet display, and
 * removeFleetMember changes that list directly.
 */
package fw.lib.util;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.FullName;
import com.fs.starfarer.api.characters.FullName.Gender;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.fleet.FleetMemberType;
import com.fs.starfarer.api.mission.FleetSide;
import com.fs.starfarer.api.mission.MissionDefinitionAPI;

import fw.lib.calllib.AttrNames;
import fw.lib.calllib.CallNames;
import fw.lib.calllib.CallUtils;
import fw.lib.calllib.MethodNames;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class MissionUtils {

    /**
     * Filters for random fleet generation. Each field is a condition that makes a picked hull be
     * skipped, except fleetPts, the fleet-point total to reach.
     */
    public static class RandomConfig {
        public int fleetPts = 60;
        public boolean allowDHull = false;
        public boolean allowDefaultDHull = false;
        public Set<ShipHullSpecAPI.ShipTypeHints> excludedHints = new HashSet<>();
        public Set<String> excludedTags = new HashSet<>();
        public Set<String> excludedHulls = new HashSet<>();

        public RandomConfig(int fleetPts) {
            this.fleetPts = fleetPts;
        }
    }

    /**
     * Generator for all random fleet choices; initHullSpecRandomList replaces it with a fresh one.
     */
    public static Random fleetRandom = new Random();

    /**
     * Pool of hull specs for random picks, filled by initHullSpecRandomList; final, but its
     * contents change.
     */
    public static final List<ShipHullSpecAPI> hullSpecCanBeRandomGenList =
            new ArrayList<ShipHullSpecAPI>();

    public static void init()
    {
        // The hull list and the variant map both have to be filled before random generation can
        // find usable hulls.
        initHullSpecRandomList();
        refillHullVariantMap();
    }

    public static void initHullSpecRandomList()
    {
        fleetRandom = new Random();

        for (ShipHullSpecAPI hullSpec : Global.getSettings().getAllShipHullSpecs())
        {
            // Fighter and DEFAULT-size hulls are left out, so they are never picked.
            if (hullSpec.getHullSize() != HullSize.FIGHTER && hullSpec.getHullSize() != HullSize.DEFAULT) {
                hullSpecCanBeRandomGenList.add(hullSpec);
            }
        }
    }

    public static List<ShipVariantAPI> getRandomShipVariants(RandomConfig config)
    {
        List<ShipVariantAPI> variants = new ArrayList<>();

        int specCount = hullSpecCanBeRandomGenList.size();
        int resultPts = 0;
        // Picks hulls until their fleet points reach the target, so the total can overshoot: with
        // target 60, picks worth 25, 25 and 15 stop at 65. This needs a non-empty pool and at
        // least one hull that passes every filter, has variants and is worth points; otherwise the
        // loop keeps drawing.
        while (resultPts < config.fleetPts) {
            int randomSpecIndex = fleetRandom.nextInt(0, specCount);
            ShipHullSpecAPI hullSpec = hullSpecCanBeRandomGenList.get(randomSpecIndex);
            // A rejected pick adds no points and the loop simply draws again.
            if (!config.allowDHull && hullSpec.isDHull()) {
                continue;
            }
            if (!config.allowDefaultDHull && hullSpec.isDefaultDHull()) {
                continue;
            }
            if (!Collections.disjoint(hullSpec.getHints(), config.excludedHints)) {
                continue;
            }
            if (!Collections.disjoint(hullSpec.getTags(), config.excludedTags)) {
                continue;
            }
            if (config.excludedHulls.contains(hullSpec.getHullId())) {
                continue;
            }

            List<String> variantIds;
            // A default D-hull borrows its parent hull's stock variants, because the map is keyed
            // by the hulls those variants were built on.
            if (hullSpec.isDefaultDHull()) {
                variantIds = hullVariantMap.get(hullSpec.getDParentHullId());
            } else {
                variantIds = hullVariantMap.get(hullSpec.getHullId());
            }
            if (variantIds == null || variantIds.isEmpty()) {
                continue;
            }
            int randomVariantIndex = fleetRandom.nextInt(0, variantIds.size());
            String variantId = variantIds.get(randomVariantIndex);
            ShipVariantAPI variant = Global.getSettings().getVariant(variantId);

            try {
                // A copy of the borrowed variant is switched to the D-hull spec, and its d-mods are
                // drawn from the base list plus the phase and fighter-bay lists where the hull
                // qualifies.
                if (hullSpec.isDefaultDHull())
                {
                    variant = variant.clone();
                    variant.setHullSpecAPI(hullSpec);
                    List<String> dmodIds = new ArrayList<>(LoadingUtils.damageModIds);
                    if (hullSpec.isPhase()) {
                        dmodIds.addAll(LoadingUtils.phaseDamageModIds);
                    }
                    if (hullSpec.getFighterBays() > 0) {
                        dmodIds.addAll(LoadingUtils.fighterBayDamageModIds);
                    }
                    // Add at least one d-mod, then keep adding more on a coin flip.
                    boolean addDMod = true;
                    // Each chosen d-mod is removed from the candidates, so none repeats. The first
                    // is always added; the chance of one, two or three in total is 1/2, 1/4 and
                    // 1/8, until the candidates run out.
                    do {
                        if (dmodIds.isEmpty()) {
                            break;
                        }
                        int randomDModIndex = fleetRandom.nextInt(0, dmodIds.size());
                        String dmodId = dmodIds.get(randomDModIndex);
                        variant.addPermaMod(dmodId, false);
                        dmodIds.remove(randomDModIndex);
                        addDMod = fleetRandom.nextBoolean();
                    } while (addDMod);
                }
            } catch (Exception ex) {
                // Any failure while changing the variant drops this pick, so it is neither added
                // nor counted.
                continue;
            }

            variants.add(variant);
            resultPts += hullSpec.getFleetPoints();
        }

        // Sorted by descending hull size ordinal, so variants with higher ordinals come first.
        variants.sort(new Comparator<ShipVariantAPI>() {
            @Override
            public int compare(ShipVariantAPI v1, ShipVariantAPI v2) {
                return Integer.compare(v2.getHullSize().ordinal(), v1.getHullSize().ordinal());
            }
        });
        return variants;
    }

    public static void addTestHullsInModToFleetByPrefix(
        MissionDefinitionAPI api, String prefix, String... excludeHullIds)
    {
        List<String> hullIds = new ArrayList<>();
        for (ShipHullSpecAPI hullSpec : Global.getSettings().getAllShipHullSpecs())
        {
            // Fighters, modules, default D-hulls and hulls tagged fw_test_hide are never added.
            if (hullSpec.getHullSize() == HullSize.FIGHTER) {
                continue;
            }
            if (hullSpec.getHints().contains(ShipHullSpecAPI.ShipTypeHints.MODULE)) {
                continue;
            }
            if (hullSpec.isDefaultDHull()) {
                continue;
            }
            if (hullSpec.hasTag("fw_test_hide")) {
                continue;
            }
            String hullId = hullSpec.getHullId();
            boolean excluded = false;
            // A hull id is excluded only on an exact match with one of the excluded ids.
            for (String exid : excludeHullIds)
            {
                if (hullId.equals(exid)) {
                    excluded = true;
                    break;
                }
            }
            if (excluded) {
                continue;
            }
            if (hullId.startsWith(prefix))
            {
                hullIds.add(hullId);
            }
        }
        // Alphabetical order of hull ids fixes the order the ships appear in the fleet.
        hullIds.sort(new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                return s1.compareTo(s2);
            }
        });
        for (String hullId : hullIds)
        {
            // Each hull is added through the variant id made from its hull id plus _Hull.
            api.addToFleet(FleetSide.PLAYER, hullId + "_Hull", FleetMemberType.SHIP, false);
        }
    }

    public static void addShipAfterMissionBegin(MissionDefinitionAPI api, FleetSide fleetSide, ShipAPI ship)
    {
        // The fleet member takes the ship's current name before it is added to the given side.
        ship.getFleetMember().setShipName(ship.getName());
        api.addFleetMember(fleetSide, ship.getFleetMember());
    }

    public static void addShipAfterMissionBegin(MissionDefinitionAPI api, FleetSide fleetSide,
            ShipAPI ship, String shipName)
    {
        // The name is set first because the delegate copies the ship's name onto its fleet member.
        ship.setName(shipName);
        addShipAfterMissionBegin(api, fleetSide, ship);
    }

    public static Object getFleetSideData(MissionDefinitionAPI api, FleetSide fleetSide)
    {
        // Reads a Map field, named by the AttrNames constant, from the mission definition; the
        // FleetSide is the key for that side's data.
        Map<?, ?> map = (Map<?, ?>) CallUtils.getField(api,
            AttrNames.MISSION_DEFINITION_FLEET_SIDE_DATA_MAP,
            CallNames.type("java/util/Map"));
        return map.get(fleetSide);
    }

    @SuppressWarnings("unchecked")
    public static List<FleetMemberAPI> getFleetMemberList(MissionDefinitionAPI api, FleetSide fleetSide)
    {
        Object fleetSideData = getFleetSideData(api, fleetSide);
        // The fleet display object is read from the side data, and its member list is fetched with
        // the method named by the MethodNames constant.
        Object fleetDisplay = CallUtils.getField(fleetSideData,
            AttrNames.FLEET_SIDE_DATA_FLEET_DISPLAY,
            CallNames.type(CallNames.FLEET_DISPLAY));

        return (List<FleetMemberAPI>) CallUtils.callMethod(fleetDisplay,
            MethodNames.FLEET_DISPLAY_GET_MEMBER_LIST,
            CallNames.method("java/util/List"));
    }

    public static void removeFleetMember(MissionDefinitionAPI api, FleetSide fleetSide, FleetMemberAPI member)
    {
        List<FleetMemberAPI> members = getFleetMemberList(api, fleetSide);
        // Removes the member from the list that getFleetMemberList returns; the mission API is not
        // called.
        members.remove(member);
    }

    public static PersonAPI createNewCaptain(String firstName, String lastName, Gender gender,
            String portrait, String rank, String personality)
    {
        PersonAPI person = Global.getSettings().createPerson();
        person.setName(new FullName(firstName, lastName, gender));
        person.setPortraitSprite(portrait);
        person.setRankId(rank);
        person.setPersonality(personality);
        // Every captain made here starts at level 5, whatever the other arguments.
        person.getStats().setLevel(5);
        return person;
    }

    /**
     * Maps each hull id to its stock variant ids; getRandomShipVariants reads it and
     * refillHullVariantMap fills it.
     */
    private static final Map<String, List<String>> hullVariantMap = new HashMap<>();

    public static void refillHullVariantMap()
    {
        // Clearing first lets this run again without duplicate entries.
        hullVariantMap.clear();
        for (String variantId : Global.getSettings().getAllVariantIds()) {
            ShipVariantAPI variant = Global.getSettings().getVariant(variantId);
            String hullId = variant.getHullSpec().getHullId();
            // Non-stock variants and each hull's bare _Hull variant are skipped, so random fleets
            // use only stock variants that carry a loadout.
            if (!variant.isStockVariant() || variantId.equals(hullId + "_Hull")) {
                continue;
            }
            if (!hullVariantMap.containsKey(hullId)) {
                hullVariantMap.put(hullId, new ArrayList<String>());
            }
            hullVariantMap.get(hullId).add(variantId);
        }
    }
}
