package app.signature;

/**
 * An HPKE AEAD algorithm (RFC 9180, section 7.3).
 */
public interface HpkeAead {
    /** The algorithm's identifier from RFC 9180's AEAD table. */
    int getAeadId();

    /** Nk, the key length in bytes. */
    int getKeyLength();

    /** Nn, the nonce length in bytes. */
    int getNonceLength();
}
