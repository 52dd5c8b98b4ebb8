/*
 * Drives the plugin through console lines on a server built afresh for each test in a temporary
 * folder, then checks the exact lines each player and the console got. type feeds one line (join
 * NAME [op] [PERMISSION ...], NAME: TEXT or /COMMAND ARGS) after clearing every inbox, so got
 * returns only what that line caused. One local HTTP site serves the whole class: the tests set
 * the version it returns for resource 96788 through the shared versions map, and the update-host
 * property points the update checker at it. Files under plugins/ChatModeration are edited in
 * place, and a reload makes the plugin read them again.
 */
package org.belvavik.berraye.chatmoderation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;
import standin.UpdateSite;

/**
 * Runs the plugin on the stand-in server, as its console does.
 */
class ChatModerationTest {
    /**
     * The default messages.yml prefix &e[&lChatManager&e] with its & codes turned into § codes,
     * plus the space that follows %prefix% in each message.
     */
    static final String PREFIX = "§e[§lChatManager§e] ";
    static final String NO_PERMISSION = PREFIX + "§cYou do not have permission to do that.";
    /**
     * A concurrent map, because the HTTP site answers on its own thread while the test methods
     * write to it.
     */
    static final Map<String, String> versions = new ConcurrentHashMap<>();
    static HttpServer site;

    @TempDir
    File dir;
    Server server;
    ChatModeration plugin;

    @BeforeAll
    static void startSite() throws IOException {
        // Port 0 lets the system pick a free port. The property has to be set before any plugin
        // loads, because getVersion reads it on each check.
        site = UpdateSite.start(0, versions);
        System.setProperty("chatmoderation.update-host", "http://localhost:" + site.getAddress().getPort());
    }

    @AfterAll
    static void stopSite() {
        site.stop(0);
    }

    @BeforeEach
    void start() throws Exception {
        // The map is static and shared by every test, and operatorsHearOfANewVersion changes and
        // clears it, so each test starts again from 1.0.
        versions.put("96788", "1.0");
        // Printed output is dropped, but every sender still records its lines for got.
        server = new Server(dir, new PrintStream(OutputStream.nullOutputStream()));
        // load reads plugin.yml, builds the main class and enables it, so the config files already
        // exist when a test begins.
        plugin = (ChatModeration) server.load();
    }

    /** Types one console line, with what everyone got before it cleared. */
    void type(String line) {
        // Replies from asynchronous tasks can arrive after this clear, so tests that expect them
        // wait with awaitAsyncTasks before reading.
        server.console.messages.clear();
        server.players.values().forEach(p -> p.messages.clear());
        server.console(line);
    }

    List<String> got(String name) {
        // A name that never joined makes this throw a NullPointerException instead of returning an
        // empty list.
        return name.equals("CONSOLE") ? server.console.messages : server.players.get(name).messages;
    }

    Path file(String name) {
        return dir.toPath().resolve("plugins/ChatModeration/" + name);
    }

    void edit(String name, String from, String to) throws IOException {
        // The plugin does not see the change until a reload.
        Files.writeString(file(name), Files.readString(file(name)).replace(from, to));
    }

    @Test
    void enablingCreatesTheFilesAndAddsMissingKeys() throws Exception {
        assertEquals(3, YamlConfiguration.loadConfiguration(file("config.yml").toFile()).getInt("anti-spam.time"));
        assertEquals("&e[&lChatManager&e]", YamlConfiguration.loadConfiguration(file("messages.yml").toFile()).getString("prefix"));

        // Only two keys are left, and one of them has a custom value, so the reload below must add
        // the missing defaults while keeping both existing values.
        Files.writeString(file("messages.yml"), "prefix: '&7[Mine]'\nglobal-chat:\n  enabled: 'open'\n");
        type("join alice");
        type("/chatmoderation reload");
        YamlConfiguration messages = YamlConfiguration.loadConfiguration(file("messages.yml").toFile());
        assertEquals("&7[Mine]", messages.getString("prefix"));
        assertEquals("open", messages.getString("global-chat.enabled"));
        assertEquals("%prefix% &cThe chat is muted.", messages.getString("global-chat.disabled-speak"));
        // The console's last line is the reload reply, already in the new prefix. The added-key
        // log lines are expected elsewhere in the list.
        assertEquals("§7[Mine] §aThe plugin has been reloaded.", got("CONSOLE").get(got("CONSOLE").size() - 1));
        assertTrue(got("CONSOLE").contains("[ChatModeration] Added missing key reload to messages.yml"));
        // A reload typed at the console reaches no player.
        assertTrue(got("alice").isEmpty());
    }

    @Test
    void chatModerationShowsHelpAndReloads() throws Exception {
        type("join alice op");
        type("join bob");
        type("alice: /chatmoderation help");
        assertEquals(6, got("alice").size());
        assertEquals("§e§lChat Manager Help", got("alice").get(0));
        assertEquals("§e/mutechat - §fdisables chat for all players without permission to speak", got("alice").get(5));

        edit("messages.yml", "The plugin has been reloaded.", "Read again.");
        type("alice: /chatmoderation rl");
        assertEquals(List.of(PREFIX + "§aRead again."), got("alice"));

        // Every argument, including none, gives a player without permission only the refusal line.
        for (String args : List.of("", "help", "reload", "other")) {
            type("bob: /chatmoderation " + args);
            assertEquals(List.of(NO_PERMISSION), got("bob"), args);
        }
    }

    @Test
    void clearChatClearsForEveryone() {
        type("join alice op");
        type("join bob");
        type("alice: /clearchat");
        // 1500 lines of "§f " and then the notice make 1501 lines. The notice sits at index 1500,
        // and the player who cleared gets them as well.
        assertEquals(1501, got("bob").size());
        assertEquals("§f ", got("bob").get(0));
        assertEquals(PREFIX + "§aThe chat has been cleared by alice.", got("bob").get(1500));
        assertEquals(1501, got("alice").size());

        type("bob: /clearchat");
        assertEquals(List.of(NO_PERMISSION), got("bob"));
        // A refused clear reaches no one else.
        assertTrue(got("alice").isEmpty());
    }

    @Test
    void muteChatSilencesAllButBypass() throws Exception {
        type("join alice op");
        type("join bob");
        // carol holds only the bypass permission, so she can speak during the mute without being
        // an op.
        type("join carol chatmoderation.mutechat.bypass");
        type("alice: /mutechat");
        assertEquals(List.of(PREFIX + "§cThe chat has been muted by alice."), got("bob"));
        type("bob: hello");
        assertEquals(List.of(PREFIX + "§cThe chat is muted."), got("bob"));
        // alice gets nothing, so bob's muted message was cancelled and not just answered.
        assertTrue(got("alice").isEmpty());
        type("carol: hi");
        assertEquals(List.of("<carol> hi"), got("alice"));

        type("alice: /mutechat");
        assertEquals(List.of(PREFIX + "§aThe chat has been unmuted by alice."), got("bob"));
        type("bob: hello");
        assertEquals(List.of("<bob> hello"), got("alice"));

        type("bob: /mutechat");
        assertEquals(List.of(NO_PERMISSION), got("bob"));

        // With this config key on and reloaded, muting first sends the 1500 clearing lines, so the
        // mute notice falls at index 1500.
        edit("config.yml", "clear-chat-on-global-mute: false", "clear-chat-on-global-mute: true");
        type("/chatmoderation reload");
        type("alice: /mutechat");
        assertEquals(1501, got("bob").size());
        assertEquals(PREFIX + "§cThe chat has been muted by alice.", got("bob").get(1500));
    }

    @Test
    void staffChatReachesOnlyStaff() {
        type("join sam chatmoderation.staffchat");
        type("join sue chatmoderation.staffchat");
        type("join bob");
        type("sam: /staffchat");
        assertEquals(List.of("§b[Staff] §aStaff chat is on."), got("sam"));
        type("sam: secret");
        assertEquals(List.of("§b[Staff] §fsam§7: §fsecret"), got("sue"));
        assertTrue(got("bob").isEmpty());

        type("sam: /staffchat");
        assertEquals(List.of("§b[Staff] §cStaff chat is off."), got("sam"));
        type("sam: /staffchat just once");
        // The relayed one-off text ends with a space, and the assertion fixes that as part of the
        // format.
        assertEquals(List.of("§b[Staff] §fsam§7: §fjust once "), got("sue"));
        assertTrue(got("bob").isEmpty());
        type("sam: hello");
        assertEquals(List.of("<sam> hello"), got("bob"));

        type("bob: /staffchat");
        assertEquals(List.of(NO_PERMISSION), got("bob"));

        type("sue: /staffchat");
        type("quit sue");
        // sam turned staff chat off earlier, and sue turned it on and then quit. The collection
        // can only be empty if quitting removes the player.
        assertTrue(plugin.StaffChatUtils.staffChat.isEmpty());
    }

    @Test
    void antiSpamHoldsBackASecondMessage() {
        type("join bob");
        type("join vip chatmoderation.antispam.bypass");
        type("bob: one");
        assertEquals(List.of("<bob> one"), got("vip"));
        type("bob: two");
        // The 3 comes from anti-spam.time in config.yml.
        assertEquals(List.of(PREFIX + "§cPlease wait 3 seconds before you chat again."), got("bob"));
        assertTrue(got("vip").isEmpty());

        // The wait runs on server ticks. After 59 ticks, 1 second is still shown. The 60th tick (3
        // s at 20 ticks a second) lets bob speak, so the held-back "three" did not restart the
        // wait.
        server.tick(59);
        type("bob: three");
        assertEquals(List.of(PREFIX + "§cPlease wait 1 seconds before you chat again."), got("bob"));
        server.tick(1);
        type("bob: four");
        assertEquals(List.of("<bob> four"), got("vip"));

        // The bypass lets two messages through with no ticks between them.
        type("vip: a");
        type("vip: b");
        assertEquals(List.of("<vip> b"), got("bob"));
    }

    @Test
    void bannedWordsAreHeldBack() {
        // bob holds the anti-spam bypass, so his second message is judged only by the word filter.
        type("join bob chatmoderation.antispam.bypass");
        type("join amy");
        type("bob: you IDIOT so stupid");
        assertEquals(List.of(PREFIX + "§cPlease do not swear in chat."), got("bob"));
        assertTrue(got("amy").isEmpty());
        type("bob: idiots are fine");
        assertEquals(List.of("<bob> idiots are fine"), got("amy"));
    }

    @Test
    void operatorsHearOfANewVersion() throws Exception {
        // 9.9 differs from 1.0, which the plugin treats as current. That difference is what the
        // notice depends on.
        versions.put("96788", "9.9");
        type("/chatmoderation reload");
        type("join alice op");
        type("join bob");
        // The version check answers from another thread after type returns, so the test waits
        // before reading.
        server.awaitAsyncTasks();
        assertTrue(got("CONSOLE").contains("[ChatModeration] A new version is available please click the link below to download it"));
        // Only the op alice gets the three-line notice, with the version line second. bob gets
        // nothing.
        assertEquals(3, got("alice").size());
        assertEquals("    §e- §fVersion §e9.9 §fis out please update below", got("alice").get(1));
        assertTrue(got("bob").isEmpty());

        versions.put("96788", "1.0");
        type("join carol op");
        server.awaitAsyncTasks();
        assertTrue(got("carol").isEmpty());

        // With no version to serve, the check fails. It logs the error as the console's first
        // line, and dave gets no notice.
        versions.clear();
        type("join dave op");
        server.awaitAsyncTasks();
        assertTrue(got("dave").isEmpty());
        assertTrue(got("CONSOLE").get(0).startsWith("[ChatModeration] Unable to check for updates"));
    }
}
