/*
 * Drives the plugin's update check and its /advancedtpa admin command through the console server.
 * Each test starts from a fresh config with operator Alice and plain player Bob online. Version
 * lists are written to a temporary file, and that file's URL is passed to plugin.check.
 * checkForUpdate then runs, and the test reads Main.uptodate: 2 means up to date, 0 outdated, and
 * 1 that the list could not be used. The state set this way shapes the /advancedtpa update reply
 * and the notice shown when an operator joins.
 */
package de.lanrania.advancedtpa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lanrania.advancedtpa.main.Main;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AdminTest extends ServerTest {

    /**
     * JUnit gives each test a new empty folder, so version lists never carry over between tests.
     */
    @TempDir
    Path folder;

    @BeforeEach
    void join() throws Exception {
        // Alice is made operator before she joins and Bob stays a plain player, which the
        // permission tests below depend on.
        type("op Alice", "join Alice 0 64 0", "join Bob 1 2 3");
    }

    /** Feeds the update check a version list from a local file; returns what the console printed. */
    String versionList(String list) throws Exception {
        return check(Files.writeString(folder.resolve("versions"), list));
    }

    private String check(Path file) throws Exception {
        // Drains what earlier lines printed, so the returned text holds only this update check's
        // output.
        type();
        plugin.check(file.toUri().toURL());
        // The states asserted after each call rely on checkForUpdate reading the URL last passed
        // to check.
        plugin.checkForUpdate();
        return type();
    }

    @Test
    void enableFindsTheUpdaterUnavailable() {
        // Right after enable the state is already 1, the value the unusable lists below also give.
        assertEquals(1, Main.uptodate);
    }

    @Test
    void updateCheckStates() throws Exception {
        // The running version 1.0 against a listed 1.0 gives state 2 and the green up-to-date
        // line.
        assertTrue(versionList("Other:1.0:x-AdvancedTPA:1.0:Bugfixes").contains("§aYour version §e1.0 §ais up-to-date."));
        assertEquals(2, Main.uptodate);

        // A listed 2.1 is newer than 1.0, giving state 0 and red lines with both versions and the
        // info field.
        String out = versionList("Other:1.0:x-AdvancedTPA:2.1:Bugfixes");
        assertEquals(0, Main.uptodate);
        assertTrue(out.contains("§cYour version: §e1.0") && out.contains("§cNewest version: §e2.1") && out.contains("§cInformation: §eBugfixes"));

        // An entry with no info field counts as unusable rather than outdated.
        versionList("AdvancedTPA:2.1");
        assertEquals(1, Main.uptodate);
        // Sets state 0 first, so the 1 asserted after the broken read cannot be left over.
        versionList("AdvancedTPA:2.1:Bugfixes");
        // A handler given directly lets the made-up versions protocol open with no registered
        // scheme and no network.
        plugin.check(new URL(null, "versions:", new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) {
                return new URLConnection(url) {
                    @Override
                    public void connect() {}

                    @Override
                    public InputStream getInputStream() {
                        InputStream broken = new InputStream() {
                            @Override
                            public int read() throws IOException { throw new IOException("connection reset"); }
                        };
                        // Delivers a complete up-to-date entry, then fails on the next read; the
                        // state still becomes 1, not 2.
                        return new SequenceInputStream(new ByteArrayInputStream("AdvancedTPA:1.0:Bugfixes".getBytes()), broken);
                    }
                };
            }
        }));
        plugin.checkForUpdate();
        assertEquals(1, Main.uptodate);

        // A list without an AdvancedTPA entry prints the unavailable line.
        assertTrue(versionList("Other:1.0:x").contains("§cThe Updater is currently not available"));
        assertEquals(1, Main.uptodate);
        // A file that does not exist makes opening the URL fail, with the same result.
        assertTrue(check(folder.resolve("missing")).contains("The Updater is currently not available"));
        assertEquals(1, Main.uptodate);
    }

    @Test
    void updateAnswersForEachState() throws Exception {
        // With the state 1 left by enable, the command reports the updater as unavailable.
        assertTrue(type("Alice /advancedtpa update").contains("§4The Updater is currently not available."));
        versionList("AdvancedTPA:2.1:Bugfixes");
        String out = type("Alice /advancedtpa update");
        assertTrue(out.contains("§cNewest version: §e2.1") && out.contains("§cInformation: §eBugfixes"));
        versionList("AdvancedTPA:1.0:Bugfixes");
        // The subcommand is matched ignoring case.
        assertTrue(type("Alice /advancedtpa UPDATE").contains("§aYour version §e1.0 §ais up-to-date."));
    }

    @Test
    void reloadReadsTheEditedFile() throws Exception {
        edit("&8[&cAdvancedTPA&8]", "&8[&cTPA&8]");
        edit("&cThe request of %name% is invalid or expired", "&cNo request from %name%");
        // The reply already carries the edited prefix, so the file is reread before the answer is
        // built.
        assertEquals("[Alice] §8[§cTPA§8] §r§aThe Config has been reloaded!\n", type("Alice /advancedtpa reload"));
        // %name% in the edited message is filled with the name given in the command.
        assertEquals("[Alice] §8[§cTPA§8] §r§cNo request from Bob\n", type("Alice /tpaccept Bob"));
    }

    @Test
    void resetWritesTheDefaultsAgain() throws Exception {
        String defaults = Files.readString(CONFIG);
        edit("&8[&cAdvancedTPA&8]", "&8[&cTPA&8]");
        // Adds a key the defaults don't have, which reset must drop.
        Files.writeString(CONFIG, Files.readString(CONFIG) + "Extra: 1\n");
        // The reply uses the default prefix again, so the defaults are restored before answering.
        assertEquals("[Alice] §8[§cAdvancedTPA§8] §r§aThe Config has been reset!\n", type("Alice /advancedtpa reset"));
        // Reset rewrites exactly the text enable wrote.
        assertEquals(defaults, Files.readString(CONFIG));
    }

    @Test
    void onlyOperatorsAdminister() throws Exception {
        String usage = "[Alice] §8[§cAdvancedTPA§8] §r§7Usage: §b/advancedtpa §7<§bupdate§7/§breload§7/§breset§7>\n";
        // No subcommand, an extra argument and an unknown word all give the same usage line.
        assertEquals(usage, type("Alice /advancedtpa"));
        assertEquals(usage, type("Alice /advancedtpa reload now"));
        assertEquals(usage, type("Alice /advancedtpa restart"));
        String version = "[Bob] §8[§cAdvancedTPA§8] §r§7The server is running §cAdvancedTPAv1.0§7.\n";
        // A non-operator gets the version line instead of having the config reset.
        assertEquals(version, type("Bob /advancedtpa reset"));
        // The console is refused even though it passes every permission check.
        assertEquals("§cYou need to be a player!\n", type("/advancedtpa reload"));
    }

    @Test
    void joinNoticeOnlyWhenOutdated() throws Exception {
        versionList("AdvancedTPA:2.1:Bugfixes");
        // A rejoin after an outdated list shows the notice: a text line, then a clickable
        // component.
        String out = type("quit Alice", "join Alice 0 0 0");
        assertTrue(out.startsWith("[Alice] §8[§cAdvancedTPA§8] §r§4Your version 1.0 is not up-to-date!\n[Alice] {"));
        assertTrue(out.contains("\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/advancedtpa update\"}"));
        // Carol is not an operator and gets nothing, even while the state is outdated.
        assertEquals("", type("join Carol 0 0 0"));

        versionList("AdvancedTPA:1.0:Bugfixes");
        // Up to date (2) and unusable (1) both keep joins silent.
        assertEquals("", type("join Alice 0 0 0"));
        versionList("Other:1.0:x");
        assertEquals("", type("join Alice 0 0 0"));
    }
}
