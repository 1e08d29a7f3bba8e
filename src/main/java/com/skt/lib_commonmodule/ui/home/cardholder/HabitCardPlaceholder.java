/*
 * Empty final class with no fields, methods or behaviour.
 */
package com.skt.lib_commonmodule.ui.home.cardholder;

public final class HabitCardPlaceholder {}
