// Stand-in for the host's ModernUI library (icyllis.modernui), not the real library.
package icyllis.modernui.mc;

import icyllis.modernui.annotation.NonNull;
import icyllis.modernui.annotation.Nullable;
import icyllis.modernui.fragment.Fragment;

import net.minecraft.class_2561;
import net.minecraft.class_437;

/**
 * Entry point for mods: makes Minecraft screens that host a fragment. The mod looks
 * {@link #createScreen} up by reflection, so its parameter types must stay exactly as they are.
 */
public final class MuiModApi {

    private static final MuiModApi INSTANCE = new MuiModApi();

    private MuiModApi() {
    }

    @NonNull
    public static MuiModApi get() {
        return INSTANCE;
    }

    /**
     * Makes a screen hosting the fragment. Escape or close returns to previousScreen (null closes
     * to the game) and ends the fragment.
     */
    @NonNull
    public class_437 createScreen(@NonNull Fragment fragment, @Nullable ScreenCallback callback,
                                  @Nullable class_437 previousScreen, @Nullable CharSequence title) {
        return new MuiScreen(fragment, callback, previousScreen,
                class_2561.method_43470(title != null ? title.toString() : ""));
    }
}
