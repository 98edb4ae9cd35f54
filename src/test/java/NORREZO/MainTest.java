package NORREZO;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import org.bukkit.Server;
import org.junit.*;
import org.yaml.snakeyaml.Yaml;

public class MainTest {
    private final Path config = Paths.get("plugins/BungeeProxyJoin/config.yml");
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    @Before
    public void enable() throws Exception {
        Files.deleteIfExists(config);
        System.setOut(new PrintStream(out, true, "UTF-8"));
        server = new Server();
        server.enable();
    }

    @Test
    public void enableWritesDefaultConfig() throws Exception {
        Yaml yaml = new Yaml();
        assertEquals(yaml.load(getClass().getResourceAsStream("/config.yml")).toString(), yaml.load(Files.readString(config)).toString());
    }
}
