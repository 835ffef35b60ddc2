/*
 * Mission data for a bounty. Besides the base mission fields it reads the target person, fleet
 * naming, fleet factions, an optional target system and planet, a list of boss ships with optional
 * captains and skills, and limits on fleet size and officers. Loading resolves the target person
 * through BountyDataImporter, so the person list must already be imported. The battle context JSON
 * is kept unparsed and applied to a BattleCreationContext only when loadBattleContext is called.
 */
package fw.lib.campaign.academy;

import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.BattleCreationContext;

import fw.lib.util.JSONUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FWBounty extends FWMissionData {
    public String targetPersonId;
    public String heOrShe;
    public String fleetName;
    public boolean randomFitCommanderSkills;

    public String targetSystem;
    public String targetPlanet;// 目标行星

    public List<BossMemberData> bosses = new ArrayList<>();
    public int fleetPoints;
    public String fleetFaction;
    public String fleetUIFaction;
    public boolean affectRelationship;
    public float qualityOverride;
    public int officerCountMin;
    public int officerCountMax;
    public int officerLevelMin;
    public int officerLevelMax;
    public boolean allowNonDoctrinePersonality;
    public int maxShipSize;
    public boolean noFleetInfo;
    public boolean secret;//SecretBounty

    public JSONObject battleContextJson;

    public FWBounty(String id) {
        super(id);
    }

    @Override
    public void loadFromJson(JSONObject row) throws JSONException {
        // Base fields load first. The person column is required and must name an id already
        // imported by importPersons, since the defaults below read that person.
        super.loadFromJson(row);

        /* 首先获取目标FWPerson */
        targetPersonId = row.getString("person");
        PersonAPI person = getTargetPerson();

        /* randomFitCommanderSkills接在下头 */
        heOrShe = row.optString("heOrShe", person.getHeOrShe());
        // When these keys are absent, the pronoun comes from the target person and the fleet name
        // is the person's full name plus a fixed suffix.
        fleetName = row.optString("fleetName", person.getName().getFullName() + " 的舰队");

        randomFitCommanderSkills = row.optBoolean("randomFitCommanderSkills");

        // faction and uiFaction are required; relationship effect defaults to off, and target
        // system and planet default to empty text.
        fleetFaction = row.getString("faction");
        fleetUIFaction = row.getString("uiFaction");
        affectRelationship = row.optBoolean("affectRelationship", false);

        targetSystem = row.optString("targetSystem");
        targetPlanet = row.optString("targetPlanet");// 目标星球id


        // Cleared so that loading again does not append duplicate bosses.
        bosses.clear();
        if (row.has("bosses")) {
            JSONArray bossesArray = row.getJSONArray("bosses");
            for (int i = 0; i < bossesArray.length(); i++) {
                Object bossObj = bossesArray.get(i);

                BossMemberData bossMemberData = null;

                // Each entry is either a bare variant id string or an object with an id and
                // captain options; entries of any other type are skipped.
                if (bossObj instanceof String) {
                    String variantId = (String) bossObj;
                    bossMemberData = new BossMemberData(variantId);
                }

                if (bossObj instanceof JSONObject) {
                    JSONObject bossJson = (JSONObject) bossObj;
                    bossMemberData = new BossMemberData(bossJson.getString("id"));
                    bossMemberData.alwaysCanRecover = bossJson.optBoolean("alwaysCanRecover");

                    bossMemberData.tags = JSONUtils.jsonArrayToListString(bossJson.optJSONArray("tags"));

                    bossMemberData.addCaptain = bossJson.optBoolean("addCaptain");
                    bossMemberData.captainId = bossJson.optString("captainId");
                    bossMemberData.randomFitCaptainSkills = bossJson.optBoolean("randomFitCaptainSkills");
                    // Officer level defaults to 1, and non-doctrine personalities default to
                    // allowed, when these keys are absent.
                    bossMemberData.officerLevel = bossJson.optInt("officerLevel", 1);

                    bossMemberData.allowNonDoctrinePersonality = bossJson.optBoolean("allowNonDoctrinePersonality", true);
                    if (bossJson.has("skills")) {
                        JSONArray skills = bossJson.getJSONArray("skills");
                        for (int s = 0; s < skills.length(); s++) {
                            Object skillObj = skills.get(s);
                            // A skill is either a plain id, stored at level 1, or a two-element
                            // array [id, level]; for example ["x", 2] stores x at level 2. A later
                            // entry for the same id overwrites the earlier one in the map.
                            if (skillObj instanceof String) {
                                String skillId = (String) skillObj;
                                bossMemberData.skills.put(skillId, 1);
                            }
                            if (skillObj instanceof JSONArray) {
                                JSONArray skillArray = (JSONArray) skillObj;

                                String skillId = skillArray.getString(0);
                                int skillLevel = skillArray.getInt(1);

                                bossMemberData.skills.put(skillId, skillLevel);
                            }
                        }
                    }
                }

                if (bossMemberData != null) {
                    bosses.add(bossMemberData);
                }
            }
        }

        // Defaults when absent: 0 fleet points, quality 1.0, max ship size 4, officer counts 0 and
        // officer levels 1.
        fleetPoints = row.optInt("fleetPoints");
        qualityOverride = (float) row.optDouble("shipQuality", 1.0);
        maxShipSize = row.optInt("maxShipSize", 4);

        officerCountMin = row.optInt("officerCountMin");
        officerCountMax = row.optInt("officerCountMax");
        officerLevelMin = row.optInt("officerLevelMin", 1);
        officerLevelMax = row.optInt("officerLevelMax", 1);
        allowNonDoctrinePersonality = row.optBoolean("allowNonDoctrinePersonality", true);

        noFleetInfo = row.optBoolean("noFleetInfo", false);
        secret = row.optBoolean("secret", false);
        // Null when the row has no battleCreateContext object.
        battleContextJson = row.optJSONObject("battleCreateContext");
    }

    public PersonAPI getTargetPerson() {
        return this.getTargetFWPerson().person;
    }

    public BountyDataImporter.FWBountyPerson getTargetFWPerson() {
        return BountyDataImporter.getPersonById(this.targetPersonId);
    }

    /**
     * Applies the stored JSON to the given context through JSONUtils; JSON errors come out as an
     * unchecked RuntimeException.
     */
    public void loadBattleContext(BattleCreationContext context) {
        try {
            JSONUtils.loadContextFromJson(battleContextJson, context);
        } catch (JSONException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * One boss ship: a variant id with optional recovery flag, tags and captain settings; skills
     * maps a skill id to its level.
     */
    public static class BossMemberData {
        public String variantId;
        public boolean alwaysCanRecover;
        public boolean addCaptain;
        public String captainId;
        public boolean randomFitCaptainSkills;
        public Map<String, Integer> skills = new HashMap<>();
        public int officerLevel;
        public boolean allowNonDoctrinePersonality;
        public List<String> tags = new ArrayList<>();

        public BossMemberData(String id) {
            this.variantId = id;
        }
    }
}
