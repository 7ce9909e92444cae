package app.signature;

import java.security.InvalidAlgorithmParameterException;

/**
 * AES-GCM for HPKE with a 16-byte key (AES-128-GCM, id 0x0001) or a 32-byte key (AES-256-GCM,
 * id 0x0002), both with a 12-byte nonce. Other key lengths are rejected.
 */
public final class SizedKeyAead implements HpkeAead {
    private final int keyLength;

    public SizedKeyAead(int keyLength) throws InvalidAlgorithmParameterException {
        if (keyLength != 16 && keyLength != 32) {
            throw new InvalidAlgorithmParameterException("Unsupported AES key length: " + keyLength);
        }
        this.keyLength = keyLength;
    }

    @Override
    public int getAeadId() {
        return keyLength == 16 ? 0x0001 : 0x0002;
    }

    @Override
    public int getKeyLength() {
        return keyLength;
    }

    @Override
    public int getNonceLength() {
        return 12;
    }
}
