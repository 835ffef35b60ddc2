/*
 * Helpers for float and double comparisons within a fixed tolerance, game stat arithmetic,
 * clamping, shuffling map values, polygon and circle areas, angles kept in degrees, and random
 * sampling. Everything is static and needs no set-up. rollbackEffect undoes the formula that
 * computeStat applies. The angle helpers build on truncAngle and on the degree/radian converters.
 * The no-Random sampling overloads all draw from the shared random field.
 */
package fw.lib.util;

import com.fs.starfarer.api.combat.BoundsAPI;
import com.fs.starfarer.api.combat.MutableStat;
import com.fs.starfarer.api.combat.StatBonus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.lwjgl.util.vector.Vector2f;

public class MathUtils
{
    /**
     * Absolute tolerance used by the float sign and equality checks; the double versions use
     * EPSILON_DOUBLE instead.
     */
    public static final float EPSILON_FLOAT = 1e-6f;
    public static final double EPSILON_DOUBLE = 1e-12;

    /**
     * Shared generator for nextIntOrEqual, nextFloatOrEqual and the sampling overloads that take
     * no Random; it is public and non-final, so callers may replace it to make those draws
     * reproducible.
     */
    public static Random random = new Random();

    /**
     * Check if the float is positive.
     */
    public static boolean floatIsPositive(float f)
    {
        // Strictly beyond the tolerance, so a value such as 5e-7 counts as neither positive nor
        // negative.
        return f > EPSILON_FLOAT;
    }

    public static boolean doubleIsPositive(double d)
    {
        return d > EPSILON_DOUBLE;
    }

    /**
     * Check if the float is negative.
     */
    public static boolean floatIsNegative(float f)
    {
        return f < -EPSILON_FLOAT;
    }

    public static boolean doubleIsNegative(double d)
    {
        return d < -EPSILON_DOUBLE;
    }

    public static boolean floatIsEqual(float f1, float f2)
    {
        // The tolerance is absolute, not relative to the size of the operands, so large floats
        // that differ only in their last bits still compare unequal.
        return Math.abs(f1 - f2) < EPSILON_FLOAT;
    }

    public static boolean doubleIsEqual(double d1, double d2)
    {
        return Math.abs(d1 - d2) < EPSILON_DOUBLE;
    }

    public static float computeEffect(MutableStat stat, float base)
    {
        // Scales base by the ratio of the stat's modified value to its base value, e.g. a stat at
        // base 10 modified to 15 turns base 40 into 60.
        return base * stat.getModifiedValue() / stat.getBaseValue();
    }

    public static float computeEffect(StatBonus stat, float base)
    {
        return stat.computeEffective(base);
    }

    public static float rollbackEffect(MutableStat stat, float modified)
    {
        // Inverts computeStat step by step in reverse order: divide by mult, subtract flat, then
        // undo percent. E.g. mult 2, flat 10, percent 50, modified 320 gives 160, then 150, then
        // 100.
        float base = modified / stat.getMult();
        base -= stat.getFlatMod();
        base *= 100f / (100f + stat.getPercentMod());
        return base;
    }

    public static float rollbackEffect(StatBonus stat, float modified)
    {
        float base = modified / stat.getMult();
        base -= stat.getFlatBonus();
        base *= 100f / (100f + stat.getPercentMod());
        return base;
    }

    public static void transferStat(MutableStat from, MutableStat to, String id)
    {
        // Copies the source's combined flat, mult and percent values onto the target as a single
        // modifier under one id.
        to.modifyFlat(id, from.getFlatMod());
        to.modifyMult(id, from.getMult());
        to.modifyPercent(id, from.getPercentMod());
    }

    public static void transferStat(StatBonus from, StatBonus to, String id)
    {
        to.modifyFlat(id, from.getFlatBonus());
        to.modifyMult(id, from.getMult());
        to.modifyPercent(id, from.getPercentMod());
    }

    public static int clamp(int num, int min, int max)
    {
        // min is tested first, so if min exceeds max, an input below min returns min.
        if (num < min)
        {
            num = min;
        }
        else if (num > max)
        {
            num = max;
        }
        return num;
    }

    public static float clamp(float num, float min, float max)
    {
        if (num < min)
        {
            num = min;
        }
        else if (num > max)
        {
            num = max;
        }
        return num;
    }

    public static double clamp(double num, double min, double max)
    {
        if (num < min)
        {
            num = min;
        }
        else if (num > max)
        {
            num = max;
        }
        return num;
    }

    public static <K, V> Map<K, V> shuffleMapToNew(Map<K, V> map, Random random)
    {
        if (map == null)
        {
            return null;
        }
        // Values are reassigned among the same keys in a fresh HashMap, so the caller's map is
        // never changed; a null input returns null and an empty one returns an empty copy.
        Map<K, V> newMap = new HashMap<>(map);
        if (newMap.isEmpty())
        {
            return newMap;
        }
        // Both lists are read from the same map, so before the shuffle key i and value i form an
        // original pair.
        List<K> keys = new ArrayList<>(newMap.keySet());
        List<V> values = new ArrayList<>(newMap.values());
        Collections.shuffle(values, random);
        newMap.clear();
        for (int i = 0; i < keys.size(); ++i)
        {
            newMap.put(keys.get(i), values.get(i));
        }
        return newMap;
    }

    public static <K, V> void shuffleMap(Map<K, V> map, Random random)
    {
        // Same reassignment as shuffleMapToNew, done in place: the map is cleared and refilled
        // with the same keys, so its size is unchanged.
        if (map == null || map.isEmpty())
        {
            return;
        }
        List<K> keys = new ArrayList<>(map.keySet());
        List<V> values = new ArrayList<>(map.values());
        Collections.shuffle(values, random);
        map.clear();
        for (int i = 0; i < keys.size(); ++i)
        {
            K key = keys.get(i);
            V value = values.get(i);
            map.put(key, value);
        }
    }

    public static float computeMultUp(float base, int num)
    {
        // Returns (1 + base) raised to num by repeated multiplication, e.g. base 0.1 and num 3
        // gives 1.331; num 0 or below gives 1.
        float mult = 1.0f + base;
        float ans = 1.0f;
        for (int i = 0; i < num; ++i)
        {
            ans *= mult;
        }
        return ans;
    }

    public static float computeMultDown(float base, int num)
    {
        // Returns (1 - base) raised to num, e.g. base 0.1 and num 3 gives 0.729.
        float mult = 1.0f - base;
        float ans = 1.0f;
        for (int i = 0; i < num; ++i)
        {
            ans *= mult;
        }
        return ans;
    }

    public static float computeBoundsArea(BoundsAPI bounds)
    {
        return computeBoundsArea(bounds.getOrigSegments());
    }

    public static float computeBoundsArea(List<BoundsAPI.SegmentAPI> segments)
    {
        // Fewer than two segments cannot enclose an area, so the result is 0.
        if (segments == null || segments.size() < 2)
        {
            return 0;
        }
        // Shoelace formula over the polygon's vertices
        double sum = 0;
        // The segments are read as a chain: the first segment's start point is the first vertex,
        // then each segment's end point. The last end point should therefore return to the first
        // vertex to close the polygon.
        Vector2f prev = segments.get(0).getP1();
        for (BoundsAPI.SegmentAPI seg : segments)
        {
            Vector2f curr = seg.getP2();
            // The unit square (0,0),(1,0),(1,1),(0,1) gives terms 0, 1, 1 and 0, so the sum is 2
            // and the area is 1. The absolute value makes the winding direction irrelevant.
            sum += prev.x * curr.y - curr.x * prev.y;
            prev = curr;
        }
        return (float) Math.abs(sum) / 2;
    }

    public static float computeCircleArea(float radius)
    {
        return (float) (Math.PI * radius * radius);
    }

    public static float computeStat(float base, float flat, float mult, float percent)
    {
        // The percent is applied to the base only, the flat is added after it, and mult scales the
        // whole result: base 100, percent 50, flat 10 and mult 2 give 320.
        float modified = base + base * percent / 100f + flat;
        modified *= mult;
        return modified;
    }

    public static int nextIntOrEqual(int min, int max)
    {
        // Equal bounds return directly, because the two-argument nextInt throws when its origin is
        // not below its bound.
        if (min == max)
        {
            return min;
        }
        else
        {
            // The upper bound is exclusive, so nextIntOrEqual(1, 3) yields 1 or 2.
            return random.nextInt(min, max);
        }
    }

    public static float nextFloatOrEqual(float min, float max)
    {
        if (min == max)
        {
            return min;
        }
        else
        {
            return random.nextFloat(min, max);
        }
    }

    public static float radToDeg(float radians) {
        return (float) (radians * (180 / Math.PI));
    }

    public static float degToRad(float degrees) {
        return (float) (degrees * (Math.PI / 180));
    }

    public static float angleFromArc(float arc, float radius)
    {
        // A zero radius returns 0 rather than dividing by zero.
        if (radius == 0)
        {
            return radius;
        }
        // The arc over the radius is the angle in radians, converted to degrees and wrapped, e.g.
        // arc 3.14159 with radius 1 gives about 180.
        return truncAngle(radToDeg(arc / radius));
    }

    public static float arcLength(float angle, float radius)
    {
        if (radius == 0)
        {
            return radius;
        }
        // angle is in degrees, e.g. 90 degrees at radius 2 gives about 3.14.
        return radius * degToRad(angle);
    }

    public static float truncAngle(float angle)
    {
        // Java's % keeps the sign of the dividend, so -90 % 360 is -90 and needs 360 added to give
        // 270.
        float trunc = angle % 360;

        if (angle < 0)
        {
            trunc += 360;
        }
        return trunc;
    }

    public static float distance(float alpha, float beta)
    {
        // Gives the shorter way around the circle, in [0, 180]: 350 and 10 differ by 340, which
        // becomes 20.
        float phi = Math.abs(beta - alpha) % 360;
        return phi > 180 ? 360 - phi : phi;
    }

    public static float circumference(float radius)
    {
        return (float) (2 * radius * Math.PI);
    }

    public static float speedToAngular(float radius, float speed)
    {
        float circumference = circumference(radius);
        // long distance
        float lapTime = circumference / speed;
        // proportion of distance
        float proportion = 1f / lapTime;
        return proportion * 360;
    }

    public static float pyth(float a, float b, boolean isAdd)
    {
        if (isAdd)
        {
            // The subtracting branches put the larger operand's square first so the root stays
            // real, e.g. legs 5 and 3 give 4 in either order.
            return (float) Math.sqrt(a * a + b * b);
        }
        else if (a > b)
        {
            return (float) Math.sqrt(a * a - b * b);
        }
        else
        {
            return (float) Math.sqrt(b * b - a * a);
        }
    }

    public static float cot(float angle)
    {
        // Unlike the other angle helpers here, this takes radians, because Math.cos and Math.sin
        // do; a multiple of pi makes the sine zero.
        return (float) (Math.cos(angle) / Math.sin(angle));
    }

    public static float calculateAngleDiff(float angle1, float angle2)
    {
        // Both angles are wrapped first, so inputs such as -10 and 350 compare as equal and give
        // 0.
        angle1 = truncAngle(angle1);
        angle2 = truncAngle(angle2);

        float diff = Math.abs(angle2 - angle1);
        if (diff > 180)
        {
            diff = 360 - diff;
        }

        return diff;
    }

    /**
     * Calculate the clockwise difference from angle1 to angle2.
     * 
     * Return value is within range (-180, 180].
     */
    public static float calculateAngleDiffSigned(float angle1, float angle2)
    {
        angle1 = truncAngle(angle1);
        angle2 = truncAngle(angle2);

        // Adding 360 before % keeps the value non-negative: from 350 to 10 gives 20, and from 10
        // to 350 gives 340, which becomes -20.
        float cw = (angle2 - angle1 + 360) % 360;

        return cw <= 180 ? cw : cw - 360;
    }

    public static float nextFloatTriangleDistribution(Random random, float lowerBound,
        float upperBound, float center)
    {

        // fc is where center falls within the range as a fraction, e.g. bounds 0 to 10 with center
        // 5 give 0.5; the uniform draw u is compared with it to pick the lower or upper branch.
        float fc = (center - lowerBound) / (upperBound - lowerBound);
        double u = random.nextDouble();

        double result;
        if (u < fc)
        {
            result = lowerBound + Math.sqrt(u * (upperBound - lowerBound) * (center - lowerBound));
        }
        else
        {
            result = upperBound - Math.sqrt((1 - u) * (upperBound - lowerBound) * (upperBound - center));
        }
        return (float) result;
    }

    public static float nextFloatTriangleDistribution(float lowerBound, float upperBound, float center)
    {
        return nextFloatTriangleDistribution(random, lowerBound, upperBound, center);
    }

    public static float nextFloatNormalDistribution(Random random, float lowerBound, float upperBound,
        float mean, float std)
    {
        float value;
        // Rejection sampling: Gaussian draws are repeated until one lands inside the bounds, so
        // this returns only once some draw falls in range.
        do
        {
            value = (float) (random.nextGaussian() * std + mean);
        } while (value < lowerBound || value > upperBound);
        return value;
    }

    public static float nextFloatNormalDistribution(Random random, float lowerBound, float upperBound)
    {
        // The mean is the midpoint and the standard deviation is a sixth of the range, so plus or
        // minus three deviations span the bounds. E.g. 0 to 60 gives mean 30 and std 10, and most
        // first draws are accepted.
        return nextFloatNormalDistribution(random, lowerBound, upperBound, (lowerBound + upperBound) / 2, (upperBound - lowerBound) / 6);
    }

    public static float nextFloatNormalDistribution(float lowerBound, float upperBound)
    {
        return nextFloatNormalDistribution(random, lowerBound, upperBound);
    }
}
