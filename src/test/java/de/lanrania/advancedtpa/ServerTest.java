package de.lanrania.advancedtpa;

import static java.nio.charset.StandardCharsets.UTF_8;

import de.lanrania.advancedtpa.main.Main;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;

import standin.ConsoleServer;

/** Starts the stand-in server with the plugin loaded from its plugin.yml, on a fresh config.yml. */
abstract class ServerTest {

    static final Path CONFIG = Path.of("plugins/AdvancedTPA/config.yml");

    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    ConsoleServer server;
    Main plugin;

    @BeforeEach
    void start() throws Exception {
        Files.deleteIfExists(CONFIG);
        server = new ConsoleServer(new PrintStream(output, true, UTF_8));
        plugin = (Main) server.load(getClass().getClassLoader());
    }

    /** Types the lines into the server and returns what it printed since the last call. */
    String type(String... lines) throws Exception {
        for (String line : lines) {
            server.run(line);
        }
        String printed = output.toString(UTF_8);
        output.reset();
        return printed;
    }

    /** Replaces text in config.yml. */
    static void edit(String from, String to) throws Exception {
        Files.writeString(CONFIG, Files.readString(CONFIG).replace(from, to));
    }
}
