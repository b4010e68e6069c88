/*
 * Builds a panel anchored to the left edge that lists the drop-settings feature's custom items,
 * each with a scale slider and a remove button, plus a button that opens an item picker.
 * onCreateView looks up the "Drop settings" feature and fills a scrolling list from its
 * getCustomItems map. It then starts a slide-in animation and returns the view. Slider moves and
 * removals write straight to the feature and call ConfigManager.saveConfig each time. A removal or
 * a finished pick reopens the screen through CustomItemsScreenOpener, so the list is rebuilt
 * rather than edited in place, and every screen change is queued with client.execute instead of
 * running inside the click handler.
 */
package csr.mod.gui;

import csr.mod.ConfigManager;
import csr.mod.FeatureManager;
import csr.mod.features.DropSettingsFeature;
import csr.mod.features.Feature;

import icyllis.modernui.annotation.NonNull;
import icyllis.modernui.annotation.Nullable;
import icyllis.modernui.core.Context;
import icyllis.modernui.fragment.Fragment;
import icyllis.modernui.graphics.drawable.ColorDrawable;
import icyllis.modernui.graphics.drawable.Drawable;
import icyllis.modernui.graphics.drawable.GradientDrawable;
import icyllis.modernui.graphics.drawable.LayerDrawable;
import icyllis.modernui.util.DataSet;
import icyllis.modernui.view.LayoutInflater;
import icyllis.modernui.view.View;
import icyllis.modernui.view.ViewGroup;
import icyllis.modernui.widget.Button;
import icyllis.modernui.widget.FrameLayout;
import icyllis.modernui.widget.LinearLayout;
import icyllis.modernui.widget.ScrollView;
import icyllis.modernui.widget.SeekBar;
import icyllis.modernui.widget.TextView;

import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.class_310;

/**
 * Custom items settings fragment using ModernUI. Only manages custom items (add via item picker,
 * remove, per-item scale sliders). Back goes to the mod GUI menu.
 */
public class CustomItemsSettingsFragment extends Fragment {

    /**
     * ARGB colours with 0xFF alpha, so they are fully opaque; they are shared by every widget
     * built below.
     */
    private static final int COLOR_BACKGROUND = 0xFF1E1E1E;
    private static final int COLOR_SURFACE = 0xFF2A2A2A;
    private static final int COLOR_TEXT = 0xFFFFFFFF;
    private static final int COLOR_TEXT_SECONDARY = 0xFFB0B0B0;

    @SuppressWarnings("NullableProblems")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable DataSet savedInstanceState) {
        Context context = requireContext();

        // Full-screen layout so the panel can be drawn and slide in from the left
        FrameLayout outerContainer = new FrameLayout(context);
        // An alpha of 0x40 (64 of 255, about 25%) over black dims whatever is drawn behind the
        // panel without hiding it.
        outerContainer.setBackground(new ColorDrawable(0x40000000));

        int panelWidthDp = 380;
        int panelHeightDp = 520;
        int marginDp = 24;
        // dp converts density-independent units to pixels, so the panel scales with the UI;
        // panelWidthPx is also the distance the slide-in animation starts from.
        int panelWidthPx = outerContainer.dp(panelWidthDp);
        int panelHeightPx = outerContainer.dp(panelHeightDp);
        int marginPx = outerContainer.dp(marginDp);

        FrameLayout panel = new FrameLayout(context);
        GradientDrawable panelBg = new GradientDrawable();
        panelBg.setColor(COLOR_BACKGROUND);
        panelBg.setCornerRadius(outerContainer.dp(12));
        panel.setBackground(panelBg);
        FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(panelWidthPx, panelHeightPx);
        // START with CENTER_VERTICAL pins the panel to the left edge and centres it vertically;
        // the 24dp left margin keeps a gap from the window edge.
        panelParams.gravity = icyllis.modernui.view.Gravity.START | icyllis.modernui.view.Gravity.CENTER_VERTICAL;
        panelParams.leftMargin = marginPx;
        outerContainer.addView(panel, panelParams);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(root.dp(16), root.dp(16), root.dp(16), root.dp(16));
        panel.addView(root, new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));

        TextView title = new TextView(context);
        title.setText("Custom Items Settings");
        title.setTextColor(COLOR_TEXT);
        title.setTextSize(18);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.bottomMargin = root.dp(12);
        root.addView(title, titleParams);

        // Back button at top
        Button backButton = new Button(context);
        backButton.setText("Back");
        backButton.setTextColor(COLOR_TEXT);
        backButton.setTextSize(14);
        GradientDrawable backBg = new GradientDrawable();
        backBg.setCornerRadius(root.dp(4));
        backBg.setColor(COLOR_SURFACE);
        backButton.setBackground(backBg);
        backButton.setPadding(root.dp(12), root.dp(8), root.dp(12), root.dp(8));
        // The screen change is queued on the client rather than done inside the click callback.
        // The current screen is cleared before GuiScreenOpener.open() runs, so the menu is created
        // after this screen is gone, not on top of it.
        backButton.setOnClickListener(v -> {
            class_310 client = class_310.method_1551();
            // If no client instance is returned, the click does nothing.
            if (client != null) {
                client.execute(() -> {
                    client.method_1507(null);
                    GuiScreenOpener.open();
                });
            }
        });
        LinearLayout.LayoutParams backButtonParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        backButtonParams.bottomMargin = root.dp(12);
        root.addView(backButton, backButtonParams);

        ScrollView scrollView = new ScrollView(context);
        // Turns off the overscroll effect when the list is dragged past its ends.
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // A height of 0 with weight 1.0 gives the scroll view whatever height is left after the
        // title and back button. The list then scrolls inside the fixed 520dp panel instead of
        // stretching it.
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            0,
            1.0f);
        root.addView(scrollView, scrollParams);

        LinearLayout itemsContainer = new LinearLayout(context);
        itemsContainer.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(itemsContainer);

        // The lookup is by display-name string. If nothing is registered under it, or it is not a
        // DropSettingsFeature, the else branch shows only an error line under the back button.
        Feature feature = FeatureManager.getInstance().getFeature("Drop settings");
        if (feature instanceof DropSettingsFeature dropSettings) {
            View inputContainer = createCustomItemInput(root, dropSettings, itemsContainer);
            itemsContainer.addView(inputContainer);

            View spacer = new View(context);
            LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                root.dp(16));
            itemsContainer.addView(spacer, spacerParams);

            // One label, slider and remove-button group is appended per map entry, in the map's
            // iteration order; an empty map shows a single placeholder line instead.
            Map<String, Integer> customItems = dropSettings.getCustomItems();
            if (customItems.isEmpty()) {
                TextView noItemsText = new TextView(context);
                noItemsText.setText("No custom items added yet");
                noItemsText.setTextColor(COLOR_TEXT_SECONDARY);
                noItemsText.setTextSize(14);
                itemsContainer.addView(noItemsText);
            } else {
                for (Map.Entry<String, Integer> entry : customItems.entrySet()) {
                    String itemId = entry.getKey();
                    Integer itemScale = entry.getValue();

                    TextView itemNameLabel = new TextView(context);
                    itemNameLabel.setText(itemId);
                    itemNameLabel.setTextColor(COLOR_TEXT);
                    itemNameLabel.setTextSize(16);
                    LinearLayout.LayoutParams itemNameParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                    itemNameParams.bottomMargin = root.dp(8);
                    itemsContainer.addView(itemNameLabel, itemNameParams);

                    // The range 10–100 is in tenths, so the slider spans 1.0 to 10.0. The stored
                    // scale stays an integer: dragging to 25 stores 25 and shows "2.5". Each user
                    // move saves the config at once.
                    View itemSlider = createDecimalSlider(root, itemId, itemScale, 10, 100, value -> {
                        dropSettings.setCustomItemScale(itemId, value);
                        ConfigManager.saveConfig();
                    });
                    LinearLayout.LayoutParams itemSliderParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                    itemSliderParams.bottomMargin = root.dp(16);
                    itemsContainer.addView(itemSlider, itemSliderParams);

                    Button removeButton = new Button(context);
                    removeButton.setText("Remove");
                    removeButton.setTextColor(COLOR_TEXT);
                    removeButton.setTextSize(12);
                    GradientDrawable removeBg = new GradientDrawable();
                    removeBg.setCornerRadius(root.dp(4));
                    removeBg.setColor(0xFFFF4444);
                    removeButton.setBackground(removeBg);
                    removeButton.setPadding(root.dp(8), root.dp(4), root.dp(8), root.dp(4));
                    // The remove handler changes no views in place. After the feature and config
                    // are updated, the whole screen is reopened so the list is rebuilt without the
                    // removed row.
                    removeButton.setOnClickListener(v -> {
                        dropSettings.removeCustomItem(itemId);
                        ConfigManager.saveConfig();
                        // Refresh custom items list (stay after remove)
                        class_310 client = class_310.method_1551();
                        if (client != null) {
                            client.execute(() -> CustomItemsScreenOpener.open());
                        }
                    });
                    LinearLayout.LayoutParams removeButtonParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                    removeButtonParams.bottomMargin = root.dp(20);
                    itemsContainer.addView(removeButton, removeButtonParams);
                }
            }
            // Both branches animate the panel and return the same outer container; only the list
            // contents differ.
            runSlideInAnimation(panel, panelWidthPx);
            return outerContainer;
        } else {
            TextView errorText = new TextView(context);
            errorText.setText("Drop settings feature not found");
            errorText.setTextColor(COLOR_TEXT_SECONDARY);
            itemsContainer.addView(errorText);
            runSlideInAnimation(panel, panelWidthPx);
            return outerContainer;
        }
    }

    /**
     * Posts a runnable that animates panel translationX from -panelWidthPx to 0 over 220 ms.
     */
    private void runSlideInAnimation(final View panel, final int panelWidthPx) {
        // The offset is set before the runnable is posted, so the first frame draws the panel
        // shifted left by its own width rather than flashing at its final place.
        panel.setTranslationX(-panelWidthPx);
        final long startTime = System.currentTimeMillis();
        final long duration = 220;
        final float fromX = -panelWidthPx;
        final float toX = 0;
        final Runnable animator = new Runnable() {
            @Override
            public void run() {
                // Progress comes from wall-clock time, not from counting frames, so late frames
                // jump ahead and the slide still ends about 220 ms after it started.
                long elapsed = System.currentTimeMillis() - startTime;
                // Once 220 ms have passed, the panel snaps to exactly 0 and the runnable stops
                // reposting itself, which ends the loop.
                if (elapsed >= duration) {
                    panel.setTranslationX(toX);
                    return;
                }
                float progress = (float) elapsed / (float) duration;
                // Ease-out curve: eased = 1 − (1 − p)^2.2. At 110 ms, p = 0.5 and 0.5^2.2 ≈ 0.218,
                // so eased ≈ 0.782 and translationX ≈ −0.218 × panelWidthPx. The panel covers most
                // of the distance early and slows near the end.
                float eased = 1f - (float) Math.pow(1f - progress, 2.2f);
                panel.setTranslationX(fromX + (toX - fromX) * eased);
                // Reschedules itself every 16 ms, roughly 60 steps per second, until the time
                // check above ends it.
                panel.postDelayed(this, 16);
            }
        };
        panel.post(animator);
    }

    /**
     * Returns a vertical block with a label and a green button. The button adds nothing itself; it
     * only opens the item picker for the given feature.
     */
    private View createCustomItemInput(View parent, DropSettingsFeature feature, LinearLayout itemsContainer) {
        Context context = parent.getContext();

        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        // The layout params are set on the container itself, so the caller's plain addView keeps
        // it full width.
        container.setLayoutParams(params);

        TextView label = new TextView(context);
        label.setText("Add Custom Item:");
        label.setTextColor(COLOR_TEXT);
        label.setTextSize(14);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        labelParams.bottomMargin = parent.dp(8);
        container.addView(label, labelParams);

        Button addButton = new Button(context);
        addButton.setText("Add item (pick from list)");
        addButton.setTextColor(COLOR_TEXT);
        addButton.setTextSize(14);
        GradientDrawable addBg = new GradientDrawable();
        addBg.setCornerRadius(parent.dp(4));
        addBg.setColor(0xFF4CAF50);
        addButton.setBackground(addBg);
        addButton.setPadding(parent.dp(12), parent.dp(8), parent.dp(12), parent.dp(8));
        addButton.setOnClickListener(v -> openItemPickerScreen(feature));
        LinearLayout.LayoutParams addButtonParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        addButtonParams.topMargin = parent.dp(4);
        container.addView(addButton, addButtonParams);

        return container;
    }

    /**
     * ItemPickerIconHelper.clearAll() runs right away on click, before the queued screen switch;
     * with no client instance the method returns after clearing.
     */
    private void openItemPickerScreen(DropSettingsFeature feature) {
        ItemPickerIconHelper.clearAll();
        class_310 client = class_310.method_1551();
        if (client == null) return;
        client.execute(() -> {
            // The picker gets client.field_1755 as read when the queued task runs, the feature to
            // add into, and a callback that queues CustomItemsScreenOpener.open(). That callback
            // rebuilds this list so it includes the newly picked item.
            client.method_1507(new ItemPickerScreen(
                client.field_1755,
                feature,
                () -> client.execute(() -> CustomItemsScreenOpener.open())
            ));
        });
    }

    /**
     * Builds a labelled slider whose values are integer tenths. The label shows labelText followed
     * by ":", the value text shows one decimal place, and onValueChanged receives the raw integer,
     * not the decimal.
     */
    private View createDecimalSlider(View parent, String labelText, int currentValue, int min, int max, Consumer<Integer> onValueChanged) {
        Context context = parent.getContext();
        
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(params);

        LinearLayout labelContainer = new LinearLayout(context);
        labelContainer.setOrientation(LinearLayout.HORIZONTAL);
        labelContainer.setGravity(icyllis.modernui.view.Gravity.CENTER_VERTICAL);

        TextView label = new TextView(context);
        label.setText(labelText + ":");
        label.setTextColor(COLOR_TEXT);
        label.setTextSize(14);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
            0,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            1.0f);
        labelContainer.addView(label, labelParams);

        // Slider values are tenths; shown with one decimal place
        TextView valueLabel = new TextView(context);
        // Example: currentValue 15 gives 1.5 and the text "1.5". String.format uses the default
        // locale, so the decimal separator may be a comma.
        float decimalValue = currentValue / 10.0f;
        valueLabel.setText(String.format("%.1f", decimalValue));
        valueLabel.setTextColor(COLOR_TEXT);
        valueLabel.setTextSize(14);
        valueLabel.setGravity(icyllis.modernui.view.Gravity.END);
        LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        valueParams.leftMargin = parent.dp(10);
        labelContainer.addView(valueLabel, valueParams);

        container.addView(labelContainer);

        SeekBar slider = new SeekBar(context);
        // The range is set before the progress, so currentValue is placed within [min, max].
        slider.setMin(min);
        slider.setMax(max);
        slider.setProgress(currentValue);
        
        GradientDrawable progressDrawable = new GradientDrawable();
        progressDrawable.setShape(GradientDrawable.RECTANGLE);
        progressDrawable.setCornerRadius(parent.dp(12));
        progressDrawable.setColor(0xFFFF69B4);
        
        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable.setCornerRadius(parent.dp(12));
        backgroundDrawable.setColor(COLOR_SURFACE);
        
        // Layers draw in array order, so the pink progress layer sits on top of the grey track
        // background.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{backgroundDrawable, progressDrawable});
        slider.setProgressDrawable(layerDrawable);
        
        GradientDrawable thumbDrawable = new GradientDrawable();
        thumbDrawable.setShape(GradientDrawable.RECTANGLE);
        thumbDrawable.setColor(0xFFFFFFFF);
        thumbDrawable.setCornerRadius(parent.dp(8));
        thumbDrawable.setSize(parent.dp(14), parent.dp(14));
        slider.setThumb(thumbDrawable);
        // A zero thumb offset and an unsplit track draw the track as one continuous bar under the
        // 14dp square thumb.
        slider.setThumbOffset(0);
        slider.setSplitTrack(false);
        slider.setMinimumHeight(parent.dp(16));

        LinearLayout.LayoutParams sliderParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        sliderParams.topMargin = parent.dp(8);
        container.addView(slider, sliderParams);

        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the text and fire the callback; programmatic progress
                // changes do not save the config.
                if (fromUser) {
                    float decimalValue = progress / 10.0f;
                    valueLabel.setText(String.format("%.1f", decimalValue));
                    // The raw progress is passed on, so callers store tenths (for example 37 for
                    // 3.7).
                    onValueChanged.accept(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        return container;
    }
}
