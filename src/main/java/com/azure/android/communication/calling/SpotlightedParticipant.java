/*
 * Wraps one native spotlighted-participant entry and returns its identifier, converted from the
 * raw string the native layer stores. It follows the shared wrapper pattern: it takes a reference
 * unless one is handed over, releases it in finalize, and is shared by handle through the object
 * cache.
 */
package com.azure.android.communication.calling;

import com.azure.android.communication.common.CommunicationIdentifier;

/**
 * Represents a spotlighted participant.
 */
public final class SpotlightedParticipant {

    /**
     * Package private constructor.
     */
    SpotlightedParticipant(long cookie, boolean isOwner) {
        this.handle = cookie;
        // Non-owning wrappers add their own reference, which matches the unconditional release in
        // finalize.
        if (!isOwner) {
            NativeLibrary.sam_spotlighted_participant_addref(cookie);
        }
        ProjectedObjectCache.add(this, this.handle);
    }

    static SpotlightedParticipant getInstance(long cookie, boolean isOwner) {
        // On a cache hit for an owned handle, the handed-over reference is released instead of
        // being kept by a second wrapper.
        if (isOwner) {
            return ProjectedObjectCache.getOrCreate(
                cookie,
                ModelClass.SpotlightedParticipant,
                SpotlightedParticipant.class, true, new ProjectedObjectCacheListener() {
                    @Override
                    public void onCacheHit() {
                        NativeLibrary.sam_spotlighted_participant_release(cookie);
                    }
                });
        }
        return ProjectedObjectCache.getOrCreate(
            cookie,
            ModelClass.SpotlightedParticipant,
            SpotlightedParticipant.class, false);

    }

    private String getParticipant() {
        Out<String> out = new Out();
        Status status = NativeLibrary.sam_spotlighted_participant_get_participant(this.handle, out);
        NativeLibraryHelpers.checkStatus(this.handle, status);
        return out.value;
    }

    @Override
    protected void finalize() {
        Status status = NativeLibrary.sam_spotlighted_participant_release(this.handle);
        NativeLibraryHelpers.checkStatus(this.handle, status);
        this.handle = 0;
    }

    long handle;

    long getHandle() {
        return this.handle;
    }


    /**
     * The identifier of the participant which is being spotlighted.
     *
     * @return identifier of the participant which is being spotlighted.
     */
    public CommunicationIdentifier getIdentifier() {
        // IdentifierHelpers parses the raw participant string into a typed identifier.
        return IdentifierHelpers.from(getParticipant());

    }

}
