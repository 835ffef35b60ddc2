/*
 * Part of the stand-in for the game: a ship's engines in combat and what they do this frame. It
 * keeps one engine per engine slot of the hull (placed in the world by the ship each frame), the
 * movements the ship was commanded to make in its last frame, the flameout, and the shifters of
 * the flames' length, width, glow and colour.
 */
package com.fs.starfarer.combat.entities.ship;

import com.fs.starfarer.api.combat.ShipCommand;
import com.fs.starfarer.api.combat.ShipEngineControllerAPI;
import com.fs.starfarer.loading.specs.EngineSlot;
import com.fs.starfarer.util.ColorShifter;
import com.fs.starfarer.util.ValueShifter;

import java.awt.Color;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.lwjgl.util.vector.Vector2f;

public class ShipEngineController implements ShipEngineControllerAPI {
    /** One engine: its slot, where it is in the world, and whether it is out (for good or not). */
    public static class ShipEngine implements ShipEngineAPI {
        private final EngineSlot slot;
        private final Vector2f location = new Vector2f();
        private boolean disabled;
        private boolean permanentlyDisabled;

        public ShipEngine(EngineSlot slot) {
            this.slot = slot;
        }

        public EngineSlot getSlot() {
            return slot;
        }

        @Override
        public Vector2f getLocation() {
            return location;
        }

        @Override
        public void disable(boolean permanent) {
            disabled = true;
            permanentlyDisabled |= permanent;
        }

        public boolean isDisabled() {
            return disabled;
        }

        public boolean isPermanentlyDisabled() {
            return permanentlyDisabled;
        }
    }

    private final List<ShipEngineAPI> engines = new ArrayList<>();
    private final Set<ShipCommand> movement = EnumSet.noneOf(ShipCommand.class);
    private boolean flamedOut;
    private final ValueShifter extendLengthFraction = new ValueShifter(1f);
    private final ValueShifter extendWidthFraction = new ValueShifter(1f);
    private final ValueShifter extendGlowFraction = new ValueShifter(1f);
    private final ColorShifter flameColorShifter;

    public ShipEngineController(List<EngineSlot> slots, Color flameColor) {
        for (EngineSlot slot : slots) engines.add(new ShipEngine(slot));
        flameColorShifter = new ColorShifter(flameColor);
    }

    @Override
    public List<ShipEngineAPI> getShipEngines() {
        return engines;
    }

    /** Takes the movement commands of this frame; they hold until the next frame's commands. */
    public void setMovement(Set<ShipCommand> commands) {
        movement.clear();
        if (isDisabled()) return;
        for (ShipCommand command : commands) {
            switch (command) {
                case ACCELERATE, ACCELERATE_BACKWARDS, DECELERATE, STRAFE_LEFT, STRAFE_RIGHT, TURN_LEFT, TURN_RIGHT -> movement.add(command);
                default -> {
                }
            }
        }
    }

    @Override
    public boolean isAccelerating() {
        return movement.contains(ShipCommand.ACCELERATE);
    }

    @Override
    public boolean isAcceleratingBackwards() {
        return movement.contains(ShipCommand.ACCELERATE_BACKWARDS);
    }

    @Override
    public boolean isDecelerating() {
        return movement.contains(ShipCommand.DECELERATE);
    }

    @Override
    public boolean isStrafingLeft() {
        return movement.contains(ShipCommand.STRAFE_LEFT);
    }

    @Override
    public boolean isStrafingRight() {
        return movement.contains(ShipCommand.STRAFE_RIGHT);
    }

    @Override
    public boolean isTurningLeft() {
        return movement.contains(ShipCommand.TURN_LEFT);
    }

    @Override
    public boolean isTurningRight() {
        return movement.contains(ShipCommand.TURN_RIGHT);
    }

    /** Flamed out, or every engine put out (a hull without engines has none to put out). */
    @Override
    public boolean isDisabled() {
        if (flamedOut) return true;
        if (engines.isEmpty()) return false;
        for (ShipEngineAPI engine : engines) {
            if (!((ShipEngine) engine).isDisabled()) return false;
        }
        return true;
    }

    /** The stand-in's engines go out at once: a ship flaming out is flamed out. */
    @Override
    public boolean isFlamingOut() {
        return flamedOut;
    }

    @Override
    public boolean isFlamedOut() {
        return flamedOut;
    }

    /** Puts every engine out (not for good) and stops all movement. */
    @Override
    public void forceFlameout(boolean suppressFloaty) {
        flamedOut = true;
        for (ShipEngineAPI engine : engines) engine.disable(false);
        movement.clear();
    }

    @Override
    public ValueShifter getExtendLengthFraction() {
        return extendLengthFraction;
    }

    @Override
    public ValueShifter getExtendWidthFraction() {
        return extendWidthFraction;
    }

    @Override
    public ValueShifter getExtendGlowFraction() {
        return extendGlowFraction;
    }

    @Override
    public ColorShifter getFlameColorShifter() {
        return flameColorShifter;
    }
}
