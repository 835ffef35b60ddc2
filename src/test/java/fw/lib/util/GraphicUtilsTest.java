/*
 * Tests GraphicUtils as another mod calls it on the stand-in game (JOBS H5): images read through
 * the game's texture loader and registered with its texture factory by the native bridge, sprite
 * wrappers unwrapped and swapped, weapon sprites replaced field by field, a deployed weapon
 * recoloured, the pixel and colour helpers, and a missing image file reaching the caller.
 */
package fw.lib.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.graphics.Sprite;
import com.fs.graphics.TextureFactory;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.combat.CombatEngine;
import com.fs.starfarer.combat.CombatViewport;
import com.fs.starfarer.combat.entities.Weapon;

import fw.lib.StandInGame;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;

class GraphicUtilsTest {
    @BeforeAll
    static void load() throws Exception {
        // Loaded once for the whole class, before any test runs.
        StandInGame.applicationLoaded();
    }

    /**
     * Builds an ARGB image one pixel high, with one pixel per given value from left to right.
     */
    private static BufferedImage image(int... argb) {
        BufferedImage image = new BufferedImage(argb.length, 1, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < argb.length; x++) image.setRGB(x, 0, argb[x]);
        return image;
    }

    @Test
    void recoloursAnImageAndRegistersItAsATexture() {
        BufferedImage image = GraphicUtils.loadImage("graphics/ships/core_phase_glow1.png");
        GraphicUtils.multiplyImageColor(image, new Color(255, 128, 0));
        GraphicUtils.loadTexture("fw_probe_texture", image);
        // The texture holds the same image object, recoloured in place: at (0, 0) red stays 0xff,
        // green becomes 0x80 and blue 0.
        assertSame(image, TextureFactory.getTexture("fw_probe_texture").getImage());
        assertEquals(0xffff8000, TextureFactory.getTexture("fw_probe_texture").getImage().getRGB(0, 0));
        assertTrue(GraphicUtils.getAllTextures().containsKey("fw_probe_texture"));
        // Loading again under the same id replaces the texture with the file's image.
        GraphicUtils.loadTexture("fw_probe_texture", "graphics/fwlib/blank.png");
        // blank.png is one pixel wide, and the id is still listed once among all textures.
        assertEquals(1, TextureFactory.getTexture("fw_probe_texture").getWidth());
        assertEquals(1, GraphicUtils.getAllTextures().keySet().stream().filter("fw_probe_texture"::equals).count());
    }

    @Test
    void aMissingImageReachesTheCaller() {
        assertThrows(FileNotFoundException.class, () -> GraphicUtils.loadImage("graphics/no_such.png"));
        // A texture is registered first so the failed reload below can show it was dropped.
        GraphicUtils.loadTexture("fw_probe_missing", image(0xffffffff));
        assertThrows(FileNotFoundException.class, () -> GraphicUtils.loadTexture("fw_probe_missing", "graphics/no_such.png"));
        // The old texture was removed before the file was looked for.
        assertNull(TextureFactory.getTexture("fw_probe_missing"));
    }

    @Test
    void swapsSpritesInWrappersAndWeapons() {
        Sprite first = new Sprite();
        Sprite second = new Sprite();
        // The wrapper hands back the Sprite inside it and takes a new one in its place.
        SpriteAPI wrapper = GraphicUtils.createSpriteAPI(first);
        assertSame(first, GraphicUtils.getSprite(wrapper));
        GraphicUtils.setSprite(wrapper, second);
        assertSame(second, GraphicUtils.getSprite(wrapper));
        // A facing of 30 gives the sprite an angle of −60; x = 3 is drawn, and one render is
        // counted.
        GraphicUtils.renderSprite(wrapper, new Vector2f(3, 4), 30);
        assertEquals(-60f, second.getAngle());
        assertEquals(3f, second.getLastRenderX());
        assertEquals(1, second.getRenderCount());

        // The same checks run on a projectile weapon and a beam weapon.
        for (String weaponId : new String[]{"core_gun", "core_beam"}) {
            WeaponAPI weapon = weaponId.equals("core_gun")
                    ? FWFactory.createProjectileWeapon(Global.getSettings().getWeaponSpec(weaponId), FWFactory.createFakeSlot(), null)
                    : FWFactory.createBeamWeapon(Global.getSettings().getWeaponSpec(weaponId), FWFactory.createFakeSlot(), null);
            Sprite main = new Sprite();
            Sprite glow = new Sprite();
            // The raw Sprite set after the wrapper wins for the turret, while the under and barrel
            // sprites set from the wrapper hold its inner Sprite, second.
            GraphicUtils.setWeaponSprite(weapon, wrapper);
            GraphicUtils.setWeaponSprite(weapon, main);
            GraphicUtils.setWeaponGlowSprite(weapon, glow);
            GraphicUtils.setWeaponUnderSprite(weapon, wrapper);
            GraphicUtils.setWeaponBarrelSprite(weapon, wrapper);
            Weapon w = (Weapon) weapon;
            assertSame(main, w.getTurretSprite(), weaponId);
            assertSame(glow, w.getGlowSprite(), weaponId);
            assertSame(second, w.getUnderSprite(), weaponId);
            assertSame(second, GraphicUtils.getWeaponBarrelRecoilTracker(weapon).getBarrelSprite(), weaponId);
            // Red with alpha 0.5 reaches both main and glow sprites as alpha 127, which is 0.5 ×
            // 255 = 127.5 cut down.
            GraphicUtils.setWeaponColor(weapon, Color.RED);
            GraphicUtils.setWeaponAlpha(weapon, 0.5f);
            assertEquals(new Color(255, 0, 0, 127), main.getColor(), weaponId);
            assertEquals(new Color(255, 0, 0, 127), glow.getColor(), weaponId);
        }
    }

    @Test
    void coloursTheWeaponOfAShipInBattle() throws Exception {
        CombatEngine engine = StandInGame.inBattle();
        try {
            // The first weapon of a ship spawned in battle takes the colour on its sprite.
            WeaponAPI gun = CombatUtils.spawnShip(0, "core_frigate_Standard", new Vector2f(), 0f, null, 0f, null, null).getAllWeapons().get(0);
            GraphicUtils.setWeaponColor(gun, Color.RED);
            assertEquals(Color.RED, gun.getSprite().getColor());
        } finally {
            engine.endBattle();
        }
    }

    @Test
    void pixelHelpersLeaveTransparentPixelsAlone() {
        // Pixels are fully transparent, half-alpha white, and opaque.
        BufferedImage image = image(0x00000000, 0x80ffffff, 0xff102030);
        // The half-alpha pixel turns green and keeps its alpha of 0x80.
        GraphicUtils.setImageColorExceptAlpha(image, Color.GREEN);
        assertEquals(0x8000ff00, image.getRGB(1, 0));
        assertEquals(0xff102030, image.getRGB(2, 0));
        // With 0.5, alpha becomes 0x80: the opaque pixel drops from 0xff, and the half-alpha one
        // is unchanged.
        GraphicUtils.setImageAlpha(image, 0.5f);
        assertEquals(0x8000ff00, image.getRGB(1, 0));
        assertEquals(0x80102030, image.getRGB(2, 0));
        // setImageColor writes the colour's alpha too, giving 0x04010203, while the fully
        // transparent pixel stays 0.
        GraphicUtils.setImageColor(image, new Color(1, 2, 3, 4));
        assertEquals(0x04010203, image.getRGB(2, 0));
        assertEquals(0, image.getRGB(0, 0));
        // A null colour changes nothing.
        GraphicUtils.multiplyImageColor(image, null);
        assertEquals(0x04010203, image.getRGB(2, 0));
    }

    @Test
    void colourHelpersBlendAverageAndClamp() {
        // The average of red and blue is (128, 0, 128), so 127.5 is rounded up; with no colours
        // the result is null.
        assertEquals(new Color(128, 0, 128, 255), GraphicUtils.getAverageColor(Color.RED, Color.BLUE));
        assertNull(GraphicUtils.getAverageColor());
        assertEquals(new Color(128, 0, 128, 255), GraphicUtils.blend(Color.RED, Color.BLUE, 1f, 0.5f));
        // A weight of −1 gives back the first colour unchanged.
        assertEquals(Color.RED, GraphicUtils.blend(Color.RED, Color.BLUE, -1f, 0.5f));
        // An alpha factor of 1.2 is clamped to 255.
        assertEquals(new Color(1, 2, 3, 255), GraphicUtils.setAlpha(new Color(1, 2, 3, 9), 1.2f));
        // A value of 0.5 halves every channel, (200, 100, 50) to (100, 50, 25), and keeps alpha 7.
        assertEquals(new Color(100, 50, 25, 7), GraphicUtils.setHSV(new Color(200, 100, 50, 7), 0.5f));
        assertEquals(1f, GraphicUtils.clampColorChannel(3f));
        Sprite sprite = new Sprite();
        // Sets the inner colour, read back from the lower-right corner.
        GraphicUtils.setSpriteColorInner(sprite, Color.CYAN);
        assertEquals(Color.CYAN, sprite.getColorLR());

        CombatViewport viewport = new CombatViewport(1000, 1000, 2000, 1000, 2);
        Vector2f screen = GraphicUtils.convertWorldPosToScreenPos(viewport, new Vector2f(1500, 1100));
        // World (1500, 1100) maps to (250, 50), which is subtracting 1000 from each coordinate and
        // dividing by 2, and the reverse call gives back the world point.
        assertEquals(new Vector2f(250, 50), screen);
        assertEquals(new Vector2f(1500, 1100), GraphicUtils.convertScreenPosToWorldPos(viewport, screen));
    }
}
