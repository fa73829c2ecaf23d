// Stand-in for the Motorola phone's backlight API, which the phone brings and no registry serves: the emulator has no backlight to switch.
package com.motorola.multimedia;

public class Lighting {
	public static void backlightOn() {
	}
}
