package crypto;

import java.util.Locale;

/**
 * HKDF (RFC 5869) over one HMAC, as an HPKE KDF (RFC 9180, section 7.2): "HmacSha256" is
 * HKDF-SHA256 (id 0x0001), "HmacSha384" HKDF-SHA384 (0x0002), "HmacSha512" HKDF-SHA512 (0x0003).
 * Names are matched without regard to case; any other name is rejected.
 */
public final class HmacKdf {
    private final String macAlgorithm;
    private final int kdfId;

    public HmacKdf(String macAlgorithm) {
        String name = macAlgorithm == null ? "" : macAlgorithm.toLowerCase(Locale.ROOT);
        switch (name) {
            case "hmacsha256":
                kdfId = 0x0001;
                break;
            case "hmacsha384":
                kdfId = 0x0002;
                break;
            case "hmacsha512":
                kdfId = 0x0003;
                break;
            default:
                throw new IllegalArgumentException("Unsupported HMAC algorithm: " + macAlgorithm);
        }
        this.macAlgorithm = macAlgorithm;
    }

    /** The HMAC name, usable with javax.crypto.Mac.getInstance. */
    public String getMacAlgorithm() {
        return macAlgorithm;
    }

    public int getKdfId() {
        return kdfId;
    }
}
