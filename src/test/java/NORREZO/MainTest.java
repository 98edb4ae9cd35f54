/*
 * Drives the plugin through the stub server's console and checks what it prints and the config.yml
 * it saves. Each test starts with the saved config deleted, System.out captured in a buffer and a
 * new Server enabled. run returns only the output of the lines it feeds in. edit rewrites the
 * saved file and then reloads, so the plugin reads the change.
 */
package NORREZO;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import org.bukkit.Server;
import org.junit.*;
import org.yaml.snakeyaml.Yaml;

public class MainTest {
    private static final String PROXY = " 127.0.0.1 127.0.0.1:25565";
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

    private String run(String... lines) throws Exception {
        out.reset();
        for (String line : lines) server.run(line);
        return out.toString("UTF-8");
    }

    private void edit(String from, String to) throws Exception {
        Files.writeString(config, Files.readString(config).replace(from, to));
        run("reload");
    }

    @Test
    public void enableWritesDefaultConfig() throws Exception {
        Yaml yaml = new Yaml();
        assertEquals(yaml.load(getClass().getResourceAsStream("/config.yml")).toString(), yaml.load(Files.readString(config)).toString());
    }

    @Test
    public void loginOnlyThroughProxy() throws Exception {
        // B has the right IP on a wrong port and C the reverse, so each mismatch alone kicks.
        assertTrue(run("login A" + PROXY, "login B 127.0.0.1 127.0.0.1:1", "login C 127.0.0.5 127.0.0.1:25565").startsWith(
                "A joined\nB was kicked: \u00a76[BungeeProxyJoin] \u00a7cUse the proxy, B!\n\u00a77IP: 127.0.0.1\nC was kicked"));
    }

    @Test
    public void bypassPermissionOnlyWhenOn() throws Exception {
        String bypass = "login A 127.0.0.5 127.0.0.1:1 bungeeproxyjoin.bypass";
        edit("BypassPermissions: false", "BypassPermissions: true");
        // With bypass on, A and B join despite a wrong address, while C, lacking the permission,
        // is still kicked.
        assertTrue(run(bypass, "login B 127.0.0.5 localhost:25565 bungeeproxyjoin.bypass", "login C 127.0.0.5 127.0.0.1:1")
                .startsWith("A joined\nB joined\nC was kicked"));
        // Replaces every true in the file, so BypassPermissions is off again.
        edit("true", "false");
        assertTrue(run(bypass).startsWith("A was kicked"));
    }

    @Test
    public void addipAndAddportLetLoginIn() throws Exception {
        String login = "login A 127.0.0.5 localhost:2";
        assertTrue(run(login).startsWith("A was kicked"));
        assertTrue(run("bpj addip 127.0.0.5", "bpj addport 2", login).endsWith("A joined\n"));
        // New entries are appended, and ports are saved as quoted strings.
        assertTrue(Files.readString(config).contains("[127.0.0.1, 127.0.0.5]\nPorts: ['25565', '2']"));
    }

    @Test
    public void deleteAndSetSubcommands() throws Exception {
        String log = run("bpj delip 127.0.0.1", "bpj delport 25565", "bpj setmessage Bye", "bpj setprefix &1P", "login A" + PROXY);
        // With the only IP and port deleted, even a proxy login is kicked, and the kick shows the
        // new &1 prefix.
        assertTrue(log.matches("(?s).*IP removed.*Port removed.*Message changed.\nA was kicked: \u00a71P Bye\n"));
        assertTrue(Files.readString(config).contains("BungeeIP-s: []\nPorts: []"));
    }

    @Test
    public void nopermAndNoargs() throws Exception {
        // Lines led by an online player's name run as that player; A lacks bungeeproxyjoin.admin
        // and B has it.
        String log = run("login A" + PROXY, "login B" + PROXY + " bungeeproxyjoin.admin", "A bpj addport 3", "B bpj addport 4", "bpj", "bpj addport");
        assertTrue(log.matches("(?s).*A: .*No permission.*B: .*Port added.*CONSOLE: .*Usage.*CONSOLE: .*Usage.*"));
        assertFalse(Files.readString(config).contains("'3'"));
    }

    @Test
    public void reloadKicksWhoIsNeitherOpNorWhitelisted() throws Exception {
        String login = "login C" + PROXY;
        // Only C is kicked on reload, since A is op and B is whitelisted.
        assertTrue(run("login A" + PROXY + " op", "login B" + PROXY + " whitelisted", login, "reload")
                .endsWith("Enabled\nC was kicked: \u00a76[BungeeProxyJoin] \u00a7cReloaded.\n"));
        edit("Kick-on-reload: true", "Kick-on-reload: false");
        assertFalse(run(login, "reload").contains("kicked"));
    }
}
