/*
 * Part of the stand-in for the game: the game's internal class of a person (officer, contact,
 * admin or the player): name, faction, rank, post, portrait, importance, stats, memory, relation
 * to the player and tags, each kept as it was set.
 */
package com.fs.starfarer.rpg;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.PersonImportance;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.FullName;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.characters.PersonalityAPI;
import com.fs.starfarer.campaign.CharacterStats;
import com.fs.starfarer.campaign.Memory;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Keeps each detail of a person in its own field, set and read back unchanged, starting from a
 * random UUID id, an empty name of any gender, the neutral faction, the steady personality and new
 * stats and memory. getFaction looks the faction id up in the sector on every call and gives null
 * for a null id, and setPersonality(null) leaves no personality at all. getHeOrShe gives "she"
 * only for a female name, isAICore is true whenever an AI core id is set, and tags keep their
 * insertion order in the live set that getTags returns.
 */
public class Person implements PersonAPI {
    /** The faction of a person until one is set. */
    public static final String DEFAULT_FACTION = "neutral";
    /** The combat personality of a person until one is set. */
    public static final String DEFAULT_PERSONALITY = "steady";

    private String id = UUID.randomUUID().toString();
    private FullName name = new FullName("", "", FullName.Gender.ANY);
    private String rankId;
    private String postId;
    private String factionId = DEFAULT_FACTION;
    private MarketAPI market;
    private CampaignFleetAPI fleet;
    private MutableCharacterStatsAPI stats = new CharacterStats();
    private PersonImportance importance;
    private float contactWeight;
    private String aiCoreId;
    private String voice;
    private Personality personality = new Personality(DEFAULT_PERSONALITY);
    private String portraitSprite;
    private boolean defaultPerson;
    private float relToPlayer;
    private final MemoryAPI memory = new Memory();
    private final Set<String> tags = new LinkedHashSet<>();

    /** A combat personality, known by its id. */
    public static class Personality implements PersonalityAPI {
        private final String id;

        public Personality(String id) {
            this.id = id;
        }

        @Override
        public String getId() {
            return id;
        }
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public FullName getName() {
        return name;
    }

    @Override
    public void setName(FullName name) {
        this.name = name;
    }

    @Override
    public String getNameString() {
        return name.getFullName();
    }

    @Override
    public FullName.Gender getGender() {
        return name.getGender();
    }

    @Override
    public String getHeOrShe() {
        return getGender() == FullName.Gender.FEMALE ? "she" : "he";
    }

    @Override
    public String getRankId() {
        return rankId;
    }

    @Override
    public void setRankId(String rankId) {
        this.rankId = rankId;
    }

    @Override
    public String getPostId() {
        return postId;
    }

    @Override
    public void setPostId(String postId) {
        this.postId = postId;
    }

    @Override
    public FactionAPI getFaction() {
        return factionId == null ? null : Global.getSector().getFaction(factionId);
    }

    public String getFactionId() {
        return factionId;
    }

    @Override
    public void setFaction(String factionId) {
        this.factionId = factionId;
    }

    @Override
    public MarketAPI getMarket() {
        return market;
    }

    @Override
    public void setMarket(MarketAPI market) {
        this.market = market;
    }

    @Override
    public CampaignFleetAPI getFleet() {
        return fleet;
    }

    @Override
    public void setFleet(CampaignFleetAPI fleet) {
        this.fleet = fleet;
    }

    @Override
    public MutableCharacterStatsAPI getStats() {
        return stats;
    }

    @Override
    public void setStats(MutableCharacterStatsAPI stats) {
        this.stats = stats;
    }

    @Override
    public PersonImportance getImportance() {
        return importance;
    }

    @Override
    public void setImportance(PersonImportance importance) {
        this.importance = importance;
    }

    @Override
    public float getContactWeight() {
        return contactWeight;
    }

    @Override
    public void setContactWeight(float contactWeight) {
        this.contactWeight = contactWeight;
    }

    @Override
    public String getAICoreId() {
        return aiCoreId;
    }

    @Override
    public void setAICoreId(String aiCoreId) {
        this.aiCoreId = aiCoreId;
    }

    @Override
    public boolean isAICore() {
        return aiCoreId != null;
    }

    @Override
    public String getVoice() {
        return voice;
    }

    @Override
    public void setVoice(String voice) {
        this.voice = voice;
    }

    @Override
    public PersonalityAPI getPersonalityAPI() {
        return personality;
    }

    @Override
    public void setPersonality(String personalityId) {
        this.personality = personalityId == null ? null : new Personality(personalityId);
    }

    @Override
    public String getPortraitSprite() {
        return portraitSprite;
    }

    @Override
    public void setPortraitSprite(String portraitSprite) {
        this.portraitSprite = portraitSprite;
    }

    /** True for the stand-in captain a fleet member has before an officer is assigned. */
    @Override
    public boolean isDefault() {
        return defaultPerson;
    }

    public void setDefault(boolean defaultPerson) {
        this.defaultPerson = defaultPerson;
    }

    @Override
    public MemoryAPI getMemoryWithoutUpdate() {
        return memory;
    }

    /** This person's relation to the player, from -1 to 1. */
    public float getRelToPlayer() {
        return relToPlayer;
    }

    public void setRelToPlayer(float relToPlayer) {
        this.relToPlayer = relToPlayer;
    }

    public void addTag(String tag) {
        tags.add(tag);
    }

    public void removeTag(String tag) {
        tags.remove(tag);
    }

    public boolean hasTag(String tag) {
        return tags.contains(tag);
    }

    public Set<String> getTags() {
        return tags;
    }
}
