package me.Weltero.hyclient.module.impl;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import me.Weltero.hyclient.Host;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;

import org.junit.jupiter.api.Test;

class AHFlipperTest {

    @Test
    @SuppressWarnings("removal")
    void scanListsBinPricesByNameAndTierAndDecodesTheItem() throws Exception {
        Minecraft mc = Host.start();
        String auction = "{\"item_name\":\"Test Sword\u272a\",\"tier\":\"RARE\",\"bin\":true,\"starting_bid\":%s,\"item_bytes\":\""
                + Host.items64("{id:267s,Count:1b,tag:{ExtraAttributes:{id:'TEST_SWORD'}}}") + "\"}";
        Host.serve("api.hypixel.net/skyblock/auctions", "{\"totalPages\":1,\"auctions\":[" + String.format(auction, 900) + "," + String.format(auction, 1100) + "]}");
        AHFlipper.check();
        Host.waitFor(() -> mc.chatLog.contains("Decoded bytes: TEST_SWORD"));
        // The scan runs for as long as the process lives. With no player each of its passes
        // sleeps; the test stops it there so the tests after it run without it.
        EntityPlayerSP player = mc.thePlayer;
        mc.thePlayer = null;
        try {
            Thread[] scan = new Thread[1];
            Host.waitFor(() -> Thread.getAllStackTraces().entrySet().stream().anyMatch(t -> t.getValue().length > 0 && t.getValue()[0].getMethodName().equals("sleep")
                    && Arrays.toString(t.getValue()).contains("AHFlipper") && (scan[0] = t.getKey()) != null));
            scan[0].stop();
            scan[0].join();
        } finally {
            mc.thePlayer = player;
        }
        assertTrue(AHFlipper.items.get("Test Sword-RARE").get("item_sell_prices").toString().startsWith("[900,1100"));
    }
}
