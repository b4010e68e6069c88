/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** InGameHud: a mixin target; holds the title state the mixins shadow. */
public class class_329 {
    /** Title and subtitle. */
    private class_2561 field_2016;
    private class_2561 field_2039;
    /** Title timers: remaining ticks, fade in, stay, fade out. */
    private int field_2037;
    private int field_2017;
    private int field_2036;
    private int field_2023;
}
