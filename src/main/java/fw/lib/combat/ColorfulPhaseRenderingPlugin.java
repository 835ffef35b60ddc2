/*
 * Draws a colored phase effect for one ship on the layer above ships and missiles. advance keeps a
 * short trail of the ship's recent positions and facings while its phase system is active. render
 * draws two glow sprites: first a jittered glow at the ship, whose strength depends on cooldown
 * and wind-out progress, then the trail while the system is active. State lives in a
 * PhaseSpriteData stored in the ship's custom data under SHIP_DATA_ID. That data is shared with
 * the combat plugin and the static color and sprite accessors, so colors set through the setters
 * apply to the next frame drawn.
 */
package fw.lib.combat;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.CombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.PhaseCloakSystemAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.prototype.Utils;
import com.fs.starfarer.renderers.JitterRenderer;

import fw.lib.config.FWConfig;
import fw.lib.util.GraphicUtils;

import java.awt.Color;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.vector.Vector2f;

public class ColorfulPhaseRenderingPlugin extends BaseCombatLayeredRenderingPlugin {
    /**
     * Key of the per-ship PhaseSpriteData in the ship's custom data map.
     */
    public static final String SHIP_DATA_ID = "fw_phase_data";

    /**
     * One trail snapshot: the ship's location, copied when recorded, and its facing.
     */
    public static class LocalData {
        public Vector2f location;
        public float angle;

        public LocalData(Vector2f location, float angle) {
            this.location = location;
            this.angle = angle;
        }
    }

    /**
     * Per-ship effect state: the trail, the last frame time, the two glow sprites and their
     * colors, the jitter renderer, and the rendering plugin already attached to the ship, if any.
     */
    public static class PhaseSpriteData {
        public List<LocalData> dataList = new ArrayList<>();
        public Vector2f mysteriousVector;
        /**
         * Frame time from the latest advance, read back when rendering.
         */
        public float amount;
        public SpriteAPI glow1Sprite;
        public SpriteAPI glow2Sprite;
        public Color effect1Color;
        public Color effect2Color;
        public JitterRenderer renderer = new JitterRenderer();
        /**
         * Stays null until ColorfulPhaseCombatPlugin attaches a renderer, which is how that plugin
         * avoids adding two.
         */
        public CombatLayeredRenderingPlugin renderingPlugin = null;

        public PhaseSpriteData(ShipHullSpecAPI hullSpec) {
            // The glow sprite paths are the hull sprite path with its last four characters cut off
            // and a suffix appended, e.g. "graphics/ships/foo.png" becomes
            // "graphics/ships/foo_fwglow1.png" and "graphics/ships/foo_fwglow2.png"; a path
            // shorter than four characters makes substring throw.
            String baseSprite = hullSpec.getSpriteName();
            baseSprite = baseSprite.substring(0, baseSprite.length() - 4);
            String glowSprite1 = baseSprite + "_fwglow1.png";
            String glowSprite2 = baseSprite + "_fwglow2.png";
            this.glow1Sprite = Global.getSettings().getSprite(glowSprite1);
            this.glow2Sprite = Global.getSettings().getSprite(glowSprite2);

            // Colors start from the FWConfig defaults and can be replaced per ship through
            // setEffectColor1 and setEffectColor2.
            this.effect1Color = FWConfig.PHASE_EFFECT_COLOR_1;
            this.effect2Color = FWConfig.PHASE_EFFECT_COLOR_2;
        }
    }

    public ShipAPI ship;

    public ColorfulPhaseRenderingPlugin(ShipAPI ship) {
        this.ship = ship;
    }

    public void advance(float amount) {
        // Both advance and render look the data up on each call, so it is created on first use if
        // the combat plugin has not made it yet.
        advanceImplSingleShip(this.ship, ship.getPhaseCloak(), amount, getPhaseData(ship));
    }

    public void render(CombatEngineLayers layer, ViewportAPI viewport) {
        renderSingleShip(layer, this.ship, ship.getPhaseCloak(), getPhaseData(ship));
    }

    private void advanceImplSingleShip(ShipAPI ship, ShipSystemAPI system, float amount, PhaseSpriteData data) {
        data.amount = amount;

        // The renderer's seed is updated only on frames where time passed, never while amount is
        // zero.
        if (amount != 0.0F) {
            data.renderer.updateSeed();
        }

        // While the system is active the newest snapshot goes to the front and the list is capped
        // at seven, so an eighth frame pushes out the oldest; when inactive the trail is emptied,
        // so a new activation starts without old positions.
        if (system.isActive()) {
            LocalData localData = new LocalData(new Vector2f(ship.getLocation()), ship.getFacing());
            data.dataList.add(0, localData);
            if (data.dataList.size() > 7) {
                data.dataList.remove(data.dataList.size() - 1);
            }
        } else {
            data.dataList.clear();
        }

    }

    private void renderSingleShip(CombatEngineLayers layer, ShipAPI ship, ShipSystemAPI system, PhaseSpriteData data) {
        // The cast relies on the phase cloak being a PhaseCloakSystemAPI, which
        // ColorfulPhaseCombatPlugin checks before attaching this renderer.
        PhaseCloakSystemAPI phaseCloak = (PhaseCloakSystemAPI) system;
        float minCoilJitterLevel = phaseCloak.getMinCoilJitterLevel();

        float alpha;
        // First pass: the jittered glow at the ship. progress stays 0 in every state but COOLDOWN
        // and OUT, which gives alpha 1.
        if (layer == CombatEngineLayers.ABOVE_SHIPS_AND_MISSILES_LAYER) {
            ShipSystemAPI.SystemState state = system.getState();
            float progress = 0.0F;
            // In cooldown, progress is the square root of the remaining fraction, e.g. 1 of 4
            // remaining gives sqrt(0.25) = 0.5; it falls from 1 to 0 as cooldown runs out.
            if (state == ShipSystemAPI.SystemState.COOLDOWN) {
                float total = system.getCooldown();// cd
                float left = system.getCooldownRemaining();// cd
                // A zero or negative total cooldown ends rendering for the frame, skipping the
                // trail pass too.
                if (total <= 0.0F) {
                    return;
                }

                float ratio = left / total;
                ratio = (float) Math.sqrt(ratio);
                progress = ratio;
            } else if (state == ShipSystemAPI.SystemState.OUT) {
                alpha = system.getEffectLevel();
                float zeroAt = 1.0F;
                if (alpha > zeroAt) {
                    progress = 0.0F;
                } else {
                    progress = 1.0F - alpha / zeroAt;
                }
            }

            // alpha gates drawing and sets the jitter distance, while dur sets the sprites'
            // brightness; e.g. progress 0.5 with a minimum coil jitter level of 0.3 gives alpha
            // max(0.3, 0.5) = 0.5 and dur max(0.165, 0.201) = 0.201.
            alpha = Math.max(minCoilJitterLevel, 1.0F - progress);
            float dur = Math.max(progress * 0.33F, minCoilJitterLevel * 0.67F);
            if (alpha > 0.0F) {
                float baseAlpha = ship.getAlphaMult();
                data.glow1Sprite.setAdditiveBlend();
                data.glow2Sprite.setAdditiveBlend();
                data.glow1Sprite.setAlphaMult(baseAlpha * dur * ship.getExtraAlphaMult2());
                data.glow2Sprite.setAlphaMult(baseAlpha * dur * ship.getExtraAlphaMult2());
                data.glow1Sprite.setAngle(ship.getFacing() - 90.0F);
                data.glow2Sprite.setAngle(ship.getFacing() - 90.0F);
                data.glow1Sprite.setColor(data.effect1Color);
                data.glow2Sprite.setColor(data.effect2Color);
                // Jitter distance is 20 times alpha, e.g. alpha 0.5 gives 10, and is zero while
                // winding out.
                float jitterDistance = 20.0F * alpha;
                if (state == ShipSystemAPI.SystemState.OUT) {
                    jitterDistance = 0;
                }
                data.renderer.render(GraphicUtils.getSprite(data.glow1Sprite), ship.getLocation().getX(), ship.getLocation().getY(), jitterDistance, 15);
                data.renderer.render(GraphicUtils.getSprite(data.glow2Sprite), ship.getLocation().getX(), ship.getLocation().getY(), jitterDistance, 5);
            }
        }

        // Second pass: the trail, drawn only while the system is active; when it is not,
        // mysteriousVector is reset to null.
        if (!system.isActive()) {
            data.mysteriousVector = null;
        } else {
            if (layer == CombatEngineLayers.ABOVE_SHIPS_AND_MISSILES_LAYER) {
                float effectLevel = system.getEffectLevel();
                // Nothing is drawn on a frame where the effect level is zero or below.
                if (effectLevel <= 0.0F) {
                    return;
                }

                Vector2f temp = new Vector2f();
                if (data.mysteriousVector != null) {
                    temp = Vector2f.sub(ship.getVelocity(), data.mysteriousVector, temp);
                    temp.scale(data.amount);
                }

                data.glow1Sprite.setAdditiveBlend();
                data.glow2Sprite.setAdditiveBlend();
                data.glow1Sprite.setColor(data.effect1Color);
                data.glow2Sprite.setColor(data.effect2Color);
                ShipSystemAPI.SystemState state = system.getState();
                // While winding out, the trail stays at full strength until the effect level drops
                // to 0.25 and then fades linearly, e.g. 0.1 gives 0.4; in other active states it
                // follows the effect level directly.
                float ratio = effectLevel;
                if (state == ShipSystemAPI.SystemState.OUT) {
                    float threshold = 0.25F;
                    if (effectLevel > threshold) {
                        ratio = 1.0F;
                    } else {
                        ratio = effectLevel / threshold;
                    }
                }

                float baseAlpha = ship.getAlphaMult() * ratio;
                // The matrix is pushed and translated by minus temp, which stays zero while
                // mysteriousVector is null, so the trail is drawn at its recorded world positions;
                // it is popped afterwards so the translation does not carry into later rendering.
                GL11.glPushMatrix();
                GL11.glTranslatef(-temp.x, -temp.y, 0.0F);
                float currIdx = 0.0F;
                LocalData lastData = null;
                Vector2f lastPos = null;
                Iterator<LocalData> localDataIterator = data.dataList.iterator();

                while (localDataIterator.hasNext()) {
                    LocalData dat = localDataIterator.next();
                    float alphaMult = 1.0F;
                    // The newest snapshot draws at full strength and each older one at 0.2 times
                    // (1 minus index over list size), e.g. with 7 snapshots index 1 gives about
                    // 0.171 and index 6 about 0.029.
                    if (currIdx > 0.0F) {
                        alphaMult = 1.0F - currIdx / data.dataList.size();
                        alphaMult *= 0.2F;
                    }

                    ++currIdx;
                    data.glow1Sprite.setAlphaMult(baseAlpha * alphaMult * ship.getExtraAlphaMult2());
                    data.glow2Sprite.setAlphaMult(baseAlpha * alphaMult * ship.getExtraAlphaMult2());
                    data.glow1Sprite.setAngle(dat.angle - 90.0F);
                    data.glow2Sprite.setAngle(dat.angle - 90.0F);
                    Vector2f loc = dat.location;
                    // Each older copy is placed at the previously drawn position plus the recorded
                    // offset between the two snapshots, not at its own location. For drones, an
                    // offset longer than 2 goes through Utils.o00000 and is scaled by 2. For other
                    // ships the offset is first doubled, and if it is then longer than 5 it goes
                    // through Utils.o00000 and is scaled by 5.
                    if (lastData != null) {
                        Vector2f diff = Vector2f.sub(dat.location, lastData.location, new Vector2f());
                        // An offset of zero leaves the copy at its own recorded location.
                        if (diff.length() > 0.0F) {
                            if (ship.isDrone()) {
                                if (diff.length() > 2.0F) {
                                    Utils.o00000(diff);
                                    diff.scale(2.0F);
                                }
                            } else {
                                diff.scale(2.0F);
                                if (diff.length() > 5.0F) {
                                    Utils.o00000(diff);
                                    diff.scale(5.0F);
                                }
                            }

                            loc = Vector2f.add(lastPos, diff, new Vector2f());
                        }
                    }

                    lastPos = loc;
                    data.glow1Sprite.renderAtCenter(loc.x, loc.y);
                    data.glow2Sprite.renderAtCenter(loc.x, loc.y);
                    lastData = dat;
                }

                GL11.glPopMatrix();
            }

        }
    }

    /**
     * The renderer expires once its ship has left the combat engine or is no longer alive.
     */
    public boolean isExpired() {
        return !Global.getCombatEngine().isInEngine(ship) || !ship.isAlive();
    }

    public EnumSet<CombatEngineLayers> getActiveLayers() {
        return EnumSet.of(CombatEngineLayers.ABOVE_SHIPS_AND_MISSILES_LAYER);
    }

    public float getRenderRadius() {
        return 10000000000.0F;
    }

    /**
     * Looks up the ship's PhaseSpriteData, creating and storing it on first use; every static
     * accessor goes through here, so calling any of them also loads the glow sprites for that
     * hull.
     */
    public static PhaseSpriteData getPhaseData(ShipAPI ship) {
        PhaseSpriteData data = (PhaseSpriteData) ship.getCustomData().get(SHIP_DATA_ID);
        if (data == null) {
            data = new PhaseSpriteData(ship.getHullSpec());
            ship.setCustomData(SHIP_DATA_ID, data);
        }
        return data;
    }

    //phase跃迁 粒子
    public static Color getEffectColor1(ShipAPI ship) {
        return getPhaseData(ship).effect1Color;
    }

    public static Color getEffectColor2(ShipAPI ship) {
        return getPhaseData(ship).effect2Color;
    }

    /**
     * Replaces the color for this ship only; render reads it every frame, so the change shows on
     * the next frame drawn.
     */
    public static void setEffectColor1(ShipAPI ship, Color color) {
        getPhaseData(ship).effect1Color = color;
    }

    public static void setEffectColor2(ShipAPI ship, Color color) {
        getPhaseData(ship).effect2Color = color;
    }

    public static SpriteAPI getGlowSprite1(ShipAPI ship) {
        return getPhaseData(ship).glow1Sprite;
    }

    public static SpriteAPI getGlowSprite2(ShipAPI ship) {
        return getPhaseData(ship).glow2Sprite;
    }
}
