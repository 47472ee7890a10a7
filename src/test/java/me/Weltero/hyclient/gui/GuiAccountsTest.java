/*
 * Drives the accounts screen through the host's mouse and key dispatch. The tests type into its
 * two fields, press its buttons and click account rows, then check the resulting session, the
 * saved accounts file and the login type. Each test starts from an empty account list with nothing
 * selected. The real accounts, the session and the static login type are kept beforehand and put
 * back afterwards, and the real accounts are written back to disk at the end.
 */
package me.Weltero.hyclient.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;

import me.Weltero.hyclient.Host;
import me.Weltero.hyclient.util.AccountManager;
import me.Weltero.hyclient.util.AccountManager.AccountType;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Session;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The accounts screen at the host's 427x240: the fields at x 163 to 263, y 90 and 125; Add Account
 * at 108,155, Login type at 218,155, Back at 108,180, Remove Account at 218,180 (100x20); account
 * row i at x 0 to 150, y 40i to 40i+40.
 */
class GuiAccountsTest {

    /**
     * These values are taken in open() so that restore() can put back what the screen and
     * AccountManager change.
     */
    Minecraft mc;
    JsonObject accounts;
    Session session;
    AccountType type;

    @BeforeEach
    void open() throws Exception {
        mc = Host.start();
        accounts = AccountManager.getManager().accounts;
        session = mc.session;
        type = GuiAccounts.loginType;
        // An empty list with selected -1 means no account is chosen, so row clicks and saves start
        // from a known state.
        AccountManager.getManager().accounts = JsonParser.parseString("{\"selected\":-1,\"accounts\":[]}").getAsJsonObject();
        mc.displayGuiScreen(new GuiAccounts());
    }

    @AfterEach
    void restore() {
        mc.displayGuiScreen(null);
        AccountManager.getManager().accounts = accounts;
        // save() writes the restored accounts, overwriting whatever the test left in
        // accounts.json.
        AccountManager.getManager().save();
        mc.session = session;
        GuiAccounts.loginType = type;
    }

    /**
     * Sends a press and a release at x,y, then runs one frame with the mouse there. It returns
     * that frame's drawing log joined by newlines, so callers can search it for drawn text.
     */
    String click(int x, int y) throws Exception {
        mc.currentScreen.hostMouseClicked(x, y, 0);
        mc.currentScreen.hostMouseReleased(x, y, 0);
        mc.frameLog.clear();
        mc.runFrame(x, y, 1);
        return String.join("\n", mc.frameLog);
    }

    /**
     * Fills in one account: it clicks the first field (y 90 to 110), types the name, clicks the
     * second field and types the secret. It then presses Add Account at 180,165, under whatever
     * login type is current.
     */
    void add(String name, String secret) throws Exception {
        click(170, 95);
        for (char c : name.toCharArray()) mc.currentScreen.hostKeyTyped(c, 0);
        click(170, 130);
        for (char c : secret.toCharArray()) mc.currentScreen.hostKeyTyped(c, 0);
        click(180, 165);
    }

    @Test
    void addSelectToLogInRemoveTheSelectedSaveOnCloseAndLogInAgainAtStart() throws Exception {
        add("alice@example.com", "pw");
        // The login type button moves to MICROSOFT, so the second account is added under that
        // type, as its ms-token- session and its saved type show below.
        click(230, 165);
        add("bob@example.com", "secret");
        assertTrue(click(0, 0).contains("text \"Account #1\""));
        // Row 1 spans y 40 to 80, so 50,60 logs in the second account; 50,20 falls in row 0.
        click(50, 60);
        assertEquals("bob@example.com", mc.session.getUsername());
        assertTrue(mc.session.getToken().startsWith("ms-token-"));
        click(50, 20);
        assertEquals("alice@example.com", mc.session.getUsername());
        assertTrue(mc.session.getToken().startsWith("token-"));

        // Remove Account takes out the selected row, which is the first account. This leaves only
        // the second account as row 0 and resets selected to -1.
        String frame = click(250, 190);
        assertTrue(frame.contains("Email:bob@example.com") && !frame.contains("alice") && !frame.contains("Account #1"));
        assertEquals(-1, AccountManager.getManager().accounts.get("selected").getAsInt());
        click(50, 20);
        assertEquals("bob@example.com", mc.session.getUsername());

        // Back at 180,190 closes the screen, which writes accounts.json. Selected is 0 because row
        // 0 was logged in just before.
        mc.currentScreen.hostMouseClicked(180, 190, 0);
        assertEquals(null, mc.currentScreen);
        JsonObject saved = JsonParser.parseString(FileUtils.readFileToString(new File(Host.data, "accounts.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals("[{\"val1\":\"bob@example.com\",\"val2\":\"secret\",\"type\":\"microsoft\"}]", saved.get("accounts").toString());
        assertEquals(0, saved.get("selected").getAsInt());

        // What the start does with the saved file: load it and log the selected account in.
        mc.session = new Session("Player", "", "0", "legacy");
        AccountManager.getManager().load();
        AccountManager.getManager().login();
        assertEquals("bob@example.com", mc.session.getUsername());
    }

    @Test
    void theLoginTypeCyclesAndATokenLogsInThroughTheProfileLookup() throws Exception {
        String id = "0123456789abcdef0123456789abcdef";
        // The token login looks the name up through this served profile response to get the player
        // id.
        Host.serve("api.mojang.com/users/profiles/minecraft/Steve", ("{\"id\":\"" + id + "\",\"name\":\"Steve\"}").getBytes(StandardCharsets.UTF_8));
        // The first click must show MICROSOFT, so the type starts at MOJANG here. The cycle runs
        // MOJANG, MICROSOFT, TOKEN and back to MOJANG.
        assertTrue(click(230, 165).contains("Login type: §aMICROSOFT"));
        assertEquals(AccountType.MICROSOFT, GuiAccounts.loginType);
        String frame = click(230, 165);
        // Under TOKEN the second field is labelled Token:, and its text becomes the session token.
        assertTrue(frame.contains("Login type: §aTOKEN") && frame.contains("text \"Token:\""));
        add("Steve", "tok123");
        click(50, 20);
        assertEquals("Steve " + id + " tok123", mc.session.getUsername() + " " + mc.session.getPlayerID() + " " + mc.session.getToken());

        // loginType is static, so a fresh screen still shows TOKEN.
        mc.displayGuiScreen(new GuiAccounts());
        assertTrue(click(0, 0).contains("Login type: §aTOKEN"));
        assertTrue(click(230, 165).contains("Login type: §aMOJANG"));
        assertEquals(AccountType.MOJANG, GuiAccounts.loginType);
    }

    @Test
    void anEmptyPasswordIsRefusedAndTheSessionStays() throws Exception {
        // One account is added under each of two login types, each with an empty secret.
        add("carol@example.com", "");
        click(230, 165);
        add("dave@example.com", "");
        Session before = mc.session;
        click(50, 20);
        click(50, 60);
        // Clicking either row must leave the very same session object in place.
        assertSame(before, mc.session);
    }
}
