/*
 * Reads a consent flag for a numeric consent id, which may be null when not known, and stores a
 * consent string that may itself be null.
 */
package com.drabenex.xmediator.consent.domain;

import org.jetbrains.annotations.Nullable;

public interface ConsentStorage {
    @Nullable Boolean getConsent(int consentId);

    void setConsentString(@Nullable String consentString);
}
