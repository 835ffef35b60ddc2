/*
 * Keeps chosen campaign entities pinned to target entities. link files an entity-target pair under
 * the entity's current location, and advance copies each linked entity onto its target's
 * coordinates every frame, but only in the location the player is currently in. The shared static
 * table is locked while it is edited or copied. Readers get a shallow copy, so the per-location
 * inner maps are still the live ones.
 */
package fw.lib.campaign;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.LocationAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.campaign.BaseScript;

import java.util.Hashtable;
import java.util.Map;

import org.lwjgl.util.vector.Vector2f;

public class CampaignModuleScript extends BaseScript {
	/**
	 * Outer keys come from getContainingLocation at the moment link or unlink runs, so both calls
	 * must be made while the entity is in the same location.
	 */
	private static final Map<LocationAPI, Map<SectorEntityToken, SectorEntityToken>> LINKS = new Hashtable<LocationAPI, Map<SectorEntityToken, SectorEntityToken>>();
	
	@Override
	public boolean isDone() {
		return false;
	}

	@Override
	public void advance(float amount) {
		LocationAPI location = Global.getSector().getCurrentLocation();
		// Entities filed under any other location are left where they are until the player enters
		// that location.
		if (location != null && getLinksCopy().containsKey(location)) {
			for (SectorEntityToken entity : getLinksCopy().get(location).keySet()) {
				Vector2f guidedLocation = getLinksCopy().get(location).get(entity).getLocation();
				entity.setLocation(guidedLocation.x, guidedLocation.y);
			}
		}
	}
	
	public static void link(SectorEntityToken entity, SectorEntityToken target) {
		synchronized(LINKS) {
			if (LINKS.containsKey(entity.getContainingLocation())) {
				LINKS.get(entity.getContainingLocation()).put(entity, target);
			} else {
				Map<SectorEntityToken, SectorEntityToken> map = new Hashtable<SectorEntityToken, SectorEntityToken>();
				map.put(entity, target);
				LINKS.put(entity.getContainingLocation(), map);
			}
		}
	}
	
	public static void unlink(SectorEntityToken entity) {
		synchronized(LINKS) {
			if (LINKS.containsKey(entity.getContainingLocation())) {
				LINKS.get(entity.getContainingLocation()).remove(entity);
			}
		}
	}
	
	/**
	 * Searches every location rather than the entity's own, so it finds the entity whatever its
	 * location is now.
	 */
	public static boolean hasLink(SectorEntityToken entity) {
		for (LocationAPI location : getLinksCopy().keySet()) {
			if (getLinksCopy().get(location).containsKey(entity)) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Only the outer map is new; the inner maps are shared with LINKS.
	 */
	public static Map<LocationAPI, Map<SectorEntityToken, SectorEntityToken>> getLinksCopy() {
		synchronized(LINKS) {
			return new Hashtable<LocationAPI, Map<SectorEntityToken, SectorEntityToken>>(LINKS);
		}
	}
}
