/*
 * A final class with no members, so it provides no constants or behavior.
 */
package com.skt.tjuniorparents.network.push;

public final class PushConstants {
}
