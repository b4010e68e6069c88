package csr.mod.gui;

import csr.mod.util.PositionManager;

import net.minecraft.class_2561;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

/**
 * Position Mode screen - open while position mode is active; ESC leaves it.
 */
public class PositionModeScreen extends class_437 {
    
    public PositionModeScreen() {
        super(class_2561.method_43470("Position Mode"));
    }
    
	@Override
	public boolean method_25421() {
		return false;
	}
    
    @Override
	public boolean method_25422() {
		return true;
	}
    
    @Override
	public boolean method_25404(int keyCode, int scanCode, int modifiers) {
		if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
			// Exit position mode
			PositionManager.getInstance().setPositionMode(false);
			// Close the screen and capture the cursor again
			if (this.field_22787 != null) {
				// Closes to no screen, then locks the cursor again so mouse look works at once.
				this.field_22787.method_1507(null);
				long windowHandle = this.field_22787.method_22683().method_4490();
				GLFW.glfwSetInputMode(windowHandle, GLFW.GLFW_CURSOR, GLFW.GLFW_CURSOR_DISABLED);
			}
			return true;
		}
		return super.method_25404(keyCode, scanCode, modifiers);
	}
}
