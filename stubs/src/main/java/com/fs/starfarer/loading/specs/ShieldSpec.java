/*
 * Part of the stand-in for the game: a hull's shield or phase defence: type, arc, radius, costs
 * and colours.
 */
package com.fs.starfarer.loading.specs;

import com.fs.starfarer.api.combat.ShieldAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;

import java.awt.Color;

/**
 * Keeps a shield or phase defence's type, arc, radius, flux costs and two colours as settable
 * fields; copy builds a new spec from the same values and shares the Color objects, which java.awt
 * never changes.
 */
public class ShieldSpec implements ShipHullSpecAPI.ShieldSpecAPI {
    private ShieldAPI.ShieldType type;
    private float arc;
    private float radius;
    private float upkeepCost;
    private float fluxDamageAbsorbed;
    private float phaseCost;
    private float phaseUpkeep;
    private Color innerColor;
    private Color ringColor;

    public ShieldSpec(ShieldAPI.ShieldType type, float arc, float radius, float upkeepCost, float fluxDamageAbsorbed,
            float phaseCost, float phaseUpkeep, Color innerColor, Color ringColor) {
        this.type = type;
        this.arc = arc;
        this.radius = radius;
        this.upkeepCost = upkeepCost;
        this.fluxDamageAbsorbed = fluxDamageAbsorbed;
        this.phaseCost = phaseCost;
        this.phaseUpkeep = phaseUpkeep;
        this.innerColor = innerColor;
        this.ringColor = ringColor;
    }

    public ShieldAPI.ShieldType getType() {
        return type;
    }

    public void setType(ShieldAPI.ShieldType type) {
        this.type = type;
    }

    public float getArc() {
        return arc;
    }

    public void setArc(float arc) {
        this.arc = arc;
    }

    @Override
    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public float getUpkeepCost() {
        return upkeepCost;
    }

    public void setUpkeepCost(float upkeepCost) {
        this.upkeepCost = upkeepCost;
    }

    public float getFluxDamageAbsorbed() {
        return fluxDamageAbsorbed;
    }

    public void setFluxDamageAbsorbed(float fluxDamageAbsorbed) {
        this.fluxDamageAbsorbed = fluxDamageAbsorbed;
    }

    public float getPhaseCost() {
        return phaseCost;
    }

    public void setPhaseCost(float phaseCost) {
        this.phaseCost = phaseCost;
    }

    public float getPhaseUpkeep() {
        return phaseUpkeep;
    }

    public void setPhaseUpkeep(float phaseUpkeep) {
        this.phaseUpkeep = phaseUpkeep;
    }

    public Color getInnerColor() {
        return innerColor;
    }

    public void setInnerColor(Color innerColor) {
        this.innerColor = innerColor;
    }

    public Color getRingColor() {
        return ringColor;
    }

    public void setRingColor(Color ringColor) {
        this.ringColor = ringColor;
    }

    public ShieldSpec copy() {
        return new ShieldSpec(type, arc, radius, upkeepCost, fluxDamageAbsorbed, phaseCost, phaseUpkeep, innerColor, ringColor);
    }
}
