/*
 * Tests Client's item-id parsing, its API key check and token login against the program Host
 * starts, with web answers supplied as files through Host.serve. All tests share one running
 * program. So each test that changes shared state (the key setting, the account list, the session)
 * puts it back in a finally block.
 */
package me.Weltero.hyclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.io.File;

import me.Weltero.hyclient.gui.GuiAccounts;
import me.Weltero.hyclient.settings.Settings;
import me.Weltero.hyclient.util.AccountManager;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Session;

import org.junit.jupiter.api.Test;

class ClientTest {
    /**
     * The single Client the program uses, so changes made here are seen by every test.
     */
    final Client client = Client.getClient();

    @Test
    void setupSkyblockIdNamesBooksUltimateBooksAndPets() throws Exception {
        Host.start();
        // An enchanted book takes its id from its first lore line: the name upper-cased with
        // underscores, then ';' and the Roman level. So "Sharpness V" gives SHARPNESS;5 and
        // "Ultimate Wise II" gives ULTIMATE_WISE;2, and the rarity line may be absent.
        assertEquals("SHARPNESS;5", client.setupSkyblockId(stack("§fEnchanted Book", "'§9Sharpness V','§f§lCOMMON'", "ENCHANTED_BOOK")));
        assertEquals("ULTIMATE_WISE;2", client.setupSkyblockId(stack("§fEnchanted Book", "'§d§lUltimate Wise II','§f§lCOMMON'", "ENCHANTED_BOOK")));
        assertEquals("SMITE;3", client.setupSkyblockId(stack("§fEnchanted Book", "'§9Smite III'", "ENCHANTED_BOOK")));
        // A pet's id is the name after the level bracket in the display name, then ';' and a
        // number, here 3.
        assertEquals("ENDER_DRAGON;3", client.setupSkyblockId(stack("§7[Lvl 12] §5Ender Dragon", "", "PET")));
        // Any other item keeps its ExtraAttributes id.
        assertEquals("TEST_SWORD", client.setupSkyblockId(stack("§9Test Sword", "'§9§lRARE'", "TEST_SWORD")));
        assertTrue(client.hasRarity(stack("§9Test Sword", "'§9§lRARE'", "TEST_SWORD")));
        assertFalse(client.hasRarity("§9Smite III"));
    }

    static ItemStack stack(String name, String lore, String id) throws Exception {
        // The lore text is pasted into the list as given, so it must be quoted lines separated by
        // commas; an empty string gives an empty lore list.
        return Host.stack("paper", "{display:{Name:'" + name + "',Lore:[" + lore + "]},ExtraAttributes:{id:'" + id + "'}}");
    }

    @Test
    void theApiKeyIsCheckedWithTheApiAndOneStartingWithADashIsRefusedWithoutARequest() throws Exception {
        Host.start();
        Settings.Setting key = Settings.getSettings().getSetting("APIKey");
        try {
            Host.serve("api.hypixel.net/key", "{\"success\":true}");
            // The served answer reports success, yet a key starting with '-' is refused, so the
            // dash decides the result before any answer is used.
            assertFalse(client.isValid("-abc"));
            key.setValue("abc");
            assertEquals("abc", client.getAPIKey());
            assertTrue(client.isValid("abc"));
            // The same path is overwritten, and the next check reads the new answer.
            Host.serve("api.hypixel.net/key", "{\"success\":false}");
            assertFalse(client.isValid("abc"));
        } finally {
            // Resets the key and removes the served answer so that later tests see neither.
            key.setValue("-");
            new File(Host.web, "api.hypixel.net/key").delete();
        }
    }

    @Test
    void aTokenAccountLogsInWithTheUuidFromTheMojangApi() throws Exception {
        Minecraft mc = Host.start();
        AccountManager accounts = AccountManager.getManager();
        JsonArray list = accounts.accounts.get("accounts").getAsJsonArray();
        int before = list.size();
        JsonElement selected = accounts.accounts.get("selected");
        Session session = mc.session;
        try {
            Host.serve("api.mojang.com/users/profiles/minecraft/Tokenist", "{\"id\":\"0123456789abcdef0123456789abcdef\",\"name\":\"Tokenist\"}");
            accounts.addAccount("Tokenist", "secret", AccountManager.AccountType.TOKEN);
            mc.displayGuiScreen(new GuiAccounts());
            // Rows are taken as 40 units apart, so y = 40 × (size − 1) + 20 hits the last row,
            // which holds the account just added: with 3 accounts, y is 100.
            mc.currentScreen.hostMouseClicked(10, 40 * (list.size() - 1) + 20, 0);
            // The username, the UUID from the profile answer and the token all come from that
            // single click.
            assertEquals("Tokenist 0123456789abcdef0123456789abcdef secret", mc.session.getUsername() + " " + mc.session.getPlayerID() + " " + mc.session.getToken());
            // a name the profile API doesn't know leaves the session as it is
            accounts.addAccount("Nobody", "secret", AccountManager.AccountType.TOKEN);
            // The row count is read again after the second add, so this click lands on Nobody's
            // row.
            mc.currentScreen.hostMouseClicked(10, 40 * (list.size() - 1) + 20, 0);
            assertEquals("Tokenist", mc.session.getUsername());
        } finally {
            while (list.size() > before) list.remove(list.size() - 1);
            accounts.accounts.add("selected", selected);
            mc.displayGuiScreen(null);
            mc.session = session;
        }
    }
}
