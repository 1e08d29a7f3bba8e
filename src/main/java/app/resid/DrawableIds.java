/*
 * Holds fixed drawable resource IDs as int constants for shadows and for notification backgrounds
 * and icons.
 */
package app.resid;

public final class DrawableIds {
	/**
	 * These values are hard-coded, so they must match the IDs the resource build assigns to these
	 * drawables. A mismatch would load a different drawable or fail the lookup.
	 */
	public static final int above_shadow = 0x7f080077;
	public static final int below_shadow = 0x7f08007e;
	public static final int notification_action_background = 0x7f080218;
	public static final int notification_bg = 0x7f080219;
	public static final int notification_bg_low = 0x7f08021a;
	public static final int notification_bg_low_normal = 0x7f08021b;
	public static final int notification_bg_low_pressed = 0x7f08021c;
	public static final int notification_bg_normal = 0x7f08021d;
	public static final int notification_bg_normal_pressed = 0x7f08021e;
	public static final int notification_icon_background = 0x7f08021f;
	public static final int notification_template_icon_bg = 0x7f080221;
	public static final int notification_template_icon_low_bg = 0x7f080222;
	public static final int notification_tile_bg = 0x7f080223;
	public static final int notify_panel_notification_icon_bg = 0x7f080224;
}
