package com.drabenex.xmediator.core.domain.adprovider.adrepository.entities;

/**
 * What the repository knows about one ad provider.
 */
public final class AdProviderStats {
}
