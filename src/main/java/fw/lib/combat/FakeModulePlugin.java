/*
 * Keeps ships placed on weapon slots of a parent ship. Each link is stored as a FakeModuleSave in
 * a static synchronized list, and every combat frame each linked module is moved to its slot's
 * world position with the parent's velocity, optionally turning its facing toward the slot
 * direction. The static link, unlink and lookup methods edit or read that list, while advance and
 * the queries iterate over a copy from getAllFakeModules, so the list can change during a pass.
 * The list is emptied when the plugin is built and again in init, so links never carry over
 * between combats.
 */
package fw.lib.combat;

import com.fs.starfarer.api.combat.BaseEveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.input.InputEventAPI;
import com.fs.starfarer.api.loading.WeaponSlotAPI;
import com.fs.starfarer.api.util.Misc;

import fw.lib.util.MathUtils;
import fw.lib.util.VectorUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

/**
 * This plugin is responsible for syncronization of stations and modules which are represent weapon-slots.
 */
public class FakeModulePlugin extends BaseEveryFrameCombatPlugin
{
    /**
     * Shared by all instances and static methods. At most one save per module is kept, since both
     * link variants unlink an existing module first.
     */
    private static final List<FakeModuleSave> FAKE_MODULE_SAVES = Collections.synchronizedList(new ArrayList<FakeModuleSave>());

    public FakeModulePlugin()
    {
        clear();
    }

    @Override
    public void init(CombatEngineAPI engine)
    {
        clear();
    }

    @Override
    public void advance(float amount, List<InputEventAPI> events)
    {
        // Works on a copy, so the unlink call below can remove from the shared list without
        // disturbing this loop.
        for (FakeModuleSave save : getAllFakeModules())
        {
            if (save.module == null) continue;

            // A save that lost its parent or slot is removed, which also clears the module's
            // station parent and slot.
            if (save.parent == null || save.slot == null)
            {
                unlink(save.module);
                continue;
            }

            final ShipAPI module = save.module;
            final ShipAPI parent = save.parent;
            final WeaponSlotAPI slot = save.slot;

            final Vector2f location = slot.getLocation();
            // The slot location is relative to the parent, so it is rotated by the parent's facing
            // and then added to the parent's location, with the sum written back into offset.
            Vector2f offset = Misc.rotateAroundOrigin(location, parent.getFacing());
            offset = Vector2f.add(parent.getLocation(), offset, offset);

            final Vector2f velocity = parent.getVelocity();

            // set copies the values, so the module keeps its own vectors instead of sharing the
            // parent's.
            module.getLocation().set(offset);
            module.getVelocity().set(velocity);

            if (save.synchroFacing)
            {
                // The wanted facing is the parent facing plus the slot angle. onLeft decides on
                // which side of it the module's current facing lies.
                final float angle = MathUtils.truncAngle(parent.getFacing() + slot.getAngle());
                final Vector2f vec1 = VectorUtils.getVector(angle, 100f);
                final Vector2f vec2 = VectorUtils.getVector(module.getFacing(), 100f);

                final float dist = MathUtils.distance(angle, module.getFacing());

                float facing = module.getFacing();
                if (VectorUtils.onLeft(vec1, vec2))
                {
                    // When the gap exceeds half the arc, the facing is put on the arc's edge on
                    // its own side. With an arc of 90 and a gap of 60 it ends 45 degrees from the
                    // wanted facing; with the default arc of 0 it equals the wanted facing.
                    if (dist > save.arc * 0.5f)
                    {
                        facing = angle + save.arc * 0.5f;
                    }
                } else
                {
                    if (dist > save.arc * 0.5f)
                    {
                        facing = angle - save.arc * 0.5f;
                    }
                }

                module.setFacing(MathUtils.truncAngle(facing));
            }
        }
    }

    /**
     * Links module with given parent and slot and synchronize it's movement. Facing is synchronized if synchro is set.
     */
    public static void link(ShipAPI module, ShipAPI parent, String slot, boolean synchro)
    {
        // The slot is looked up by id in the parent's variant, and the call forwards to the
        // WeaponSlotAPI overload.
        final WeaponSlotAPI ws = parent.getVariant().getSlot(slot);
        link(module, parent, ws, synchro);
    }

    /**
     * Links module with given parent and slot and synchronize it's movement and facing.
     */
    public static void link(ShipAPI module, ShipAPI parent, String slot)
    {
        final WeaponSlotAPI ws = parent.getVariant().getSlot(slot);
        link(module, parent, ws);
    }

    /**
     * Links module with given parent and slot and synchronize it's movement and facing.
     */
    public static void link(ShipAPI module, ShipAPI parent, WeaponSlotAPI slot)
    {
        link(module, parent, slot, true);
    }

    /**
     * Links module with limited arc. And makes it's movement and facing synchronized.
     */
    public static void link(ShipAPI module, ShipAPI parent, String slot, float arc)
    {
        final WeaponSlotAPI ws = parent.getVariant().getSlot(slot);
        link(module, parent, ws, arc);
    }

    /**
     * Links module with given parent and slot and synchronize it's movement. Facing is synchronized if synchro is set.
     */
    public static void link(ShipAPI module, ShipAPI parent, WeaponSlotAPI slot, boolean synchro)
    {
        // Removing any earlier link first keeps one save per module.
        if (isFakeModule(module))
        {
            unlink(module);
        }

        FakeModuleSave save = new FakeModuleSave(module, parent, slot, synchro);
        // Besides the save, the module is also marked as a station of the parent on this slot,
        // which unlink undoes.
        module.setParentStation(parent);
        module.setStationSlot(slot);
        FAKE_MODULE_SAVES.add(save);
    }

    /**
     * Links module with limited arc. Syncronizes movements and facing.
     */
    public static void link(ShipAPI module, ShipAPI parent, WeaponSlotAPI slot, float arc)
    {
        if (isFakeModule(module))
        {
            unlink(module);
        }

        // This variant always syncs facing and stores the arc on the save. It does not set the
        // parent station or station slot.
        FakeModuleSave save = new FakeModuleSave(module, parent, slot, true);
        save.arc = arc;
        FAKE_MODULE_SAVES.add(save);
    }

    /**
     * Unlinks module from all parents and slots.
     */
    public static void unlink(ShipAPI module)
    {
        // Scans a copy and removes only the first save for the module, which under the
        // one-save-per-module rule is the only one.
        final Iterator<FakeModuleSave> i = getAllFakeModules().iterator();
        while (i.hasNext())
        {
            final FakeModuleSave save = i.next();
            if (save.module == module)
            {
                save.module.setParentStation(null);
                save.module.setStationSlot(null);
                FAKE_MODULE_SAVES.remove(save);
                break;
            }
        }
    }

    /**
     * Determines if given ship is linked to some parent.
     */
    public static boolean isFakeModule(ShipAPI ship)
    {
        for (FakeModuleSave save : getAllFakeModules())
        {
            if (save.module == ship)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Get any fake module linked to given parent and slot if there's any. Otherwise returns null.
     */
    public static ShipAPI getFakeModule(ShipAPI parent, String slot)
    {
        final WeaponSlotAPI ws = parent.getVariant().getSlot(slot);
        return getFakeModule(parent, ws);
    }

    /**
     * Get any fake module linked to given parent and slot if there's any. Otherwise returns null.
     */
    public static ShipAPI getFakeModule(ShipAPI parent, WeaponSlotAPI ws)
    {
        // Returns the first module whose save matches both parent and slot by reference, or null
        // when none does.
        for (FakeModuleSave save : getAllFakeModules())
        {
            if (save.parent == parent)
            {
                if (save.slot == ws)
                {
                    return save.module;
                }
            }
        }

        return null;
    }

    /**
     * Get a copy of all active fake modules.
     */
    public static List<FakeModuleSave> getAllFakeModules()
    {
        // Copies under the list's lock, because iterating a synchronized list is not itself
        // synchronized.
        synchronized (FAKE_MODULE_SAVES)
        {
            return new ArrayList<>(FAKE_MODULE_SAVES);
        }
    }

    /**
     * Removes all active saves.
     */
    public static void clear()
    {
        synchronized (FAKE_MODULE_SAVES)
        {
            FAKE_MODULE_SAVES.clear();
        }
    }


    /**
     * Data container of a linked fake module.
     */
    public static class FakeModuleSave
    {
        public ShipAPI module;
        public ShipAPI parent;
        public WeaponSlotAPI slot;

        public boolean synchroFacing;
        public float arc = 0f;

        public FakeModuleSave(ShipAPI module, ShipAPI parent, WeaponSlotAPI slot, boolean synchroFacing)
        {
            this.module = module;
            this.parent = parent;
            this.slot = slot;
            this.synchroFacing = synchroFacing;
        }
    }
}
