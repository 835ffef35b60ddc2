/*
 * Tests the geometry and number helpers other mods call (JOBS H4): VectorUtils, MathUtils,
 * CollectionUtils and MovingVector2f, with the angle wrap-around, ray-circle, box and ring rules
 * they rest on.
 */
package fw.lib.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.starfarer.api.combat.MutableStat;
import com.fs.starfarer.combat.entities.ship.Bounds;

import fw.lib.math.MovingVector2f;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;

/**
 * Checks vector, angle, stat, random and collection helpers through worked numbers. Each test
 * builds its inputs, calls the static helpers and compares floats within E, with assertVector
 * checking both coordinates. Every Random is seeded or fixed, so the draws repeat from run to run.
 */
class MathAndVectorUtilsTest {
    /**
     * Tolerance for every float comparison in these tests.
     */
    private static final float E = 1e-3f;

    private static void assertVector(float x, float y, Vector2f v) {
        assertEquals(x, v.x, E, "x of " + v);
        assertEquals(y, v.y, E, "y of " + v);
    }

    @Test
    void movesTurnsAndConvertsFrames() {
        MovingVector2f mover = new MovingVector2f(0, 0);
        // Facing (0, 10) from the origin is 90 degrees, so going 5 lands on (0, 5).
        mover.faceTo(new Vector2f(0, 10));
        mover.go(5);
        assertEquals(90f, mover.getFacing(), E);
        assertVector(0, 5, mover);
        // 90 minus 180 is -90, which wraps to 270; turning left 100 gives 370, which wraps to 10.
        mover.turnRight(180);
        assertEquals(270f, mover.getFacing(), E);
        mover.turnLeft(100);
        assertEquals(10f, mover.getFacing(), E);

        assertVector(0, 2, VectorUtils.getVector(90, 2));
        assertEquals(135f, VectorUtils.getAngle(new Vector2f(-1, 1)), E);
        assertVector(0, 1, VectorUtils.rotate(new Vector2f(1, 0), 90));
        // Local (1, 0) turned 90 degrees is (0, 1), plus the origin (10, 10) gives (10, 11);
        // toLocal below undoes it.
        assertVector(10, 11, VectorUtils.toGlobal(new Vector2f(1, 0), new Vector2f(10, 10), 90));
        assertVector(1, 0, VectorUtils.toLocal(new Vector2f(10, 11), new Vector2f(10, 10), 90));
        // The point mirrored through the centre: 2 times 3 minus 1 is 5, and 2 times 3 minus 2 is
        // 4.
        assertVector(5, 4, VectorUtils.censym(new Vector2f(1, 2), new Vector2f(3, 3)));
        assertVector(1, 2, VectorUtils.getAveragePoint(List.of(new Vector2f(0, 0), new Vector2f(2, 4))));
        // An empty list has no average point and gives null.
        assertNull(VectorUtils.getAveragePoint(new ArrayList<>()));
    }

    @Test
    void anglesWrapAroundTheCircle() {
        // -90 plus 360 gives 270.
        assertEquals(270f, MathUtils.truncAngle(-90), E);
        // 350 and 10 are 20 degrees apart going through 0, not 340.
        assertEquals(20f, MathUtils.distance(350, 10), E);
        // From 350 to 10 is a positive turn of 20; the reverse is -20.
        assertEquals(20f, MathUtils.calculateAngleDiffSigned(350, 10), E);
        assertEquals(-20f, MathUtils.calculateAngleDiffSigned(10, 350), E);
        // -10 and 350 are the same direction, so they differ by 0.
        assertEquals(0f, MathUtils.calculateAngleDiff(-10, 350), E);
        assertEquals(180f, MathUtils.angleFromArc((float) Math.PI, 1), E);
        // 90 degrees is a quarter of the circle: a quarter of 2π times 2 is π.
        assertEquals((float) Math.PI, MathUtils.arcLength(90, 2), E);
        assertEquals(90f, VectorUtils.halfAngle(270), E);
        // A point on the full circle's rim in one second turns 360 degrees.
        assertEquals(360f, MathUtils.speedToAngular(100, MathUtils.circumference(100)), E);
        assertTrue(VectorUtils.isCircularArcBlocked(new Vector2f(10, 3), new Vector2f(), 0, 90));
        // This point lies at exactly 90 degrees, on the arc's edge, and does not block it.
        assertFalse(VectorUtils.isCircularArcBlocked(new Vector2f(0, 10), new Vector2f(), 0, 90));
    }

    @Test
    void raysHitAndBounceOffACircle() {
        Vector2f from = new Vector2f(0, 0);
        Vector2f center = new Vector2f(10, 0);
        // A ray along 0 degrees from the origin meets the circle of radius 2 around (10, 0) at x =
        // 8.
        assertVector(8, 0, VectorUtils.intersect(from, center, 2, 0, 100));
        // Passing beside it, facing away from it, or stopping short of it is no hit.
        assertNull(VectorUtils.intersect(from, center, 2, 90, 100));
        assertNull(VectorUtils.intersect(from, center, 2, 180, 100));
        // A range of 5 ends before x = 8.
        assertNull(VectorUtils.intersect(from, center, 2, 0, 5));
        // Head-on, the rest of the range goes straight back.
        assertVector(-92, 0, VectorUtils.reflect(from, center, 2, 0, 100));
        // A ray hitting 30 degrees off the normal leaves 30 degrees off it on the other side.
        assertEquals(120f, VectorUtils.getAngle(VectorUtils.reflect(new Vector2f(0, 1), center, 2, 0, 100)), E);
        // Reflecting off the normal (0, 1) flips the y part: (3, -4) becomes (3, 4).
        assertVector(3, 4, VectorUtils.reflect(new Vector2f(3, -4), new Vector2f(0, 1)));
        // A zero normal gives null.
        assertNull(VectorUtils.reflect(new Vector2f(3, -4), new Vector2f()));
    }

    @Test
    void boxesAndRingsBoundPoints() {
        Vector2f loc = new Vector2f(-5, 5);
        Vector2f velocity = new Vector2f(-3, 2);
        // x of -5 is pushed to the edge at 0 and the x velocity flips from -3 to 3; y stays within
        // the box.
        VectorUtils.limitInBoxAndRebound(loc, velocity, 0, 10, 0, 10);
        assertVector(0, 5, loc);
        assertVector(3, 2, velocity);
        Vector2f far = new Vector2f(20, -20);
        // Clamping alone moves (20, -20) to the nearest corner (10, 0).
        VectorUtils.limitInBox(far, 0, 10, 0, 10);
        assertVector(10, 0, far);

        Vector2f origin = new Vector2f();
        // Two rings of radius 1 whose centres are 1.5 apart overlap; 5 apart they do not.
        assertTrue(VectorUtils.doRingsIntersect(origin, 0, 1, new Vector2f(1.5f, 0), 0, 1));
        assertFalse(VectorUtils.doRingsIntersect(origin, 0, 1, new Vector2f(5, 0), 0, 1));
        // A small ring inside the other's hole does not touch it.
        assertFalse(VectorUtils.doRingsIntersect(origin, 0, 1, origin, 5, 10));
        // The second ring spans 5 to 10 with its larger radius first, and overlaps the first ring,
        // 0 to 6, between 5 and 6.
        assertTrue(VectorUtils.doRingsIntersect(origin, 0, 6, origin, 10, 5));

        Random random = new Random(7);
        for (int i = 0; i < 20; i++) {
            // Twenty seeded draws must stay within the circle and the rectangle, edges included.
            assertTrue(VectorUtils.getDistance(VectorUtils.getRandomPointInCircle(origin, 3, random), origin) <= 3);
            Vector2f p = VectorUtils.getRandomPointInRect(new Vector2f(1, 1), new Vector2f(2, 3), random);
            assertTrue(p.x >= 1 && p.x <= 2 && p.y >= 1 && p.y <= 3, p.toString());
        }
        // A zero radius gives back the centre object itself.
        assertSame(origin, VectorUtils.getRandomPointInCircle(origin, 0, random));
    }

    @Test
    void statsComputeAndRollBack() {
        MutableStat stat = new MutableStat();
        stat.setBaseValue(100);
        stat.modifyFlat("a", 10);
        stat.modifyPercent("a", 50);
        stat.modifyMult("a", 2);
        // Percent applies to the base, then flat is added, then mult: (100 + 50 + 10) times 2 is
        // 320.
        assertEquals(320f, MathUtils.computeStat(100, 10, 2, 50), E);
        // Rolling the modified value back through all three modifiers gives the base of 100.
        assertEquals(100f, MathUtils.rollbackEffect(stat, stat.getModifiedValue()), E);
        // 40 scaled by the stat's ratio of 320 to 100 gives 128.
        assertEquals(128f, MathUtils.computeEffect(stat, 40), E);
        MutableStat copy = new MutableStat();
        copy.setBaseValue(100);
        // Copies the modifiers under source "b", so a stat with the same base reaches the same
        // value.
        MathUtils.transferStat(stat, copy, "b");
        assertEquals(stat.getModifiedValue(), copy.getModifiedValue(), E);

        // Three 10 percent steps up give 1.1 cubed, 1.331; three steps down give 0.9 cubed, 0.729.
        assertEquals(1.331f, MathUtils.computeMultUp(0.1f, 3), E);
        assertEquals(0.729f, MathUtils.computeMultDown(0.1f, 3), E);
        assertEquals(6f, MathUtils.computeBoundsArea(new Bounds(0, 0, 2, 3)), E);
        assertEquals(5, MathUtils.clamp(7, 0, 5));
        // Equal bounds give back that bound.
        assertEquals(3, MathUtils.nextIntOrEqual(3, 3));
        assertTrue(MathUtils.floatIsEqual(0.1f + 0.2f, 0.3f));
        // 5e-7 is small enough to count as not positive.
        assertFalse(MathUtils.floatIsPositive(5e-7f));
        Random random = new Random(3);
        for (int i = 0; i < 20; i++) {
            float t = MathUtils.nextFloatTriangleDistribution(random, 2, 8, 3);
            float n = MathUtils.nextFloatNormalDistribution(random, 2, 8);
            // Both distributions stay within 2 and 8 for each seeded draw.
            assertTrue(t >= 2 && t <= 8 && n >= 2 && n <= 8, t + " " + n);
        }
        // Bounds 0 to 10 around 5: a draw of 0.4 gives sqrt(0.4 * 10 * 5).
        Random fixed = new Random() {
            @Override
            public double nextDouble() {
                return 0.4;
            }
        };
        // 0.4 is below the mode's share of (5 - 0) / (10 - 0) = 0.5, so the lower branch applies.
        assertEquals((float) Math.sqrt(20), MathUtils.nextFloatTriangleDistribution(fixed, 0, 10, 5), E);
    }

    @Test
    void collectionsRemoveCycleAndShuffle() {
        List<String> list = new ArrayList<>(List.of("a", "b", "a", "a"));
        // Only the first two "a" go, and the count removed is returned.
        assertEquals(2, CollectionUtils.removeAtMost(list, "a", 2));
        assertEquals(List.of("b", "a"), list);
        // 4 modulo 3 is index 1; -1 wraps to the last element.
        assertEquals("b", CollectionUtils.getElemCyclic(List.of("a", "b", "c"), 4));
        assertEquals("c", CollectionUtils.getElemCyclic(List.of("a", "b", "c"), -1));

        Map<String, Integer> map = new LinkedHashMap<>();
        for (int i = 0; i < 8; i++) map.put("k" + i, i);
        // Keys keep their order while the values are permuted; with seed 1 the order changes.
        CollectionUtils.shuffle(map, new Random(1));
        assertEquals(List.of("k0", "k1", "k2", "k3", "k4", "k5", "k6", "k7"), new ArrayList<>(map.keySet()));
        List<Integer> values = new ArrayList<>(map.values());
        assertNotEquals(List.of(0, 1, 2, 3, 4, 5, 6, 7), values);
        values.sort(null);
        assertEquals(List.of(0, 1, 2, 3, 4, 5, 6, 7), values);
        // The new map has the same keys, and its values still sum to 0 + 1 + ... + 7 = 28.
        Map<String, Integer> fresh = MathUtils.shuffleMapToNew(map, new Random(2));
        assertEquals(map.keySet(), fresh.keySet());
        assertEquals(28, fresh.values().stream().mapToInt(Integer::intValue).sum());

        // A mover is not equal to a plain vector with the same coordinates; one built from a
        // vector equals one built with facing 0.
        assertFalse(new MovingVector2f(1, 2, 0).equals(new Vector2f(1, 2)));
        assertEquals(new MovingVector2f(1, 2, 0), new MovingVector2f(new Vector2f(1, 2)));
    }
}
