package app.signature;

/**
 * ChaCha20-Poly1305 for HPKE (id 0x0003): its key is always 32 bytes and its nonce 12.
 */
public final class FixedKeyAead implements HpkeAead {
    @Override
    public int getAeadId() {
        return 0x0003;
    }

    @Override
    public int getKeyLength() {
        return 32;
    }

    @Override
    public int getNonceLength() {
        return 12;
    }
}
