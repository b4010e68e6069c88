/*
 * Animates float values over time under string ids, keeping every active animation in one static
 * map that is locked on the map itself. startAnimation replaces any animation under the same id
 * and registers the new one. Nothing here schedules updates, so a caller must run updateAll
 * repeatedly. Each update turns the wall-clock time since start into a progress fraction, reshapes
 * it through an EasingType and passes the interpolated value to the callback. The last update
 * delivers the end value and removes the entry.
 */
package csr.mod.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Time-based animation system that interpolates values between a start and end point.
 */
public class AnimationManager {
    
    // Active animations map - guarded by synchronizing on the map itself
    private static final Map<String, Animation> activeAnimations = new HashMap<>();
    private static long lastUpdateTime = System.currentTimeMillis();
    
    /**
     * Animation data structure for smooth interpolation
     */
    public static class Animation {
        private final String id;
        private final Consumer<Float> updateCallback;
        private final long durationMs;
        private final float fromValue;
        private final float toValue;
        private final EasingType easing;
        private long startTime;
        /**
         * Stays false until start is called, so update does nothing for an animation that was
         * built but never started.
         */
        private boolean isRunning = false;
        
        public Animation(String id, Consumer<Float> updateCallback, long durationMs, 
                        float fromValue, float toValue, EasingType easing) {
            this.id = id;
            this.updateCallback = updateCallback;
            this.durationMs = durationMs;
            this.fromValue = fromValue;
            this.toValue = toValue;
            this.easing = easing;
        }
        
        public void start() {
            this.startTime = System.currentTimeMillis();
            this.isRunning = true;
            synchronized (activeAnimations) {
                // Calling start again resets startTime to now, which restarts the animation from
                // fromValue.
                activeAnimations.put(id, this);
            }
        }
        
        public void stop() {
            this.isRunning = false;
            synchronized (activeAnimations) {
                // The two-argument remove deletes the entry only while it still maps to this
                // instance, so stopping a replaced animation leaves its successor registered.
                activeAnimations.remove(id, this);
            }
        }
        
        public void update() {
            if (!isRunning) return;
            
            long currentTime = System.currentTimeMillis();
            long elapsed = currentTime - startTime;
            
            // Reaching or passing the duration always delivers exactly toValue once, then removes
            // its own entry (one the callback started under the same id stays); a duration of 0
            // finishes on the first update.
            if (elapsed >= durationMs) {
                // Animation complete
                updateCallback.accept(toValue);
                stop();
                return;
            }
            
            // Calculate progress with easing
            float progress = (float) elapsed / durationMs;
            float easedProgress = easing.apply(progress);
            // Example: from 0 to 100 over 1000 ms with EASE_IN_OUT_CUBIC; at 250 ms the progress
            // is 0.25, the eased value is 4·0.25³ = 0.0625 and the callback receives 6.25.
            float currentValue = fromValue + (toValue - fromValue) * easedProgress;
            
            updateCallback.accept(currentValue);
        }
        
        public boolean isRunning() {
            return isRunning;
        }
    }
    
    /**
     * Easing types for smooth animations
     */
    public enum EasingType {
        LINEAR {
            @Override
            public float apply(float t) {
                return t;
            }
        },
        EASE_IN_OUT_CUBIC {
            @Override
            public float apply(float t) {
                // The two cubic halves meet at t = 0.5: 4·0.125 = 0.5 and 1 − 1/2 = 0.5. At t =
                // 0.75 the value is 1 − 0.5³/2 = 0.9375.
                return t < 0.5f ? 4 * t * t * t : 1 - (float)Math.pow(-2 * t + 2, 3) / 2;
            }
        },
        EASE_OUT_CUBIC {
            @Override
            public float apply(float t) {
                // At t = 0.5 this gives 1 − 0.125 = 0.875, so the motion is fast early and slow
                // near the end.
                return 1 - (float)Math.pow(1 - t, 3);
            }
        },
        EASE_IN_CUBIC {
            @Override
            public float apply(float t) {
                return t * t * t;
            }
        },
        EASE_OUT_QUAD {
            @Override
            public float apply(float t) {
                // At t = 0.5 this gives 1 − 0.25 = 0.75.
                return 1 - (1 - t) * (1 - t);
            }
        };
        
        /**
         * Every constant maps 0 to 0 and 1 to 1.
         */
        public abstract float apply(float t);
    }
    
    /**
     * Start a new animation
     */
    public static void startAnimation(String id, Consumer<Float> updateCallback, 
                                    long durationMs, float fromValue, float toValue) {
        startAnimation(id, updateCallback, durationMs, fromValue, toValue, EasingType.EASE_IN_OUT_CUBIC);
    }
    
    /**
     * Start a new animation with custom easing
     */
    public static void startAnimation(String id, Consumer<Float> updateCallback, 
                                    long durationMs, float fromValue, float toValue, EasingType easing) {
        // Stop existing animation with same id
        stopAnimation(id);
        
        Animation animation = new Animation(id, updateCallback, durationMs, fromValue, toValue, easing);
        synchronized (activeAnimations) {
            activeAnimations.put(id, animation);
        }
        // start stamps the start time, so elapsed time is counted from this call, after the entry
        // is in the map.
        animation.start();
    }
    
    /**
     * Stop a specific animation
     */
    public static void stopAnimation(String id) {
        Animation animation;
        synchronized (activeAnimations) {
            animation = activeAnimations.get(id);
        }
        if (animation != null) {
            // stop takes the lock itself, so it is called after the lookup's lock has been
            // released.
            animation.stop();
        }
    }
    
    /**
     * Update all active animations
     */
    public static void updateAll() {
        long currentTime = System.currentTimeMillis();
        
        // Copy animations to avoid concurrent modification
        List<Animation> animationsCopy;
        synchronized (activeAnimations) {
            // The snapshot lets callbacks start or stop animations, which change the map, during
            // the loop. Animations added mid-loop are first updated on the next call.
            animationsCopy = new ArrayList<>(activeAnimations.values());
        }
        
        for (Animation animation : animationsCopy) {
            try {
                animation.update();
            } catch (Exception e) {
                // A callback that throws, even on the final value, skips stop, so its animation
                // stays registered and is updated again on the next call.
                System.err.println("Animation update failed: " + e.getMessage());
            }
        }
        
        lastUpdateTime = currentTime;
    }
    
    /**
     * Check if an animation is running
     */
    public static boolean isAnimationRunning(String id) {
        Animation animation;
        synchronized (activeAnimations) {
            animation = activeAnimations.get(id);
        }
        return animation != null && animation.isRunning();
    }
    
    /**
     * Clear all animations
     */
    public static void clearAll() {
        synchronized (activeAnimations) {
            // The entries are dropped without calling stop, so their isRunning flags keep their
            // old values. They are no longer updated unless they are started again.
            activeAnimations.clear();
        }
    }
}
