/*
 * Part of the stand-in for the game: a faction in the campaign, with its relations, colors and known items.
 */
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.characters.FullName;
import com.fs.starfarer.api.characters.PersonAPI;

import java.awt.Color;
import java.util.Set;

/**
 * Declares only a subset of the game's faction calls. ShipPickMode holds only PRIORITY_THEN_ALL
 * here, while the game's enum has further modes.
 */
public interface FactionAPI {

    enum ShipPickMode {
        PRIORITY_THEN_ALL
    }

    String getId();

    String getDisplayName();

    String getCrest();

    Color getBaseUIColor();

    float getTariffFraction();

    FactionDoctrineAPI getDoctrine();

    float getRelationship(String factionId);

    void setRelationship(String factionId, float relationship);

    boolean isAtWorst(String factionId, RepLevel level);

    boolean isAtBest(String factionId, RepLevel level);

    PersonAPI createRandomPerson();

    PersonAPI createRandomPerson(FullName.Gender gender);

    Set<String> getKnownShips();

    Set<String> getKnownFighters();

    Set<String> getKnownWeapons();

    Set<String> getKnownHullMods();

    Set<String> getKnownIndustries();

    boolean knowsHullMod(String hullModId);

    boolean knowsWeapon(String weaponId);

    boolean knowsFighter(String wingId);

    void addKnownHullMod(String hullModId);

    void removeKnownShip(String hullId);

    void removePriorityShip(String hullId);

    void removeUseWhenImportingShip(String hullId);

    void removeKnownWeapon(String weaponId);

    void removePriorityWeapon(String weaponId);

    void removeKnownFighter(String wingId);

    void removePriorityFighter(String wingId);

    void removeKnownHullMod(String hullModId);

    void removePriorityHullMod(String hullModId);
}
