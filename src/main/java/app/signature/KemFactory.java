package app.signature;

/**
 * Builds the DHKEM for a NIST curve: 1 P-256 (HKDF-SHA256), 2 P-384 (HKDF-SHA384), 3 P-521
 * (HKDF-SHA512). Any other number is rejected.
 */
public final class KemFactory {
    private KemFactory() {
    }

    public static HpkeKem create(int curve) {
        switch (curve) {
            case KdfKem.CURVE_P256:
                return new KdfKem(new crypto.HmacKdf("HmacSha256"), curve);
            case KdfKem.CURVE_P384:
                return new KdfKem(new crypto.HmacKdf("HmacSha384"), curve);
            case KdfKem.CURVE_P521:
                return new KdfKem(new crypto.HmacKdf("HmacSha512"), curve);
            default:
                throw new IllegalArgumentException("Unrecognized NIST curve: " + curve);
        }
    }
}
