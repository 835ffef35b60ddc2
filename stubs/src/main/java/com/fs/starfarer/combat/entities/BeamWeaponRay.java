/*
 * Part of the stand-in for the game: the ray a beam weapon fires: the weapon, where the ray starts
 * and where it ends.
 */
package com.fs.starfarer.combat.entities;

import org.lwjgl.util.vector.Vector2f;

public class BeamWeaponRay {
    private final BeamWeapon weapon;
    private final Vector2f from = new Vector2f();
    private final Vector2f to = new Vector2f();

    public BeamWeaponRay(BeamWeapon weapon) {
        this.weapon = weapon;
    }

    public BeamWeapon getWeapon() {
        return weapon;
    }

    public Vector2f getFrom() {
        return from;
    }

    public Vector2f getTo() {
        return to;
    }
}
