/*
 * Loads bounty contacts from a merged CSV and missions from a merged JSON into two static lists,
 * and later places those contacts on markets. Persons must be imported before missions, because
 * bounty missions look up their target person in the person list while they load; afresh keeps
 * that order. Each loader wraps any failure in a RuntimeException that names the last id or name
 * it read. Lookups and the per-person bounty lists read copies of the mission list.
 * setAllPeopleToMarket is the step that puts contacts on markets and gives them mission hubs.
 */
package fw.lib.campaign.academy;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.PersonImportance;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.characters.FullName;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.ids.Ranks;
import com.fs.starfarer.api.impl.campaign.missions.hub.BaseMissionHub;

import fw.lib.util.FactionUtils;
import fw.lib.util.JSONUtils;
import fw.lib.util.LoadingUtils;
import fw.lib.util.MarketUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

public class BountyDataImporter {
    public static final Logger log = Global.getLogger(BountyDataImporter.class);
    public static final String PERSONS_FILE = "data/config/FWBounty/person_data.csv";
    public static final String MISSIONS_JSON = "data/config/FWBounty/missions.json";
    /**
     * Static lists shared by every caller; afresh points these fields at newly built lists rather
     * than filling the old ones.
     */
    public static List<FWBountyPerson> PERSONS = new ArrayList<>();
    public static List<FWMissionData> MISSIONS = new ArrayList<>();

    /**
     * Persons load first because FWBounty.loadFromJson resolves its target through getPersonById
     * on PERSONS. The clear calls also empty any list a caller got from these fields before, since
     * the fields are then pointed at new lists.
     */
    public static void afresh() {
        PERSONS.clear();
        PERSONS = importPersons();
        MISSIONS.clear();
        MISSIONS = importMissions();
    }

    /**
     * Shallow copies: callers may add or remove entries without touching the shared list, but the
     * entries themselves are shared.
     */
    public static List<FWBountyPerson> getPeopleCopy() {
        return new ArrayList<>(PERSONS);
    }

    public static List<FWMissionData> getMissionsCopy() {
        return new ArrayList<>(MISSIONS);
    }

    public static List<FWMissionData> importMissions() {
        List<FWMissionData> missions = new ArrayList<>();
        // Kept outside the loop so the error messages name the mission that was being read when
        // loading failed.
        String id = "";
        try {
            JSONObject config = Global.getSettings().getMergedJSONForMod(MISSIONS_JSON, "FWLib");
            Iterator iter = config.keys();
            while (iter.hasNext()) {
                id = (String) iter.next();
                JSONObject row = config.getJSONObject(id);
                String type = row.getString("type");
                FWMissionData data;
                // Only type "bounty" gets the FWBounty subclass with its fleet fields; every other
                // type, unknown ones included, loads as plain FWMissionData.
                switch (type) {
                    case "bounty":
                        data = new FWBounty(id);
                        break;
                    default:
                        data = new FWMissionData(id);
                        break;
                }
                data.loadFromJson(row);
                missions.add(data);
                log.info("Load mission - " + data.id);
            }

            return missions;
        } catch (IOException ex) {
            log.info("Fatal: Person Bounty (" + id + ")");
            log.info("Can not find missions.json (" + id + ")");
            throw new RuntimeException("Can not find missions.json (" + id + ")", ex);
        } catch (Exception ex) {
            log.info("Fatal: Person Bounty (" + id + ")");
            log.info("missions.json (" + id + ")");
            throw new RuntimeException("missions.json (" + id + ")", ex);
        }
    }

    public static List<FWBountyPerson> importPersons() {
        List<FWBountyPerson> persons = new ArrayList<>();
        String name = "";
        try {
            JSONArray config = Global.getSettings().getMergedSpreadsheetDataForMod("id", PERSONS_FILE, "FWLib");
            for (int i = 0; i < config.length(); i++) {
                JSONObject row = config.getJSONObject(i);
                String id = row.getString("id");
                if (id.equals("")) {
                    continue;
                }
                // Read with getString, so each of these columns must exist in every row; skills is
                // read only when a new person is created.
                String firstName = row.getString("firstName");
                String lastName = row.getString("lastName");
                name = firstName + " " + lastName;
                String sex = JSONUtils.optString(row, "gender", "NONE");
                String faction = JSONUtils.optString(row, "faction", "independent");
                boolean contactor = JSONUtils.optStringBoolean(row, "contactor");
                String marketName = row.getString("marketName");
                String rankId = JSONUtils.optString(row, "rank", Ranks.SPACE_COMMANDER);
                String postId = JSONUtils.optString(row, "post", Ranks.POST_FLEET_COMMANDER);

                // Unrecognised importance text becomes MEDIUM; personality defaults to "steady"
                // when the column is absent.
                PersonImportance importance = getPersonImportance(row.getString("importance"));
                String personality = getPersonality(JSONUtils.optString(row, "personality", "steady"));
                String portrait = row.getString("portrait");

                // Position used when the person is added to a market; rows without it get 9999.
                int order = JSONUtils.optStringInt(row, "order", 9999);

                // Rows whose faction FactionUtils.hasFaction rejects are dropped without a log
                // line.
                if (FactionUtils.hasFaction(faction)) {
                    PersonAPI existingPerson = Global.getSector().getImportantPeople().getPerson(id);
                    PersonAPI person;
                    // A person already registered under this id is reused as is: the row's
                    // attributes are ignored, and marketName is replaced by the name of the
                    // person's current market, or null when it has none.
                    if (existingPerson != null) {
                        person = existingPerson;
                        marketName = (person.getMarket() == null) ? null : person.getMarket().getName();
                    } else {
                        // A new person starts as a random person of the faction, then has name,
                        // id, rank, post, importance, portrait and personality overwritten from
                        // the row.
                        person = Global.getSector().getFaction(faction).createRandomPerson();
                        person.setName(new FullName(firstName, lastName, Sex.getPrimaryGender(sex)));
                        person.setId(id);
                        person.setRankId(rankId);
                        person.setPostId(postId);
                        person.setImportance(importance);
                        person.setPortraitSprite(portrait);
                        person.setPersonality(personality);

                        int level = row.optInt("level", 1);
                        person.getStats().setLevel(level);

                        String skillString = row.getString("skills");
                        // Each comma-separated entry is skillId or skillId:level. For example
                        // "a:2,b" raises a and then sets it to level 2, and raises b once. A level
                        // that is not a number throws and aborts the whole import.
                        for (String skillEntry : LoadingUtils.split(skillString, ",")) {
                            String[] skillParts = skillEntry.split(":");
                            person.getStats().increaseSkill(skillParts[0]);
                            if (skillParts.length >= 2) {
                                person.getStats().setSkillLevel(skillParts[0], Integer.parseInt(skillParts[1]));
                            }
                        }

                        String aiCoreId = row.optString("aiCoreId");
                        if (aiCoreId != null && !aiCoreId.isEmpty()) {
                            person.setAICoreId(aiCoreId);
                        }
                    }
                    String interactionText = row.getString("interactionText");
                    // An empty interactionText falls back to a fixed default line.
                    if (interactionText == null || interactionText.isEmpty()) {
                        interactionText = "有什么任务给我吗？";
                    }

                    FWBountyPerson bperson = new FWBountyPerson(id, person, contactor, marketName, order);
                    bperson.interactionText = interactionText;
                    persons.add(bperson);
                    // Added even when the person was reused, so every kept row ends up findable by
                    // id in the sector's important people.
                    Global.getSector().getImportantPeople().addPerson(person);
                    log.info("已加载人物：" + person.getNameString());
                    log.info(name + SB() + id + SB() + Sex.getSex(sex) + SB() + faction);
                }
            }

            return persons;
        } catch (IOException ex) {
            log.info("Fatal: FW Person (" + name + ")");
            log.info("找不到person_data.csv文件 (" + name + ")");
            throw new RuntimeException("person_data.csv.csv文件找不到 (" + name + ")", ex);
        } catch (Exception ex) {
            log.info("Fatal: FW Person(" + name + ")");
            log.info("person_data.csv文件存在格式错误 (" + name + ")");
            throw new RuntimeException("person_data.csv文件存在格式错误 (" + name + ")", ex);
        }
    }

    /**
     * Ties a sector person to its row settings: whether it is a mission contact, the market id or
     * name it should sit on, its position on that market, and its dialog text.
     */
    public static class FWBountyPerson {
        public String id;
        public PersonAPI person;
        public boolean contactor;
        public String marketName;
        public String interactionText;

        public int order;

        public FWBountyPerson(String id, PersonAPI person, boolean contactor, String marketName, int order) {
            this.id = id;
            this.person = person;
            this.contactor = contactor;
            this.marketName = marketName;
            this.order = order;
        }

        public FWBountyPerson(String id, PersonAPI person, boolean contactor, String marketName, String interactionText, int order) {
            this(id, person, contactor, marketName, order);
            this.interactionText = interactionText;
        }

        public PersonAPI getClonedPerson() {
            return LoadingUtils.clonePerson(person);
        }

        /**
         * Scans a copy of all missions on each call and keeps those whose contactorId equals this
         * record's id; getAvailableBounties also keeps only missions whose canShow() is true at
         * call time.
         */
        public List<FWMissionData> getBounties() {
            List<FWMissionData> results = new ArrayList<>();

            for (FWMissionData bounty : getMissionsCopy()) {
                if (bounty.contactorId.equals(this.id)) {
                    results.add(bounty);
                }
            }

            return results;
        }

        public List<FWMissionData> getAvailableBounties() {
            List<FWMissionData> results = new ArrayList<>();

            for (FWMissionData bounty : getMissionsCopy()) {
                if (bounty.contactorId.equals(this.id)) {
                    if (bounty.canShow()) {
                        results.add(bounty);
                    }
                }
            }

            return results;
        }
    }

    protected static int getIntNumber(String s) {
        return Integer.parseInt(s);
    }

    protected static float getFloatNumber(String s) {
        return Float.parseFloat(s);
    }

    /**
     * Separator for the fields of the log line in importPersons.
     */
    protected static String SB() {
        return " ";
    }

    /**
     * (1)TIMID(2)CAUTIOUS(3)STEADY(4)AGGRESSIVE(5)RECKLESS
     */
    protected static String getPersonality(String source) {
        // Upper-case names from the sheet become lower-case ids; any other text, including the
        // default "steady", passes through unchanged.
        String personality;
        switch (source) {
            case "TIMID":
                personality = "timid";
                break;
            case "CAUTIOUS":
                personality = "cautious";
                break;
            case "STEADY":
                personality = "steady";
                break;
            case "AGGRESSIVE":
                personality = "aggressive";
                break;
            case "RECKLESS":
                personality = "reckless";
                break;
            default:
                personality = source;
                break;
        }
        return personality;
    }

    /**
     * (1)VERY_LOW(2)LOW(3)MEDIUM(4)HIGH(5)VERY_HIGH
     */
    protected static PersonImportance getPersonImportance(String source) {
        // MEDIUM is the fallback, so an unrecognised or lower-case value yields MEDIUM rather than
        // an error.
        PersonImportance importance = PersonImportance.MEDIUM;
        switch (source) {
            case "VERY_LOW":
                importance = PersonImportance.VERY_LOW;
                break;
            case "LOW":
                importance = PersonImportance.LOW;
                break;
            case "MEDIUM":
                importance = PersonImportance.MEDIUM;
                break;
            case "HIGH":
                importance = PersonImportance.HIGH;
                break;
            case "VERY_HIGH":
                importance = PersonImportance.VERY_HIGH;
                break;
        }
        return importance;
    }

    protected static boolean getBoolean(String source) {
        // Case-insensitive match on TRUE; null and any other text give false.
        return source != null && source.equalsIgnoreCase("TRUE");
    }

    /**
     * Scans without stopping early, so if two missions share an id the later one in the list wins;
     * returns null when none matches.
     */
    public static FWMissionData getStageById(String id) {
        FWMissionData newBounty = null;
        for (FWMissionData bounty : getMissionsCopy()) {
            if (bounty.id.equals(id)) {
                newBounty = bounty;
            }
        }
        return newBounty;
    }

    /**
     * Searches the live list, not a copy, and compares with the PersonAPI id; returns null when no
     * person matches.
     */
    public static FWBountyPerson getPersonById(String id) {
        for (FWBountyPerson person : PERSONS) {
            if (person.person.getId().equals(id)) {
                return person;
            }
        }
        return null;
    }

    /**
     * Places every imported person using the values from its row, then calls the refresh hook,
     * which does nothing.
     */
    public static void setAllPeopleToMarket() {
        for (FWBountyPerson bperson : PERSONS) {
            setPersonToMarket(bperson, bperson.marketName, bperson.order);
        }
        BountyStageScript.refreshBounties();
    }

    public static void setPersonToMarket(FWBountyPerson bperson, String marketName, int order) {
        PersonAPI person = bperson.person;

        // marketName is tried first as a market id, then as a market name. If neither matches, the
        // person is not placed, but contact setup below still runs.
        if (marketName != null && !marketName.equals("")) {
            MarketAPI market = MarketUtils.getMarketById(marketName);
            if (market == null) {
                market = MarketUtils.getMarketByName(marketName);
            }
            if (market != null) {
                // 移除该市场同职位人物
                MarketUtils.removePersonOfPostId(market, person.getPostId());
                // 设定为该市场人物
                MarketUtils.addPersonToMarket(market, person, order);
            }
        } else if (bperson.contactor) {
            // Without a market name, a contact goes to a random market owned by its own faction; a
            // non-contact with no market name is not placed.
            List<MarketAPI> markets = new ArrayList<>();
            for (MarketAPI market : Global.getSector().getEconomy().getMarketsCopy()) {
                if (market.getFactionId().equals(person.getFaction().getId())) {
                    markets.add(market);
                }
            }
            if (markets.size() > 0) {
                // Math.random() lies in [0,1), so the index stays in range: with 3 markets it is
                // 0, 1 or 2. If the faction owns no market, no placement happens.
                int number = (int) (Math.random() * markets.size());
                MarketAPI thisMarket = markets.get(number);
                // 移除该市场同职位人物
                MarketUtils.removePersonOfPostId(thisMarket, person.getPostId());
                // 设定为该市场人物
                MarketUtils.addPersonToMarket(thisMarket, person, order);
            }
        }

        // Contacts get the $FWBTG flag, zero bonus missions, and an FWMissionHub built from this
        // record as their mission hub.
        if (bperson.contactor) {
            person.getMemoryWithoutUpdate().set("$FWBTG", true);
            person.getMemoryWithoutUpdate().set(BaseMissionHub.NUM_BONUS_MISSIONS, 0);
            BaseMissionHub.set(person, new FWMissionHub(bperson));
        }
    }
}
