/*
 * Part of the stand-in for the game: the spec of a (non-missile) projectile, from its .proj file
 * under data/weapons/proj. The static look-ups cover every projectile spec, missiles included.
 */
package com.fs.starfarer.loading.specs;

import com.fs.starfarer.api.loading.ProjectileSpecAPI;
import com.fs.starfarer.loading.SpecStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONObject;

public class ProjectileSpec implements ProjectileSpecAPI {
    private final String id;
    private final JSONObject json;

    public ProjectileSpec(String id, JSONObject json) {
        this.id = id;
        this.json = json;
    }

    @Override
    public String getId() {
        return id;
    }

    public JSONObject getJson() {
        return json;
    }

    /** The "behaviorSpec" object of the .proj file, or null when it has none. */
    public JSONObject getBehaviorJSON() {
        return json.optJSONObject("behaviorSpec");
    }

    /** The ids of every loaded projectile and missile spec. */
    public static Collection<String> getAllSpecs() {
        List<String> ids = new ArrayList<>(SpecStore.getAllSpecs(ProjectileSpec.class).keySet());
        ids.addAll(SpecStore.getAllSpecs(MissileSpec.class).keySet());
        return ids;
    }

    /** The projectile or missile spec of that id, or null. */
    public static Object getSpec(String id) {
        Object spec = SpecStore.getAllSpecs(ProjectileSpec.class).get(id);
        return spec != null ? spec : SpecStore.getAllSpecs(MissileSpec.class).get(id);
    }
}
