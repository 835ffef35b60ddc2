/*
 * Static color, image, sprite and texture helpers for combat rendering. Color math builds new
 * immutable Color values, and the BufferedImage helpers edit pixels in place, always leaving fully
 * transparent pixels untouched. Texture, sprite-wrapper and weapon-sprite access goes through
 * CallUtils, using names from CallNames, MethodNames and AttrNames. The usual flow is: load or
 * fetch an image, recolor it with the pixel helpers, register it under an id with loadTexture,
 * then attach sprites to ships or weapons. Nothing here holds mutable state, so the methods can be
 * called in any order.
 */
package fw.lib.util;

import com.fs.graphics.Sprite;
import com.fs.graphics.TextureLoader;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.combat.entities.ship.trackers.MultiBarrelRecoilTracker;

import fw.lib.calllib.AttrNames;
import fw.lib.calllib.CallNames;
import fw.lib.calllib.CallUtils;
import fw.lib.calllib.MethodNames;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.Map;

import org.lwjgl.util.vector.Vector2f;

public class GraphicUtils {
	/**
	 * Fully transparent black. Because java.awt.Color is immutable, callers can share these
	 * constants without copying them.
	 */
	public static final Color COLOR_NULL = new Color(0, 0, 0, 0);     
	public static final Color COLOR_RED = new Color(255, 0, 0, 255);     
	public static final Color COLOR_ORANGE = new Color(255, 155, 0, 255); 	
	public static final Color COLOR_YELLOW = new Color(255, 255, 0, 255); 
	public static final Color COLOR_GREEN = new Color(0, 255, 0, 255);    
	public static final Color COLOR_CYAN = new Color(0, 255, 255, 255);   
	public static final Color COLOR_BLUE = new Color(0, 0, 255, 255);     
	public static final Color COLOR_PURPLE = new Color(255, 0, 255, 255); 
	public static final Color COLOR_WHITE = new Color(255, 255, 255, 255); 
	public static final Color COLOR_BLACK = new Color(0, 0, 0, 255); 

	/**
	 * The float is scaled to 0-255 by truncation, and the int overload then clamps it. For
	 * example, 0.5f gives 127.5, which becomes 127, and 1.2f gives 306, which is clamped to 255.
	 */
	public static Color setAlpha(Color color, float alpha) {
		return setAlpha(color, (int) (alpha * 255f));
	}	

	/**
	 * Cycles through the hue wheel based on the combat engine's elapsed time.
	 */
	public static Color getRainbowColor() {
		CombatEngineAPI engine = Global.getCombatEngine();
		
		// Advances 100 steps per second, so one full hue cycle of 1530 steps takes 15.3 seconds.
		// For example, 3.0 s gives 300, which falls in the yellow-to-green segment with d=45 and
		// produces (210,255,0).
		int time = (int) (engine.getTotalElapsedTime(false) * 100f) % 1530;

		// six segments of 255 steps each
		if (time < 255) {
			// red -> yellow
			int d = time;
			return new Color(255, d, 0, 255);
		} else if (time < 510) {
			// yellow -> green
			int d = time - 255;
			return new Color(255 - d, 255, 0, 255);
		} else if (time < 765) {
			// green -> cyan
			int d = time - 510;
			return new Color(0, 255, d, 255);
		} else if (time < 1020) {
			// cyan -> blue
			int d = time - 765;
			return new Color(0, 255 - d, 255, 255);
		} else if (time < 1275) {
			// blue -> magenta
			int d = time - 1020;
			return new Color(d, 0, 255, 255);
		} else {
			// magenta -> red
			int d = time - 1275;
			return new Color(255, 0, 255 - d, 255);
		}
	}

	/**
	 * Sets all four corner colors of the sprite.
	 */
	public static void setSpriteColorInner(Sprite sprite, Color color) {
		// All four corners get the same color, so the tint is uniform rather than a gradient.
		sprite.setColorUL(color);
		sprite.setColorUR(color);
		sprite.setColorLL(color);
		sprite.setColorLR(color);
	}

	public static TextureLoader getTextureLoader() {
		// Reflective static call on the texture factory; the first argument to CallNames.method
		// matches the return type in every call in this class.
		return (TextureLoader) CallUtils.callStaticMethod(
				CallNames.TEXTURE_FACTORY, 
				MethodNames.TEXTURE_FACTORY_GET_TEXTURE_LOADER, 
				CallNames.method(CallNames.TEXTURE_LOADER));
	}

	/**
	 * @return Map<String, Object>
	 */
	@SuppressWarnings("unchecked")
	public static Map<String, Object> getAllTextures() {
		getTextureLoader();
		// Returns whatever map the factory exposes, cast unchecked, so a mismatch in entry types
		// surfaces only when callers read the values.
		return (Map<String, Object>) CallUtils.callStaticMethod(
				CallNames.TEXTURE_FACTORY, 
				MethodNames.TEXTURE_FACTORY_GET_ALL_TEXTURES, 
				CallNames.method("java/util/Map"));
	}

	public static BufferedImage loadImage(String filepath) {
		// A new loader lookup is made on every call; the image comes from the loader's method that
		// takes the path string.
		TextureLoader loader = getTextureLoader();
		return (BufferedImage) CallUtils.callMethod(
				loader, 
				MethodNames.TEXTURE_LOADER_LOAD_TEXTURE, 
				CallNames.method("java/awt/image/BufferedImage", "java/lang/String"), 
				filepath);
	}
	
	/**
	 * Replaces the texture registered under the id with the given image.
	 */
	public static void loadTexture(String id, BufferedImage image) {
		// Removal runs first so that the following add registers the new image under the same id
		// instead of sitting beside the old entry.
		CallUtils.callStaticMethod(
				CallNames.TEXTURE_FACTORY, 
				MethodNames.TEXTURE_FACTORY_REMOVE_TEXTURE, 
				CallNames.method("V", "java/lang/String"), id);
		CallUtils.callStaticMethod(
				CallNames.TEXTURE_FACTORY, 
				MethodNames.TEXTURE_FACTORY_ADD_TEXTURE, 
				CallNames.method("V", "java/lang/String", "java/awt/image/BufferedImage"), id, image);
	}

	/**
	 * Replaces the texture registered under the id with the image at the file path.
	 */
	public static void loadTexture(String id, String filepath) {
		// Same remove-then-add order as the BufferedImage overload, but the factory's add method
		// here takes the file path.
		CallUtils.callStaticMethod(
				CallNames.TEXTURE_FACTORY, 
				MethodNames.TEXTURE_FACTORY_REMOVE_TEXTURE, 
				CallNames.method("V", "java/lang/String"), id);
		CallUtils.callStaticMethod(
				CallNames.TEXTURE_FACTORY, 
				MethodNames.TEXTURE_FACTORY_ADD_TEXTURE, 
				CallNames.method("V", "java/lang/String", "java/lang/String"), id, filepath);
	}

	/**
	 * Paints every non-transparent pixel with the given color, alpha included.
	 */
	public static void setImageColor(BufferedImage image, Color color) {
		// A null image or color returns without changes.
		if (image == null || color == null)return;
		
		int targetR = color.getRed();
		int targetG = color.getGreen();
		int targetB = color.getBlue();
		int targetA = color.getAlpha();
		
		int width = image.getWidth();
		int height = image.getHeight();

		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int argb = image.getRGB(x, y);
				// Alpha is the top byte of the packed ARGB int; the mask drops sign bits that the
				// arithmetic shift copies in.
				int oldAlpha = (argb >> 24) & 0xFF;
				
				// skip fully transparent pixels
				if(oldAlpha<=0)continue;
				
				// Every non-transparent pixel, including half-transparent edge pixels, takes the
				// target alpha. Soft edges therefore become flat at targetA.
				int newArgb = (targetA << 24) | (targetR << 16) | (targetG << 8) | targetB;
				image.setRGB(x, y, newArgb);
			}
		}
	}
	
	/**
	 * Recolors near-white pixels with the target color, keeping their alpha.
	 */
	public static void setImageColorExceptAlpha(BufferedImage image,Color targetColor) {
		if (image == null||targetColor==null) {
			return;
		}
		
		int targetR = targetColor.getRed();
		int targetG = targetColor.getGreen();
		int targetB = targetColor.getBlue();

		int width = image.getWidth();
		int height = image.getHeight();

		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int argb = image.getRGB(x, y);
				// The original alpha is read here and written back unchanged below, so antialiased
				// edges keep their falloff.
				int a = (argb >> 24) & 0xFF;
				
				if(a<=0)continue;
				
				int r =	(argb >> 16) & 0xFF;
				int g = (argb >> 8) & 0xFF;
				int b = argb & 0xFF;
				
				// only pixels brighter than 200 on every channel
				if(r<=200||g<=200||b<=200)continue;
				
				int newArgb = (a << 24) | (targetR << 16) | (targetG << 8) | targetB; 
				image.setRGB(x, y, newArgb); 
			}
		}
	}
	
	public static void setImageAlpha(BufferedImage image, int newAlpha) {
		if (image == null) {
			return;
		}

		// clamp to 0-255
		newAlpha = Math.max(0, Math.min(255, newAlpha));
		int width = image.getWidth();
		int height = image.getHeight();

		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int argb = image.getRGB(x, y);
				
				int oldAlpha = (argb >> 24) & 0xFF;
				
				// Transparent pixels stay transparent, which keeps the sprite's outline; every
				// other pixel gets the same alpha regardless of its old value.
				if(oldAlpha<=0)continue;

				int r = (argb >> 16) & 0xFF;
				int g = (argb >> 8) & 0xFF;
				int b = argb & 0xFF;

				int newArgb = (newAlpha << 24) | (r << 16) | (g << 8) | b;
				image.setRGB(x, y, newArgb);
			}
		}
	}
	
	public static void setImageAlpha(BufferedImage image, float newAlphaFloat) {
		if (image == null) {
			return;
		}

		// clamp to 0.0-1.0
		if (newAlphaFloat < 0f)
			newAlphaFloat = 0f;
		else if (newAlphaFloat > 1f)
			newAlphaFloat = 1f;

		// Rounds rather than truncates, so 0.5f gives 128 here, while setAlpha(Color, float) gives
		// 127 for the same input.
		int newAlpha = Math.round(newAlphaFloat * 255);
		setImageAlpha(image, newAlpha);
	}

	/**
	 * Multiplies the RGB channels of every non-transparent pixel by the target color.
	 */
	public static void multiplyImageColor(BufferedImage image, Color targetColor) {
		if (image == null || targetColor == null) {
			return;
		}
		
		int targetR = targetColor.getRed();
		int targetG = targetColor.getGreen();
		int targetB = targetColor.getBlue();

		int width = image.getWidth();
		int height = image.getHeight();

		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int argb =image.getRGB(x, y);
				
				int a = (argb >> 24) & 0xFF;
				if (a<=0) continue;
				
				int r =	(argb >> 16) & 0xFF;
				int g = (argb >> 8) & 0xFF;
				int b = argb & 0xFF;

				
				// Integer math keeps each result within 0-255. Example: 200*128/255 = 25600/255,
				// which gives 100, and white (255) as the target leaves the channel unchanged.
				int newR = r * targetR / 255;
				int newG = g * targetG / 255;
				int newB = b * targetB / 255;

				image.setRGB(x, y, (a << 24) | (newR << 16) | (newG << 8) | newB);
			}
		}
	}

	/**
	 * Sets the color of the weapon sprite and its glow, barrel and under sprites.
	 */
	public static void setWeaponColor(WeaponAPI weapon, Color color) {
		// The main sprite is used without a null check, so the weapon must have one. The other
		// three sprites are optional and are skipped when absent.
		weapon.getSprite().setColor(color);

		if (weapon.getGlowSpriteAPI() != null) {
			weapon.getGlowSpriteAPI().setColor(color);
		}
		if (weapon.getBarrelSpriteAPI() != null) {
			weapon.getBarrelSpriteAPI().setColor(color);
		}
		if (weapon.getUnderSpriteAPI() != null) {
			weapon.getUnderSpriteAPI().setColor(color);
		}
	}
	
	/**
	 * Sets the alpha of the weapon sprite and its glow, barrel and under sprites.
	 * @param alpha 0f (transparent) - 1f (opaque)
	 */
	public static void setWeaponAlpha(WeaponAPI weapon, float alpha) {
        // Each sprite keeps its own RGB and only its alpha is replaced, using the truncating
        // float-to-int conversion of setAlpha.
        weapon.getSprite().setColor(setAlpha(weapon.getSprite().getColor(), alpha));
        if(weapon.getGlowSpriteAPI()!=null)
        	weapon.getGlowSpriteAPI().setColor(setAlpha(weapon.getGlowSpriteAPI().getColor(), alpha));
        if(weapon.getBarrelSpriteAPI()!=null)
        	weapon.getBarrelSpriteAPI().setColor(setAlpha(weapon.getBarrelSpriteAPI().getColor(), alpha));
        if(weapon.getUnderSpriteAPI()!=null)
        	weapon.getUnderSpriteAPI().setColor(setAlpha(weapon.getUnderSpriteAPI().getColor(), alpha));
	}

	/**
	 * Wraps the sprite in a SpriteWrapper.
	 */
	public static SpriteAPI createSpriteAPI(Sprite sprite) {
		// Constructs the wrapper through CallUtils with a constructor descriptor of void return
		// and a single Sprite parameter.
		return (SpriteAPI) CallUtils.newInstance(CallNames.SPRITE_WRAPPER,
				CallNames.method("V", CallNames.SPRITE), sprite);
	}
	
	public static Sprite getSprite(SpriteAPI api) {
		// Reads the inner Sprite back out of a wrapper; the SpriteAPI-taking weapon setters rely
		// on this to unwrap their argument.
		return (Sprite) CallUtils.callMethod(
				api, 
				MethodNames.SPRITE_WRAPPER_GET_SPRITE, 
				CallNames.method(CallNames.SPRITE));
	}
	
	public static void setSprite(SpriteAPI api, Sprite sprite) {
		// Replaces the wrapped Sprite in place, so every holder of this SpriteAPI sees the change.
		CallUtils.callMethod(
				api, 
				MethodNames.SPRITE_WRAPPER_SET_SPRITE, 
				CallNames.method("V", CallNames.SPRITE), sprite);
	}
	
	public static void setShipSpriteWithUpdate(ShipAPI ship,SpriteAPI sprite) {
		if(null!=sprite) {
			// Copies the pivot from the ship's current sprite so the new sprite rotates about the
			// same point. This must run before ship.setSprite, while the old sprite is still
			// attached.
			sprite.setCenterX(ship.getSpriteAPI().getCenterX());
			sprite.setCenterY(ship.getSpriteAPI().getCenterY());
			ship.setSprite(sprite);
		}
	}
	
	public static void setShipSpriteWithUpdate(ShipAPI ship,String filename) {
		// The sprite comes from the game settings by file name; a null result leaves the ship's
		// sprite unchanged.
		setShipSpriteWithUpdate(ship,Global.getSettings().getSprite(filename));
	}

	/**
	 * Renders the sprite centered at the location, rotated to the facing (sprites point up at 0 degrees).
	 */
	public static void renderSprite(SpriteAPI sprite,Vector2f location,float facing){
		// Example: a facing of 90 gives an angle of 0, and a facing of 0 gives -90.
		sprite.setAngle(facing - 90);
		sprite.renderAtCenter(location.x, location.y);
	}
	
	/**
	 * @param alpha clamped to 0 ~ 255
	 */
	public static Color setAlpha(Color color, int alpha) {
		// Clamping keeps the value within the range that Color's constructor accepts.
		if (alpha < 0) alpha = 0;
		if (alpha > 255) alpha = 255;
		return new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
	}

	/**
	 * Scales the RGB channels by the factor, keeping alpha.
	 */
	public static Color setHSV(Color color, float factor) {
		// Casting truncates, so (200,100,50) with factor 0.5 gives (100,50,25). Callers must keep
		// each product within 0-255, because Color's constructor throws IllegalArgumentException
		// outside that range.
		return new Color((int) (color.getRed() * factor), (int) (color.getGreen() * factor),
				(int) (color.getBlue() * factor), color.getAlpha());
	}

	public static void setWeaponSprite(WeaponAPI weapon, Sprite sprite) {
		// The projectile field is checked first and the beam field second. If the weapon has
		// neither field, nothing is changed.
		if (CallUtils.hasField(weapon, AttrNames.PROJECTILE_WEAPON_SPRITE, CallNames.type(CallNames.SPRITE))) {
			CallUtils.setField(weapon, AttrNames.PROJECTILE_WEAPON_SPRITE, CallNames.type(CallNames.SPRITE), sprite);
		} else if (CallUtils.hasField(weapon, AttrNames.BEAM_WEAPON_SPRITE, CallNames.type(CallNames.SPRITE))) {
			CallUtils.setField(weapon, AttrNames.BEAM_WEAPON_SPRITE, CallNames.type(CallNames.SPRITE), sprite);
		}
	}

	public static void setWeaponSprite(WeaponAPI weapon, SpriteAPI sprite) {
		// The wrapper is unwrapped to its inner Sprite, so the weapon gets the same Sprite object,
		// not a copy made by this code.
		setWeaponSprite(weapon, getSprite(sprite));
	}
	
	public static void setWeaponUnderSprite(WeaponAPI weapon, Sprite sprite) {
		// Same projectile-then-beam lookup as setWeaponSprite, applied to the under sprite.
		if (CallUtils.hasField(weapon, AttrNames.PROJECTILE_WEAPON_UNDER_SPRITE, CallNames.type(CallNames.SPRITE))) {
			CallUtils.setField(weapon, AttrNames.PROJECTILE_WEAPON_UNDER_SPRITE, CallNames.type(CallNames.SPRITE), sprite);
		} else if (CallUtils.hasField(weapon, AttrNames.BEAM_WEAPON_UNDER_SPRITE, CallNames.type(CallNames.SPRITE))) {
			CallUtils.setField(weapon, AttrNames.BEAM_WEAPON_UNDER_SPRITE, CallNames.type(CallNames.SPRITE), sprite);
		}
	}

	public static void setWeaponUnderSprite(WeaponAPI weapon, SpriteAPI sprite) {
		setWeaponUnderSprite(weapon, getSprite(sprite));
	}

	public static void setWeaponGlowSprite(WeaponAPI weapon, Sprite sprite) {
		// Same projectile-then-beam lookup, applied to the glow sprite.
		if (CallUtils.hasField(weapon, AttrNames.PROJECTILE_WEAPON_GLOW_SPRITE, CallNames.type(CallNames.SPRITE))) {
			CallUtils.setField(weapon, AttrNames.PROJECTILE_WEAPON_GLOW_SPRITE, CallNames.type(CallNames.SPRITE), sprite);
		} else if (CallUtils.hasField(weapon, AttrNames.BEAM_WEAPON_GLOW_SPRITE, CallNames.type(CallNames.SPRITE))) {
			CallUtils.setField(weapon, AttrNames.BEAM_WEAPON_GLOW_SPRITE, CallNames.type(CallNames.SPRITE), sprite);
		}
	}

	public static void setWeaponGlowSprite(WeaponAPI weapon, SpriteAPI sprite) {
		setWeaponGlowSprite(weapon, getSprite(sprite));
	}

	/**
	 * Sets the barrel sprite through the weapon's MultiBarrelRecoilTracker.
	 */
	public static void setWeaponBarrelSprite(WeaponAPI weapon, Sprite sprite) {
		// The barrel sprite is stored on the recoil tracker rather than on the weapon, so weapons
		// without a tracker are left unchanged.
		MultiBarrelRecoilTracker tracker = getWeaponBarrelRecoilTracker(weapon);
		if (null != tracker) {
			CallUtils.setField(
					tracker, 
					AttrNames.BARREL_RECOIL_TRACKER_SPRITE, 
					CallNames.type(CallNames.SPRITE), 
					sprite);
		}
	}

	public static void setWeaponBarrelSprite(WeaponAPI weapon, SpriteAPI sprite) {
		setWeaponBarrelSprite(weapon, getSprite(sprite));
	}

	/**
	 * @return the weapon's MultiBarrelRecoilTracker, or null if it has none
	 */
	public static MultiBarrelRecoilTracker getWeaponBarrelRecoilTracker(WeaponAPI weapon) {
		// The field's presence is checked before reading it, so weapons that lack the field return
		// null instead of failing the reflective read.
		if (CallUtils.hasField(weapon, AttrNames.WEAPON_BARREL_RECOIL_TRACKER, CallNames.type(CallNames.MULTI_BARREL_RECOIL_TRACKER)))
			return (MultiBarrelRecoilTracker) CallUtils.getField(
					weapon, 
					AttrNames.WEAPON_BARREL_RECOIL_TRACKER,
					CallNames.type(CallNames.MULTI_BARREL_RECOIL_TRACKER));
		return null;
	}
	
	/**
	 * Linearly blends the two colors by effectLevel * maxBlend.
	 */
	public static Color blend(Color originalColor, Color targetColor, float effectLevel, float maxBlend) {
	    // 1. clamp inputs to 0.0-1.0
	    effectLevel = Math.max(0f, Math.min(1f, effectLevel));
	    // Both inputs are clamped, so the blend weight stays between 0 and 1.
	    maxBlend = Math.max(0f, Math.min(1f, maxBlend));

	    // 2. blend weight of the target color
	    float alpha = effectLevel * maxBlend;

	    // 3. ARGB channels of both colors
	    int a1 = originalColor.getAlpha();
	    int r1 = originalColor.getRed();
	    int g1 = originalColor.getGreen();
	    int b1 = originalColor.getBlue();
	    
	    int a2 = targetColor.getAlpha();
	    int r2 = targetColor.getRed();
	    int g2 = targetColor.getGreen();
	    int b2 = targetColor.getBlue();

	    // 4. linear interpolation: (1 - alpha) * original + alpha * target
	    int a = Math.round((1 - alpha) * a1 + alpha * a2);
	    int r = Math.round((1 - alpha) * r1 + alpha * r2);
	    int g = Math.round((1 - alpha) * g1 + alpha * g2);
	    int b = Math.round((1 - alpha) * b1 + alpha * b2);

	    // 5. keep channels within 0-255
	    a = Math.max(0, Math.min(255, a));
	    r = Math.max(0, Math.min(255, r));
	    g = Math.max(0, Math.min(255, g));
	    b = Math.max(0, Math.min(255, b));

	    return new Color(r, g, b, a);
	}
	
	public static int clampColorChannel(int value) {
		// Bounds an int channel to 0-255.
		return MathUtils.clamp(value, 0, 255);
	}
	
	public static float clampColorChannel(float value) {
		// The float overload bounds values to 0-1, not 0-255, matching Color's float-component
		// range.
		return MathUtils.clamp(value, 0f, 1f);
	}
	
	public static Color clampColor(Color color) {
		// Builds a new Color with each int channel bounded to 0-255.
		return new Color(clampColorChannel(color.getRed()),
				clampColorChannel(color.getGreen()), 
				clampColorChannel(color.getBlue()), 
				clampColorChannel(color.getAlpha()));
	}

	/**
	 * @return the channel-wise average of the colors, or null if none are given
	 */
	public static Color getAverageColor(Color... colors) {
		// A null or empty argument returns null, so callers must check the result. Null elements
		// inside the array are not allowed, because each one is dereferenced.
		if(colors==null||colors.length==0)
			return null;
			
		int sumR = 0, sumG = 0, sumB = 0, sumA = 0;

		// 1. sum the channels
		for (Color c : colors) {
			sumR += c.getRed();
			sumG += c.getGreen();
			sumB += c.getBlue();
			sumA += c.getAlpha();
		}

		// 2. average each channel
		int count = colors.length;
		// Uses float division and rounding. Example: red (255,0,0,255) averaged with blue
		// (0,0,255,255) gives 127.5 on two channels, which rounds to 128, producing
		// (128,0,128,255).
		int avgR = Math.round((float) sumR / count);
		int avgG = Math.round((float) sumG / count);
		int avgB = Math.round((float) sumB / count);
		int avgA = Math.round((float) sumA / count);

		// 3. clamp to the valid range
		avgR = clampColorChannel(avgR);
		avgG = clampColorChannel(avgG);
		avgB = clampColorChannel(avgB);
		avgA = clampColorChannel(avgA);

		return new Color(avgR, avgG, avgB, avgA);
	}
	
	/**
	 * World coordinates to screen coordinates.
	 */
	public static Vector2f convertWorldPosToScreenPos(ViewportAPI vp,
			Vector2f worldPos) {
		// Each axis is converted separately through the viewport, and a new vector is returned
		// without modifying the input.
		return new Vector2f(vp.convertWorldXtoScreenX(worldPos.getX()),
				vp.convertWorldYtoScreenY(worldPos.getY()));
	}
	
	/**
	 * Screen coordinates to world coordinates.
	 */
	public static Vector2f convertScreenPosToWorldPos(ViewportAPI vp,
			Vector2f screenPos) {
		// Inverse of convertWorldPosToScreenPos for the same viewport state, again returning a new
		// vector.
		return new Vector2f(vp.convertScreenXToWorldX(screenPos.getX()),
				vp.convertScreenYToWorldY(screenPos.getY()));
	}
}
