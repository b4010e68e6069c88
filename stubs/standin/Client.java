/* Stand-in for the host (what Fabric Loader and Minecraft do for this mod), not the real game. */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import icyllis.modernui.mc.MuiScreen;
import icyllis.modernui.view.View;
import icyllis.modernui.view.ViewGroup;
import icyllis.modernui.widget.Button;
import icyllis.modernui.widget.EditText;
import icyllis.modernui.widget.SeekBar;
import icyllis.modernui.widget.TextView;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3675;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Starts the mod as the host would: reads fabric.mod.json, creates and starts the client
 * entrypoints, fires CLIENT_STARTED, then runs one command a line from standard input (see
 * DESIGN.md), and fires CLIENT_STOPPING at the end.
 */
public final class Client {
    /** How long to wait for delayed view tasks after a command. */
    private static final long MAX_WAIT_MS = 3000;

    private final class_310 client = class_310.method_1551();

    public static void main(String[] args) throws Exception {
        Client host = new Client();
        System.out.println("config: " + FabricLoader.getInstance().getConfigDir());
        host.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
            try {
                host.run(line.trim());
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
        host.stop();
    }

    /** Creates each client entrypoint named in fabric.mod.json, starts it, then fires CLIENT_STARTED. */
    public void start() throws Exception {
        try (InputStream meta = Client.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
            JsonObject json = JsonParser.parseReader(new InputStreamReader(meta, StandardCharsets.UTF_8)).getAsJsonObject();
            // Only client entrypoints given as plain strings; Fabric also runs main entrypoints
            // first and accepts object entries with a value.
            for (JsonElement entry : json.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                Object mod = Class.forName(entry.getAsString()).getDeclaredConstructor().newInstance();
                ((ClientModInitializer) mod).onInitializeClient();
            }
        }
        ClientLifecycleEvents.CLIENT_STARTED.invoker().onClientStarted(client);
        pump();
    }

    public void stop() {
        ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(client);
    }

    /** Runs one command, then the tasks it queued. */
    public void run(String line) throws InterruptedException {
        if (line.isEmpty()) return;
        String[] w = line.split("\\s+");
        class_437 screen = client.field_1755;
        switch (w[0]) {
            case "tick" -> {
                for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) {
                    // Only the open screen ticks here, and START_CLIENT_TICK is never fired,
                    // unlike the real client tick.
                    if (client.field_1755 != null) client.field_1755.method_25393();
                    ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
                    pump();
                }
            }
            case "press", "release" -> {
                int code = Integer.parseInt(w[1]);
                boolean down = w[0].equals("press");
                class_3675.setKeyDown(code, down);
                class_304.method_1416(class_3675.method_15985(code, 0), down);
                if (down) class_304.method_1420(class_3675.method_15985(code, 0));
            }
            // Scancode and modifiers are always 0 here, while the real keyboard passes the actual
            // ones.
            case "key" -> need(screen).method_25404(Integer.parseInt(w[1]), 0, 0);
            case "mouse" -> need(screen).method_25402(Double.parseDouble(w[1]), Double.parseDouble(w[2]),
                    w.length > 3 ? Integer.parseInt(w[3]) : 0);
            case "type" -> {
                String text = line.substring(line.indexOf(' ') + 1);
                need(screen).method_25396().stream().filter(c -> c instanceof class_342).findFirst()
                        .ifPresentOrElse(f -> ((class_342) f).method_1852(text), () -> System.out.println("no text field"));
            }
            case "click" -> click(need(screen), line.substring(line.indexOf(' ') + 1));
            case "seek" -> {
                List<SeekBar> bars = new ArrayList<>();
                if (need(screen) instanceof MuiScreen mui) views(mui.getContentView(), SeekBar.class, bars);
                bars.get(Integer.parseInt(w[1]) - 1).setProgressFromUser(Integer.parseInt(w[2]));
            }
            case "edit" -> {
                // The text is the rest of the line after the field's number, spaces kept.
                String[] parts = line.split("\\s+", 3);
                List<EditText> fields = new ArrayList<>();
                if (need(screen) instanceof MuiScreen mui) views(mui.getContentView(), EditText.class, fields);
                EditText field = fields.get(Integer.parseInt(parts[1]) - 1);
                field.setText(parts.length > 2 ? parts[2] : "");
                // As Enter in a one-line field does
                field.onEditorAction(0);
            }
            case "screen" -> printScreen(screen);
            default -> System.out.println("unknown command: " + w[0]);
        }
        pump();
    }

    /** Presses the button with this label: a Minecraft button, or a ModernUI one in a fragment's views. */
    private void click(class_437 screen, String label) {
        for (Object child : screen.method_25396()) {
            if (child instanceof class_4185 b && b.method_25369().getString().equals(label)) {
                b.method_25306();
                return;
            }
        }
        if (screen instanceof MuiScreen mui) {
            List<Button> buttons = new ArrayList<>();
            views(mui.getContentView(), Button.class, buttons);
            for (Button b : buttons) {
                if (String.valueOf(b.getText()).equals(label)) {
                    b.performClick();
                    return;
                }
            }
        }
        System.out.println("no button: " + label);
    }

    private void printScreen(class_437 screen) {
        if (screen == null) {
            System.out.println("screen: none");
            return;
        }
        System.out.println("screen: " + screen.getClass().getName() + " \"" + screen.method_25440().getString() + "\"");
        for (Object child : screen.method_25396()) {
            if (child instanceof class_4185 b) System.out.println("  button: " + b.method_25369().getString());
        }
        class_332 context = new class_332();
        screen.method_25394(context, 0, 0, 0);
        for (class_332.Op op : context.ops) {
            if (op.kind().equals("text")) System.out.println("  text " + op.x1() + "," + op.y1() + ": " + op.text());
        }
        if (screen instanceof MuiScreen mui) {
            // In tree order, so a bar or a field follows its label; they are numbered as seek and edit take them.
            List<View> all = new ArrayList<>();
            views(mui.getContentView(), View.class, all);
            int bars = 0;
            int fields = 0;
            for (View v : all) {
                if (v instanceof SeekBar bar) System.out.println("  seekbar " + ++bars + ": " + bar.getProgress());
                else if (v instanceof EditText field) System.out.println("  text field " + ++fields + ": " + field.getText());
                else if (v instanceof TextView t) System.out.println("  " + (t instanceof Button ? "view button: " : "view: ") + t.getText());
            }
        }
    }

    /** The views of a type in the tree, in order. */
    private static <T> void views(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) out.add(type.cast(view));
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) views(group.getChildAt(i), type, out);
        }
    }

    private static class_437 need(class_437 screen) {
        if (screen == null) throw new IllegalStateException("no screen is open");
        return screen;
    }

    /** Runs the client's queued tasks and the views' due tasks, waiting for delayed ones a while. */
    public void pump() throws InterruptedException {
        long waited = 0;
        while (true) {
            int ran = client.runTasks() + View.runDueTasks();
            if (ran > 0) continue;
            long next = View.millisUntilNextTask();
            if (next < 0 || waited + next > MAX_WAIT_MS) return;
            Thread.sleep(Math.max(1, next));
            waited += Math.max(1, next);
        }
    }
}
