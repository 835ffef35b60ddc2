/*
 * Two-dimensional geometry helpers on LWJGL Vector2f: vectors from an angle in degrees and a
 * length, angles and distances, rotation and mirroring, ray-circle hits and bounces, box clamping
 * with rebound, random sampling, local/global frame conversion and ring overlap. Angles pass
 * through MathUtils.truncAngle first. Most methods return a new vector; setAngle, limitInBox and
 * limitInBoxAndRebound change their argument, and some random helpers return their input object
 * when the shape is empty.
 */
package fw.lib.util;

import com.fs.starfarer.api.campaign.LocationAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.combat.CombatEntityAPI;

import fw.lib.math.MovingVector2f;

import java.util.List;
import java.util.Random;

import org.lwjgl.util.vector.Vector2f;

public class VectorUtils {
    public static Random random = new Random();

    /**
     * angle is in degrees counterclockwise from +x and force becomes the length, so a negative
     * force points the opposite way.
     */
    public static Vector2f getVector(float angle, float force) {
        angle = MathUtils.truncAngle(angle);
        float radian = (float) Math.toRadians(angle);
        return new Vector2f((float) (Math.cos(radian) * force), (float) (Math.sin(radian) * force));
    }

    public static Vector2f getVector(Vector2f loc1, Vector2f loc2) {
        return Vector2f.sub(loc2, loc1, new Vector2f());
    }

    public static Vector2f getVector(CombatEntityAPI entity, CombatEntityAPI target) {
        return Vector2f.sub(target.getLocation(), entity.getLocation(), new Vector2f());
    }

    public static Vector2f getVector(SectorEntityToken entity, SectorEntityToken target) {
        return Vector2f.sub(target.getLocation(), entity.getLocation(), new Vector2f());
    }

    /**
     * atan2 takes y first; a zero vector gives atan2(0, 0) = 0, so it reads as pointing along +x.
     */
    public static float getAngle(Vector2f vector) {
        return MathUtils.truncAngle((float) Math.toDegrees(Math.atan2(vector.y, vector.x)));
    }

    public static float getAngle(Vector2f location1, Vector2f location2) {
        Vector2f offset = Vector2f.sub(location2, location1, new Vector2f());
        return MathUtils.truncAngle((float) Math.toDegrees(Math.atan2(offset.y, offset.x)));
    }

    public static void setAngle(Vector2f vector, float angle) {
        Vector2f guidedVector = getVector(angle, vector.length());
        vector.set(guidedVector.x, guidedVector.y);
    }

    public static boolean onLeft(Vector2f facingVector, Vector2f guidedVector) {
        // z component of the 2D cross product, positive when guidedVector turns counterclockwise
        // from facingVector: facing (1, 0) and guided (0, 1) give 1. Collinear vectors give 0, so
        // onLeft and onRight are both true for them.
        float direction = facingVector.x * guidedVector.y - facingVector.y * guidedVector.x;
        return (direction >= 0);
    }

    public static boolean onRight(Vector2f facingVector, Vector2f guidedVector) {
        float direction = facingVector.x * guidedVector.y - facingVector.y * guidedVector.x;
        return (direction <= 0);
    }

    public static float getDistance(SectorEntityToken loc1, SectorEntityToken loc2) {
        Vector2f offset = Vector2f.sub(loc1.getLocation(), loc2.getLocation(), new Vector2f());
        return offset.length();
    }

    public static float getDistance(LocationAPI loc1, LocationAPI loc2) {
        Vector2f offset = Vector2f.sub(loc1.getLocation(), loc2.getLocation(), new Vector2f());
        return offset.length();
    }

    public static float getDistance(Vector2f point, LocationAPI loc) {
        Vector2f offset = Vector2f.sub(point, loc.getLocation(), new Vector2f());
        return offset.length();
    }

    public static float getDistance(Vector2f point1, Vector2f point2) {
        Vector2f offset = Vector2f.sub(point1, point2, new Vector2f());
        return offset.length();
    }

    public static float getDistance(CombatEntityAPI entity1, CombatEntityAPI entity2) {
        Vector2f offset = Vector2f.sub(entity1.getLocation(), entity2.getLocation(), new Vector2f());
        return offset.length();
    }

    public static Vector2f censym(Vector2f location) {
        float x = -location.x;
        float y = -location.y;
        return new Vector2f(x, y);
    }

    public static Vector2f censym(Vector2f location, Vector2f central) {
        // Point reflection through central: location (1, 2) about (3, 3) gives (5, 4).
        float x = central.x * 2 - location.x;
        float y = central.y * 2 - location.y;
        return new Vector2f(x, y);
    }

    public static Vector2f rotate(Vector2f vector, float angle) {
        angle = MathUtils.truncAngle(angle);
        float radian = (float) Math.toRadians(angle);
        // Counterclockwise rotation matrix applied to a copy; rotating (1, 0) by 90 gives about
        // (0, 1), with float rounding leaving tiny residues.
        return new Vector2f((float) (vector.x * Math.cos(radian) - (vector.y * Math.sin(radian))),
                (float) (vector.x * Math.sin(radian) + (vector.y * Math.cos(radian))));
    }

    public static Vector2f reverse(Vector2f vector) {
        return rotate(vector, 180);
    }

    public static Vector2f normal(Vector2f alpha, Vector2f beta) {
        // For the segment alpha to beta with offset (dx, dy) returns (dy, -dx), the offset turned
        // 90 degrees clockwise and not normalized: (0, 0) to (1, 0) gives (0, -1).
        return new Vector2f(beta.y - alpha.y, alpha.x - beta.x);
    }

    public static float halfAngle(float angle) {
        angle = MathUtils.truncAngle(angle);
        // Angles above 180 become 720 minus the angle before truncAngle, so 270 is passed as 450
        // and wraps back to its mirror 90.
        if (angle > 180) {
            angle = MathUtils.truncAngle(angle + 2 * (360 - angle));
        }
        return angle;
    }

    public static Vector2f lengthen(Vector2f velocity, float acc) {
        // Direction comes from getAngle, so a zero velocity counts as pointing along +x:
        // lengthen((0, 0), 5) gives (5, 0). The new length is the old plus acc, and a negative
        // total points backwards.
        float angle = getAngle(velocity);
        float radian = (float) Math.toRadians(angle);
        return new Vector2f((float) ((velocity.length() + acc) * Math.cos(radian)), (float) ((velocity.length() + acc) * Math.sin(radian)));
    }

    public static Vector2f setLength(Vector2f velocity, float length) {
        float angle = getAngle(velocity);
        float radian = (float) Math.toRadians(angle);
        return new Vector2f((float) (length * Math.cos(radian)), (float) (length * Math.sin(radian)));
    }

    public static Vector2f go(Vector2f location, float angle, float length) {
        Vector2f guidVector = getVector(angle, length);
        return Vector2f.add(location, guidVector, new Vector2f());
    }

    public static Vector2f intersect(Vector2f from, Vector2f to, float radius, float angle, float range) {
        Vector2f vector = Vector2f.sub(to, from, new Vector2f());
        float d = vector.length();
        float minimum = MathUtils.pyth(d, radius, false);
        float difference = MathUtils.distance(getAngle(vector), angle);
        // r is d times the sine of the angular gap between the ray and the direction to the
        // center, the center's distance from the ray's line; d = 10 and a 30 degree gap give r =
        // 5.
        float r = (float) (d * Math.sin(Math.toRadians(difference)));
        float c = MathUtils.pyth(d, r, false);
        boolean intersect = (c > minimum);
        if (!intersect) {
            return null;
        }
        Vector2f reverse = reverse(vector);
        float beta = MathUtils.distance(getAngle(reverse), angle);
        // Rejects rays whose angle to the reversed offset is smaller than to the offset, that is,
        // rays facing more away from the circle than toward it.
        if (beta < difference) {
            return null;
        }
        float e = MathUtils.pyth(radius, r, false);
        float rest = c - e;
        // A hit beyond range counts as none; otherwise the result has length rest along angle and
        // is an offset from from, not an absolute point.
        if (rest > range) {
            return null;
        }
        return getVector(angle, rest);
    }

    public static Vector2f reflect(Vector2f from, Vector2f to, float radius, float angle, float range) {
        Vector2f intersect = intersect(from, to, radius, angle, range);
        if (intersect == null) {
            return null;
        }
        // hitPoint is absolute, and radiusVector runs from the circle center to it, giving the
        // normal direction at the hit.
        Vector2f hitPoint = Vector2f.add(from, intersect, new Vector2f());
        Vector2f radiusVector = Vector2f.sub(hitPoint, to, new Vector2f());
        float normal = getAngle(radiusVector);
        float difference = MathUtils.calculateAngleDiffSigned(normal, getAngle(reverse(intersect)));
        Vector2f reflectVector = rotate(reverse(intersect), -2 * difference);
        // Only the length not yet used up, range minus the distance to the hit, is kept, and the
        // vector is relative to hitPoint.
        float rest = range - intersect.length();
        return getVector(getAngle(reflectVector), rest);
    }


    public static Vector2f reflect(Vector2f incoming, Vector2f normal) {
        // Mirrors incoming as v - 2(v.n)/|n|^2 n, so normal need not be unit length: incoming (3,
        // -4) against normal (0, 1) gives (3, 4). A zero normal returns null.
        float dot = incoming.x * normal.x + incoming.y * normal.y;
        float normLenSq = normal.x * normal.x + normal.y * normal.y;
        if (normLenSq == 0) {
            return null;
        }
        return new Vector2f(
                incoming.x - 2 * dot / normLenSq * normal.x,
                incoming.y - 2 * dot / normLenSq * normal.y
        );
    }

    public static Vector2f getAveragePoint(List<Vector2f> points) {
        if (points.isEmpty()) {
            return null;
        }
        // Arithmetic mean: (0, 0) and (2, 4) give (1, 2); an empty list returns null before any
        // division by zero.
        float x = 0f;
        float y = 0f;
        for (int i = 0; i < points.size(); i++) {
            x += points.get(i).x;
            y += points.get(i).y;
        }
        x /= points.size();
        y /= points.size();
        return new Vector2f(x, y);
    }

    public static Vector2f toGlobal(Vector2f localLoc, Vector2f globalLoc, float facing) {
        // Local x runs along facing and local y 90 degrees counterclockwise from it; facing 90,
        // local (1, 0) and globalLoc (10, 10) give (10, 11).
        Vector2f ans = new Vector2f(globalLoc);

        float v1 = (float) Math.cos(Math.toRadians(facing));
        float v2 = (float) Math.sin(Math.toRadians(facing));

        ans.x += (localLoc.x * v1 - localLoc.y * v2);
        ans.y += (localLoc.x * v2 + localLoc.y * v1);

        return ans;
    }

    public static Vector2f toLocal(Vector2f globalPoint, Vector2f globalLoc, float facing) {
        float dx = globalPoint.x - globalLoc.x;
        float dy = globalPoint.y - globalLoc.y;

        float cosA = (float) Math.cos(Math.toRadians(facing));
        float sinA = (float) Math.sin(Math.toRadians(facing));

        // Inverse of toGlobal: subtracts the origin, then rotates by -facing, so (10, 11) with
        // origin (10, 10) and facing 90 returns (1, 0).
        float localX = dx * cosA + dy * sinA;
        float localY = -dx * sinA + dy * cosA;

        return new Vector2f(localX, localY);
    }

    public static void limitInBox(Vector2f loc, float nx, float x, float ny, float y) {
        // nx and ny are lower bounds, x and y upper; if a lower bound exceeds its upper one, the
        // lower wins.
        float clampedX = Math.max(nx, Math.min(x, loc.x));
        float clampedY = Math.max(ny, Math.min(y, loc.y));
        loc.set(clampedX, clampedY);
    }

    public static void limitInBoxAndRebound(Vector2f loc, Vector2f velocity, float nx, float x, float ny, float y) {
        // Each axis is checked separately, so a corner hit clamps and reflects both. Reflecting
        // against a unit axis normal flips only that component: velocity (-3, 2) past the left
        // edge becomes (3, 2).
        if (loc.x < nx) {
            loc.x = nx;
            Vector2f normal = new Vector2f(1, 0);
            Vector2f reflected = reflect(velocity, normal);
            if (reflected == null) {
                return;
            }
            velocity.x = reflected.x;
            velocity.y = reflected.y;
        } else if (loc.x > x) {
            loc.x = x;
            Vector2f normal = new Vector2f(-1, 0);
            Vector2f reflected = reflect(velocity, normal);
            if (reflected == null) {
                return;
            }
            velocity.x = reflected.x;
            velocity.y = reflected.y;
        }
        if (loc.y < ny) {
            loc.y = ny;
            Vector2f normal = new Vector2f(0, 1);
            Vector2f reflected = reflect(velocity, normal);
            if (reflected == null) {
                return;
            }
            velocity.x = reflected.x;
            velocity.y = reflected.y;
        } else if (loc.y > y) {
            loc.y = y;
            Vector2f normal = new Vector2f(0, -1);
            Vector2f reflected = reflect(velocity, normal);
            if (reflected == null) {
                return;
            }
            velocity.x = reflected.x;
            velocity.y = reflected.y;
        }
    }

    public static Vector2f getRandomPointInCircle(Vector2f center, float radius) {
        return getRandomPointInCircle(center, radius, MathUtils.random);
    }

    public static Vector2f getRandomPointInCircle(Vector2f center, float radius, Random random) {
        // A non-positive radius returns the center object itself, so changing the result moves the
        // center too.
        if (radius <= 0) return center;
        double angle = random.nextDouble() * 2 * Math.PI;
        // The square root of the uniform draw spreads points evenly over the area; a plain uniform
        // radius would crowd them near the center.
        float r = radius * (float) Math.sqrt(random.nextFloat());
        float x = center.x + r * (float) Math.cos(angle);
        float y = center.y + r * (float) Math.sin(angle);
        return new Vector2f(x, y);
    }

    public static Vector2f getRandomPointOnCircle(Vector2f center, float radius) {
        return getRandomPointOnCircle(center, radius, random);
    }

    public static Vector2f getRandomPointOnCircle(Vector2f center, float radius, Random random) {
        double angle = random.nextDouble() * 2 * Math.PI;
        float x = center.x + radius * (float) Math.cos(angle);
        float y = center.y + radius * (float) Math.sin(angle);
        return new Vector2f(x, y);
    }

    public static Vector2f getRandomPointInRect(Vector2f bottomLeft, Vector2f topRight) {
        return getRandomPointInRect(bottomLeft, topRight, random);
    }

    public static Vector2f getRandomPointInRect(Vector2f bottomLeft, Vector2f topRight, Random random) {
        float width = topRight.x - bottomLeft.x;
        float height = topRight.y - bottomLeft.y;

        if (width <= 0 || height <= 0) return bottomLeft;

        float x = bottomLeft.x + random.nextFloat() * width;
        float y = bottomLeft.y + random.nextFloat() * height;
        return new Vector2f(x, y);
    }

    public static Vector2f getRandomPointInRect(Vector2f center, float width, float height) {
        return getRandomPointInRect(center, width, height, MathUtils.random);
    }

    public static Vector2f getRandomPointInRect(Vector2f center, float width, float height, Random random) {
        if (width <= 0 || height <= 0) return center;

        float halfW = width / 2;
        float halfH = height / 2;

        float x = center.x - halfW + random.nextFloat() * width;
        float y = center.y - halfH + random.nextFloat() * height;
        return new Vector2f(x, y);
    }

    public static boolean isCircularArcBlocked(Vector2f location, Vector2f circleLocation, float facing, float arc) {
        float angleToLocation = VectorUtils.getAngle(circleLocation, location);
        float angleDiff = MathUtils.calculateAngleDiff(angleToLocation, facing);

        // arc is the full width centred on facing, so only half is compared: with arc 90 the
        // location must lie within 45 degrees of facing as seen from circleLocation.
        if (angleDiff <= arc * 0.5f) {
            return true;
        } else {
            return false;
        }
    }

    public static float dot(Vector2f left, Vector2f right) {
        return left.x * right.x + left.y * right.y;
    }

    public static float cross(Vector2f left, Vector2f right) {
        return left.x * right.y - left.y * right.x;
    }

    public static float project(Vector2f vector, Vector2f other) {
        // Scalar projection: (3, 4) onto (2, 0) gives 6 / 2 = 3; a zero-length other returns 0.
        float dotProduct = Vector2f.dot(vector, other);
        float otherLength = other.length();

        if (otherLength == 0) {
            return 0;
        }

        return dotProduct / otherLength;
    }

    public static boolean isSameDirection(Vector2f left, Vector2f right) {
        return project(left, right) > 0;
    }

    public static boolean isCollinear(Vector2f left, Vector2f right) {
        return cross(left, right) == 0;
    }

    public static boolean isClockwise(Vector2f left, Vector2f right) {
        // Negative means right lies clockwise from left: left (1, 0) and right (0, -1) give -1.
        return cross(left, right) < 0;
    }

    public static boolean isCounterClockwise(Vector2f left, Vector2f right) {
        return cross(left, right) > 0;
    }

    public static boolean doRingsIntersect(
            Vector2f centerA, float innerA, float outerA,
            Vector2f centerB, float innerB, float outerB
    ) {
        // Negative inner radii are raised to 0 and swapped bounds reordered, so inner and outer
        // may come in either order.
        innerA = Math.max(0, innerA);
        innerB = Math.max(0, innerB);
        if (innerA > outerA) {
            float t = innerA;
            innerA = outerA;
            outerA = t;
        }
        if (innerB > outerB) {
            float t = innerB;
            innerB = outerB;
            outerB = t;
        }

        float d = Vector2f.sub(centerB, centerA, null).length();

        // Rejects rings too far apart, A wholly inside B's hole, or B inside A's hole. A 0 to 1
        // and B 5 to 10 on one center: d = 0 and 0 + 1 <= 5, so false. Touching outer edges still
        // counts as intersecting.
        if (d > outerA + outerB) return false;

        if (d + outerA <= innerB) return false;

        if (d + outerB <= innerA) return false;

        return true;
    }

    public Vector2f pickRandomCircleLoc(Vector2f loc) {
        // Instance method, so it needs a VectorUtils object; the facing comes from Math.random and
        // the distance passed to go is always 500.
        MovingVector2f mov = new MovingVector2f(loc);
        mov.setFacing((float) (Math.random() * 360));
        mov.go(500);
        return mov.toVector2f();
    }

    public static Vector2f getRandomOuterBound(float width, float height, float minDistance, float maxDistance, Random random) {
        // A uniform position along the perimeter of a rectangle centred on the origin picks the
        // edge: bottom left to right, right edge upward, top right to left, left edge downward.
        // The point is then pushed outward from that edge by a random distance between minDistance
        // and maxDistance.
        float halfW = width / 2f;
        float halfH = height / 2f;
        float perimeter = 2f * (width + height);
        float pos = random.nextFloat() * perimeter;
        float x, y;

        // Width 100 and height 50 give perimeter 300; pos 120 lands on the right edge as 20, so y
        // = -25 + 20 = -5 and x = 50 plus the push.
        if (pos < width) {
            x = -halfW + pos;
            y = -halfH - randomDistance(minDistance, maxDistance, random);
        } else if (pos < width + height) {
            pos -= width;
            x = halfW + randomDistance(minDistance, maxDistance, random);
            y = -halfH + pos;
        } else if (pos < 2f * width + height) {
            pos -= (width + height);
            x = halfW - pos;
            y = halfH + randomDistance(minDistance, maxDistance, random);
        } else {
            pos -= (2f * width + height);
            x = -halfW - randomDistance(minDistance, maxDistance, random);
            y = halfH - pos;
        }

        return new Vector2f(x, y);
    }

    private static float randomDistance(float min, float max, Random random) {
        return min + random.nextFloat() * (max - min);
    }
}
