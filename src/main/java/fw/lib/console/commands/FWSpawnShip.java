/*
 * Combat-only console command that spawns a ship for an owner. It takes either "owner id" to place
 * the ship at the player ship's mouse target, or "owner id x y facing" for explicit coordinates
 * and facing. The id is resolved through LoadingUtils.checkVariantIdOrHullId before
 * CombatUtils.spawnShip places the ship.
 */
package fw.lib.console.commands;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.ShipAPI;

import fw.lib.util.CombatUtils;
import fw.lib.util.LoadingUtils;
import fw.lib.util.VectorUtils;

import org.lazywizard.console.BaseCommand;
import org.lazywizard.console.CommandUtils;
import org.lazywizard.console.Console;
import org.lwjgl.util.vector.Vector2f;

public class FWSpawnShip implements BaseCommand {
    @Override
    public CommandResult runCommand(String args, CommandContext context) {
        if (!context.isInCombat()) {
            Console.showMessage("Error: This command is combat-only.");
            return CommandResult.WRONG_CONTEXT;
        }

        if (args.isEmpty()) return CommandResult.BAD_SYNTAX;
        String[] tokens = args.split(" ");

        // Only two or five tokens are accepted, for example "1 someId" or "0 someId 100 -50 90";
        // any other count is BAD_SYNTAX.
        if(!(tokens.length == 2 || tokens.length == 5)) return CommandResult.BAD_SYNTAX;

        int owner;
        if(CommandUtils.isInteger(tokens[0])) owner = Integer.parseInt(tokens[0]);
        else return CommandResult.BAD_SYNTAX;

        // The owner must be 0, 1 or 2.
        if(!(owner >= 0 && owner <= 2)) return CommandResult.BAD_SYNTAX;

        String id = tokens[1];
        Vector2f location;
        float facing;
        ShipAPI player = null;

        if(tokens.length == 2) {
            player = Global.getCombatEngine().getPlayerShip();
            if(player != null) {
                location = player.getMouseTarget();
                // For owner 1 the angle is taken from the mouse target back toward the player
                // ship. For any other owner it runs from the player ship toward the target, so the
                // two cases face opposite ways.
                if(owner == 1) facing = VectorUtils.getAngle(location, player.getLocation());
                else facing = VectorUtils.getAngle(player.getLocation(), location);
            } else {
                // Without a player ship the two-token form spawns at the origin facing 0.
                location = new Vector2f();
                facing = 0F;
            }
        } else {
            if(CommandUtils.isFloat(tokens[2]) && CommandUtils.isFloat(tokens[3]) && CommandUtils.isFloat(tokens[4])) {
                location = new Vector2f(Float.parseFloat(tokens[2]), Float.parseFloat(tokens[3]));
                facing = Float.parseFloat(tokens[4]);
            } else return CommandResult.BAD_SYNTAX;
        }

        // player stays null in the five-token form, so no player ship is passed then.
        CombatUtils.spawnShip(owner, LoadingUtils.checkVariantIdOrHullId(id), location, facing, new Vector2f(), 0F, null, player);

        Console.showMessage("Spawned ship "+ id +" at [" + location.x + "," + location.y + "].");
        return CommandResult.SUCCESS;
    }
}
