/*
 * Works out, for the hulls returned by LoadingUtils.filterHulls, what share of them have at least
 * one weapon slot of each weapon type, and logs the rows sorted by that share. calculate collects
 * per-type counts and rates, printResult sorts and logs them, and test runs this over hulls with
 * the "fw_" prefix. getHullsHasTypeSlot and its printer list the hulls that have a slot of the
 * given types.
 */
package fw.lib.test;

import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.loading.WeaponSlotAPI;

import fw.lib.util.LoadingUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class HullSlotTypeRateCalculator {

    public static final Logger log = Logger.getLogger(HullSlotTypeRateCalculator.class);

    /**
     * Name of the extra row that carries the hull count instead of a weapon type.
     */
    public static final String HULL_COUNT_ID = "HULL_COUNT";

    public static void test() {

        calculateAndPrintWithCoreHulls();
    }

    public static void calculateAndPrintWithCoreHulls() {
        printResult(calculate(List.of("fw_"), null, null));
    }

    public static void calculateAndPrintWithAllHulls() {
        printResult(calculate(null, null, null));
    }

    public static class TypeResult {
        public String name;
        public int count;
        public float rate;

        public TypeResult(String name, int count, float rate) {
            this.name = name;
            this.count = count;
            this.rate = rate;
        }
    }

    /**
     * Starting every type at zero keeps the later get() from returning null when it is unboxed.
     */
    private static Map<WeaponAPI.WeaponType, Integer> getEmptyCountMap() {
        Map<WeaponAPI.WeaponType, Integer> typeCountMap = new HashMap<>();
        for (WeaponAPI.WeaponType type : WeaponAPI.WeaponType.values()) {
            typeCountMap.put(type, 0);
        }
        return typeCountMap;
    }

    public static List<TypeResult> calculate(List<String> prefixes, List<String> tags, List<ShipHullSpecAPI.ShipTypeHints> hints) {
        Map<WeaponAPI.WeaponType, Integer> typeCountMap = getEmptyCountMap();
        int hullCount = 0;

        // A set makes each type count once per hull, e.g. a hull with three BALLISTIC slots and
        // one MISSILE slot adds 1 to each of those two types.
        Set<WeaponAPI.WeaponType> singleHullTypes = new HashSet<>();

        for (ShipHullSpecAPI hullSpec : LoadingUtils.filterHulls(prefixes, tags, hints)) {
            singleHullTypes.clear();
            for (WeaponSlotAPI slot : hullSpec.getAllWeaponSlotsCopy()) {
                WeaponAPI.WeaponType slotType = slot.getWeaponType();
                singleHullTypes.add(slotType);
            }

            for (WeaponAPI.WeaponType type : singleHullTypes) {
                typeCountMap.put(type, typeCountMap.get(type) + 1);
            }
            hullCount++;
        }

        List<TypeResult> results = new ArrayList<>();

        // Rate above any real share so the hull count sorts first
        results.add(new TypeResult(HULL_COUNT_ID, hullCount, 2f));

        for (WeaponAPI.WeaponType type : WeaponAPI.WeaponType.values()) {
            int count = typeCountMap.get(type);
            // The 1f makes this a float division, e.g. 12 of 40 hulls gives 0.3; with no hulls it
            // is 0/0 and gives NaN.
            float rate = 1f * count / hullCount;
            results.add(new TypeResult(type.name(), count, rate));
        }

        return results;
    }

    public static void printResult(List<TypeResult> results) {

        // Sorts in place by descending rate, so the list must be mutable; Float.compare ranks NaN
        // above every number, so NaN rows would come before the hull count row.
        results.sort(new Comparator<TypeResult>() {
            @Override
            public int compare(TypeResult o1, TypeResult o2) {
                return Float.compare(o2.rate, o1.rate);
            }
        });

        for (TypeResult result : results) {
            // Rate is scaled to a percent, so the hull count row prints as 200%.
            log.info(String.format("%s | Rate - %.4f%% | Count - %d", result.name, result.rate * 100, result.count));
        }
    }

    /**
     * The break adds each hull at most once, at its first slot whose type is in the list.
     */
    public static List<ShipHullSpecAPI> getHullsHasTypeSlot(List<WeaponAPI.WeaponType> types, List<String> prefixes, List<String> tags, List<ShipHullSpecAPI.ShipTypeHints> hints) {
        List<ShipHullSpecAPI> resultHulls = new ArrayList<>();

        for (ShipHullSpecAPI hullSpec : LoadingUtils.filterHulls(prefixes, tags, hints)) {
            for (WeaponSlotAPI slot : hullSpec.getAllWeaponSlotsCopy()) {
                WeaponAPI.WeaponType slotType = slot.getWeaponType();
                if (types.contains(slotType)) {
                    resultHulls.add(hullSpec);
                    break;
                }
            }
        }

        return resultHulls;

    }

    /**
     * Logs one group per type, each limited to hulls with the "fw_" prefix.
     */
    public static void printHullsThatHasSlotTypeWithCore(WeaponAPI.WeaponType... types) {
        for (WeaponAPI.WeaponType type : types) {
            log.info("Hulls that has " + type.name() + " slot:");
            for (ShipHullSpecAPI hullSpec : getHullsHasTypeSlot(List.of(type), List.of("fw_"), null, null)) {
                log.info(hullSpec.getHullId());
            }
        }
    }
}
