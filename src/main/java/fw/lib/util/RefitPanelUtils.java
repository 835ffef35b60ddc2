/*
 * Finds the game's refit screen objects through CallUtils and exposes them as typed helpers.
 * CallUtils calls members by the names in MethodNames and AttrNames, using JVM-style type
 * descriptors built with CallNames. Every helper starts from getRefitPanel, which picks the
 * campaign or mission path from the current game state; display helpers go one step further
 * through getRefitPanelDisplay. Nothing is cached, so each call resolves against whatever screen
 * is open at that moment, and returns null, -1 or 0, or does nothing, when no panel is found.
 * refreshWeaponSlotUI rebuilds slot buttons and zoom limits in place, and the two cargo helpers
 * edit a variant directly and credit the player fleet.
 */
package fw.lib.util;

import com.fs.starfarer.api.GameState;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CampaignUIAPI;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.loading.WeaponSlotAPI;
import com.fs.starfarer.api.ui.PositionAPI;
import com.fs.starfarer.campaign.CharacterStats;
import com.fs.starfarer.combat.entities.Ship;

import fw.lib.calllib.AttrNames;
import fw.lib.calllib.CallNames;
import fw.lib.calllib.CallUtils;
import fw.lib.calllib.MethodNames;

import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public class RefitPanelUtils {
    /**
     * Chooses the lookup by game state: the campaign path in CAMPAIGN and the mission UI path in
     * TITLE. Any other state leaves the result null, so every helper below quietly does nothing
     * there.
     */
    public static Object getRefitPanel() {
        Object refitPanel = null;
        if (Global.getCurrentState() == GameState.CAMPAIGN) {
            refitPanel = getRefitPanelFromCampaign();
        }

        if (Global.getCurrentState() == GameState.TITLE) {
            refitPanel = getRefitPanelFromMission();
        }

        return refitPanel;
    }

    /**
     * Looks for the current tab first under the campaign UI's core UI. If that gives no tab, it
     * looks under the current interaction dialog's core UI. A panel is returned only when the tab
     * found is a refit tab; any other open tab gives null.
     */
    public static Object getRefitPanelFromCampaign() {
        final CampaignUIAPI campaignUI = Global.getSector().getCampaignUI();
        if (campaignUI == null) {
            return null;
        }
        Object refitTab = null;
        Object coreUI = CallUtils.callMethod(
                campaignUI, MethodNames.CAMPAIGN_UI_GET_CORE_UI,
                CallNames.method(CallNames.CORE_UI)
        );
        // A missing core UI skips the tab lookup, leaving refitTab null so the dialog fallback
        // below runs.
        if (coreUI != null) {
            refitTab = CallUtils.callMethod(
                    coreUI, MethodNames.CORE_UI_GET_CURRENT_TAB,
                    CallNames.method(CallNames.BASE_UI_PANEL)
            );
        }
        // Reached when the campaign core UI is missing or reports no current tab. The dialog's own
        // core UI is then asked for its current tab in the same way.
        if (refitTab == null) {
            final InteractionDialogAPI dialog = campaignUI.getCurrentInteractionDialog();
            if (dialog != null) {
                coreUI = CallUtils.callMethod(
                        dialog, MethodNames.INTERACTION_DIALOG_GET_CORE_UI,
                        CallNames.method(CallNames.CORE_UI)
                );
                if (coreUI != null) {
                    refitTab = CallUtils.callMethod(
                            coreUI, MethodNames.CORE_UI_GET_CURRENT_TAB,
                            CallNames.method(CallNames.BASE_UI_PANEL)
                    );
                }
            }
        }
        if (refitTab == null) {
            return null;
        }
        // The current tab can be any panel, so this instance check comes before
        // REFIT_TAB_GET_REFIT_PANEL, which is only meant for refit tabs.
        if (CallUtils.isInstanceOf(refitTab, CallNames.REFIT_TAB)) {
            return CallUtils.callMethod(
                    refitTab, MethodNames.REFIT_TAB_GET_REFIT_PANEL,
                    CallNames.method(CallNames.REFIT_PANEL)
            );
        }
        return null;
    }

    /**
     * Reads the mission UI instance through a static call, then its refit tab field. That field is
     * typed as a refit tab, so unlike the campaign path no instance check is done. A missing
     * instance or an empty field yields null.
     */
    public static Object getRefitPanelFromMission() {
        final Object missionInstance = CallUtils.callStaticMethod(
                CallNames.MISSION_UI,
                MethodNames.MISSION_UI_GET_INSTANCE,
                CallNames.method(CallNames.MISSION_UI)
        );
        if (missionInstance == null) {
            return null;
        }
        final Object refitTab = CallUtils.getField(
                missionInstance,
                AttrNames.MISSION_UI_REFIT_TAB,
                CallNames.type(CallNames.REFIT_TAB)
        );
        if (refitTab == null) {
            return null;
        }
        return CallUtils.callMethod(
                refitTab, MethodNames.REFIT_TAB_GET_REFIT_PANEL,
                CallNames.method(CallNames.REFIT_PANEL)
        );
    }

    // refitPanel field

    /**
     * Gets the current fleet member data from the ship display panel.
     * @return the member data referenced by the ship panel display.
     */
    public static FleetMemberAPI getFleetMemberAPI() {
        // Null here means no refit panel is open. Otherwise the result is whatever the panel's
        // member getter returns, cast to FleetMemberAPI.
        final Object refitPanel = getRefitPanel();
        if (refitPanel == null) {
            return null;
        }
        return (FleetMemberAPI) CallUtils.callMethod(
                refitPanel, MethodNames.REFIT_PANEL_GET_MEMBER,
                CallNames.method(CallNames.FLEET_MEMBER)
        );
    }

    /**
     * Sets the fleet member to use in the ship display panel.
     * @param member The new fleet member.
     */
    public static void setFleetMemberAPI(FleetMemberAPI member) {
        final Object refitPanel = getRefitPanel();
        if (refitPanel == null) {
            return;
        }
        // Writes the panel's member field directly rather than calling its setter. No index or
        // facing is passed and nothing else on the panel is updated by this method. The
        // three-argument overload goes through the setter instead.
        CallUtils.setField(
                refitPanel, AttrNames.REFIT_PANEL_MEMBER,
                CallNames.type(CallNames.FLEET_MEMBER), member
        );
    }

    /**
     * Version of {@link #setFleetMemberAPI(FleetMemberAPI)} but with more options.
     * @param member The new fleet member.
     * @param idx The index of the fleet member.
     * @param facing The ship facing.
     */
    public static void setFleetMemberAPI(FleetMemberAPI member, int idx, float facing) {
        final Object refitPanel = getRefitPanel();
        if (refitPanel == null) {
            return;
        }
        // The descriptor is return type V, then the member, an int index and a float facing. The
        // arguments must follow that same order for the call to match.
        CallUtils.callMethod(
                refitPanel, MethodNames.REFIT_PANEL_SET_MEMBER,
                CallNames.method(
                        "V",
                        CallNames.FLEET_MEMBER, "I", "F"
                ),
                member, idx, facing
        );
    }

    /**
     * Returns the index of the currently selected member data.
     * @return the currently selected member data index.
     */
    public static int getFleetMemberAPIIndex() {
        final Object refitPanel = getRefitPanel();
        if (refitPanel == null) {
            return -1;
        }
        // The boxed result is unboxed to int. The -1 above is what callers get when no panel is
        // open.
        return (int) CallUtils.callMethod(
                refitPanel, MethodNames.REFIT_PANEL_GET_MEMBER_INDEX,
                CallNames.method("I")
        );
    }

    /**
     * Forces the refit panel to set its member on the next call and recreates its UI.
     */
    public static void refreshRefitPanel() {
        final Object refitPanel = getRefitPanel();
        if (refitPanel == null) {
            return;
        }
        // The force flag is set before REFIT_PANEL_RECREATE_UI, so it is already true when the UI
        // is rebuilt.
        CallUtils.callMethod(
                refitPanel, MethodNames.REFIT_PANEL_SET_FORCE_SET_MEMBER_NEXT_CALL,
                CallNames.method(
                        "V",
                        "Z"
                ),
                true
        );
        CallUtils.callMethod(
                refitPanel, MethodNames.REFIT_PANEL_RECREATE_UI
        );
    }

    // refitPanel -> shipDisplay

    /**
     * Gets the current {@code RefitDisplay} appearing in the {@code RefitPanel}.
     * @return The {@code RefitDisplay} currently appearing in the {@code RefitPanel}.
     */
    public static Object getRefitPanelDisplay() {
        final Object refitPanel = getRefitPanel();
        if (refitPanel == null) {
            return null;
        }
        // The display is fetched from the live panel on every call; nothing here keeps a reference
        // to it.
        return CallUtils.callMethod(
                refitPanel, MethodNames.REFIT_PANEL_GET_SHIP_DISPLAY,
                CallNames.method(CallNames.REFIT_DISPLAY)
        );
    }

    /**
     * Get the current ship variant of the ship display panel.
     * @return The current ship variant.
     */
    public static ShipVariantAPI getRefitVariant() {
        final Object refitDisplay = getRefitPanelDisplay();
        if (refitDisplay == null) {
            return null;
        }
        return (ShipVariantAPI) CallUtils.callMethod(
                refitDisplay, MethodNames.REFIT_DISPLAY_GET_CURRENT_VARIANT,
                CallNames.method(CallNames.HULL_VARIANT)
        );
    }

    /**
     * Syncs the ship display panel with the given variant.
     * @param variant The variant to sync with, passed as a {@code HullVariant}.
     */
    public static void syncWithVariant(ShipVariantAPI variant) {
        final Object refitDisplay = getRefitPanelDisplay();
        if (refitDisplay == null) {
            return;
        }
        CallUtils.callMethod(
                refitDisplay, MethodNames.REFIT_DISPLAY_SYNC_WITH_VARIANT,
                CallNames.method(
                        "V",
                        CallNames.HULL_VARIANT
                ),
                variant
        );
    }

    /**
     * Gets the current ship used in the ship display panel.
     * @return The current ship in the ship display panel.
     */
    public static Ship getShip() {
        final Object refitDisplay = getRefitPanelDisplay();
        if (refitDisplay == null) {
            return null;
        }
        // Casts to the internal Ship class rather than ShipAPI. refreshWeaponSlotUI uses this only
        // as a check that a ship is loaded in the display.
        return (Ship) CallUtils.callMethod(
                refitDisplay, MethodNames.REFIT_DISPLAY_GET_SHIP,
                CallNames.method(CallNames.SHIP)
        );
    }

    /**
     * Returns the current facing of the ship in the ship display panel.
     * @return The ship's facing, or 0 if there is no display.
     */
    public static float getShipFacing() {
        final Object refitDisplay = getRefitPanelDisplay();
        if (refitDisplay == null) {
            // A missing display also gives 0, the same value as a real facing of 0. Callers that
            // must tell them apart should check getRefitPanelDisplay first.
            return 0f;
        }
        return (float) CallUtils.callMethod(
                refitDisplay, MethodNames.REFIT_DISPLAY_GET_SHIP_FACING,
                CallNames.method("F")
        );
    }

    /**
     * Sets the facing of the ship in the ship display panel.
     * @param facing The target facing.
     */
    public static void setShipFacing(float facing) {
        final Object refitDisplay = getRefitPanelDisplay();
        if (refitDisplay == null) {
            return;
        }
        CallUtils.callMethod(
                refitDisplay, MethodNames.REFIT_DISPLAY_SET_SHIP_FACING,
                CallNames.method(
                        "V",
                        "F"
                ),
                facing
        );
    }

    /**
     * Updates the modules of the ship in the ship display panel.
     */
    public static void updateModules() {
        final Object refitDisplay = getRefitPanelDisplay();
        if (refitDisplay == null) {
            return;
        }
        CallUtils.callMethod(
                refitDisplay, MethodNames.REFIT_DISPLAY_UPDATE_MODULES
        );
    }

    /**
     * Rebuilds the weapon slot UI for the current fleet member.
     * @see RefitPanelUtils#refreshWeaponSlotUI(FleetMemberAPI)
     */
    public static void refreshWeaponSlotUI() {
        // Does nothing when no panel or member is found. Both overloads resolve the same open
        // panel, one through its member and one through its display.
        final FleetMemberAPI member = getFleetMemberAPI();
        if (member == null) {
            return;
        }
        refreshWeaponSlotUI(member);
    }

    /**
     * Rebuilds the weapon slot buttons of the ship display panel and recalculates its zoom limits.
     * @param fleetMember The {@code FleetMemberAPI} object, aka the ship.
     * @see RefitPanelUtils#refreshWeaponSlotUI()
     */
    public static void refreshWeaponSlotUI(FleetMemberAPI fleetMember) {
        // Needs both a display and a loaded ship; if either is missing, nothing on the display is
        // changed.
        final Object refitDisplay = getRefitPanelDisplay();
        if (refitDisplay == null) {
            return;
        }
        if (getShip() == null) {
            return;
        }
        // This is the display's own button list. The same List object is emptied and refilled
        // below, so the display sees the new buttons without the field being replaced.
        final List<Object> slotList = (List<Object>) CallUtils.getField(
                refitDisplay, AttrNames.REFIT_DISPLAY_SLOT_LIST,
                CallNames.type("java/util/List")
        );
        // Each old button is detached from the display before the list is cleared. Clearing first
        // would lose the references needed to remove them, leaving stale buttons on screen.
        for (final Object btn : slotList) {
            CallUtils.callMethod(
                    refitDisplay, MethodNames.REFIT_DISPLAY_REMOVE_SLOT_UI,
                    CallNames.method("V", CallNames.POSITIONED_UI),
                    btn
            );
        }
        slotList.clear();

        final PositionAPI position = (PositionAPI) CallUtils.callMethod(
                refitDisplay, MethodNames.REFIT_DISPLAY_GET_POSITION,
                CallNames.method(CallNames.POSITION)
        );
        // This is the distance from the display's left and bottom edges to its center. It shifts
        // center-relative slot points into the display-local coordinates that inBL expects.
        // Example: a display at x 100 whose center is at 400 gives centerOffsetX 300.
        final float centerOffsetX = position.getCenterX() - position.getX();
        final float centerOffsetY = position.getCenterY() - position.getY();

        // The slot layout comes from the display's own variant field, not from the fleetMember
        // argument.
        final ShipVariantAPI variant = (ShipVariantAPI) CallUtils.getField(
                refitDisplay, AttrNames.REFIT_DISPLAY_HULL_VARIANT,
                CallNames.type(CallNames.HULL_VARIANT)
        );

        final ShipHullSpecAPI hullSpec = variant.getHullSpec();

        final List<WeaponSlotAPI> allSlots = hullSpec.getAllWeaponSlotsCopy();
        for (final WeaponSlotAPI slot : allSlots) {
            // A slot is skipped only when it is neither a weapon slot nor of BUILT_IN weapon type;
            // every other slot gets a button.
            if (!slot.isWeaponSlot() && slot.getWeaponType() != WeaponAPI.WeaponType.BUILT_IN) {
                continue;
            }
            // The panel and its character stats are looked up again for each slot and passed, with
            // the slot, to the static slot-button factory. The display is passed twice: once as
            // the refit display argument and once as the ACTION_UI argument.
            final Object refitPanel = CallUtils.getField(
                    refitDisplay, AttrNames.REFIT_DISPLAY_REFIT_PANEL,
                    CallNames.type(CallNames.REFIT_PANEL)
            );
            final CharacterStats stats = (CharacterStats) CallUtils.callMethod(
                    refitPanel, MethodNames.REFIT_PANEL_GET_STATS,
                    CallNames.method(CallNames.CHARACTER_STATS)
            );
            final Object button = CallUtils.callStaticMethod(
                    CallNames.UI_FACTORY,
                    MethodNames.UI_FACTORY_CREATE_SLOT_BUTTON,
                    CallNames.method(
                            CallNames.BUTTON_UI,
                            CallNames.CHARACTER_STATS,
                            CallNames.WEAPON_SLOT,
                            CallNames.REFIT_DISPLAY,
                            CallNames.ACTION_UI
                    ),
                    stats, slot, refitDisplay, refitDisplay
            );

            final Object node = CallUtils.callMethod(
                    slot, MethodNames.WEAPON_SLOT_GET_NODE,
                    CallNames.method(CallNames.LOCATION_NODE)
            );
            // The slot's position comes from its location node, before it is rotated by the ship
            // angle below.
            final Vector2f rawPos = (Vector2f) CallUtils.callMethod(
                    node, MethodNames.LOCATION_NODE_GET_LOCATION,
                    CallNames.method("org/lwjgl/util/vector/Vector2f")
            );

            final float shipAngle = (float) CallUtils.getField(
                    refitDisplay, AttrNames.REFIT_DISPLAY_SHIP_ANGLE, "F"
            );

            // UTILS_TRANSFORM_POS applies the display's ship angle to the raw slot position. The
            // display's X and Y offsets are then added, giving the slot point relative to the
            // display center.
            final Vector2f transformedPos = (Vector2f) CallUtils.callStaticMethod(
                    CallNames.UTILS, MethodNames.UTILS_TRANSFORM_POS,
                    CallNames.method(
                            "org/lwjgl/util/vector/Vector2f",
                            "org/lwjgl/util/vector/Vector2f", "F"
                    ),
                    rawPos, shipAngle
            );
            final float offsetX = (float) CallUtils.getField(
                    refitDisplay, AttrNames.REFIT_DISPLAY_OFFSET_X, "F"
            );
            final float offsetY = (float) CallUtils.getField(
                    refitDisplay, AttrNames.REFIT_DISPLAY_OFFSET_Y, "F"
            );
            final float finalX = transformedPos.x + offsetX;
            final float finalY = transformedPos.y + offsetY;

            // Buttons are a fixed 80 by 80 square, and subtracting half the size centers each one
            // on its slot point. Example: centerOffset (300, 200) and final (10, -20) put the
            // bottom-left corner at (270, 140).
            final float buttonSize = 80f;

            final PositionAPI added = (PositionAPI) CallUtils.callMethod(
                    refitDisplay, MethodNames.BASE_UI_ADD,
                    CallNames.method(CallNames.POSITION, CallNames.POSITIONED_UI),
                    button
            );
            added.setSize(buttonSize, buttonSize);
            added.inBL(
                    centerOffsetX + finalX - buttonSize / 2f,
                    centerOffsetY + finalY - buttonSize / 2f
            );

            // The button goes back into the display's list so the next refresh can remove it.
            slotList.add(button);
        }

        // Hull size starts from the argument's hull spec. It is replaced by the hull size of the
        // member held in the display's refit data whenever that data exists. That same member's
        // variant also drives the sprite-size zoom further down.
        ShipAPI.HullSize size = fleetMember.getHullSpec().getHullSize();
        float maxZoom;

        final Object refitData = CallUtils.getField(
                refitDisplay, AttrNames.REFIT_DISPLAY_REFIT_DATA,
                CallNames.type(CallNames.REFIT_DATA)
        );

        FleetMemberAPI variantMember = fleetMember;
        if (refitData != null) {
            variantMember = (FleetMemberAPI) CallUtils.getField(
                    refitData, AttrNames.REFIT_DATA_MEMBER,
                    CallNames.type(CallNames.FLEET_MEMBER)
            );
            size = variantMember.getHullSpec().getHullSize();
        }
        // Larger hulls get a lower zoom ceiling; any size not listed falls back to the frigate
        // value of 2.
        switch (size) {
            case FIGHTER:
            case FRIGATE:
            case DESTROYER:
                maxZoom = 2f;
                break;
            case CRUISER:
                maxZoom = 1.75f;
                break;
            case CAPITAL_SHIP:
                maxZoom = 1.5f;
                break;
            default:
                maxZoom = 2f;
                break;
        }
        CallUtils.setField(
                refitDisplay, AttrNames.REFIT_DISPLAY_MAX_ZOOM, "F", maxZoom
        );

        // The display always receives the fleetMember argument, even when the zoom limits came
        // from the refit data's member.
        CallUtils.callMethod(
                refitDisplay, MethodNames.REFIT_DISPLAY_SET_MEMBER,
                CallNames.method(
                        "V", CallNames.FLEET_MEMBER
                ),
                fleetMember
        );

        // Measures the variant's sprite including its modules, so the fitted zoom allows for the
        // modules' extent.
        final Object spriteSpec = getSizeWithModules(variantMember.getVariant());
        final float width = LoadingUtils.getSpriteSpecWidth(spriteSpec);
        final float height = LoadingUtils.getSpriteSpecHeight(spriteSpec);

        // Fits the sprite size into a 500 by 500 box. The smaller of the two per-axis ratios
        // becomes the scale, capped at 1, so this factor never enlarges a ship. Example: a 1000 by
        // 400 sprite with a returned vector of (500, 200) gives ratios 0.5 and 0.5, so zoomFactor
        // is 0.5.
        final Vector2f scaledSize = (Vector2f) CallUtils.callStaticMethod(
                CallNames.UTILS, MethodNames.UTILS_SCALED_VECTOR,
                CallNames.method(
                        "org/lwjgl/util/vector/Vector2f",
                                "F", "F", "F", "F"
                ),
                width, height, 500f, 500f
        );

        final float minScale = Math.min(
                scaledSize.x / width,
                scaledSize.y / height
        );
        final float zoomFactor = minScale < 1f ? minScale : 1f;
        CallUtils.setField(
                refitDisplay, AttrNames.REFIT_DISPLAY_ZOOM_FACTOR, "F", zoomFactor
        );

        final float currentZoom = (float) CallUtils.getField(
                refitDisplay, AttrNames.REFIT_DISPLAY_NOW_ZOOM, "F"
        );
        // The current zoom is raised to at least zoomFactor, then capped at maxZoom; the cap wins
        // when zoomFactor is larger. Example: current 0.3, zoomFactor 0.5 and maxZoom 1.5 give
        // 0.5, while a current zoom of 3 gives 1.5.
        float newZoom = Math.max(currentZoom, zoomFactor);
        newZoom = Math.min(newZoom, maxZoom);

        // NOW_ZOOM and NOW_ZOOM_2 are both set to the same clamped value here.
        CallUtils.setField(
                refitDisplay, AttrNames.REFIT_DISPLAY_NOW_ZOOM, "F", newZoom
        );
        CallUtils.setField(
                refitDisplay, AttrNames.REFIT_DISPLAY_NOW_ZOOM_2, "F", newZoom
        );

        // Runs last, after the new buttons, member and zoom are in place, so button positions are
        // worked out from the updated zoom level.
        CallUtils.callMethod(
                refitDisplay, MethodNames.REFIT_DISPLAY_UPDATE_BUTTON_POSITION_TO_ZOOM_LEVEL
        );
    }

    /**
     * Gets the size of the variant including its modules, as an instance of {@code SpriteSpec}.
     * @param variant The variant of the ship.
     * @return The size of the variant including its modules, as a {@code SpriteSpec} instance.
     */
    public static Object getSizeWithModules(ShipVariantAPI variant) {
        // Called on the variant itself. The result is only an Object, which callers read through
        // LoadingUtils.
        return CallUtils.callMethod(
                variant, MethodNames.HULL_VARIANT_GET_SIZE_WITH_MODULES,
                CallNames.method(CallNames.SPRITE_SPEC)
        );
    }

    /**
     * Clears the weapon from the specified slot.
     * @param slot The slot to clear.
     * @param variant The ship variant, passed as a {@code HullVariant}.
     */
    public static void clearSlot(WeaponSlotAPI slot, ShipVariantAPI variant) {
        final Object refitDisplay = getRefitPanelDisplay();
        if (refitDisplay == null) {
            return;
        }
        // Delegates to the display's own clear routine. This method itself credits nothing to
        // cargo; clearWeaponSlotAndAddToCargo does that.
        CallUtils.callMethod(
                refitDisplay, MethodNames.REFIT_DISPLAY_CLEAR_SLOT,
                CallNames.method(
                        "V",
                        CallNames.WEAPON_SLOT, CallNames.HULL_VARIANT
                ),
                slot, variant
        );
    }

    /**
     * Clears the fighter from the specified fighter bay.
     * @param idx The index of the fighter bay.
     * @param variant The ship variant, passed as a {@code HullVariant}.
     */
    public static void clearFighterSlot(int idx, ShipVariantAPI variant) {
        final Object refitDisplay = getRefitPanelDisplay();
        if (refitDisplay == null) {
            return;
        }
        CallUtils.callMethod(
                refitDisplay, MethodNames.REFIT_DISPLAY_CLEAR_FIGHTER_SLOT,
                CallNames.method(
                        "V",
                        "I", CallNames.HULL_VARIANT
                ),
                idx, variant
        );
    }

    /**
     * Inserts a weapon in the specified slot. To drop a weapon,
     * use {@link RefitPanelUtils#clearSlot(WeaponSlotAPI, ShipVariantAPI) clearSlot}
     * @param slot The weapon slot to attach it to.
     * @param weaponPickerData The weapon picker data to insert.
     * @param isReplaced Whether an existing weapon is being replaced.
     * @param variant The ship variant, passed as a {@code HullVariant}.
     * @see RefitPanelUtils#clearSlot(WeaponSlotAPI, ShipVariantAPI)
     * @see RefitPanelUtils#insertInFighterSlot(int, Object, boolean, ShipVariantAPI)
     */
    public static void insertInSlot(
            WeaponSlotAPI slot, Object weaponPickerData,
            boolean isReplaced, ShipVariantAPI variant
    ) {
        final Object refitDisplay = getRefitPanelDisplay();
        if (refitDisplay == null) {
            return;
        }
        // The descriptor order is slot, picker data, boolean, variant. The picker data is an
        // untyped Object here, so it has to be an instance of the type named by WEAPON_PICK_DATA
        // for the call to match.
        CallUtils.callMethod(
                refitDisplay, MethodNames.REFIT_DISPLAY_INSERT_IN_SLOT,
                CallNames.method(
                        "V",
                        CallNames.WEAPON_SLOT, CallNames.WEAPON_PICK_DATA,
                        "Z",
                        CallNames.HULL_VARIANT
                ),
                slot, weaponPickerData, isReplaced, variant
        );
    }

    /**
     * Inserts a fighter in the specified bay. To drop a fighter,
     * use {@link RefitPanelUtils#clearFighterSlot(int, ShipVariantAPI) clearFighterSlot}
     * @param idx The fighter bay index.
     * @param fighterPickerData The fighter picker data to insert.
     * @param isReplaced Whether an existing fighter is being replaced.
     * @param variant The ship variant, passed as a {@code HullVariant}.
     * @see RefitPanelUtils#clearFighterSlot(int, ShipVariantAPI)
     * @see RefitPanelUtils#insertInSlot(WeaponSlotAPI, Object, boolean, ShipVariantAPI)
     */
    public static void insertInFighterSlot(
            int idx, Object fighterPickerData,
            boolean isReplaced, ShipVariantAPI variant
    ) {
        final Object refitDisplay = getRefitPanelDisplay();
        if (refitDisplay == null) {
            return;
        }
        // As with insertInSlot, the picker data has to be an instance of the type named by
        // FIGHTER_PICK_DATA. The bay index comes first, as an int.
        CallUtils.callMethod(
                refitDisplay, MethodNames.REFIT_DISPLAY_INSERT_IN_FIGHTER_SLOT,
                CallNames.method(
                        "V",
                        "I", CallNames.FIGHTER_PICK_DATA, "Z",
                        CallNames.HULL_VARIANT
                ),
                idx, fighterPickerData, isReplaced, variant
        );
    }

    /**
     * Clears a weapon slot and adds the dropped weapon to the player fleet's cargo.
     * @param weaponSlotName The id of the weapon slot to clear.
     * @param variant The ship variant holding the slot.
     * @see RefitPanelUtils#getRefitVariant()
     * @see RefitPanelUtils#getRefitPanelDisplay()
     * @see RefitPanelUtils#getRefitPanel()
     */
    public static void clearWeaponSlotAndAddToCargo(String weaponSlotName, ShipVariantAPI variant) {
        // When getWeaponId gives null, neither the cargo nor the slot is changed.
        final String weaponId = variant.getWeaponId(weaponSlotName);

        if (weaponId != null) {
            // Exactly one weapon is refunded, and only when the sector has a player fleet with
            // cargo. The slot is cleared either way, so without a fleet the weapon is just
            // removed.
            final CampaignFleetAPI fleet = Global.getSector().getPlayerFleet();
            if (fleet != null) {
                final CargoAPI cargo = fleet.getCargo();
                if (cargo != null) {
                    cargo.addWeapons(weaponId, 1);
                }
            }
            // Clearing happens after the refund and only on the variant object; nothing here syncs
            // the refit display.
            variant.clearSlot(weaponSlotName);
        }
    }

    /**
     * Clears the {@code idx}-th fighter bay and adds the dropped fighter to the player fleet's cargo.
     * @param idx The fighter bay index to clear.
     * @param variant The ship variant holding the bay.
     * @see RefitPanelUtils#getRefitVariant()
     * @see RefitPanelUtils#getRefitPanelDisplay()
     * @see RefitPanelUtils#getRefitPanel()
     */
    public static void clearFighterBayAndAddToCargo(int idx, ShipVariantAPI variant) {
        final String wingId = variant.getWingId(idx);

        if (wingId != null) {
            // Refunds one wing to cargo when a player fleet with cargo exists; otherwise the wing
            // is dropped without credit.
            final CampaignFleetAPI fleet = Global.getSector().getPlayerFleet();
            if (fleet != null) {
                final CargoAPI cargo = fleet.getCargo();
                if (cargo != null) {
                    cargo.addFighters(wingId, 1);
                }
            }
            // Setting the wing id to null empties the bay. It runs even when no cargo could be
            // credited.
            variant.setWingId(idx, null);
        }
    }
}
