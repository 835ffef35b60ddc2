/*
 * Makes a station module's engines copy its living parent each frame. Every movement the parent's
 * engine controller reports is given to the module again as a ShipCommand. When the parent is
 * flaming out, the module is flamed out too. The module's length, width and glow shifters and its
 * flame color shifter are overwritten with the parent's current entries, so its exhaust looks the
 * same. The shifter contents are reached through CallUtils by reading a Map field named data.
 */
package fw.lib.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipCommand;
import com.fs.starfarer.api.combat.ShipEngineControllerAPI;
import com.fs.starfarer.api.util.ColorShifterAPI;
import com.fs.starfarer.api.util.ValueShifterAPI;

import fw.lib.calllib.CallNames;
import fw.lib.calllib.CallUtils;

import java.util.Map;

public class LinkEngineToParent extends BaseHullMod {
    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
        ShipAPI parent = ship.getParentStation();
        // With no parent, or a dead one, the module keeps its own engine state.
        if(parent == null) return;
        if(!parent.isAlive()) return;

        ShipEngineControllerAPI parentEC = parent.getEngineController();
        if(parentEC != null) {
            // Commands are given again every frame, so the module keeps following the parent's
            // movement as long as the parent is alive.
            if(parentEC.isAccelerating()) ship.giveCommand(ShipCommand.ACCELERATE, null, 0);
            if(parentEC.isAcceleratingBackwards()) ship.giveCommand(ShipCommand.ACCELERATE_BACKWARDS, null, 0);
            if(parentEC.isDecelerating()) ship.giveCommand(ShipCommand.DECELERATE, null, 0);
            if(parentEC.isStrafingLeft()) ship.giveCommand(ShipCommand.STRAFE_LEFT, null, 0);
            if(parentEC.isStrafingRight()) ship.giveCommand(ShipCommand.STRAFE_RIGHT, null, 0);
            if(parentEC.isTurningLeft()) ship.giveCommand(ShipCommand.TURN_LEFT, null, 0);
            if(parentEC.isTurningRight()) ship.giveCommand(ShipCommand.TURN_RIGHT, null, 0);

            ShipEngineControllerAPI childEC = ship.getEngineController();
            if(childEC != null) {
                // Forces a flameout only while the parent is flaming out and the child is neither
                // flaming out nor flamed out, so it is not forced again on every frame.
                if(parentEC.isFlamingOut() && !childEC.isFlamingOut() && !childEC.isFlamedOut()) childEC.forceFlameout(true);

                clearAndSetValueShift(childEC.getExtendLengthFraction(), parentEC.getExtendLengthFraction());
                clearAndSetValueShift(childEC.getExtendWidthFraction(), parentEC.getExtendWidthFraction());
                clearAndSetValueShift(childEC.getExtendGlowFraction(), parentEC.getExtendGlowFraction());
                clearAndSetColorShift(childEC.getFlameColorShifter(), parentEC.getFlameColorShifter());
            }
        }
    }

    private void clearAndSetValueShift(ValueShifterAPI shifter, ValueShifterAPI source) {
        // Depends on both shifter objects having a Map field named data; both maps are read
        // through CallUtils.
        Map dataMap = (Map) CallUtils.getField(shifter, "data", CallNames.type("java/util/Map"));
        Map sourceDataMap = (Map) CallUtils.getField(source, "data", CallNames.type("java/util/Map"));

        // Clearing before putAll makes the child's entries exactly match the parent's keys. The
        // value objects are the same ones the parent's map holds.
        dataMap.clear();
        dataMap.putAll(sourceDataMap);
    }

    private void clearAndSetColorShift(ColorShifterAPI shifter, ColorShifterAPI source) {
        // Same clear-and-copy as the value shifters, applied to the flame color entries.
        Map dataMap = (Map) CallUtils.getField(shifter, "data", CallNames.type("java/util/Map"));
        Map sourceDataMap = (Map) CallUtils.getField(source, "data", CallNames.type("java/util/Map"));

        dataMap.clear();
        dataMap.putAll(sourceDataMap);
    }
}
