/*
 * Opens the profile screen for a served player and checks the drawn name, net worth and skill
 * averages. The profile lookup supplies the uuid, and the served SkyBlock profiles response
 * decides what is summed: bank, purse, armor with its enchantments, pets and talisman bag. These
 * are priced from a replaced lowestBins table. A second response with only one skill and no armor
 * checks that absent sections are tolerated, and the original prices are restored afterwards.
 */
package me.Weltero.hyclient.gui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;

import me.Weltero.hyclient.Host;
import me.Weltero.hyclient.data.ItemData;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;

class GuiProfileTest {

    @Test
    void showsTheNewestProfilesNetWorthAndSkillAverages() throws Exception {
        Minecraft mc = Host.start();
        ItemData data = ItemData.getItemData();
        JsonObject bins = data.lowestBins;
        String u = "\"0123456789abcdef0123456789abcdef\"";
        // The loop below builds ten experience_skill_ entries, and only farming and mining have
        // any experience.
        StringBuilder skills = new StringBuilder();
        for (String s : "farming:100,mining:1000,combat:0,foraging:0,fishing:0,enchanting:0,alchemy:0,taming:0,runecrafting:0,carpentry:0".split(","))
            skills.append(",\"experience_skill_").append(s.replace(":", "\":"));
        Host.serve("api.mojang.com/users/profiles/minecraft/tester", "{\"id\":" + u + ",\"name\":\"Tester\"}");
        // Two profiles share the member. The one with last_save 2 is newest and is shown, so the
        // other profile's 99999 bank balance is never counted.
        Host.serve("api.hypixel.net/Skyblock/profiles", "{\"profiles\":[{\"banking\":{\"balance\":99999},\"members\":{" + u + ":{\"last_save\":1}}},"
                + "{\"banking\":{\"balance\":1000},\"members\":{" + u + ":{\"last_save\":2,\"coin_purse\":500" + skills
                + ",\"inv_armor\":{\"data\":\"" + Host.items64("{},{tag:{ExtraAttributes:{id:'TEST_SWORD',enchantments:{sharpness:1}}}}") + "\"}"
                + ",\"pets\":[{\"type\":\"TIGER\",\"tier\":\"LEGENDARY\"}]"
                + ",\"talisman_bag\":{\"data\":\"" + Host.items64("{tag:{ExtraAttributes:{id:'TEST_RING'}}}") + "\"}}}}]}");
        try {
            data.lowestBins = JsonParser.parseString("{\"TEST_SWORD\":1000,\"SHARPNESS;1\":200,\"TIGER;4\":30000,\"TEST_RING\":5}").getAsJsonObject();
            mc.displayGuiScreen(new GuiProfile("tester"));
            String frame = Host.line("tick 1");
            assertTrue(frame.contains("text \"Tester\""));
            // 32705 = bank 1000 + purse 500 + sword 1000 + its sharpness 1 at 200 + the legendary
            // tiger's 30000 + ring 5.
            assertTrue(frame.contains("text \"Net worth: " + data.normalizePrice(32705) + "\""));
            // farming is level 1 and 40% on, mining past the table's end level 3, the six others 0
            assertTrue(frame.contains("text \"Skill AVG: 0.5\""));
            // The average is taken over eight skills: (1 + 3) / 8 = 0.5 whole levels, and with
            // farming's 40% added, (1.4 + 3) / 8 = 0.55.
            assertTrue(frame.contains("text \"With progress: 0.55\""));

            // one skill only and no armor section: the rest is still counted and drawn
            Host.serve("api.hypixel.net/Skyblock/profiles", "{\"profiles\":[{\"members\":{" + u + ":{\"last_save\":1,\"coin_purse\":500,\"experience_skill_farming\":100"
                    + ",\"pets\":[{\"type\":\"TIGER\",\"tier\":\"LEGENDARY\"}]"
                    + ",\"talisman_bag\":{\"data\":\"" + Host.items64("{tag:{ExtraAttributes:{id:'TEST_RING'}}}") + "\"}}}}]}");
            mc.displayGuiScreen(new GuiProfile("tester"));
            frame = Host.line("tick 1");
            // 30505 = purse 500 + tiger 30000 + ring 5, because this response has no banking
            // section.
            assertTrue(frame.contains("text \"Net worth: " + data.normalizePrice(30505) + "\""));
            assertTrue(frame.contains("text \"Farming 1 (40%)\""));
        } finally {
            mc.displayGuiScreen(null);
            data.lowestBins = bins;
            // Removes the served profiles response this test put in place.
            new File(Host.web, "api.hypixel.net/Skyblock/profiles").delete();
        }
    }
}
