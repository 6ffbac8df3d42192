/*
 * Drives the mod end to end: each test starts the game in a child JVM on the test classpath, types
 * commands into its standard input and inspects what it prints. check picks the status line
 * printed after a given command and matches words in it. The config tests also read and rewrite
 * the TOML file the game keeps in the temporary game directory, which is the only state one run
 * passes to the next.
 */
package com.example.shieldhider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Plays the stand-in game with the mod loaded, as the README's start command does.
class ShieldHiderTest {
    @TempDir
    Path dir;

    // Runs the game on the commands, split at ";", and returns what it printed.
    String play(String option, String commands) throws Exception {
        // A fresh JVM per call keeps static game state, such as loaded mods and registered
        // handlers, out of other runs. The trailing arguments are the classes Main loads, and
        // option becomes one extra system property such as dist or level.client.
        Process game = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), "-Dgame.dir=" + dir, "-D" + option, "net.minecraft.client.main.Main",
                ShieldHiderMod.class.getName(), ClientShieldEvents.class.getName(),
                "com.jaltarex.example.event.ShieldEventHandler").start();
        game.getOutputStream().write(commands.replace(';', '\n').getBytes());
        // Closing standard input ends the game's read loop, so the process exits and readAllBytes
        // returns.
        game.getOutputStream().close();
        return new String(game.getInputStream().readAllBytes());
    }

    // Each expectation: a command's number, then what the status line after it holds.
    void check(String option, String commands, String... expectations) throws Exception {
        // Main prints one offhand= line after every command, even a failed one, and its config
        // listings and errors start otherwise. So element N belongs to command N.
        List<String> status = play(option, commands).lines().filter(line -> line.startsWith("offhand=")).toList();
        for (String expectation : expectations) {
            String[] words = expectation.split(" ");
            // Words are matched as whole space-separated tokens, in any order on the line.
            List<String> line = List.of(status.get(Integer.parseInt(words[0]) - 1).split(" "));
            for (int i = 1; i < words.length; i++) assertTrue(line.contains(words[i]), words[i] + " after " + line);
        }
    }

    Path configFile() {
        return dir.resolve("config/shieldhider-common.toml");
    }

    @Test
    void loadingJoinsTheModsParts() throws Exception {
        String out = play("dist=DEDICATED_SERVER", "inventory;tick 1;config");
        assertTrue(out.contains("is_inventory_open=false") && out.contains("no config screen"), out);
    }

    @Test
    void idleShieldsAreHiddenAndOtherItemsStay() throws Exception {
        // Status 4 shows an item tagged c:shields moved to hidden_shield after one tick. Status 5,
        // after death, shows that attachment carried to the respawned player.
        check("", "offhand stick;tick 1;offhand tagged_shield;tick 1;die", "2 offhand=stick", "4 offhand=empty hidden_shield=tagged_shield",
                "5 hidden_shield=tagged_shield");
    }

    @Test
    void rightClickShowsTheShieldForTheDelay() throws Exception {
        // The default 1.5 delay gives a 30-tick timer, started at game time 1. The shield is still
        // out after 29 more ticks and hidden on the 30th. A use with an empty main hand shows it
        // again.
        check("", "offhand shield;tick 1;mainhand stick;use;tick 29;tick 1;mainhand empty;use",
                "4 offhand=shield hidden_shield=empty visibility_timer=30 last_show_time=1", "5 offhand=shield",
                "6 offhand=empty hidden_shield=shield", "8 offhand=shield");
    }

    @Test
    void eatingAndDrinkingKeepTheShieldHidden() throws Exception {
        check("", "offhand shield;tick 1;mainhand bread;use;mainhand potion;use;config;set 3 false;save;use",
                "4 offhand=empty", "6 offhand=empty", "10 offhand=shield");
    }

    @Test
    void blockingHoldsTheShieldAndShortPressesHideIt() throws Exception {
        check("", "offhand shield;tick 1;use;block;tick 40;release;tick 29;tick 1",
                "5 offhand=shield visibility_timer=30 is_long_press=true", "7 offhand=shield", "8 offhand=empty is_long_press=false");
        // With entry 2 at 0.5, a 4-tick block is hidden one tick after release. A 10-tick block is
        // a long press and the shield is still out 29 ticks later.
        check("", "config;set 2 0.5;save;offhand shield;tick 1;use;tick 1;block;tick 4;release;tick 1;use;block;tick 10;release;tick 29",
                "7 offhand=shield", "11 offhand=empty", "16 offhand=shield is_long_press=true");
    }

    @Test
    void anotherOffhandItemSendsTheHiddenShieldAway() throws Exception {
        // With the inventory filled to 36 (the shield plus 35 sticks), the next hidden shield is
        // dropped rather than stored.
        check("", "offhand shield;tick 1;offhand stick;tick 1;offhand shield;tick 1;fill;offhand stick;tick 1",
                "4 hidden_shield=empty inventory=1 dropped=0", "9 hidden_shield=empty inventory=36 dropped=1");
    }

    @Test
    void clientSideMovesNothing() throws Exception {
        check("level.client=true", "offhand shield;tick 5;use", "3 offhand=shield hidden_shield=empty visibility_timer=0");
    }

    @Test
    void openInventoryShowsTheHiddenShield() throws Exception {
        // After closing, one tick leaves the timer at 29, so the shield is hidden 29 ticks later
        // at status 8.
        check("", "offhand shield;tick 1;inventory;tick 40;close;tick 1;tick 28;tick 1;offhand stick;inventory;tick 1",
                "4 offhand=shield", "6 offhand=shield visibility_timer=29", "8 offhand=empty", "11 offhand=stick inventory=1");
    }

    @Test
    void showInInventoryOffMovesNothing() throws Exception {
        check("", "config;set 4 false;save;offhand shield;tick 1;creative;tick 1", "7 offhand=empty is_inventory_open=true");
    }

    @Test
    void configFileIsWrittenReadAndCorrected() throws Exception {
        play("", "");
        String file = Files.readString(configFile());
        assertTrue(file.matches("(?s)\\[general].*#盾牌回收延迟（秒）.*returnDelay = 1.5.*misTriggerThreshold = 0.0.*"
                + "preventWhileEating = true.*showInInventory = true\\s+"), file);
        Files.writeString(configFile(), file.replace("1.5", "0.5"));
        // 0.5 read from the edited file gives 0.5 × 20 = 10 ticks.
        check("", "offhand shield;tick 1;use", "3 visibility_timer=10");
        Files.writeString(configFile(), file.replace("1.5", "100"));
        // 100 lies outside the allowed range, so loading puts back the default 1.5 (30 ticks) and
        // rewrites the file to its original text.
        check("", "offhand shield;tick 1;use", "3 visibility_timer=30");
        assertEquals(file, Files.readString(configFile()));
    }

    @Test
    void configScreenSavesValuesInRange() throws Exception {
        String out = play("", "config;set 1 100;set 2 6;save;set 1 0.5;set 2 0;save;offhand shield;tick 1;use");
        assertTrue(out.contains("not saved") && out.contains("visibility_timer=10"), out);
        assertTrue(Files.readString(configFile()).contains("returnDelay = 0.5"));
    }

    @Test
    void everyLabelHasItsEnglishText() throws Exception {
        String lang = new String(getClass().getResourceAsStream("/assets/shieldhider/lang/en_us.json").readAllBytes());
        List<String> keys = List.of(play("", "config").split("[ \\[\\]()\n]+")).stream()
                .filter(word -> word.startsWith("config.")).toList();
        // The count fits one title, one category and a label plus a tooltip for each of the four
        // entries: 1 + 1 + 4 × 2 = 10.
        assertEquals(10, keys.size());
        keys.forEach(key -> assertTrue(lang.contains("\"" + key + "\": \""), key));
    }
}
