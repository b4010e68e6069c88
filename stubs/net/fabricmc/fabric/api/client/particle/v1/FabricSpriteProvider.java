/* Stand-in for the host (Fabric API), not the real library. */
package net.fabricmc.fabric.api.client.particle.v1;

import java.util.List;
import net.minecraft.class_1058;
import net.minecraft.class_4002;

/** The sprites a particle json names, handed to a particle factory. */
public interface FabricSpriteProvider extends class_4002 {
    List<class_1058> getSprites();
}
