// Stand-in for a Bukkit server (see ../shared/standin.md): loads the plugin of plugin.yml and runs its commands, events and tasks; main() is its console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server implements PluginManager, BukkitScheduler {
    /** The folder that holds plugins/. */
    public final File folder;
    private final PrintStream out;
    public final Sender console = new Sender("CONSOLE");
    public final Map<String, Gamer> players = new LinkedHashMap<>();
    public final Map<String, PluginCommand> commands = new HashMap<>();
    public Map<String, Object> pluginYml;
    public JavaPlugin plugin;
    private final List<Handler> handlers = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final List<Thread> asyncTasks = Collections.synchronizedList(new ArrayList<>());
    private long ticks;

    private record Handler(JavaPlugin plugin, Listener listener, Method method, EventHandler info) {
    }

    private static class Task {
        JavaPlugin plugin;
        Runnable runnable;
        long next;
        long period;
    }

    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        Bukkit.server = this;
    }

    public PluginManager getPluginManager() {
        return this;
    }

    /** Reads plugin.yml from the classpath, creates its main class and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin load() throws ReflectiveOperationException, IOException {
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            pluginYml = new Yaml().load(in);
        }
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) pluginYml.get("commands");
        declared.forEach((name, info) -> commands.put(name, new PluginCommand(name, info == null ? null : (String) info.get("usage"))));
        plugin = (JavaPlugin) Class.forName((String) pluginYml.get("main")).getDeclaredConstructor().newInstance();
        enablePlugin(plugin);
        return plugin;
    }

    @Override
    public void enablePlugin(JavaPlugin plugin) {
        plugin.onEnable();
    }

    /** Calls onDisable, then drops the plugin's listeners and cancels its tasks. */
    @Override
    public void disablePlugin(JavaPlugin plugin) {
        plugin.onDisable();
        handlers.removeIf(h -> h.plugin() == plugin);
        tasks.removeIf(t -> t.plugin == plugin);
    }

    @Override
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // Only public methods, inherited ones included, are scanned here. A private @EventHandler
        // method is never registered in this stub, unlike Bukkit, which also registers a
        // listener's own non-public handler methods.
        for (Method m : listener.getClass().getMethods()) {
            EventHandler info = m.getAnnotation(EventHandler.class);
            if (info != null && m.getParameterCount() == 1) {
                handlers.add(new Handler(plugin, listener, m, info));
            }
        }
        handlers.sort(Comparator.comparing(h -> h.info().priority()));
    }

    /** Runs the handlers for the event, LOWEST priority first. */
    public void callEvent(Event event) {
        for (Handler h : new ArrayList<>(handlers)) {
            if (!h.method().getParameterTypes()[0].isInstance(event)
                    || h.info().ignoreCancelled() && event instanceof Cancellable c && c.isCancelled()) {
                continue;
            }
            try {
                h.method().invoke(h.listener(), event);
            } catch (InvocationTargetException e) {
                e.getCause().printStackTrace();
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public void schedule(JavaPlugin plugin, Runnable runnable, long delay, long period) {
        Task task = new Task();
        task.plugin = plugin;
        task.runnable = runnable;
        task.next = ticks + delay;
        task.period = period;
        tasks.add(task);
    }

    public void cancel(Runnable runnable) {
        tasks.removeIf(t -> t.runnable == runnable);
    }

    /** Advances the server by that many ticks, running the tasks that fall due. */
    public void tick(long count) {
        for (long i = 0; i < count; i++) {
            ticks++;
            for (Task t : new ArrayList<>(tasks)) {
                if (tasks.contains(t) && t.next <= ticks) {
                    t.next += t.period;
                    t.runnable.run();
                }
            }
        }
    }

    @Override
    public void runTaskAsynchronously(JavaPlugin plugin, Runnable task) {
        Thread thread = new Thread(task);
        asyncTasks.add(thread);
        thread.start();
    }

    /** Waits until every asynchronous task has ended. */
    public void awaitAsyncTasks() throws InterruptedException {
        for (Thread t : new ArrayList<>(asyncTasks)) {
            t.join();
        }
    }

    public Gamer join(String name, boolean op, String... permissions) {
        Gamer player = new Gamer(name, op, Set.of(permissions));
        players.put(name, player);
        callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(String name) {
        Gamer player = players.remove(name);
        if (player != null) {
            callEvent(new PlayerQuitEvent(player));
        }
    }

    /** The player says text: a command when it starts with /, else a chat message that reaches every player unless cancelled. */
    public void chat(String name, String text) {
        Gamer player = players.get(name);
        if (player == null) {
            console.sendMessage(name + " is not online");
        } else if (text.startsWith("/")) {
            command(player, text);
        } else {
            AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
            callEvent(event);
            if (!event.isCancelled()) {
                // Every online player gets the line and the console gets none. In Bukkit, the
                // event carries a recipients set, and the server also logs the chat to its
                // console.
                players.values().forEach(p -> p.sendMessage("<" + name + "> " + event.getMessage()));
            }
        }
    }

    /** "/label args" goes to the command of that name. */
    public void command(CommandSender sender, String line) {
        String[] words = line.substring(1).trim().split(" +");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: /" + words[0]);
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    /** One line of the console's input. */
    public void console(String line) {
        String[] words = line.trim().split(" +");
        int colon = line.indexOf(": ");
        if (line.startsWith("/")) {
            command(console, line);
        } else if (words[0].equals("join") && words.length > 1) {
            boolean op = words.length > 2 && words[2].equals("op");
            join(words[1], op, Arrays.copyOfRange(words, op ? 3 : 2, words.length));
        } else if (words[0].equals("quit") && words.length > 1) {
            quit(words[1]);
        } else if (colon > 0) {
            chat(line.substring(0, colon), line.substring(colon + 2));
        } else if (!line.isBlank()) {
            console.sendMessage("Lines: join NAME [op] [PERMISSION ...] | quit NAME | NAME: TEXT | /COMMAND ARGS");
        }
    }

    /** Something that gets messages: the console prints them as they are. */
    public class Sender implements CommandSender {
        private final String name;
        public final List<String> messages = Collections.synchronizedList(new ArrayList<>());

        Sender(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void sendMessage(String message) {
            messages.add(message);
            out.println(this == console ? message : "[" + name + "] " + message);
        }

        /**
         * The console holds every permission here. A Bukkit console is an operator and goes by
         * each permission's default, so it is refused a permission whose default is false unless
         * that permission is granted.
         */
        public boolean hasPermission(String permission) {
            return true;
        }
    }

    /** A player: an op holds every permission, another player those granted when it joined. */
    public class Gamer extends Sender implements Player {
        private final boolean op;
        private final Set<String> permissions;

        Gamer(String name, boolean op, Set<String> permissions) {
            super(name);
            this.op = op;
            this.permissions = permissions;
        }

        public boolean isOp() {
            return op;
        }

        @Override
        public boolean hasPermission(String permission) {
            // Bukkit also goes by each permission's default. There, an op is refused a permission
            // whose default is false or not op, and every player holds one whose default is true.
            return op || permissions.contains(permission);
        }
    }

    /** Loads the plugin under the working directory, runs 20 ticks a second and reads console lines until the end of input. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), new PrintStream(System.out, true, StandardCharsets.UTF_8));
        server.load();
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        String end = new String();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            lines.add(end);
        });
        reader.setDaemon(true);
        reader.start();
        long start = System.nanoTime();
        for (String line; (line = lines.poll(50, TimeUnit.MILLISECONDS)) != end; ) {
            server.tick((System.nanoTime() - start) / 50_000_000 - server.ticks);
            if (line != null) {
                server.console(line);
            }
        }
        server.awaitAsyncTasks();
        server.disablePlugin(server.plugin);
    }
}
