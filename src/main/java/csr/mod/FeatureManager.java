package csr.mod;

import csr.mod.features.*;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds one instance of every feature, keyed by its name.
 *
 * ConfigManager saves each feature under getName() and loads it back through getFeature, so the
 * key must be the name exactly.
 */
public final class FeatureManager {

    /**
     * Set on the first getInstance call and never replaced after that.
     */
    private static FeatureManager instance;

    /**
     * A LinkedHashMap keeps registration order, which getAllFeatures hands out and the GUI lists
     * features in.
     */
    private final Map<String, Feature> features = new LinkedHashMap<>();

    /**
     * The order of these calls is the order of the GUI's feature list. If two features shared a
     * getName(), only the later one would stay in the map.
     */
    private FeatureManager() {
        register(new ArmorHudFeature());
        register(new AspectRatioFeature());
        register(new BlockOverlayFeature());
        register(new CPSFeature());
        register(new ChatTimeFeature());
        register(new ChatToggleFeature());
        register(new ClickSoundFeature());
        register(new CoordinatesFeature());
        register(new CustomFOVFeature());
        register(new CustomRankFeature());
        register(new DropSettingsFeature());
        register(new EffectIconsFeature());
        register(new FPSFeature());
        register(new FogModuleFeature());
        register(new FullbrightFeature());
        register(new HitColorFeature());
        register(new HitboxFeature());
        register(new InventoryPreviewFeature());
        register(new ItemChangeFeature());
        register(new JumpCirclesFeature());
        register(new KeystrokesFeature());
        register(new KillEffectsFeature());
        register(new NameInF5Feature());
        register(new NameTagPingFeature());
        register(new NickHiderFeature());
        register(new NoFireFeature());
        register(new PotionEffectStatusFeature());
        register(new ResourcePackBypassFeature());
        register(new ScoreboardFeature());
        register(new StaticItemsFeature());
        register(new SwingAnimationFixerFeature());
        register(new SwingSpeedFeature());
        register(new TimeChangerFeature());
        register(new TitleChangerFeature());
        register(new TotemParticlesFeature());
        register(new ViewModelFeature());
        register(new ZoomFeature());
    }

    /** The single instance, created (with every feature) on first use. */
    public static FeatureManager getInstance() {
        if (instance == null) {
            instance = new FeatureManager();
        }
        return instance;
    }

    private void register(Feature feature) {
        // A repeated name replaces the earlier feature but keeps the position of the first one it
        // was registered under.
        features.put(feature.getName(), feature);
    }

    /** The feature with this name, or null for an unknown name. */
    public Feature getFeature(String name) {
        return features.get(name);
    }

    /** Asks the feature itself, since some (SwingSpeed) decide enabled from their settings. */
    public boolean isFeatureEnabled(String name) {
        Feature feature = features.get(name);
        return feature != null && feature.isEnabled();
    }

    /** Every feature in registration order; the map cannot be changed. */
    public Map<String, Feature> getAllFeatures() {
        // This is a read-only view over the live map, not a copy.
        return Collections.unmodifiableMap(features);
    }

    /**
     * These look features up by getName(), so a renamed feature makes them return false without
     * any error.
     */
    public boolean isNameInF5() {
        return isFeatureEnabled("NameInF5");
    }

    public boolean isNameTagPing() {
        return isFeatureEnabled("NameTagPing");
    }

    public boolean isNickHider() {
        return isFeatureEnabled("NickHider");
    }
}
