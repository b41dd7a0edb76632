/*
 * Checks what enabling leaves behind: config.yml holds only a Config section with 32 leaf values,
 * and each command from plugin.yml answers through the executor the plugin set.
 */
package de.lanrania.advancedtpa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.Reader;
import java.nio.file.Files;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

class StartTest extends ServerTest {

    @Test
    void enableWritesEveryDefaultUnderConfig() throws Exception {
        Map<String, Object> file;
        try (Reader reader = Files.newBufferedReader(CONFIG)) {
            file = new Yaml().load(reader);
        }
        // The file must equal a one-key map of its own Config entry, so any other top-level key
        // fails this.
        assertEquals(Map.of("Config", file.get("Config")), file);
        assertEquals(32, leaves(file.get("Config")));
        assertEquals("&cThis feature is disabled.", ((Map<?, ?>) ((Map<?, ?>) file.get("Config")).get("General")).get("IgnoreDisabled"));
    }

    /**
     * Counts non-map values in the tree; a map counts only through its children, so an empty
     * section adds 0.
     */
    private static int leaves(Object node) {
        return node instanceof Map<?, ?> map ? map.values().stream().mapToInt(StartTest::leaves).sum() : 1;
    }

    @Test
    void eachCommandAnswersThroughItsExecutor() throws Exception {
        type("join Alice 0 64 0");
        assertTrue(type("Alice /advancedtpa").contains("The server is running §cAdvancedTPAv1.0"));
        assertTrue(type("Alice /tpa").contains("Usage: §b/tpa <Name>"));
        assertTrue(type("Alice /tpaccept").contains("Usage: §b/tpaccept <Name>"));
        assertTrue(type("Alice /tpdeny").contains("Usage: §b/tpdeny <Name>"));
        assertTrue(type("Alice /tpignore").contains("Usage: §b/tpignore <Name>"));
        // With no request sent, /tpcancel answers at once rather than with a usage line.
        assertTrue(type("Alice /tpcancel").contains("You did not send a request to anyone!"));
    }
}
