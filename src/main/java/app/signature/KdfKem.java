package app.signature;

/**
 * A Diffie-Hellman KEM of RFC 9180 (DHKEM), made of a curve and the HKDF that RFC 9180 pairs
 * with it. Curve codes: 1 P-256, 2 P-384, 3 P-521 (as KemFactory takes them), 5 X25519.
 */
public final class KdfKem implements HpkeKem {
    public static final int CURVE_P256 = 1;
    public static final int CURVE_P384 = 2;
    public static final int CURVE_P521 = 3;
    public static final int CURVE_X25519 = 5;

    private final crypto.HmacKdf kdf;
    private final int curve;

    public KdfKem(crypto.HmacKdf kdf, int curve) {
        if (kdf == null) {
            throw new NullPointerException("kdf");
        }
        if (kdf.getKdfId() != kdfIdFor(curve)) {
            throw new IllegalArgumentException("DHKEM curve " + curve + " does not use " + kdf.getMacAlgorithm());
        }
        this.kdf = kdf;
        this.curve = curve;
    }

    /** The RFC 9180 id of the HKDF that the DHKEM on this curve uses. */
    static int kdfIdFor(int curve) {
        switch (curve) {
            case CURVE_P256:
            case CURVE_X25519:
                return 0x0001;
            case CURVE_P384:
                return 0x0002;
            case CURVE_P521:
                return 0x0003;
            default:
                throw new IllegalArgumentException("Unrecognized DHKEM curve: " + curve);
        }
    }

    @Override
    public int getKemId() {
        switch (curve) {
            case CURVE_P256:
                return 0x0010;
            case CURVE_P384:
                return 0x0011;
            case CURVE_P521:
                return 0x0012;
            default:
                // CURVE_X25519, the only other curve the constructor accepts.
                return 0x0020;
        }
    }

    public crypto.HmacKdf getKdf() {
        return kdf;
    }

    public int getCurve() {
        return curve;
    }
}
