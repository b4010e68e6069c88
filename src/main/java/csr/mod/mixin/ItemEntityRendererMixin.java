package csr.mod.mixin;

import csr.mod.FeatureManager;
import csr.mod.features.DropSettingsFeature;

import net.minecraft.class_1542;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_7923;
import net.minecraft.class_916;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Drop settings: draws dropped items at the feature's scale for their item and, with 2D on, turned
 * to face the camera instead of spinning, like a flat picture.
 */
@Mixin(class_916.class)
public class ItemEntityRendererMixin {

    /** Whether the item being drawn faces the camera; set at HEAD, read by the rotation below. */
    @Unique
    private boolean csr$flat;

    /**
     * Scales about the entity's origin before vanilla's own transforms; the push here is popped at
     * RETURN, so the scale does not leak into the next entity.
     */
    @Inject(method = "render(Lnet/minecraft/entity/ItemEntity;FFLnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumerProvider;I)V", at = @At("HEAD"))
    private void csr$scaleDrop(class_1542 item, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, CallbackInfo ci) {
        // Pushed on every call, even with the feature off, because the RETURN pop always runs.
        // Pushing only when scaling would unbalance the matrix stack.
        matrices.method_22903();
        // Reset for each entity, so a flat flag left by the previous item never turns this one.
        csr$flat = false;
        if (!(FeatureManager.getInstance().getFeature("Drop settings") instanceof DropSettingsFeature drop) || !drop.isEnabled()) {
            return;
        }
        // Registry id of the dropped stack's item, e.g. minecraft:diamond_sword, or namespace:path
        // for other mods.
        class_2960 id = class_7923.field_41178.method_10221(((ItemEntityCsrAccessor) item).csr$invokeGetStack().method_7909());
        // The item picker stores vanilla items by path alone ("diamond_sword").
        float scale = drop.getItemScale("minecraft".equals(id.method_12836()) ? id.method_12832() : id.toString());
        matrices.method_22905(scale, scale, scale);
        // Set only after the early return, so with the feature off the spin angle stays vanilla's.
        csr$flat = drop.is2DEnabled();
    }

    @Inject(method = "render(Lnet/minecraft/entity/ItemEntity;FFLnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumerProvider;I)V", at = @At("RETURN"))
    private void csr$endDrop(class_1542 item, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, CallbackInfo ci) {
        // Balances the push in csr$scaleDrop, which happens on every call.
        matrices.method_22909();
    }

    /**
     * Replaces the spin angle with the one that turns the item's face to the camera (180 degrees
     * less the camera's yaw, as vanilla turns flying items).
     */
    @ModifyArg(method = "render(Lnet/minecraft/entity/ItemEntity;FFLnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumerProvider;I)V", at = @At(value = "INVOKE", target = "Lnet/minecraft/util/math/RotationAxis;rotation(F)Lorg/joml/Quaternionf;"), index = 0)
    private float csr$faceCamera(float angle) {
        // A flat flag of false leaves vanilla's spin angle untouched.
        if (!csr$flat) {
            return angle;
        }
        // Camera yaw is in degrees and rotation(F) takes radians. For example, yaw 90 gives 180 -
        // 90 = 90 degrees, about 1.571.
        return (float) Math.toRadians(180.0 - class_310.method_1551().field_1773.method_19418().method_19330());
    }
}
