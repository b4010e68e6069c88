package csr.mod.gui;

import csr.mod.ConfigManager;
import csr.mod.FeatureManager;
import csr.mod.features.ArmorHudFeature;
import csr.mod.features.AspectRatioFeature;
import csr.mod.features.BlockOverlayFeature;
import csr.mod.features.CPSFeature;
import csr.mod.features.ClickSoundFeature;
import csr.mod.features.CoordinatesFeature;
import csr.mod.features.CustomFOVFeature;
import csr.mod.features.CustomRankFeature;
import csr.mod.features.DropSettingsFeature;
import csr.mod.features.FPSFeature;
import csr.mod.features.Feature;
import csr.mod.features.FogModuleFeature;
import csr.mod.features.HitColorFeature;
import csr.mod.features.HitboxFeature;
import csr.mod.features.InventoryPreviewFeature;
import csr.mod.features.ItemChangeFeature;
import csr.mod.features.JumpCirclesFeature;
import csr.mod.features.KeystrokesFeature;
import csr.mod.features.KillEffectsFeature;
import csr.mod.features.NameTagPingFeature;
import csr.mod.features.NickHiderFeature;
import csr.mod.features.PotionEffectStatusFeature;
import csr.mod.features.ScoreboardFeature;
import csr.mod.features.SwingAnimationFixerFeature;
import csr.mod.features.SwingSpeedFeature;
import csr.mod.features.TimeChangerFeature;
import csr.mod.features.TitleChangerFeature;
import csr.mod.features.TotemParticlesFeature;
import csr.mod.features.ViewModelFeature;
import csr.mod.util.CustomClickSounds;
import csr.mod.util.PositionManager;

import icyllis.modernui.annotation.NonNull;
import icyllis.modernui.annotation.Nullable;
import icyllis.modernui.core.Context;
import icyllis.modernui.fragment.Fragment;
import icyllis.modernui.graphics.drawable.ColorDrawable;
import icyllis.modernui.graphics.drawable.GradientDrawable;
import icyllis.modernui.util.DataSet;
import icyllis.modernui.graphics.drawable.Drawable;
import icyllis.modernui.graphics.drawable.LayerDrawable;
import icyllis.modernui.view.Gravity;
import icyllis.modernui.view.LayoutInflater;
import icyllis.modernui.view.View;
import icyllis.modernui.view.ViewGroup;
import icyllis.modernui.widget.Button;
import icyllis.modernui.widget.EditText;
import icyllis.modernui.widget.FrameLayout;
import icyllis.modernui.widget.LinearLayout;
import icyllis.modernui.widget.ScrollView;
import icyllis.modernui.widget.SeekBar;
import icyllis.modernui.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleSupplier;
import java.util.function.Function;
import java.util.function.IntConsumer;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

import net.minecraft.class_310;
import net.minecraft.class_437;

/**
 * The mod-config GUI using ModernUI, opened by {@link GuiScreenOpener} (the GUI key). Has the
 * general settings (mod on/off, HUD opacity, the GUI's colours), an entry for each screen that only
 * this GUI opens (the key bindings, Zoom, Item Change, custom items and HUD positions), and lists
 * every feature with an on/off button, its description and a control for each of its settings.
 * The panel slides in from the left, and slides out again before the GUI key closes it.
 */
public class ModGuiFragment extends Fragment {

    private static final int COLOR_SURFACE = 0xFF2A2A2A;
    private static final int COLOR_TEXT_SECONDARY = 0xFFB0B0B0;
    private static final int COLOR_ON = 0xFF4CAF50;
    private static final int COLOR_SLIDER = 0xFFFF69B4;
    private static final long SLIDE_DURATION_MS = 220;

    /** The fragment whose view was built last; cleared when its screen is closed. */
    private static volatile ModGuiFragment sCurrent;

    /**
     * This stays null until onCreateView runs, and isOpen treats a null panel as closed.
     */
    private View panel;
    /**
     * This is also the slide distance: the panel comes in from one full width left of its place
     * and goes back there.
     */
    private int panelWidthPx;
    /** The panel's background and the views drawn in the GUI text colour, recoloured when those colours change. */
    private GradientDrawable panelBackground;
    /**
     * Views are only ever added to this list, never removed, so it grows with every view built for
     * this fragment.
     */
    private final List<TextView> guiTexts = new ArrayList<>();

    public ModGuiFragment() {
    }

    /**
     * True while a ModGuiFragment is the open GUI. Its view is attached only while its screen is
     * shown, so this turns false when another screen replaces it without closing it (a keybind
     * screen, or the GUI key's close).
     */
    public static boolean hasCurrentFragment() {
        return isOpen(sCurrent);
    }

    private static boolean isOpen(ModGuiFragment fragment) {
        return fragment != null && fragment.panel != null && fragment.panel.isAttachedToWindow();
    }

    /**
     * Slides the open GUI's panel out and then runs {@code onClosed} on the client thread, since
     * ModernUI runs posted tasks on its own UI thread. With no open GUI it runs at once.
     */
    public static void requestCloseWithAnimation(class_310 client, Runnable onClosed) {
        ModGuiFragment current = sCurrent;
        if (!isOpen(current)) {
            // With no open GUI, onClosed runs at once on the calling thread and is not queued on
            // the client.
            onClosed.run();
            return;
        }
        // The slide's last frame hands onClosed to client.execute.
        current.runSlideAnimation(0, -current.panelWidthPx, () -> client.execute(onClosed));
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable DataSet savedInstanceState) {
        Context context = requireContext();

        // Full-screen layout so the panel can be drawn and slide in from the left
        FrameLayout outerContainer = new FrameLayout(context);
        outerContainer.setBackground(new ColorDrawable(0x40000000));

        panelWidthPx = outerContainer.dp(380);
        FrameLayout panelFrame = new FrameLayout(context);
        panelBackground = roundRect(outerContainer, guiBackgroundColor(), 12);
        panelFrame.setBackground(panelBackground);
        FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(panelWidthPx, outerContainer.dp(520));
        // This places the panel at the left edge and halfway down.
        panelParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        panelParams.leftMargin = outerContainer.dp(24);
        outerContainer.addView(panelFrame, panelParams);
        panel = panelFrame;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(root.dp(16), root.dp(16), root.dp(16), root.dp(16));
        panelFrame.addView(root, new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));

        root.addView(createText(root, "Client Config", false, 18), marginParams(root, 12));

        ScrollView scrollView = new ScrollView(context);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // A height of 0 with weight 1 makes the scroll view take all the height the title leaves.
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));

        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(list);

        list.addView(createText(root, "General", true, 14), marginParams(root, 8));
        // Each returns what shows its value again, which the reset runs.
        Runnable[] generalControls = {
            addToggle(list, "Mod enabled", ConfigManager::isModEnabled, ConfigManager::setModEnabled),
            addSlider(list, "HUD opacity", ConfigManager::getOverlayOpacity, 0, 255, 1,
                    v -> ConfigManager.setOverlayOpacity((int) v)),
            addTextField(list, "GUI text colour", () -> hex(ConfigManager.getGuiTextColor()),
                    text -> setGuiColor(text, rgb -> ConfigManager.setGuiTextColor(0xFF000000 | rgb))),
            addTextField(list, "GUI background colour", () -> hex(ConfigManager.getGuiBackgroundColorRgb()),
                    text -> setGuiColor(text, ConfigManager::setGuiBackgroundColorRgb)),
            addSlider(list, "GUI background opacity", ConfigManager::getGuiBackgroundOpacity, 0, 100, 1, v -> {
                // The colour fields recolour through setGuiColor, but the opacity goes through
                // neither, so it needs its own applyGuiColors.
                ConfigManager.setGuiBackgroundOpacity((int) v);
                applyGuiColors();
            }),
        };
        Button reset = createButton(root, "Reset GUI colours", COLOR_SURFACE);
        reset.setOnClickListener(v -> {
            // The config is saved here because the reset goes through no control, so no control
            // saves it.
            ConfigManager.resetGuiColorsToDefault();
            ConfigManager.saveConfig();
            // Each control now shows its getter's value again, which is the default.
            for (Runnable control : generalControls) {
                control.run();
            }
            // The colour fields' show only sets their text, so the panel and the texts are
            // recoloured here.
            applyGuiColors();
        });
        list.addView(reset, marginParams(root, 12));

        // Screens reachable from nowhere else. Sub-screens get this GUI's screen as parent, so
        // their Back comes back here.
        list.addView(createText(root, "Settings", true, 14), marginParams(root, 8));
        addScreenEntry(list, "GUI key", client -> new CsrKeybindScreen(client.field_1755));
        addScreenEntry(list, "Chat Toggle key", client -> new ChatToggleKeybindScreen());
        addScreenEntry(list, "Armor HUD outline key", client -> new ArmorHudOutlineKeybindScreen());
        addScreenEntry(list, "Zoom settings", client -> new ZoomSettingsScreen(client.field_1755));
        addScreenEntry(list, "Item Change", client -> {
            // An unknown name gives null, which fails the instanceof check, so the screen receives
            // null as its feature.
            Feature itemChange = FeatureManager.getInstance().getFeature("Item Change");
            return new ItemChangeSettingsScreen(client.field_1755,
                    itemChange instanceof ItemChangeFeature f ? f : null, null, null, false);
        });
        // The opener schedules itself on the client thread and uses the current screen as parent.
        Button customItems = createButton(root, "Custom items", COLOR_SURFACE);
        customItems.setOnClickListener(v -> CustomItemsScreenOpener.open());
        list.addView(customItems, marginParams(root, 8));
        addScreenEntry(list, "HUD positions", client -> {
            // Position mode is switched on inside the factory, so it happens on the client thread
            // just before the screen is made.
            PositionManager.getInstance().setPositionMode(true);
            return new PositionModeScreen();
        });

        list.addView(createText(root, "Features", true, 14), marginParams(root, 8));
        // Features are listed in FeatureManager's registration order.
        for (Feature feature : FeatureManager.getInstance().getAllFeatures().values()) {
            // The label names the feature, so every toggle's label is unique and says what it switches.
            addToggle(list, feature.getName(), feature::isEnabled, on -> {
                feature.setEnabled(on);
                // Item Change's textures change with a resource reload, which its toggle asks for.
                if (feature instanceof ItemChangeFeature itemChange) {
                    itemChange.flushPendingResourceReloadIfNeeded();
                }
            });
            list.addView(createText(root, feature.getDescription(), true, 12), marginParams(root, 8));
            addFeatureSettings(list, feature);
        }

        // From this point the static methods see this fragment; isOpen still needs the panel
        // attached to a window.
        sCurrent = this;
        // The panel starts one panel width left of its place and slides to 0.
        runSlideAnimation(-panelWidthPx, 0, null);
        return outerContainer;
    }

    @Override
    public void onDestroy() {
        // Only this fragment's own reference is cleared, so a newer fragment's entry is kept.
        if (sCurrent == this) {
            sCurrent = null;
        }
    }

    /**
     * A control for each setting that the feature's code reads. Labels start with the feature's
     * name, so they are unique across the GUI. Positions, sizes of the resizable HUD elements, key
     * codes and item lists are set on their own screens.
     */
    private void addFeatureSettings(LinearLayout list, Feature feature) {
        // The trailing space makes every label read "<name> <setting>".
        String name = feature.getName() + " ";
        if (feature instanceof ArmorHudFeature f) {
            addToggle(list, name + "horizontal", f::isHorizontal, f::setHorizontal);
        } else if (feature instanceof AspectRatioFeature f) {
            // At perUnit 100 the slider steps by 0.01, so 0.5 to 2.0 gives 150 steps.
            addSlider(list, name + "stretch", f::getStretch, 0.5, 2.0, 100, f::setStretch);
        } else if (feature instanceof BlockOverlayFeature f) {
            addTextField(list, name + "colour", f::getHexColor, f::setHexColor);
            addSlider(list, name + "opacity", f::getOpacity, 0, 255, 1, v -> f.setOpacity((int) v));
            addSlider(list, name + "line width", f::getLineWidth, 1, 5, 1, v -> f.setLineWidth((int) v));
        } else if (feature instanceof CPSFeature f) {
            addChoice(list, name + "display type", List.of(CPSFeature.DisplayType.values()), f::getDisplayType, f::setDisplayType);
            addTextField(list, name + "colour", f::getColor, f::setColor);
            addTextField(list, name + "format", f::getFormat, f::setFormat);
        } else if (feature instanceof ClickSoundFeature f) {
            addChoice(list, name + "button", List.of(ClickSoundFeature.ClickType.values()), f::getClickType, f::setClickType);
            addChoice(list, name + "sound", CustomClickSounds.getAllSoundIds(), f::getSoundId, f::setSoundId,
                    CustomClickSounds::getDisplayName);
            addSlider(list, name + "volume", f::getVolume, 0, 1000, 1, v -> f.setVolume((int) v));
        } else if (feature instanceof CoordinatesFeature f) {
            addTextField(list, name + "colour", f::getColor, f::setColor);
            addSlider(list, name + "size", f::getDisplayFactor, 0.4, 2.5, 100, f::setDisplayFactor);
        } else if (feature instanceof CustomFOVFeature f) {
            addSlider(list, name + "FOV", f::getFov, 30, 180, 1, v -> f.setFov((int) v));
        } else if (feature instanceof CustomRankFeature f) {
            addTextField(list, name + "rank name", f::getRankName, f::setRankName);
            addTextField(list, name + "colour", f::getColor, f::setColor);
        } else if (feature instanceof DropSettingsFeature f) {
            addToggle(list, name + "2D", f::is2DEnabled, f::set2DEnabled);
            // Stored in tenths (10-100), shown as 1.0-10.0
            addSlider(list, name + "scale", () -> f.getScaleInt() / 10.0, 1.0, 10.0, 10,
                    v -> f.setScaleInt((int) Math.round(v * 10)));
        } else if (feature instanceof FPSFeature f) {
            addTextField(list, name + "colour", f::getColor, f::setColor);
            addTextField(list, name + "format", f::getFormat, f::setFormat);
        } else if (feature instanceof FogModuleFeature f) {
            addTextField(list, name + "colour", f::getColor, f::setColor);
            addSlider(list, name + "distance", f::getDistance, 1, 256, 1, v -> f.setDistance((int) v));
            addSlider(list, name + "density", f::getDensity, 0.0, 2.0, 100, f::setDensity);
        } else if (feature instanceof HitColorFeature f) {
            addRgbaSliders(list, name, new IntSupplier[] {f::getRed, f::getGreen, f::getBlue, f::getAlpha}, f::setColor);
        } else if (feature instanceof HitboxFeature f) {
            addTextField(list, name + "colour", f::getHexColor, f::setHexColor);
            // A width of 0 hides the hitboxes.
            addSlider(list, name + "width", f::getWidth, 0, 20, 1, v -> f.setWidth((int) v));
            addSlider(list, name + "opacity", f::getOpacity, 0, 100, 1, v -> f.setOpacity((int) v));
        } else if (feature instanceof InventoryPreviewFeature f) {
            addSlider(list, name + "scale", f::getScale, 0.5, 1.5, 100, f::setScale);
        } else if (feature instanceof PotionEffectStatusFeature f) {
            addSlider(list, name + "scale", f::getScale, 0.5, 2.0, 100, f::setScale);
        } else if (feature instanceof JumpCirclesFeature f) {
            addTextField(list, name + "colour", f::getColor, f::setColor);
            addSlider(list, name + "size", f::getSize, 1, 200, 1, v -> f.setSize((int) v));
            // At perUnit 10 the slider steps by 0.1 and shows one decimal.
            addSlider(list, name + "speed", f::getSpeed, 0.1, 10.0, 10, f::setSpeed);
            addSlider(list, name + "fade speed", f::getFadeSpeed, 0.1, 10.0, 10, f::setFadeSpeed);
        } else if (feature instanceof KeystrokesFeature f) {
            addChoice(list, name + "key style", List.of(KeystrokesFeature.KEY_STYLE_OUTLINE, KeystrokesFeature.KEY_STYLE_CLEAR),
                    f::getKeyStyle, f::setKeyStyle);
            addChoice(list, name + "CPS", List.of(KeystrokesFeature.CpsType.values()), f::getCpsType, f::setCpsType);
            addToggle(list, name + "movement", f::isShowMovement, f::setShowMovement);
            addToggle(list, name + "click", f::isShowClick, f::setShowClick);
            addToggle(list, name + "jump", f::isShowJump, f::setShowJump);
            addChoice(list, name + "animation", List.of(KeystrokesFeature.AnimationType.values()),
                    f::getAnimationType, f::setAnimationType);
            // Through Row's fill duration, 0.25 gives 400 ms and 3.0 gives 33 ms.
            addSlider(list, name + "egg speed", f::getEggSpeed, 0.25, 3.0, 100, f::setEggSpeed);
            addToggle(list, name + "key shadow", f::isKeyShadow, f::setKeyShadow);
            addSlider(list, name + "background opacity", f::getBackgroundOpacity, 0, 255, 1,
                    v -> f.setBackgroundOpacity((int) v));
        } else if (feature instanceof KillEffectsFeature f) {
            addChoice(list, name + "effect", List.of(KillEffectsFeature.TYPE_NONE, KillEffectsFeature.TYPE_LIGHTNING,
                    KillEffectsFeature.TYPE_EXPLOSION, KillEffectsFeature.TYPE_TOTEM, KillEffectsFeature.TYPE_ANVIL),
                    f::getEffectType, f::setEffectType);
            addChoice(list, name + "target", List.of(KillEffectsFeature.TARGET_ALL, KillEffectsFeature.TARGET_PLAYERS,
                    KillEffectsFeature.TARGET_ANIMALS), f::getTarget, f::setTarget);
        } else if (feature instanceof NameTagPingFeature f) {
            addToggle(list, name + "colour by ping", f::isColourEnabled, f::setColourEnabled);
            addToggle(list, name + "show on tab", f::isShowOnTab, f::setShowOnTab);
        } else if (feature instanceof NickHiderFeature f) {
            addTextField(list, name + "custom name", f::getCustomName, f::setCustomName);
        } else if (feature instanceof ScoreboardFeature f) {
            addToggle(list, name + "shown", f::isShown, f::setShown);
            addToggle(list, name + "no background", f::isNoBackGround, f::setNoBackGround);
        } else if (feature instanceof TitleChangerFeature f) {
            addToggle(list, name + "shown", f::isShown, f::setShown);
        } else if (feature instanceof SwingAnimationFixerFeature f) {
            addSlider(list, name + "swing ticks", f::getSwingTicks, 1, 20, 1, v -> f.setSwingTicks((int) v));
        } else if (feature instanceof SwingSpeedFeature f) {
            addToggle(list, name + "use item swing", f::isUseItemSwing, f::setUseItemSwing);
            // Whole numbers, since the swing length reads it as a tick count.
            addSlider(list, name + "speed", f::getSwingSpeed, 1, 20, 1, f::setSwingSpeed);
        } else if (feature instanceof TimeChangerFeature f) {
            addSlider(list, name + "time of day", f::getTimeOfDay, 0, 24000, 1, v -> f.setTimeOfDay((int) v));
        } else if (feature instanceof TotemParticlesFeature f) {
            addRgbaSliders(list, name, new IntSupplier[] {f::getRed, f::getGreen, f::getBlue, f::getAlpha}, f::setColor);
            addRgbaSliders(list, name + "second ", new IntSupplier[] {f::getRed2, f::getGreen2, f::getBlue2, f::getAlpha2},
                    f::setSecondaryColor);
            // The slider works in percent: a factor of 1.5 shows as 150, and the setter takes the
            // percent.
            addSlider(list, name + "scale %", () -> f.getScaleFactor() * 100, 10, 300, 1, f::setScaleFactorPercent);
        } else if (feature instanceof ViewModelFeature f) {
            addSlider(list, name + "main hand scale", f::getScaleMainHand, 0.25, 3.0, 100, f::setScaleMainHand);
            addSlider(list, name + "main hand offset X", f::getMainHandOffsetX, -2.0, 2.0, 100, f::setMainHandOffsetX);
            addSlider(list, name + "main hand offset Y", f::getMainHandOffsetY, -2.0, 2.0, 100, f::setMainHandOffsetY);
            addSlider(list, name + "main hand offset Z", f::getMainHandOffsetZ, -2.0, 2.0, 100, f::setMainHandOffsetZ);
            addSlider(list, name + "off hand scale", f::getScaleOffHand, 0.25, 3.0, 100, f::setScaleOffHand);
            addSlider(list, name + "off hand offset X", f::getOffHandOffsetX, -2.0, 2.0, 100, f::setOffHandOffsetX);
            addSlider(list, name + "off hand offset Y", f::getOffHandOffsetY, -2.0, 2.0, 100, f::setOffHandOffsetY);
            addSlider(list, name + "off hand offset Z", f::getOffHandOffsetZ, -2.0, 2.0, 100, f::setOffHandOffsetZ);
            addSlider(list, name + "rotation X", f::getRotationX, -180, 180, 1, f::setRotationX);
            addSlider(list, name + "rotation Y", f::getRotationY, -180, 180, 1, f::setRotationY);
            addSlider(list, name + "rotation Z", f::getRotationZ, -180, 180, 1, f::setRotationZ);
        }
    }

    /**
     * An on/off button labelled {@code <label>: On|Off}, green while on. A click hands the other
     * state to the setter and saves.
     *
     * @return shows the getter's state again
     */
    private Runnable addToggle(LinearLayout list, String label, BooleanSupplier getter, Consumer<Boolean> setter) {
        Button button = createButton(list, label, COLOR_SURFACE);
        Runnable show = () -> {
            // The getter is read again here, so the label shows what the setter actually stored.
            button.setText(label + ": " + (getter.getAsBoolean() ? "On" : "Off"));
            ((GradientDrawable) button.getBackground()).setColor(getter.getAsBoolean() ? COLOR_ON : COLOR_SURFACE);
        };
        show.run();
        button.setOnClickListener(v -> {
            // The setter is handed the opposite of the getter's current value; if the setter
            // ignores it, the label does not change.
            setter.accept(!getter.getAsBoolean());
            ConfigManager.saveConfig();
            show.run();
        });
        list.addView(button, marginParams(list, 8));
        return show;
    }

    private <T> void addChoice(LinearLayout list, String label, List<T> values, Supplier<T> getter, Consumer<T> setter) {
        addChoice(list, label, values, getter, setter, String::valueOf);
    }

    /**
     * A button labelled {@code <label>: <value>} that moves the setting to the next of the values
     * on each click, after the last to the first, and saves.
     */
    private <T> void addChoice(LinearLayout list, String label, List<T> values, Supplier<T> getter, Consumer<T> setter,
                               Function<T, String> display) {
        Button button = createButton(list, label, COLOR_SURFACE);
        Runnable show = () -> button.setText(label + ": " + display.apply(getter.get()));
        show.run();
        // Steps on from the value chosen here, not from the getter's: a getter may read one value
        // as another (KillEffects reads NONE as TOTEM), and stepping from it would go round in a
        // loop that skips the rest.
        int[] index = {values.indexOf(getter.get())};
        button.setOnClickListener(v -> {
            // After the last value this wraps back to the first.
            index[0] = (index[0] + 1) % values.size();
            setter.accept(values.get(index[0]));
            ConfigManager.saveConfig();
            show.run();
        });
        list.addView(button, marginParams(list, 8));
    }

    /**
     * A slider over min..max in steps of 1/perUnit, under its label with the value beside it. A
     * user's move hands the value to the setter, saves and shows what the getter then reads.
     *
     * @return moves the slider to the getter's value again
     */
    private Runnable addSlider(LinearLayout list, String label, DoubleSupplier getter, double min, double max,
                               int perUnit, DoubleConsumer setter) {
        Context context = list.getContext();
        LinearLayout labelRow = new LinearLayout(context);
        labelRow.setOrientation(LinearLayout.HORIZONTAL);
        labelRow.setGravity(Gravity.CENTER_VERTICAL);
        labelRow.addView(createText(list, label + ":", false, 14),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        TextView valueLabel = createText(list, "", false, 14);
        valueLabel.setGravity(Gravity.END);
        LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        valueParams.leftMargin = list.dp(10);
        labelRow.addView(valueLabel, valueParams);
        list.addView(labelRow, marginParams(list, 4));

        SeekBar slider = new SeekBar(context);
        // The SeekBar works in integers, value * perUnit: for example, 0.25 to 3.0 at perUnit 100
        // becomes 25 to 300.
        slider.setMin((int) Math.round(min * perUnit));
        slider.setMax((int) Math.round(max * perUnit));
        slider.setProgressDrawable(new LayerDrawable(new Drawable[]{
            roundRect(list, COLOR_SURFACE, 12), roundRect(list, COLOR_SLIDER, 12)}));
        GradientDrawable thumb = roundRect(list, 0xFFFFFFFF, 8);
        thumb.setSize(list.dp(14), list.dp(14));
        slider.setThumb(thumb);
        slider.setThumbOffset(0);
        slider.setSplitTrack(false);
        slider.setMinimumHeight(list.dp(16));
        // Whole numbers for whole steps, else as many decimals as a step has
        String format = "%." + (perUnit == 1 ? 0 : perUnit <= 10 ? 1 : 2) + "f";
        // perUnit 10 shows "2.5" and perUnit 100 shows "2.50"; Locale.ROOT keeps a dot as the
        // decimal separator.
        Runnable showValue = () -> valueLabel.setText(String.format(Locale.ROOT, format, getter.getAsDouble()));
        Runnable show = () -> {
            // The value is rounded, so a stored value between steps puts the thumb on the nearest
            // step.
            slider.setProgress((int) Math.round(getter.getAsDouble() * perUnit));
            showValue.run();
        };
        show.run();
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only moves made by the user are stored; without this check, show's setProgress
                // would store and save the value it had just read.
                if (fromUser) {
                    // For example, progress 150 at perUnit 100 stores 1.5.
                    setter.accept(progress / (double) perUnit);
                    ConfigManager.saveConfig();
                    // Only the value text is refreshed here, so the thumb is not moved back under
                    // the user during a drag.
                    showValue.run();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        list.addView(slider, marginParams(list, 8));
        return show;
    }

    /**
     * A one-line text field under its label. The text goes to the setter as it is when editing
     * ends (Enter or focus lost), is saved, and the field shows what the getter then reads.
     *
     * @return shows the getter's text again
     */
    private Runnable addTextField(LinearLayout list, String label, Supplier<String> getter, Consumer<String> setter) {
        list.addView(createText(list, label + ":", false, 14), marginParams(list, 4));
        EditText field = new EditText(list.getContext());
        field.setSingleLine();
        field.setTextSize(14);
        guiText(field);
        field.setBackground(roundRect(list, COLOR_SURFACE, 4));
        field.setPadding(list.dp(8), list.dp(4), list.dp(8), list.dp(4));
        Runnable show = () -> field.setText(getter.get());
        show.run();
        Runnable apply = () -> {
            // The text is handed over untrimmed, and the setter decides what to accept.
            setter.accept(field.getText().toString());
            ConfigManager.saveConfig();
            show.run();
        };
        // Returning false leaves the editor's own handling of the action in place.
        field.setOnEditorActionListener((v, actionId, event) -> {
            apply.run();
            return false;
        });
        // Losing focus also applies the text, so leaving the field without pressing Enter keeps
        // it; pressing Enter and then leaving applies it twice.
        field.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                apply.run();
            }
        });
        list.addView(field, marginParams(list, 8));
        return show;
    }

    /** Sets a colour as its features' setColor does: from red, green, blue and alpha. */
    private interface RgbaSetter {
        void set(int red, int green, int blue, int alpha);
    }

    /** Sliders 0-255 for the red, green, blue and alpha of a colour that is set as a whole. */
    private void addRgbaSliders(LinearLayout list, String label, IntSupplier[] channels, RgbaSetter setter) {
        String[] names = {"red", "green", "blue", "alpha"};
        for (int i = 0; i < names.length; i++) {
            // i is copied to an effectively final local so the lambda can use it.
            int changed = i;
            addSlider(list, label + names[i], channels[i]::getAsInt, 0, 255, 1, v -> {
                int[] rgba = new int[names.length];
                for (int j = 0; j < rgba.length; j++) {
                    // The other three channels are read fresh from their getters, so changing one
                    // channel keeps the rest.
                    rgba[j] = j == changed ? (int) v : channels[j].getAsInt();
                }
                setter.set(rgba[0], rgba[1], rgba[2], rgba[3]);
            });
        }
    }

    /** Stores a GUI colour typed as hex ("#RRGGBB" or "RRGGBB"); other text is not stored. */
    private void setGuiColor(String text, IntConsumer setter) {
        // " #FF8800 " and "ff8800" both store 0xFF8800, while "F80" is ignored and the field then
        // shows the stored colour again.
        String hex = text.trim().startsWith("#") ? text.trim().substring(1) : text.trim();
        if (hex.matches("[0-9A-Fa-f]{6}")) {
            setter.accept(Integer.parseInt(hex, 16));
            applyGuiColors();
        }
    }

    private static String hex(int color) {
        // Only the low 24 bits are used, so the alpha never shows: 0xFF336699 becomes "#336699".
        return String.format("#%06X", color & 0xFFFFFF);
    }

    /** The panel's colour: the GUI background colour at the GUI background opacity (percent). */
    private static int guiBackgroundColor() {
        // The opacity is clamped to 0..100 and then scaled to 0..255: 100 gives 255, and 40 gives
        // 102.
        int alpha = Math.round(Math.max(0, Math.min(100, ConfigManager.getGuiBackgroundOpacity())) * 2.55f);
        // The RGB value must fit in 24 bits, or its high bits would merge into the alpha.
        return alpha << 24 | ConfigManager.getGuiBackgroundColorRgb();
    }

    private void applyGuiColors() {
        panelBackground.setColor(guiBackgroundColor());
        for (TextView view : guiTexts) {
            view.setTextColor(ConfigManager.getGuiTextColor());
        }
    }

    /** Draws the view's text in the GUI text colour, now and after that colour changes. */
    private void guiText(TextView view) {
        view.setTextColor(ConfigManager.getGuiTextColor());
        guiTexts.add(view);
    }

    /**
     * Adds a button that sets the screen made by {@code screenFactory}. Both run on the client
     * thread, because screens must be made and set there, not on ModernUI's UI thread.
     */
    private void addScreenEntry(LinearLayout list, String label, Function<class_310, class_437> screenFactory) {
        Button button = createButton(list, label, COLOR_SURFACE);
        button.setOnClickListener(v -> {
            // The screen is made inside execute, so factories with side effects, such as HUD
            // positions, also run on the client thread.
            class_310 client = class_310.method_1551();
            if (client != null) {
                client.execute(() -> client.method_1507(screenFactory.apply(client)));
            }
        });
        list.addView(button, marginParams(list, 8));
    }

    /** A text in the GUI text colour, or in the fixed secondary colour for headings and descriptions. */
    private TextView createText(View parent, String text, boolean secondary, float size) {
        TextView view = new TextView(parent.getContext());
        view.setText(text);
        if (secondary) {
            view.setTextColor(COLOR_TEXT_SECONDARY);
        } else {
            guiText(view);
        }
        view.setTextSize(size);
        return view;
    }

    private Button createButton(View parent, String text, int color) {
        Button button = new Button(parent.getContext());
        button.setText(text);
        guiText(button);
        button.setTextSize(14);
        // Each button gets its own drawable, which addToggle recolours by casting the button's
        // background.
        button.setBackground(roundRect(parent, color, 4));
        button.setPadding(parent.dp(12), parent.dp(8), parent.dp(12), parent.dp(8));
        return button;
    }

    private static GradientDrawable roundRect(View parent, int color, int cornerRadiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(parent.dp(cornerRadiusDp));
        drawable.setColor(color);
        return drawable;
    }

    private static LinearLayout.LayoutParams marginParams(View parent, int bottomMarginDp) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = parent.dp(bottomMarginDp);
        return params;
    }

    /**
     * Posts a runnable that moves the panel's translationX from fromX to toX over 220 ms, then
     * runs onEnd (if any) from the last frame.
     */
    private void runSlideAnimation(final float fromX, final float toX, @Nullable final Runnable onEnd) {
        final View target = panel;
        // The start position is set before posting, so the panel never shows a frame at its old
        // place.
        target.setTranslationX(fromX);
        final long startTime = System.currentTimeMillis();
        final Runnable animator = new Runnable() {
            @Override
            public void run() {
                long elapsed = System.currentTimeMillis() - startTime;
                // The last step lands exactly on toX and runs onEnd once; no further frame is
                // posted.
                if (elapsed >= SLIDE_DURATION_MS) {
                    target.setTranslationX(toX);
                    if (onEnd != null) {
                        onEnd.run();
                    }
                    return;
                }
                float progress = (float) elapsed / (float) SLIDE_DURATION_MS;
                // This is an ease-out: progress 0.5 gives 1 - 0.5^2.2, about 0.78, so most of the
                // movement happens early.
                float eased = 1f - (float) Math.pow(1f - progress, 2.2f);
                target.setTranslationX(fromX + (toX - fromX) * eased);
                // Frames come every 16 ms, so the 220 ms slide takes about 14 frames.
                target.postDelayed(this, 16);
            }
        };
        target.post(animator);
    }
}
