/*
 * Part of the stand-in for the game: a plain location of the sector (a star system or hyperspace). It
 * keeps its entities, scripts, memory and tags and its place in hyperspace; advance runs its scripts and
 * moves its entities along their orbits.
 */
package com.fs.starfarer.campaign;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CustomCampaignEntityPlugin;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CampaignTerrainAPI;
import com.fs.starfarer.api.campaign.LocationAPI;
import com.fs.starfarer.api.campaign.PlanetAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.lwjgl.util.vector.Vector2f;

public class BaseLocation implements LocationAPI {
    public static final String CUSTOM_ENTITIES_PATH = "data/config/custom_entities.json";

    private final String id;
    private String name;
    private final Vector2f location = new Vector2f();
    private final List<SectorEntityToken> entities = new ArrayList<>();
    private final List<EveryFrameScript> scripts = new ArrayList<>();
    private final Memory memory = new Memory();
    private final List<String> tags = new ArrayList<>();

    public BaseLocation(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public Vector2f getLocation() {
        return location;
    }

    @Override
    public void addEntity(SectorEntityToken entity) {
        if (!entities.contains(entity)) {
            entities.add(entity);
        }
        if (entity instanceof BaseCampaignEntity) {
            ((BaseCampaignEntity) entity).setContainingLocation(this);
        }
    }

    /** The entity leaves the location's entities; it still names the location it was last in. */
    @Override
    public void removeEntity(SectorEntityToken entity) {
        entities.remove(entity);
    }

    /** A plain token at a point of this location; it is not one of the location's entities. */
    @Override
    public SectorEntityToken createToken(float x, float y) {
        BaseCampaignEntity token = new BaseCampaignEntity(BaseCampaignEntity.newId("token"), null);
        token.setContainingLocation(this);
        token.setFixedLocation(x, y);
        return token;
    }

    /**
     * A custom entity of the type, made with the plugin params; its plugin is the type's pluginClass in
     * the merged data/config/custom_entities.json (none if the type names none), given the entity and the
     * params.
     */
    public CustomCampaignEntity addCustomEntity(String id, String name, String type, String factionId,
            Object pluginParams) {
        CustomCampaignEntity entity = new CustomCampaignEntity(id == null ? BaseCampaignEntity.newId(type) : id, name,
                type, pluginParams);
        entity.setFaction(factionId);
        addEntity(entity);
        CustomCampaignEntityPlugin plugin = createCustomPlugin(type);
        if (plugin != null) {
            plugin.init(entity, pluginParams);
            entity.setCustomPlugin(plugin);
        }
        return entity;
    }

    private static CustomCampaignEntityPlugin createCustomPlugin(String type) {
        try {
            JSONObject spec = Global.getSettings().getMergedJSONForMod(CUSTOM_ENTITIES_PATH, null).optJSONObject(type);
            if (spec == null || !spec.has("pluginClass")) {
                return null;
            }
            return (CustomCampaignEntityPlugin) Global.getSettings().getScriptClassLoader()
                    .loadClass(spec.getString("pluginClass")).getDeclaredConstructor().newInstance();
        } catch (FileNotFoundException ex) {
            return null;
        } catch (Exception ex) {
            throw new RuntimeException("the plugin of custom entity type " + type, ex);
        }
    }

    @Override
    public List<SectorEntityToken> getAllEntities() {
        return entities;
    }

    @Override
    public List<PlanetAPI> getPlanets() {
        List<PlanetAPI> planets = new ArrayList<>();
        for (SectorEntityToken entity : entities) {
            if (entity instanceof PlanetAPI) {
                planets.add((PlanetAPI) entity);
            }
        }
        return planets;
    }

    @Override
    public List<CampaignFleetAPI> getFleets() {
        List<CampaignFleetAPI> fleets = new ArrayList<>();
        for (SectorEntityToken entity : entities) {
            if (entity instanceof CampaignFleetAPI) {
                fleets.add((CampaignFleetAPI) entity);
            }
        }
        return fleets;
    }

    public List<CampaignTerrainAPI> getTerrainCopy() {
        List<CampaignTerrainAPI> terrain = new ArrayList<>();
        for (SectorEntityToken entity : entities) {
            if (entity instanceof CampaignTerrainAPI) {
                terrain.add((CampaignTerrainAPI) entity);
            }
        }
        return terrain;
    }

    @Override
    public List<EveryFrameScript> getScripts() {
        return scripts;
    }

    public void addScript(EveryFrameScript script) {
        scripts.add(script);
    }

    public void removeScript(EveryFrameScript script) {
        scripts.remove(script);
    }

    @Override
    public MemoryAPI getMemoryWithoutUpdate() {
        return memory;
    }

    public boolean hasTag(String tag) {
        return tags.contains(tag);
    }

    public void addTag(String tag) {
        if (!tags.contains(tag)) {
            tags.add(tag);
        }
    }

    public void removeTag(String tag) {
        tags.remove(tag);
    }

    public List<String> getTags() {
        return tags;
    }

    /**
     * One frame of this location: its scripts advance (a script that is done is removed), its memory
     * counts down, and each entity advances (orbits move by the days passed).
     */
    public void advance(float amount, float days) {
        for (EveryFrameScript script : new ArrayList<>(scripts)) {
            script.advance(amount);
            if (script.isDone()) {
                scripts.remove(script);
            }
        }
        memory.advance(days);
        for (SectorEntityToken entity : new ArrayList<>(entities)) {
            if (entity instanceof BaseCampaignEntity) {
                ((BaseCampaignEntity) entity).advance(amount, days);
            }
        }
    }
}
