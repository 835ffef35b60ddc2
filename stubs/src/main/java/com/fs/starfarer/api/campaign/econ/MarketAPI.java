/*
 * Part of the stand-in for the game: a market (colony or station) with its conditions, industries, submarkets and people.
 */
package com.fs.starfarer.api.campaign.econ;

import com.fs.starfarer.api.campaign.CommDirectoryAPI;
import com.fs.starfarer.api.campaign.LocationAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.MutableStat;

import org.lwjgl.util.vector.Vector2f;

import java.util.List;
import java.util.Set;

public interface MarketAPI {

    enum SurveyLevel {
        NONE,
        SEEN,
        PRELIMINARY,
        FULL
    }

    /**
     * The game's enum also has REMOTE; this stub keeps only LOCAL.
     */
    enum MarketInteractionMode {
        LOCAL
    }

    String getId();

    String getName();

    String getFactionId();

    void setFactionId(String factionId);

    int getSize();

    void setSize(int size);

    SectorEntityToken getPrimaryEntity();

    void setPrimaryEntity(SectorEntityToken entity);

    Set<SectorEntityToken> getConnectedEntities();

    LocationAPI getContainingLocation();

    StarSystemAPI getStarSystem();

    Vector2f getLocation();

    SurveyLevel getSurveyLevel();

    void setSurveyLevel(SurveyLevel surveyLevel);

    boolean isPlayerOwned();

    void setPlayerOwned(boolean playerOwned);

    boolean isFreePort();

    void setFreePort(boolean freePort);

    MutableStat getTariff();

    boolean isInEconomy();

    boolean isHidden();

    boolean isPlanetConditionMarketOnly();

    float getHazardValue();

    List<MarketConditionAPI> getConditions();

    boolean hasCondition(String conditionId);

    void addCondition(String conditionId);

    void removeCondition(String conditionId);

    void reapplyConditions();

    List<Industry> getIndustries();

    Industry getIndustry(String industryId);

    boolean hasIndustry(String industryId);

    void addIndustry(String industryId);

    void removeIndustry(String industryId, MarketInteractionMode mode, boolean forUpgrade);

    void reapplyIndustries();

    List<SubmarketAPI> getSubmarketsCopy();

    SubmarketAPI getSubmarket(String submarketId);

    boolean hasSubmarket(String submarketId);

    void addSubmarket(String submarketId);

    void removeSubmarket(String submarketId);

    CommodityOnMarketAPI getCommodityData(String commodityId);

    void addImmigrationModifier(MarketImmigrationModifier modifier);

    PersonAPI getAdmin();

    void setAdmin(PersonAPI admin);

    CommDirectoryAPI getCommDirectory();

    List<PersonAPI> getPeopleCopy();

    void addPerson(PersonAPI person);

    void removePerson(PersonAPI person);

    MemoryAPI getMemoryWithoutUpdate();

    void addTag(String tag);
}
