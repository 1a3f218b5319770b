/*
 * Lets implementers expose and replace the Localization object they hold.
 */
package com.dratelin.mason.localization;

public interface ILocalized {
    Localization getLocalization();

    void setLocalization(Localization localization);
}
