package com.dratelin.mason.localization;

/**
 * The localization that an {@link ILocalized} type carries.
 */
public class Localization {
}
