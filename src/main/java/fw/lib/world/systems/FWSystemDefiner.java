/*
 * Holds one star system together with its named entities, grouped by kind, plus anchors and a map
 * of all entities. FWSystemPlugin.init receives an instance of it. The constructor keeps the given
 * maps by reference, so later changes to those maps remain visible through the definer. Every
 * getter except getSystem returns a fresh HashMap copy, so callers can add or remove keys without
 * changing the definer's maps. The entity objects inside are still shared.
 */
package fw.lib.world.systems;

import com.fs.starfarer.api.campaign.CampaignTerrainAPI;
import com.fs.starfarer.api.campaign.JumpPointAPI;
import com.fs.starfarer.api.campaign.PlanetAPI;
import com.fs.starfarer.api.campaign.RingBandAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;

import java.util.HashMap;
import java.util.Map;

public class FWSystemDefiner {
    protected final StarSystemAPI system;
    protected final Map<String, PlanetAPI> stars;
    protected final Map<String, PlanetAPI> planets;
    protected final Map<String, SectorEntityToken> asteroids;
    protected final Map<String, RingBandAPI> bands;
    protected final Map<String, CampaignTerrainAPI> terrains;
    protected final Map<String, JumpPointAPI> jumpPoints;
    protected final Map<String, SectorEntityToken> others;
    protected final Map<String, SectorEntityToken> anchors;
    /**
     * Spans every entity map, so a name can be looked up without knowing its kind.
     */
    protected final Map<String, SectorEntityToken> allEntities;

    /**
     * The maps are stored as given, not copied, so the caller still owns and may change them.
     */
    @SuppressWarnings("unused")
    public FWSystemDefiner(StarSystemAPI system,
                           Map<String, PlanetAPI> stars,
                           Map<String, PlanetAPI> planets,
                           Map<String, SectorEntityToken> asteroids,
                           Map<String, RingBandAPI> bands,
                           Map<String, CampaignTerrainAPI> terrains,
                           Map<String, JumpPointAPI> jumpPoints,
                           Map<String, SectorEntityToken> others,
                           Map<String, SectorEntityToken> anchors,
                           Map<String, SectorEntityToken> allEntities) {
        this.system = system;
        this.stars = stars;
        this.planets = planets;
        this.asteroids = asteroids;
        this.bands = bands;
        this.terrains = terrains;
        this.jumpPoints = jumpPoints;
        this.others = others;
        this.anchors = anchors;
        this.allEntities = allEntities;
    }

    public StarSystemAPI getSystem() {
        return system;
    }

    /**
     * The copy is shallow: changing the returned map leaves the definer untouched, but changes to
     * the planet objects are visible everywhere.
     */
    public Map<String, PlanetAPI> getStars() {
        return new HashMap<>(stars);
    }

    public Map<String, PlanetAPI> getPlanets() {
        return new HashMap<>(planets);
    }

    public Map<String, SectorEntityToken> getAsteroids() {
        return new HashMap<>(asteroids);
    }

    public Map<String, RingBandAPI> getBands() {
        return new HashMap<>(bands);
    }

    public Map<String, CampaignTerrainAPI> getTerrains() {
        return new HashMap<>(terrains);
    }

    public Map<String, JumpPointAPI> getJumpPoints() {
        return new HashMap<>(jumpPoints);
    }

    public Map<String, SectorEntityToken> getOthers() {
        return new HashMap<>(others);
    }

    public Map<String, SectorEntityToken> getAnchors() {
        return new HashMap<>(anchors);
    }

    public Map<String, SectorEntityToken> getAllEntities() {
        return new HashMap<>(allEntities);
    }
}
