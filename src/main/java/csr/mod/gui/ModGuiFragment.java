package csr.mod.gui;

import csr.mod.ConfigManager;
import csr.mod.FeatureManager;
import csr.mod.features.Feature;
import csr.mod.features.ItemChangeFeature;
import csr.mod.util.PositionManager;

import icyllis.modernui.annotation.NonNull;
import icyllis.modernui.annotation.Nullable;
import icyllis.modernui.core.Context;
import icyllis.modernui.fragment.Fragment;
import icyllis.modernui.graphics.drawable.ColorDrawable;
import icyllis.modernui.graphics.drawable.GradientDrawable;
import icyllis.modernui.util.DataSet;
import icyllis.modernui.view.LayoutInflater;
import icyllis.modernui.view.View;
import icyllis.modernui.view.ViewGroup;
import icyllis.modernui.widget.Button;
import icyllis.modernui.widget.FrameLayout;
import icyllis.modernui.widget.LinearLayout;
import icyllis.modernui.widget.ScrollView;
import icyllis.modernui.widget.TextView;

import java.util.function.Function;

import net.minecraft.class_310;
import net.minecraft.class_437;

/**
 * The mod-config GUI using ModernUI, opened by {@link GuiScreenOpener} (the GUI key). Lists every
 * feature with its description and an on/off button, and has an entry for each screen that only
 * this GUI opens: the key bindings, Zoom, Item Change, custom items and HUD positions. The panel
 * slides in from the left, and slides out again before the GUI key closes it.
 */
public class ModGuiFragment extends Fragment {

    private static final int COLOR_BACKGROUND = 0xFF1E1E1E;
    private static final int COLOR_SURFACE = 0xFF2A2A2A;
    private static final int COLOR_TEXT = 0xFFFFFFFF;
    private static final int COLOR_TEXT_SECONDARY = 0xFFB0B0B0;
    private static final int COLOR_ON = 0xFF4CAF50;
    private static final long SLIDE_DURATION_MS = 220;

    /** The fragment whose view was built last; cleared when its screen is closed. */
    private static volatile ModGuiFragment sCurrent;

    private View panel;
    private int panelWidthPx;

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
            onClosed.run();
            return;
        }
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
        GradientDrawable panelBg = new GradientDrawable();
        panelBg.setColor(COLOR_BACKGROUND);
        panelBg.setCornerRadius(outerContainer.dp(12));
        panelFrame.setBackground(panelBg);
        FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(panelWidthPx, outerContainer.dp(520));
        panelParams.gravity = icyllis.modernui.view.Gravity.START | icyllis.modernui.view.Gravity.CENTER_VERTICAL;
        panelParams.leftMargin = outerContainer.dp(24);
        outerContainer.addView(panelFrame, panelParams);
        panel = panelFrame;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(root.dp(16), root.dp(16), root.dp(16), root.dp(16));
        panelFrame.addView(root, new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));

        root.addView(createText(root, "Client Config", COLOR_TEXT, 18), marginParams(root, 12));

        ScrollView scrollView = new ScrollView(context);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));

        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(list);

        // Screens reachable from nowhere else. Sub-screens get this GUI's screen as parent, so
        // their Back comes back here.
        list.addView(createText(root, "Settings", COLOR_TEXT_SECONDARY, 14), marginParams(root, 8));
        addScreenEntry(list, "GUI key", client -> new CsrKeybindScreen(client.field_1755));
        addScreenEntry(list, "Chat Toggle key", client -> new ChatToggleKeybindScreen());
        addScreenEntry(list, "Armor HUD outline key", client -> new ArmorHudOutlineKeybindScreen());
        addScreenEntry(list, "Zoom settings", client -> new ZoomSettingsScreen(client.field_1755));
        addScreenEntry(list, "Item Change", client -> {
            Feature itemChange = FeatureManager.getInstance().getFeature("Item Change");
            return new ItemChangeSettingsScreen(client.field_1755,
                    itemChange instanceof ItemChangeFeature f ? f : null, null, null, false);
        });
        // The opener schedules itself on the client thread and uses the current screen as parent.
        Button customItems = createButton(root, "Custom items", COLOR_SURFACE);
        customItems.setOnClickListener(v -> CustomItemsScreenOpener.open());
        list.addView(customItems, marginParams(root, 8));
        addScreenEntry(list, "HUD positions", client -> {
            PositionManager.getInstance().setPositionMode(true);
            return new PositionModeScreen();
        });

        list.addView(createText(root, "Features", COLOR_TEXT_SECONDARY, 14), marginParams(root, 8));
        for (Feature feature : FeatureManager.getInstance().getAllFeatures().values()) {
            Button toggle = createButton(root, toggleLabel(feature), toggleColor(feature));
            toggle.setOnClickListener(v -> {
                feature.setEnabled(!feature.isEnabled());
                ConfigManager.saveConfig();
                toggle.setText(toggleLabel(feature));
                ((GradientDrawable) toggle.getBackground()).setColor(toggleColor(feature));
            });
            list.addView(toggle, marginParams(root, 4));
            list.addView(createText(root, feature.getDescription(), COLOR_TEXT_SECONDARY, 12), marginParams(root, 12));
        }

        sCurrent = this;
        runSlideAnimation(-panelWidthPx, 0, null);
        return outerContainer;
    }

    @Override
    public void onDestroy() {
        if (sCurrent == this) {
            sCurrent = null;
        }
    }

    /**
     * The label names the feature, so every toggle's label is unique and says what it switches.
     */
    private static String toggleLabel(Feature feature) {
        return feature.getName() + ": " + (feature.isEnabled() ? "On" : "Off");
    }

    private static int toggleColor(Feature feature) {
        return feature.isEnabled() ? COLOR_ON : COLOR_SURFACE;
    }

    /**
     * Adds a button that sets the screen made by {@code screenFactory}. Both run on the client
     * thread, because screens must be made and set there, not on ModernUI's UI thread.
     */
    private void addScreenEntry(LinearLayout list, String label, Function<class_310, class_437> screenFactory) {
        Button button = createButton(list, label, COLOR_SURFACE);
        button.setOnClickListener(v -> {
            class_310 client = class_310.method_1551();
            if (client != null) {
                client.execute(() -> client.method_1507(screenFactory.apply(client)));
            }
        });
        list.addView(button, marginParams(list, 8));
    }

    private static TextView createText(View parent, String text, int color, float size) {
        TextView view = new TextView(parent.getContext());
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(size);
        return view;
    }

    private static Button createButton(View parent, String text, int color) {
        Button button = new Button(parent.getContext());
        button.setText(text);
        button.setTextColor(COLOR_TEXT);
        button.setTextSize(14);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(parent.dp(4));
        background.setColor(color);
        button.setBackground(background);
        button.setPadding(parent.dp(12), parent.dp(8), parent.dp(12), parent.dp(8));
        return button;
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
        target.setTranslationX(fromX);
        final long startTime = System.currentTimeMillis();
        final Runnable animator = new Runnable() {
            @Override
            public void run() {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed >= SLIDE_DURATION_MS) {
                    target.setTranslationX(toX);
                    if (onEnd != null) {
                        onEnd.run();
                    }
                    return;
                }
                float progress = (float) elapsed / (float) SLIDE_DURATION_MS;
                float eased = 1f - (float) Math.pow(1f - progress, 2.2f);
                target.setTranslationX(fromX + (toX - fromX) * eased);
                target.postDelayed(this, 16);
            }
        };
        target.post(animator);
    }
}
