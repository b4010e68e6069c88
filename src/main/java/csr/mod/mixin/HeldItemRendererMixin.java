/*
 * Changes how the held item renderer draws first-person items. It swaps the rendered stack through
 * ItemChangeHelper and zeroes one rotation angle in method_22976 when StaticItems is on. At the
 * start of renderFirstPersonItem, two injections may each push the matrix stack: one shrinks the
 * hand while zoom is active, the other applies the ViewModel offset, scale and rotation. The
 * RETURN injection pops only the layers recorded in the thread-local flags, so the stack depth
 * matches what it was on entry.
 */
package csr.mod.mixin;

import csr.mod.CsrKeyBindings;
import csr.mod.FeatureManager;
import csr.mod.features.Feature;
import csr.mod.features.ViewModelFeature;
import csr.mod.features.ZoomFeature;
import csr.mod.util.ItemChangeHelper;

import java.util.NoSuchElementException;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_742;
import net.minecraft.class_759;

import org.joml.Quaternionf;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_759.class)
public abstract class HeldItemRendererMixin {
	// Track which HEAD injections pushed the matrix stack, so the RETURN injection pops exactly those.
	private static final ThreadLocal<Boolean> csr$viewModelPushed = ThreadLocal.withInitial(() -> false);
	/**
	 * Set by the zoom HEAD injection only after its push has run, and cleared by the RETURN
	 * injection after popping.
	 */
	private static final ThreadLocal<Boolean> csr$zoomHandPushed = ThreadLocal.withInitial(() -> false);

	@ModifyVariable(method = "renderFirstPersonItem(Lnet/minecraft/client/network/AbstractClientPlayerEntity;FFLnet/minecraft/util/Hand;FLnet/minecraft/item/ItemStack;FLnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumerProvider;I)V", at = @At("HEAD"), ordinal = 0, argsOnly = true)
	private class_1799 csr$replaceItemInHand(class_1799 item) {
		// Replaces the item argument at HEAD, so the rest of the method and the later injections
		// see the returned stack instead.
		return ItemChangeHelper.getRenderStack(item);
	}

	@ModifyArg(method = "method_22976", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_7833;rotationDegrees(F)Lorg/joml/Quaternionf;", remap = false), index = 0, remap = false)
	private float removeArmSwayRotation(float degrees) {
		// When StaticItems is enabled, every rotationDegrees call in method_22976 gets an angle of
		// zero, which makes it an identity rotation.
		if (FeatureManager.getInstance().isFeatureEnabled("StaticItems")) {
			return 0.0f;
		}
		return degrees;
	}

	@Inject(method = "renderFirstPersonItem(Lnet/minecraft/client/network/AbstractClientPlayerEntity;FFLnet/minecraft/util/Hand;FLnet/minecraft/item/ItemStack;FLnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumerProvider;I)V", at = @At("HEAD"))
	private void csr$zoomHandScale(class_742 player, float tickDelta, float pitch, class_1268 hand, float swingProgress, class_1799 item, float equipProgress, class_4587 matrices, class_4597 vertexConsumers, int light, CallbackInfo ci) {
		// Hand scaling only when zoom is active.
		if (!CsrKeyBindings.zoomActive) return;
		// Empty hands get no scaling, so nothing is pushed and the RETURN pop is skipped.
		if (item == null || item.method_7960()) return;
		Feature zoom = FeatureManager.getInstance().getFeature("Zoom");
		if (!(zoom instanceof ZoomFeature zf)) return;
		// Normal FOV as scale reference, falling back to 70 if it cannot be read.
		double normalFov = 70.0;
		class_310 client = class_310.method_1551();
		// Each link is null-checked, so the 70 default stays in place whenever the options or the
		// FOV value is missing.
		if (client != null && client.field_1690 != null && client.field_1690.method_41808() != null) {
			try {
				normalFov = client.field_1690.method_41808().method_41753();
			} catch (NoSuchElementException ignored) {}
		}
		double zoomFov = zf.getZoomFov();
		// Only a zoom FOV narrower than normal shrinks the hand. For example, zoom 30 with normal
		// 70 gives a scale of 30 / 70 ≈ 0.43, while zoom 80 exits with no push.
		if (zoomFov <= 0 || zoomFov >= normalFov) return;
		float scale = (float) (zoomFov / normalFov);
		try {
			matrices.method_22903();
			csr$zoomHandPushed.set(true);
			// Scale around a pivot point in front of the camera.
			float px = 0.0f;
			float py = 0.0f;
			float pz = 0.4f;
			// Translating to the pivot, scaling, then translating back keeps the point (0, 0, 0.4)
			// fixed, so the hand shrinks toward it instead of toward the camera origin.
			matrices.method_46416(px, py, pz);
			matrices.method_22905(scale, scale, scale);
			matrices.method_46416(-px, -py, -pz);
		} catch (NoSuchElementException ignored) {
			csr$zoomHandPushed.set(false);
		}
	}

	@Inject(method = "renderFirstPersonItem(Lnet/minecraft/client/network/AbstractClientPlayerEntity;FFLnet/minecraft/util/Hand;FLnet/minecraft/item/ItemStack;FLnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumerProvider;I)V", at = @At("HEAD"))
	private void csr$applyViewModelTransform(class_742 player, float tickDelta, float pitch, class_1268 hand, float swingProgress, class_1799 item, float equipProgress, class_4587 matrices, class_4597 vertexConsumers, int light, CallbackInfo ci) {
		Feature f = FeatureManager.getInstance().getFeature("ViewModel");
		if (!(f instanceof ViewModelFeature vm)) return;
		if (!vm.isEnabled()) {
			return;
		}
		if (item == null || item.method_7960()) return;
		try {
			// If the push throws, the method returns before setting the flag, so RETURN does not
			// pop a layer that was never added.
			matrices.method_22903();
		} catch (NoSuchElementException ignored) {
			return;
		}
		csr$viewModelPushed.set(true);
		try {
			double tx, ty, tz, s;
			// field_5808 selects the main-hand settings, and any other hand value uses the
			// off-hand settings.
			if (hand == class_1268.field_5808) {
				tx = vm.getMainHandOffsetX();
				ty = vm.getMainHandOffsetY();
				tz = vm.getMainHandOffsetZ();
				s = vm.getScaleMainHand();
			} else {
				tx = vm.getOffHandOffsetX();
				ty = vm.getOffHandOffsetY();
				tz = vm.getOffHandOffsetZ();
				s = vm.getScaleOffHand();
			}
			// Zero offsets and a scale of 1.0 are skipped, since applying them would leave the
			// matrix unchanged.
			if (tx != 0 || ty != 0 || tz != 0) {
				matrices.method_22904(tx, ty, tz);
			}
			if (s != 1.0) {
				matrices.method_22905((float) s, (float) s, (float) s);
			}
			// Rotation settings are stored in degrees and converted here. They are applied in X,
			// Y, Z order, and each zero angle is skipped.
			double rx = Math.toRadians(vm.getRotationX());
			double ry = Math.toRadians(vm.getRotationY());
			double rz = Math.toRadians(vm.getRotationZ());
			if (rx != 0) {
				matrices.method_22907(new Quaternionf().rotationX((float) rx));
			}
			if (ry != 0) {
				matrices.method_22907(new Quaternionf().rotationY((float) ry));
			}
			if (rz != 0) {
				matrices.method_22907(new Quaternionf().rotationZ((float) rz));
			}
		} catch (NoSuchElementException ignored) {
			try {
				// Undoes this method's own push on failure and clears the flag, so RETURN does not
				// pop the same layer a second time.
				matrices.method_22909();
			} catch (Exception ignored2) {}
			csr$viewModelPushed.set(false);
		}
	}

	@Inject(method = "renderFirstPersonItem(Lnet/minecraft/client/network/AbstractClientPlayerEntity;FFLnet/minecraft/util/Hand;FLnet/minecraft/item/ItemStack;FLnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumerProvider;I)V", at = @At("RETURN"))
	private void csr$popViewModelTransform(class_742 player, float tickDelta, float pitch, class_1268 hand, float swingProgress, class_1799 item, float equipProgress, class_4587 matrices, class_4597 vertexConsumers, int light, CallbackInfo ci) {
		// The zoom layer is popped before the ViewModel layer. Each flag is reset afterwards, so
		// the next call on this thread starts with nothing marked as pushed.
		if (Boolean.TRUE.equals(csr$zoomHandPushed.get())) {
			try {
				matrices.method_22909();
			} catch (NoSuchElementException ignored) {}
			csr$zoomHandPushed.set(false);
		}
		if (Boolean.TRUE.equals(csr$viewModelPushed.get())) {
			try {
				matrices.method_22909();
			} catch (NoSuchElementException ignored) {}
			csr$viewModelPushed.set(false);
		}
	}
}
