/*
 * Plays the teleport request flow between players through typed lines. /tpa sends the target
 * buttons for /tpaccept, /tpignore and /tpdeny, and the requester can withdraw with /tpcancel.
 * Each answer ends the request, so a second answer is told the request is invalid or expired. A
 * requester holds one request at a time, and names in commands are matched ignoring case.
 */
package de.lanrania.advancedtpa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TeleportRequestTest extends ServerTest {

    @BeforeEach
    void join() throws Exception {
        // Distinct positions let each teleport line show whose position the requester took.
        type("join Alice 0 64 0", "join Bob 100 70 -20", "join Carol 5 5 5");
    }

    @Test
    void tpaSendsTheRequestWithItsButtons() throws Exception {
        // Four lines: a text and a button component for Alice, then the same pair for Bob.
        String[] lines = type("Alice /tpa bob").split("\n");
        assertEquals(4, lines.length);
        assertTrue(lines[0].startsWith("[Alice] ") && lines[0].contains("You sent §bBob §7a teleport request!"));
        // The target was typed as bob, yet the cancel button names Bob, the name he joined with.
        assertTrue(lines[1].startsWith("[Alice] {") && lines[1].contains("[CANCEL]")
                && lines[1].contains("\"action\":\"run_command\",\"value\":\"/tpcancel Bob\"") && lines[1].contains("Cancel the request to Bob!"));
        assertTrue(lines[2].startsWith("[Bob] ") && lines[2].contains("Alice §7sent you a teleport request!"));
        assertTrue(lines[3].startsWith("[Bob] {"));
        for (String button : new String[]{"[ACCEPT]", "[IGNORE]", "[DENY]", "/tpaccept Alice", "/tpignore Alice", "/tpdeny Alice",
                "Alice will get teleported to you", "Deny the request without informing Alice!", "Deny the request of Alice!"}) {
            assertTrue(lines[3].contains(button), button);
        }
    }

    @Test
    void tpacceptTeleportsTheRequesterAndEndsTheRequest() throws Exception {
        type("Alice /tpa Bob");
        // The teleport line comes before both confirmations, and the lower-case alice still finds
        // the request.
        assertEquals("[Alice] teleported to 100 70 -20\n"
                + "[Bob] §8[§cAdvancedTPA§8] §r§aYou accepted the request, Alice has been teleported to you!\n"
                + "[Alice] §8[§cAdvancedTPA§8] §r§aYou have been teleported to Bob!\n", type("Bob /tpaccept alice"));
        // An accepted request is gone, so accepting it twice fails.
        assertTrue(type("Bob /tpaccept Alice").contains("[Bob] §8[§cAdvancedTPA§8] §r§cThe request of Alice is invalid or expired"));
    }

    @Test
    void tpdenyTellsBothAndEndsTheRequest() throws Exception {
        type("Alice /tpa Bob");
        String out = type("Bob /tpdeny Alice");
        assertTrue(out.contains("[Bob] §8[§cAdvancedTPA§8] §r§cYou denied the request of Alice!"));
        assertTrue(out.contains("[Alice] §8[§cAdvancedTPA§8] §r§cBob denied your request!"));
        assertTrue(type("Bob /tpaccept Alice").contains("invalid or expired"));
    }

    @Test
    void tpignoreTellsOnlyTheTargetAndEndsTheRequest() throws Exception {
        type("Alice /tpa Bob");
        // Exactly one line: unlike a denial, an ignore tells Alice nothing.
        assertEquals("[Bob] §8[§cAdvancedTPA§8] §r§cYou ignored the request of Alice!\n", type("Bob /tpignore Alice"));
        assertTrue(type("Bob /tpdeny Alice").contains("invalid or expired"));
    }

    @Test
    void tpcancelWithdrawsTheRequest() throws Exception {
        type("Alice /tpa Bob");
        String out = type("Alice /tpcancel");
        assertTrue(out.contains("[Alice] §8[§cAdvancedTPA§8] §r§7Successfully cancelled the request to Bob!"));
        assertTrue(out.contains("[Bob] §8[§cAdvancedTPA§8] §r§cAlice cancelled the request!"));
        assertTrue(type("Bob /tpaccept Alice").contains("invalid or expired"));
        // With no open request, a second cancel is refused.
        assertTrue(type("Alice /tpcancel").contains("You did not send a request to anyone!"));

        // The request outlives Bob leaving; cancelling still succeeds, but only Alice is told
        // because Bob is offline.
        type("Alice /tpa Bob", "quit Bob");
        assertEquals("[Alice] §8[§cAdvancedTPA§8] §r§7Successfully cancelled the request to Bob!\n", type("Alice /tpcancel"));
    }

    @Test
    void tpaRefusals() throws Exception {
        assertTrue(type("Alice /tpa Dave").contains("[Alice] §8[§cAdvancedTPA§8] §r§cDave is not online!"));
        // Sending to yourself is caught even when your own name is typed in lower case.
        assertTrue(type("Alice /tpa alice").contains("You cant send a request to yourself!"));
        // Two names are too many and give the usage line.
        assertTrue(type("Alice /tpa Bob Carol").contains("Usage: §b/tpa <Name>"));
        // The console's refusal carries no prefix, unlike the player messages.
        assertEquals("§cYou need to be a player!\n", type("/tpa Bob"));

        type("Alice /tpa Bob");
        // A repeat to the same target, in any case, is refused with a single line.
        assertEquals("[Alice] §8[§cAdvancedTPA§8] §r§cYou already sent Bob a teleport request!\n", type("Alice /tpa BOB"));
        // A new target is accepted and replaces the old request: Bob can no longer accept, while
        // Carol's acceptance takes Alice to 5 5 5.
        assertTrue(type("Alice /tpa Carol").contains("[Carol] {"));
        assertTrue(type("Bob /tpaccept Alice").contains("invalid or expired"));
        assertTrue(type("Carol /tpaccept Alice").contains("[Alice] teleported to 5 5 5"));
    }

    @Test
    void answersNeedARequestFromThatPlayer() throws Exception {
        type("Alice /tpa Bob");
        for (String command : new String[]{"/tpaccept", "/tpdeny", "/tpignore"}) {
            // A bystander cannot answer someone else's request; all three commands give the same
            // refusal.
            assertEquals("[Carol] §8[§cAdvancedTPA§8] §r§cThe request of Alice is invalid or expired\n", type("Carol " + command + " Alice"));
        }
    }

    @Test
    void ignoreFeatureSwitchedOff() throws Exception {
        edit("UseIgnoreFeature: true", "UseIgnoreFeature: false");
        // Bob is made operator only so he may reload; the edit has no effect until then.
        type("op Bob", "Bob /advancedtpa reload");
        String out = type("Alice /tpa Bob");
        assertTrue(out.contains("[ACCEPT]") && out.contains("[DENY]"));
        // With the feature off, the request shows no ignore button.
        assertFalse(out.contains("[IGNORE]"));
        assertEquals("[Bob] §8[§cAdvancedTPA§8] §r§cThis feature is disabled.\n", type("Bob /tpignore Alice"));
        // The refused ignore leaves the request open, so it can still be accepted.
        assertTrue(type("Bob /tpaccept Alice").contains("[Alice] teleported"));
    }
}
