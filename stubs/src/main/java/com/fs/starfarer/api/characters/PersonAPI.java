/*
 * Part of the stand-in for the game: a person in the campaign (officer, contact, admin or the player).
 */
package com.fs.starfarer.api.characters;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.PersonImportance;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;

public interface PersonAPI {

    String getId();

    void setId(String id);

    FullName getName();

    void setName(FullName name);

    String getNameString();

    FullName.Gender getGender();

    String getHeOrShe();

    String getRankId();

    void setRankId(String rankId);

    String getPostId();

    void setPostId(String postId);

    FactionAPI getFaction();

    void setFaction(String factionId);

    MarketAPI getMarket();

    void setMarket(MarketAPI market);

    CampaignFleetAPI getFleet();

    void setFleet(CampaignFleetAPI fleet);

    MutableCharacterStatsAPI getStats();

    void setStats(MutableCharacterStatsAPI stats);

    PersonImportance getImportance();

    void setImportance(PersonImportance importance);

    float getContactWeight();

    void setContactWeight(float contactWeight);

    String getAICoreId();

    void setAICoreId(String aiCoreId);

    boolean isAICore();

    String getVoice();

    void setVoice(String voice);

    PersonalityAPI getPersonalityAPI();

    void setPersonality(String personalityId);

    String getPortraitSprite();

    void setPortraitSprite(String portraitSprite);

    boolean isDefault();

    MemoryAPI getMemoryWithoutUpdate();
}
