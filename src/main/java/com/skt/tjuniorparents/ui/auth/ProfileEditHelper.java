/*
 * Declares a final class that has no members.
 */
package com.skt.tjuniorparents.ui.auth;

public final class ProfileEditHelper {
}
