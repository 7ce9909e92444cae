package app.signature;

/**
 * The KEM, KDF and AEAD selectors of an HPKE suite, as SignatureVerifier's factories read them:
 * KEM 3 (X25519), 4 (P-256), 5 (P-384), 6 (P-521); KDF 3, 4, 5 (HKDF-SHA256, -SHA384, -SHA512);
 * AEAD 3, 4 (AES-128-GCM, AES-256-GCM), 5 (ChaCha20-Poly1305). The factories reject other values.
 */
public final class HpkeParams {
    private final int kemId;
    private final int kdfId;
    private final int aeadId;

    public HpkeParams(int kemId, int kdfId, int aeadId) {
        this.kemId = kemId;
        this.kdfId = kdfId;
        this.aeadId = aeadId;
    }

    public int getKemId() {
        return kemId;
    }

    public int getKdfId() {
        return kdfId;
    }

    public int getAeadId() {
        return aeadId;
    }
}
