package app.signature;

/**
 * An HPKE key encapsulation mechanism (RFC 9180, section 7.1).
 */
public interface HpkeKem {
    /** The mechanism's identifier from RFC 9180's KEM table. */
    int getKemId();
}
