/*
 * Part of the stand-in for the game: the refit screen's display of the ship being refitted. It
 * keeps the refit panel it is on, what it refits (the fleet member, its variant and the variants
 * of its modules, the ship shown), how the ship is shown (facing, offset from the centre, zoom and
 * its bounds) and the buttons of the weapon slots; fitting and clearing slots and bays changes the
 * variant it is given.
 */
package com.fs.starfarer.coreui.refit;

import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.loading.WeaponSlotAPI;
import com.fs.starfarer.campaign.fleet.FleetMember;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.loading.specs.HullVariantSpec;
import com.fs.starfarer.loading.specs.WeaponSlot;
import com.fs.starfarer.ui.ActionListener;
import com.fs.starfarer.ui.Button;
import com.fs.starfarer.ui.Position;
import com.fs.starfarer.ui.PositionedUI;
import com.fs.starfarer.ui.UIPanel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.lwjgl.util.vector.Vector2f;

public class RefitDisplay extends UIPanel implements ActionListener {
    private final RefitPanel refitPanel;
    private RefitData refitData;
    private HullVariantSpec variant;
    private final Map<String, ShipVariantAPI> moduleVariants = new LinkedHashMap<>();
    private Ship ship;
    private final List<PositionedUI> slotButtons = new ArrayList<>();
    private WeaponSlotAPI selectedSlot;
    private float shipFacing;
    private float offsetX;
    private float offsetY;
    private float zoom = 1f;
    private float targetZoom = 1f;
    private float minZoom = 1f;
    private float maxZoom = 1f;

    public RefitDisplay(RefitPanel refitPanel) {
        this.refitPanel = refitPanel;
    }

    public RefitPanel getRefitPanel() {
        return refitPanel;
    }

    public RefitData getRefitData() {
        return refitData;
    }

    /** Refits the member: its variant is shown from now on. */
    public void setMember(FleetMember member) {
        refitData = new RefitData(member);
        syncWithVariant((HullVariantSpec) member.getVariant());
    }

    public HullVariantSpec getCurrentVariant() {
        return variant;
    }

    /** Shows the variant, with its modules, as a ship of the member refitted. */
    public void syncWithVariant(HullVariantSpec variant) {
        this.variant = variant;
        ship = Ship.fromVariant(variant, 0, refitData == null ? null : refitData.getMember());
        updateModules();
    }

    /** Takes the module variants from the variant's module slots again. */
    public void updateModules() {
        moduleVariants.clear();
        if (variant == null) {
            return;
        }
        for (String slotId : variant.getModuleSlots()) {
            moduleVariants.put(slotId, variant.getModuleVariant(slotId));
        }
    }

    public Map<String, ShipVariantAPI> getModuleVariants() {
        return moduleVariants;
    }

    public Ship getShip() {
        return ship;
    }

    public void setShip(Ship ship) {
        this.ship = ship;
    }

    public float getShipFacing() {
        return shipFacing;
    }

    public void setShipFacing(float shipFacing) {
        this.shipFacing = shipFacing;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    /** Moves the ship's centre away from the display's centre. */
    public void setOffset(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public float getZoom() {
        return zoom;
    }

    public float getTargetZoom() {
        return targetZoom;
    }

    public float getMinZoom() {
        return minZoom;
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    public List<PositionedUI> getSlotButtons() {
        return slotButtons;
    }

    public WeaponSlotAPI getSelectedSlot() {
        return selectedSlot;
    }

    /** A slot button pressed selects its slot. */
    @Override
    public void actionPerformed(Button button) {
        if (button.getData() instanceof WeaponSlotAPI slot) {
            selectedSlot = slot;
        }
    }

    /** Takes the element off the display; the list of slot buttons is left as it is. */
    public void removeSlotUI(PositionedUI ui) {
        remove(ui);
    }

    /**
     * Places each slot button on its slot: the slot's location turned by the ship's facing, scaled
     * by the zoom and moved by the offset, from the display's centre.
     */
    public void updateButtonPositionToZoomLevel() {
        Position own = getPosition();
        float centerX = own.getCenterX() - own.getX();
        float centerY = own.getCenterY() - own.getY();
        double radians = Math.toRadians(shipFacing);
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        for (PositionedUI ui : slotButtons) {
            if (!(ui instanceof Button button) || !(button.getData() instanceof WeaponSlotAPI slot)) {
                continue;
            }
            Vector2f loc = slot.getLocation();
            float x = (loc.x * cos - loc.y * sin) * zoom + offsetX;
            float y = (loc.x * sin + loc.y * cos) * zoom + offsetY;
            Position pos = ui.getPosition();
            pos.inBL(centerX + x - pos.getWidth() / 2f, centerY + y - pos.getHeight() / 2f);
        }
    }

    /** Fits the picked weapon in the slot; a weapon already there is only replaced when asked. */
    public void insertInSlot(WeaponSlot slot, WeaponPickData data, boolean isReplaced, HullVariantSpec variant) {
        if (isReplaced || variant.getWeaponId(slot.getId()) == null) {
            variant.addWeapon(slot.getId(), data.getWeaponId());
        }
    }

    public void clearSlot(WeaponSlot slot, HullVariantSpec variant) {
        variant.clearSlot(slot.getId());
    }

    /** Fits the picked wing in the bay; a wing already there is only replaced when asked. */
    public void insertInFighterSlot(int index, FighterPickData data, boolean isReplaced, HullVariantSpec variant) {
        if (isReplaced || variant.getWingId(index) == null) {
            variant.setWingId(index, data.getWingId());
        }
    }

    public void clearFighterSlot(int index, HullVariantSpec variant) {
        variant.setWingId(index, null);
    }
}
