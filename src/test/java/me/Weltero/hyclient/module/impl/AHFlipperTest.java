/*
 * Checks the auction scan. AHFlipper.check() starts a background loop over the served auctions
 * pages, grouping BIN prices under the item name, minus its star, joined with the tier. The test
 * waits for several passes and then serves a page lacking totalPages, which makes the loop fail
 * and pause. It finds that sleeping thread by its stack and stops it before checking the collected
 * prices.
 */
package me.Weltero.hyclient.module.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.List;

import me.Weltero.hyclient.Host;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;

class AHFlipperTest {

    @Test
    @SuppressWarnings("removal")
    void scanListsBinPricesByNameAndTierOncePerPassAndPausesAfterAFailure() throws Exception {
        Minecraft mc = Host.start();
        String auction = "{\"item_name\":\"Test Sword\u272a\",\"tier\":\"RARE\",\"bin\":%s,\"starting_bid\":%s,\"item_bytes\":\"%s\"}";
        String sword = Host.items64("{id:267s,Count:1b,tag:{ExtraAttributes:{id:'TEST_SWORD'}}}"), other = Host.items64("{id:267s,Count:1b,tag:{ExtraAttributes:{id:'OTHER'}}}");
        // The page holds two BIN auctions of the sword at 900 and 1100, with a non-BIN auction of
        // another item between them.
        String page = "{\"auctions\":[" + String.format(auction, true, 900, sword) + "," + String.format(auction, false, 500, other)
                + "," + String.format(auction, true, 1100, sword) + "]";
        Host.serve("api.hypixel.net/skyblock/auctions", page + ",\"totalPages\":1}");
        AHFlipper.check();
        // a few passes over the one page, each decoding its first BIN auction only
        Host.waitFor(() -> List.copyOf(mc.chatLog).stream().filter(l -> l.startsWith("Decoded bytes: ")).count() >= 3);
        // The scan runs for as long as the process lives. A page without its page count fails,
        // and the scan then waits before it starts over; the test stops it there.
        Host.serve("api.hypixel.net/skyblock/auctions", page + "}");
        // A one-element array lets the lambda hand back the thread it found.
        Thread[] scan = new Thread[1];
        // A thread whose top frame is sleep and whose stack mentions AHFlipper is the scan, paused
        // after the failed page.
        Host.waitFor(() -> Thread.getAllStackTraces().entrySet().stream().anyMatch(t -> t.getValue().length > 0 && t.getValue()[0].getMethodName().equals("sleep")
                && Arrays.toString(t.getValue()).contains("AHFlipper") && (scan[0] = t.getKey()) != null));
        // Thread.stop is marked for removal, which is why the test suppresses the removal warning.
        scan[0].stop();
        scan[0].join();
        // Even after several passes, the list holds each BIN price once, in page order.
        assertEquals("[900,1100]", AHFlipper.items.get("Test Sword-RARE").get("item_sell_prices").toString());
        // The non-BIN auction is never decoded.
        assertEquals(0, List.copyOf(mc.chatLog).stream().filter(l -> l.equals("Decoded bytes: OTHER")).count());
    }
}
