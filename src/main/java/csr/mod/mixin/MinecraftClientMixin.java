/*
 * Counts a left click at each doAttack head. Counts a right click at doItemUse only when
 * ClickCounter reports the use key was not down the previous tick. At each tick end it records a
 * JumpCircles circle when method_24828 goes from true to false. Every live circle is then drawn as
 * a ring of 48 particles whose radius grows and whose scale fades with age.
 */
package csr.mod.mixin;

import csr.mod.FeatureManager;
import csr.mod.features.Feature;
import csr.mod.features.JumpCirclesFeature;
import csr.mod.util.ClickCounter;
import csr.mod.util.JumpCirclesTracker;

import java.util.ArrayList;

import net.minecraft.class_2338;
import net.minecraft.class_2390;
import net.minecraft.class_243;
import net.minecraft.class_310;

import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_310.class)
public class MinecraftClientMixin {
    /**
     * Holds the previous tick's method_24828 value. It is refreshed in both branches, so enabling
     * JumpCircles mid-air does not compare against an old value.
     */
    @Unique
    private boolean csr$lastOnGround = false;

    @Inject(at = @At("HEAD"), method = "doAttack")
    private void onAttack(CallbackInfoReturnable<Boolean> cir) {
        ClickCounter.registerLeftClick();
    }

    @Inject(at = @At("HEAD"), method = "doItemUse")
    private void onUse(CallbackInfo ci) {
        if (!ClickCounter.wasUseKeyDownLastTick()) {
            ClickCounter.registerRightClick();
        }
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void csr$tick(CallbackInfo ci) {
        class_310 client = (class_310)(Object)this;
        if (client.field_1687 == null || client.field_1724 == null) return;
        Feature jc = FeatureManager.getInstance().getFeature("JumpCircles");
        if (jc instanceof JumpCirclesFeature jumpFeature && jc.isEnabled()) {
            // Player just left the ground: spawn a circle at the block below
            if (csr$lastOnGround && !client.field_1724.method_24828()) {
                class_2338 feet = client.field_1724.method_24515().method_10074();
                // Y sits 1.01 above the block's y, just over its top face: a block at y 63 gives
                // 64.01. X and Z add 0.5 to center the circle on the block.
                double groundY = feet.method_10264() + 1.01D;
                JumpCirclesTracker.addCircle(new class_243(feet.method_10263() + 0.5D, groundY, feet.method_10260() + 0.5D));
            }
            csr$lastOnGround = client.field_1724.method_24828();

            // Scales the settings: with speed 2 and size 100, radius = age * 1.0 * 2.5, capped at
            // 2.0, which is reached after 0.8 s.
            double speed = jumpFeature.getSpeed() * 0.5D;
            double fadeSpeed = jumpFeature.getFadeSpeed() * 0.012D;
            int rgb = jumpFeature.parseColorRgb();
            // Unpacks 0xRRGGBB into 0..1 floats: 0xFF8000 gives r 1.0, g about 0.502 and b 0.
            float r = ((rgb >> 16) & 0xFF) / 255.0f;
            float g = ((rgb >> 8) & 0xFF) / 255.0f;
            float b = (rgb & 0xFF) / 255.0f;
            long now = System.currentTimeMillis();
            int maxAgeMs = 3000;
            // Expired circles are collected here and removed after the loop, instead of during
            // iteration.
            ArrayList<JumpCirclesTracker.Circle> toRemove = new ArrayList<>();
            int segments = 48;
            double maxRadius = jumpFeature.getSize() * 0.02D;
            for (JumpCirclesTracker.Circle c : JumpCirclesTracker.getCircles()) {
                long ageMs = now - c.spawnTimeMs;
                if (ageMs > maxAgeMs) {
                    toRemove.add(c);
                    continue;
                }
                double ageSec = ageMs / 1000.0D;
                double radius = Math.min(ageSec * speed * 2.5D, maxRadius);
                // Very young circles are skipped but kept. At a growth of 2.5 per second this
                // lasts 12 ms.
                if (radius < 0.03D) continue;
                // With a fade setting of 10, alpha = 1 - age * 0.12 is still 0.64 at 3 s, so such
                // a circle is dropped by the 3000 ms age limit rather than by fading.
                float alpha = (float)Math.max(0.0D, 1.0D - ageSec * fadeSpeed);
                if (alpha <= 0.0f) {
                    toRemove.add(c);
                    continue;
                }
                float scale = 1.4f * alpha;
                double groundY = c.pos.field_1351;
                for (int i = 0; i < segments; i++) {
                    double angle = 2 * Math.PI * i / segments;
                    double px = c.pos.field_1352 + Math.cos(angle) * radius;
                    double pz = c.pos.field_1350 + Math.sin(angle) * radius;
                    class_2390 effect = new class_2390(new Vector3f(r, g, b), scale);
                    client.field_1687.method_8466(effect, true, px, groundY, pz, 0.0, 0.0, 0.0);
                }
            }
            for (JumpCirclesTracker.Circle c : toRemove) {
                JumpCirclesTracker.removeCircle(c);
            }
        } else {
            csr$lastOnGround = client.field_1724.method_24828();
        }
    }
}
