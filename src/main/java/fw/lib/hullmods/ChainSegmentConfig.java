/*
 * Simulates a swinging chain built from station modules. Each module's slot id reads "<segment>
 * <index>": index 1 hangs from the parent station, and index n hangs from the sibling whose slot
 * is "<segment> n-1". On entering combat, createAttachedData records that link, the original slot
 * angle and the module's offset in the link's frame, and stores them in custom data. Each frame
 * advanceInCombat integrates a damped swing driven by the link's angular velocity, clamps it, then
 * rotates and moves the station slot. Each segment reads its predecessor's angularVelocity and
 * spreadAngle, so swings add up along the chain.
 */
package fw.lib.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.loading.WeaponSlotAPI;

import fw.lib.util.CombatUtils;
import fw.lib.util.VectorUtils;

import org.lwjgl.util.vector.Vector2f;

public class ChainSegmentConfig extends BaseHullMod {
    public static final String SHIP_DATA_ID = "fw_chain_segment_config";

    @Override
    public void applyEffectsAfterShipAddedToCombatEngine(ShipAPI ship, String id) {
        // A module without a station slot gets no data, and advanceInCombat then returns at once.
        SegmentAttachedData data = createAttachedData(ship);
        if(data == null) return;

        ship.setCustomData(SHIP_DATA_ID, data);

        // Since we will change stationSlotSpec, we have to clone it to make it slot specific instead of hull specific.
        CombatUtils.ensureClonedStationSlotSpec(ship);
    }

    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
        SegmentAttachedData data = getAttachedData(ship);
        if(data == null) return;

        WeaponSlotAPI slot = ship.getStationSlot();
        if(slot == null) return;

        ShipAPI parent = ship.getParentStation();

        // get acc
        float accX = 0;
        float accY = 0;
        if(data.prevParentVelocity != null && amount>0) {
            accX = (parent.getVelocity().getX() - data.prevParentVelocity.getX()) / amount;
            accY = (parent.getVelocity().getY() - data.prevParentVelocity.getY()) / amount;
        }
        data.prevParentVelocity = new Vector2f(parent.getVelocity());
        Vector2f accVec = new Vector2f(accX, accY);
        Vector2f directVector = VectorUtils.getVector(parent.getFacing(), 1F);

        float effRestore = data.restoreCoef;
        float effDamp = data.dampCoef;
        float effStep = data.stepCoef;

        float parentAngularVelocity;
        float lastSpreadAngle = 0F;
        // The first link is driven by the parent ship's real angular velocity with no inherited
        // spread. Later links use the predecessor's simulated velocity and accumulated spread.
        if(data.attachedTo == parent) {
            parentAngularVelocity = parent.getAngularVelocity();
        } else {
            SegmentAttachedData attachedToData = getAttachedData(data.attachedTo);
            if (attachedToData != null) {
                parentAngularVelocity = attachedToData.angularVelocity;
                lastSpreadAngle = attachedToData.spreadAngle;
            } else parentAngularVelocity = 0F;
        }

        // Angular acceleration is step times the driving velocity minus (damp plus restore) times
        // the module's own velocity. With defaults 3, 3 and 0, a driver at 10 and own velocity 0
        // over amount 0.1 give toAdd 30, velocity 3 and swing 0.3. Velocity settles where 3*10
        // equals 3*v, so v becomes 10.
        float toAdd = effStep * parentAngularVelocity
                - effDamp * data.angularVelocity
                - effRestore * data.angularVelocity;

        data.angularVelocity += toAdd * amount;
        data.currSwing += data.angularVelocity * amount;
        // Swing is clamped to plus or minus maxSwing (30 by default). Velocity is zeroed only when
        // it pushes further outward, so the segment can swing back at once.
        if(data.currSwing > data.maxSwing) {
            data.currSwing = data.maxSwing;
            if(data.angularVelocity > 0) data.angularVelocity = 0;
        } else if(data.currSwing < -data.maxSwing) {
            data.currSwing = -data.maxSwing;
            if(data.angularVelocity < 0) data.angularVelocity = 0;
        }

        // Slot angle is the original angle plus the predecessor's total spread plus this swing.
        // For example, original 180, spread 10 and swing 5 give 195.
        slot.setAngle(data.originalAngle + lastSpreadAngle + data.currSwing);

        // Publishes the running total for the next segment; in the example above it passes on 15.
        data.spreadAngle = lastSpreadAngle + data.currSwing;

        // Project the child's relative location onto the parent station slot for tracking.
        Vector2f globalLoc = VectorUtils.toGlobal(data.attachedLoc, data.attachedTo.getLocation(), data.attachedTo.getFacing());
        // attachedLoc is the module's offset in the link's frame, taken at setup. Mapping it to
        // global and then into the parent's frame keeps the module at that offset as the link
        // turns, because slot locations are relative to the parent station.
        Vector2f parentLocalLoc = VectorUtils.toLocal(globalLoc, parent.getLocation(), parent.getFacing());
        slot.getLocation().set(parentLocalLoc);
    }

    /**
     * Returns null for any ship that createAttachedData did not set up, including the parent
     * station.
     */
    public SegmentAttachedData getAttachedData(ShipAPI module) {
        return (SegmentAttachedData) module.getCustomData().get(ChainSegmentConfig.SHIP_DATA_ID);
    }

    public static SegmentAttachedData createAttachedData(ShipAPI module) {
        WeaponSlotAPI slot = module.getStationSlot();
        if(slot == null) return null;

        SegmentAttachedData data = new SegmentAttachedData();

        String slotId = slot.getId();
        String[] splitId = slotId.split(" ");
        String seg = splitId[0];
        // The slot id must contain a space followed by an integer, or split and parseInt throw
        // here.
        int index = Integer.parseInt(splitId[1]);

        ShipAPI parent = module.getParentStation();
        if(index == 1) data.attachedTo = parent;
        else {
            // Scans all sibling modules; if several match, the last one wins. A matching sibling
            // must exist, because attachedTo is dereferenced below.
            for(ShipAPI m : parent.getChildModulesCopy()) {
                WeaponSlotAPI mslot = m.getStationSlot();
                if(mslot == null) continue;

                // <segment name> <index>
                if(mslot.getId().equals(seg + " " + (index-1)))
                    data.attachedTo = m;
            }
        }

        data.originalAngle = slot.getAngle();
        data.attachedLoc = VectorUtils.toLocal(module.getLocation(), data.attachedTo.getLocation(), data.attachedTo.getFacing());

        return data;
    }

    // Chain Swinging Configuration
    public static class SegmentAttachedData {
        /**
         * Defaults for the swing: maxSwing is in the same angle units as the slot angle, and the
         * coefficients are used in advanceInCombat.
         */
        public float maxSwing       = 30f;
        public float stepCoef       = 3f;
        public float dampCoef       = 3.0f;
        public float restoreCoef    = 0.0f;
        public float accAndDecThreshold = 0;
        public float accRestoreCoef = 1f;
        public float decDampCoef    = 0.5f;
        public float decStepCoef    = 1.5f;


        // Runtime data
        public ShipAPI attachedTo;
        public Vector2f attachedLoc;
        public float originalAngle;
        public float currSwing      = 0f;
        public float angularVelocity;
        public float spreadAngle    = 0f;
        /**
         * Starts as a zero vector, so the first frame has a previous velocity to compare against.
         */
        public Vector2f prevParentVelocity = new Vector2f();
    }
}
