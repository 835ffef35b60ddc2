/*
 * Part of the stand-in for the game: a faction in the campaign, made from its spec. It keeps its
 * relations by faction id (setting one also sets the other faction's side, through the sector), the
 * ships, wings, weapons, hull mods and industries it knows (at first those its spec names), its
 * priority and import lists, its doctrine, memory and custom data; name, crest, colours and tariff
 * come from the spec.
 */
package com.fs.starfarer.campaign;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.FactionDoctrineAPI;
import com.fs.starfarer.api.campaign.FactionSpecAPI;
import com.fs.starfarer.api.campaign.RepLevel;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.FullName;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.rpg.Person;

import java.awt.Color;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Builds a faction from its spec. It copies the spec's known ships, fighters, weapons, hull mods
 * and industries into its own sets, and changes to those sets do not touch the spec. Name, crest,
 * colours and tariff are read from the spec on each call. Relations are kept by faction id and
 * clamped to -1..1. A faction starts at 1 toward itself, and an unknown id reads as 0.
 * setRelationship also writes the value into the other faction when the sector holds a Faction
 * under that id.
 */
public class Faction implements FactionAPI {
    private static final Random RANDOM = new Random();

    private final FactionSpecAPI spec;
    private final String id;
    private final Map<String, Float> relations = new LinkedHashMap<>();
    private final Set<String> knownShips = new LinkedHashSet<>();
    private final Set<String> knownFighters = new LinkedHashSet<>();
    private final Set<String> knownWeapons = new LinkedHashSet<>();
    private final Set<String> knownHullMods = new LinkedHashSet<>();
    private final Set<String> knownIndustries = new LinkedHashSet<>();
    private final Set<String> priorityShips = new LinkedHashSet<>();
    private final Set<String> priorityFighters = new LinkedHashSet<>();
    private final Set<String> priorityWeapons = new LinkedHashSet<>();
    private final Set<String> priorityHullMods = new LinkedHashSet<>();
    private final Set<String> useWhenImportingShips = new LinkedHashSet<>();
    private final Doctrine doctrine = new Doctrine();
    private final MemoryAPI memory = new Memory();
    /** Data other code keeps on the faction by key (the mod reads this field by name). */
    private Map<String, Object> customData = new LinkedHashMap<>();

    /** How the faction builds its fleets; a fleet factory gets a copy to change. */
    public static class Doctrine implements FactionDoctrineAPI {
        @Override
        public Doctrine clone() {
            return new Doctrine();
        }
    }

    public Faction(FactionSpecAPI spec) {
        this.spec = spec;
        this.id = spec.getId();
        relations.put(id, 1f);
        knownShips.addAll(spec.getKnownShips());
        knownFighters.addAll(spec.getKnownFighters());
        knownWeapons.addAll(spec.getKnownWeapons());
        knownHullMods.addAll(spec.getKnownHullMods());
        knownIndustries.addAll(spec.getKnownIndustries());
    }

    public FactionSpecAPI getSpec() {
        return spec;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDisplayName() {
        return spec.getDisplayName();
    }

    @Override
    public String getCrest() {
        return spec.getCrest();
    }

    public Color getColor() {
        return spec.getColor();
    }

    @Override
    public Color getBaseUIColor() {
        return spec.getBaseUIColor();
    }

    @Override
    public float getTariffFraction() {
        return spec.getTariffFraction();
    }

    @Override
    public FactionDoctrineAPI getDoctrine() {
        return doctrine;
    }

    @Override
    public float getRelationship(String factionId) {
        Float relation = relations.get(factionId);
        return relation == null ? 0f : relation;
    }

    /** Sets the relation on both sides: this faction's and the other faction's. */
    @Override
    public void setRelationship(String factionId, float relationship) {
        float value = Math.max(-1f, Math.min(1f, relationship));
        relations.put(factionId, value);
        FactionAPI other = Global.getSector() == null ? null : Global.getSector().getFaction(factionId);
        if (other instanceof Faction && other != this) {
            ((Faction) other).relations.put(id, value);
        }
    }

    public Map<String, Float> getRelations() {
        return relations;
    }

    @Override
    public boolean isAtWorst(String factionId, RepLevel level) {
        return getRelationship(factionId) >= level.getMin();
    }

    @Override
    public boolean isAtBest(String factionId, RepLevel level) {
        return getRelationship(factionId) <= level.getMax();
    }

    @Override
    public PersonAPI createRandomPerson() {
        return createRandomPerson(RANDOM.nextBoolean() ? FullName.Gender.MALE : FullName.Gender.FEMALE);
    }

    @Override
    public PersonAPI createRandomPerson(FullName.Gender gender) {
        // The person gets only the faction id and a blank first and last name, unlike the game,
        // which gives a newly made person a generated name.
        Person person = new Person();
        person.setFaction(id);
        person.setName(new FullName("", "", gender));
        return person;
    }

    @Override
    public Set<String> getKnownShips() {
        return knownShips;
    }

    @Override
    public Set<String> getKnownFighters() {
        return knownFighters;
    }

    @Override
    public Set<String> getKnownWeapons() {
        return knownWeapons;
    }

    @Override
    public Set<String> getKnownHullMods() {
        return knownHullMods;
    }

    @Override
    public Set<String> getKnownIndustries() {
        return knownIndustries;
    }

    public Set<String> getPriorityShips() {
        return priorityShips;
    }

    public Set<String> getPriorityFighters() {
        return priorityFighters;
    }

    public Set<String> getPriorityWeapons() {
        return priorityWeapons;
    }

    public Set<String> getPriorityHullMods() {
        return priorityHullMods;
    }

    public Set<String> getUseWhenImportingShips() {
        return useWhenImportingShips;
    }

    @Override
    public boolean knowsHullMod(String hullModId) {
        return knownHullMods.contains(hullModId);
    }

    @Override
    public boolean knowsWeapon(String weaponId) {
        return knownWeapons.contains(weaponId);
    }

    @Override
    public boolean knowsFighter(String wingId) {
        return knownFighters.contains(wingId);
    }

    @Override
    public void addKnownHullMod(String hullModId) {
        knownHullMods.add(hullModId);
    }

    @Override
    public void removeKnownShip(String hullId) {
        knownShips.remove(hullId);
    }

    @Override
    public void removePriorityShip(String hullId) {
        priorityShips.remove(hullId);
    }

    @Override
    public void removeUseWhenImportingShip(String hullId) {
        useWhenImportingShips.remove(hullId);
    }

    @Override
    public void removeKnownWeapon(String weaponId) {
        knownWeapons.remove(weaponId);
    }

    @Override
    public void removePriorityWeapon(String weaponId) {
        priorityWeapons.remove(weaponId);
    }

    @Override
    public void removeKnownFighter(String wingId) {
        knownFighters.remove(wingId);
    }

    @Override
    public void removePriorityFighter(String wingId) {
        priorityFighters.remove(wingId);
    }

    @Override
    public void removeKnownHullMod(String hullModId) {
        knownHullMods.remove(hullModId);
    }

    @Override
    public void removePriorityHullMod(String hullModId) {
        priorityHullMods.remove(hullModId);
    }

    public MemoryAPI getMemoryWithoutUpdate() {
        return memory;
    }

    public Map<String, Object> getCustomData() {
        return customData;
    }
}
