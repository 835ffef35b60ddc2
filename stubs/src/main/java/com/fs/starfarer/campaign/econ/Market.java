/*
 * Part of the stand-in for the game: the game's internal market class. A market (colony or
 * station) keeps its id, name, size, faction (neutral until one is set), primary and connected
 * entities, survey level, flags, tariff, hazard, conditions, industries, submarkets (each with its
 * cargo), commodity data, admin, people, comm directory, memory and tags, each as it was set.
 */
package com.fs.starfarer.campaign.econ;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CommDirectoryAPI;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.LocationAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.econ.CommodityOnMarketAPI;
import com.fs.starfarer.api.campaign.econ.Industry;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.econ.MarketConditionAPI;
import com.fs.starfarer.api.campaign.econ.MarketImmigrationModifier;
import com.fs.starfarer.api.campaign.econ.SubmarketAPI;
import com.fs.starfarer.api.campaign.econ.SubmarketSpecAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.MutableStat;
import com.fs.starfarer.api.impl.campaign.econ.impl.BaseIndustry;
import com.fs.starfarer.api.impl.campaign.ids.Factions;
import com.fs.starfarer.api.loading.IndustrySpecAPI;
import com.fs.starfarer.campaign.Memory;
import com.fs.starfarer.loading.SpecStore;
import com.fs.starfarer.rpg.Person;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.lwjgl.util.vector.Vector2f;

/**
 * Keeps each market field as it was set, and its sets and maps keep entries in the order they were
 * added. Conditions and industries are applied when they are added. A submarket trades for the
 * faction its spec names, or for the market's faction if the spec names none. Commodity data is
 * created on first request and takes new figures from the industries only when updateStockpiles is
 * called.
 */
public class Market implements MarketAPI {
    private final String id;
    private String name;
    private int size;
    private String factionId = Factions.NEUTRAL;
    private SectorEntityToken primaryEntity;
    private final Set<SectorEntityToken> connectedEntities = new LinkedHashSet<>();
    private SurveyLevel surveyLevel;
    private boolean playerOwned;
    private boolean freePort;
    private final MutableStat tariff = new MutableStat();
    private final MutableStat hazard = new MutableStat();
    private boolean inEconomy;
    private boolean hidden;
    private boolean planetConditionMarketOnly;
    private final List<MarketConditionAPI> conditions = new ArrayList<>();
    private final List<Industry> industries = new ArrayList<>();
    private final Map<String, CommodityOnMarket> commodities = new LinkedHashMap<>();
    private final List<MarketImmigrationModifier> immigrationModifiers = new ArrayList<>();
    private PersonAPI admin;
    private final CommDirectory commDirectory = new CommDirectory();
    private final MemoryAPI memory = new Memory();
    private final Set<String> tags = new LinkedHashSet<>();

    private final Set<Person> people = new LinkedHashSet<>();
    private final List<SubmarketAPI> submarkets = new ArrayList<>();

    public Market(String id, String name, int size) {
        this.id = id;
        this.name = name;
        this.size = size;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getFactionId() {
        return factionId;
    }

    public FactionAPI getFaction() {
        return Global.getSector().getFaction(factionId);
    }

    @Override
    public void setFactionId(String factionId) {
        this.factionId = factionId;
    }

    @Override
    public int getSize() {
        return size;
    }

    @Override
    public void setSize(int size) {
        this.size = size;
    }

    @Override
    public SectorEntityToken getPrimaryEntity() {
        return primaryEntity;
    }

    /** The primary entity is also one of the market's connected entities. */
    @Override
    public void setPrimaryEntity(SectorEntityToken entity) {
        if (primaryEntity != null) {
            connectedEntities.remove(primaryEntity);
        }
        primaryEntity = entity;
        if (entity != null) {
            connectedEntities.add(entity);
        }
    }

    @Override
    public Set<SectorEntityToken> getConnectedEntities() {
        return connectedEntities;
    }

    @Override
    public LocationAPI getContainingLocation() {
        return primaryEntity == null ? null : primaryEntity.getContainingLocation();
    }

    @Override
    public StarSystemAPI getStarSystem() {
        return primaryEntity == null ? null : primaryEntity.getStarSystem();
    }

    @Override
    public Vector2f getLocation() {
        return primaryEntity == null ? null : primaryEntity.getLocation();
    }

    @Override
    public SurveyLevel getSurveyLevel() {
        return surveyLevel;
    }

    @Override
    public void setSurveyLevel(SurveyLevel surveyLevel) {
        this.surveyLevel = surveyLevel;
    }

    @Override
    public boolean isPlayerOwned() {
        return playerOwned;
    }

    @Override
    public void setPlayerOwned(boolean playerOwned) {
        this.playerOwned = playerOwned;
    }

    @Override
    public boolean isFreePort() {
        return freePort;
    }

    @Override
    public void setFreePort(boolean freePort) {
        this.freePort = freePort;
    }

    @Override
    public MutableStat getTariff() {
        return tariff;
    }

    /** Whether the economy holds this market; the economy sets it when adding or removing it. */
    @Override
    public boolean isInEconomy() {
        return inEconomy;
    }

    public void setInEconomy(boolean inEconomy) {
        this.inEconomy = inEconomy;
    }

    @Override
    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /** True for the market a planet has only to hold its conditions (no colony). */
    @Override
    public boolean isPlanetConditionMarketOnly() {
        return planetConditionMarketOnly;
    }

    public void setPlanetConditionMarketOnly(boolean planetConditionMarketOnly) {
        this.planetConditionMarketOnly = planetConditionMarketOnly;
    }

    public MutableStat getHazard() {
        return hazard;
    }

    @Override
    public float getHazardValue() {
        return hazard.getModifiedValue();
    }

    @Override
    public List<MarketConditionAPI> getConditions() {
        return conditions;
    }

    public MarketConditionAPI getCondition(String conditionId) {
        for (MarketConditionAPI condition : conditions) {
            if (condition.getId().equals(conditionId)) {
                return condition;
            }
        }
        return null;
    }

    @Override
    public boolean hasCondition(String conditionId) {
        return getCondition(conditionId) != null;
    }

    @Override
    public void addCondition(String conditionId) {
        MarketCondition condition = new MarketCondition(conditionId, this);
        conditions.add(condition);
        condition.apply();
    }

    @Override
    public void removeCondition(String conditionId) {
        MarketConditionAPI condition = getCondition(conditionId);
        if (condition != null) {
            conditions.remove(condition);
            ((MarketCondition) condition).unapply();
        }
    }

    @Override
    public void reapplyConditions() {
        for (MarketConditionAPI condition : conditions) {
            ((MarketCondition) condition).unapply();
            ((MarketCondition) condition).apply();
        }
    }

    @Override
    public List<Industry> getIndustries() {
        return industries;
    }

    @Override
    public Industry getIndustry(String industryId) {
        for (Industry industry : industries) {
            if (industry.getId().equals(industryId)) {
                return industry;
            }
        }
        return null;
    }

    @Override
    public boolean hasIndustry(String industryId) {
        return getIndustry(industryId) != null;
    }

    /** Adds the industry made from the industry spec of that id. */
    @Override
    public void addIndustry(String industryId) {
        IndustrySpecAPI spec = Global.getSettings().getIndustrySpec(industryId);
        PlainIndustry industry = new PlainIndustry(spec, this);
        industries.add(industry);
        industry.apply();
    }

    @Override
    public void removeIndustry(String industryId, MarketInteractionMode mode, boolean forUpgrade) {
        Industry industry = getIndustry(industryId);
        if (industry != null) {
            industries.remove(industry);
        }
    }

    @Override
    public void reapplyIndustries() {
        for (Industry industry : industries) {
            if (industry instanceof BaseIndustry) {
                ((BaseIndustry) industry).apply();
            }
        }
    }

    /** The live list of submarkets. */
    public List<SubmarketAPI> getSubmarkets() {
        return submarkets;
    }

    @Override
    public List<SubmarketAPI> getSubmarketsCopy() {
        return new ArrayList<>(submarkets);
    }

    @Override
    public SubmarketAPI getSubmarket(String submarketId) {
        for (SubmarketAPI submarket : submarkets) {
            if (submarket.getSpecId().equals(submarketId)) {
                return submarket;
            }
        }
        return null;
    }

    @Override
    public boolean hasSubmarket(String submarketId) {
        return getSubmarket(submarketId) != null;
    }

    /**
     * Adds the submarket of that spec id. It trades for the faction its spec names, or for the
     * market's faction when the spec names none.
     */
    @Override
    public void addSubmarket(String submarketId) {
        SubmarketSpecAPI spec = SpecStore.getSpec(SubmarketSpecAPI.class, submarketId);
        String submarketFaction = spec == null || spec.getFactionId() == null || spec.getFactionId().isEmpty()
                ? factionId : spec.getFactionId();
        FactionAPI faction = submarketFaction == null ? null : Global.getSector().getFaction(submarketFaction);
        submarkets.add(new Submarket(submarketId, this, faction));
    }

    @Override
    public void removeSubmarket(String submarketId) {
        SubmarketAPI submarket = getSubmarket(submarketId);
        if (submarket != null) {
            submarkets.remove(submarket);
        }
    }

    @Override
    public CommodityOnMarketAPI getCommodityData(String commodityId) {
        return commodities.computeIfAbsent(commodityId, id -> new CommodityOnMarket(id, this));
    }

    /** Takes every commodity's supply and demand from the industries now. */
    public void updateStockpiles() {
        for (CommodityOnMarket commodity : commodities.values()) {
            commodity.updateStockpile();
        }
    }

    @Override
    public void addImmigrationModifier(MarketImmigrationModifier modifier) {
        if (!immigrationModifiers.contains(modifier)) {
            immigrationModifiers.add(modifier);
        }
    }

    public List<MarketImmigrationModifier> getImmigrationModifiers() {
        return immigrationModifiers;
    }

    @Override
    public PersonAPI getAdmin() {
        return admin;
    }

    @Override
    public void setAdmin(PersonAPI admin) {
        this.admin = admin;
    }

    @Override
    public CommDirectoryAPI getCommDirectory() {
        return commDirectory;
    }

    /** The live set of the people on this market. */
    public Set<Person> getPeople() {
        return people;
    }

    @Override
    public List<PersonAPI> getPeopleCopy() {
        return new ArrayList<>(people);
    }

    @Override
    public void addPerson(PersonAPI person) {
        people.add((Person) person);
    }

    @Override
    public void removePerson(PersonAPI person) {
        people.remove(person);
    }

    @Override
    public MemoryAPI getMemoryWithoutUpdate() {
        return memory;
    }

    @Override
    public void addTag(String tag) {
        tags.add(tag);
    }

    public boolean hasTag(String tag) {
        return tags.contains(tag);
    }

    public Set<String> getTags() {
        return tags;
    }
}
