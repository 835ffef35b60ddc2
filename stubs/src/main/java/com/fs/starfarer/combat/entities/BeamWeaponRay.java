/*
 * Part of the stand-in for the game: the ray a beam weapon fires: the weapon, its ship, where the
 * ray starts and where it ends. The engine keeps a ray for the frame its weapon fires.
 */
package com.fs.starfarer.combat.entities;

import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.ShipAPI;

import org.lwjgl.util.vector.Vector2f;

public class BeamWeaponRay implements BeamAPI {
    private final BeamWeapon weapon;
    private final Vector2f from = new Vector2f();
    private final Vector2f to = new Vector2f();

    public BeamWeaponRay(BeamWeapon weapon) {
        this.weapon = weapon;
    }

    @Override
    public BeamWeapon getWeapon() {
        return weapon;
    }

    @Override
    public ShipAPI getSource() {
        return weapon.getShip();
    }

    public Vector2f getFrom() {
        return from;
    }

    public Vector2f getTo() {
        return to;
    }
}
