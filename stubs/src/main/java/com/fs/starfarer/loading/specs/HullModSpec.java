/*
 * Part of the stand-in for the game: the spec of a hull mod, from its row of hull_mods.csv: id,
 * name, tags, whether it is hidden, its ordnance cost by hull size, and its effect: an instance of
 * the class the row's script column names (a plain BaseHullMod when the column is empty).
 */
package com.fs.starfarer.loading.specs;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.loading.HullModSpecAPI;

import java.util.LinkedHashSet;
import java.util.Set;

public class HullModSpec implements HullModSpecAPI {
    private final String id;
    private final String name;
    private final Set<String> tags = new LinkedHashSet<>();
    private boolean hidden;
    private boolean hiddenEverywhere;
    private final int[] costs;
    private String effectClass;
    private BaseHullMod effect;

    /** costs: frigate, destroyer, cruiser and capital ship, in that order. */
    public HullModSpec(String id, String name, boolean hidden, boolean hiddenEverywhere, int[] costs, String effectClass) {
        this.id = id;
        this.name = name;
        this.hidden = hidden;
        this.hiddenEverywhere = hiddenEverywhere;
        this.costs = costs;
        setEffectClass(effectClass);
    }

    @Override
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Set<String> getTags() {
        return tags;
    }

    @Override
    public boolean hasTag(String tag) {
        return tags.contains(tag);
    }

    @Override
    public boolean isHidden() {
        return hidden;
    }

    @Override
    public boolean isHiddenEverywhere() {
        return hiddenEverywhere;
    }

    /** The ordnance cost on a hull of that size; fighters and other sizes cost nothing. */
    public int getCostFor(ShipAPI.HullSize size) {
        switch (size) {
            case FRIGATE:
                return costs[0];
            case DESTROYER:
                return costs[1];
            case CRUISER:
                return costs[2];
            case CAPITAL_SHIP:
                return costs[3];
            default:
                return 0;
        }
    }

    @Override
    public String getEffectClass() {
        return effectClass;
    }

    /** Names the effect class and replaces the effect with a new instance of it. */
    @Override
    public void setEffectClass(String effectClass) {
        this.effectClass = effectClass;
        try {
            effect = effectClass == null || effectClass.isEmpty()
                    ? new BaseHullMod()
                    : (BaseHullMod) Global.getSettings().getScriptClassLoader().loadClass(effectClass).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new RuntimeException("Hull mod " + id + ": effect class " + effectClass + " can't be created", ex);
        }
        effect.init(this);
    }

    public BaseHullMod getEffect() {
        return effect;
    }
}
