/*
 * Tests SignatureVerifier against APKs built on the fly: a tiny zip is signed through apksig with
 * fresh keys made by keytool. Signed, unsigned, double-signed, tampered and non-zip files are then
 * checked for a false result or a GeneralSecurityException with a set message. Other tests cover
 * how HpkeParams values map to AEAD, KEM and KDF objects, the HPKE mode mapping, and two
 * long-to-int narrowings.
 */
package app.signature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import com.android.apksig.ApkSigner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The true branch needs the app's own signing certificate, which no test can make: only false and throw are tested. */
@RunWith(RobolectricTestRunner.class)
public class SignatureVerifierTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void verifySignatureRejectsUnknownSignerAndThrowsOnBadApks() throws Exception {
        File unsigned = tmp.newFile("in.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(unsigned))) {
            // Level 0 stores entries uncompressed, so the payload text appears byte for byte in
            // the APK and can be found and altered below.
            zip.setLevel(0);
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write("manifest".getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("assets/a.txt"));
            zip.write("PAYLOAD-PAYLOAD".getBytes(StandardCharsets.UTF_8));
        }
        ApkSigner.SignerConfig one = signer("one");
        // The key was made just now, so it cannot match the app's own certificate, and
        // verifySignature returns false.
        File signed = sign(unsigned, "signed.apk", Collections.singletonList(one));
        assertFalse(SignatureVerifier.INSTANCE.verifySignature(signed));

        // The input zip has no signature at all.
        assertThrowsMessage("Package is not signed", unsigned);
        List<ApkSigner.SignerConfig> two = new ArrayList<>();
        two.add(one);
        two.add(signer("two"));
        // apksig signs with both configs, so the APK carries two signers and is rejected.
        assertThrowsMessage("APK has more than one signature.", sign(unsigned, "two.apk", two));
        byte[] bytes = Files.readAllBytes(signed.toPath());
        // ISO-8859-1 maps each byte to one char, so the payload's string index is its byte index
        // in the file.
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        // Changing one byte of a signed entry keeps the zip readable but breaks the signature
        // digests.
        bytes[text.indexOf("PAYLOAD-PAYLOAD")] = 'X';
        File tampered = tmp.newFile("tampered.apk");
        Files.write(tampered.toPath(), bytes);
        assertThrowsMessage("Failed to verify signatures", tampered);
        // A file that is not a zip fails with the same message as a bad signature.
        File notZip = tmp.newFile("junk.apk");
        Files.write(notZip.toPath(), "not a zip".getBytes(StandardCharsets.UTF_8));
        assertThrowsMessage("Failed to verify signatures", notZip);
    }

    @Test
    public void hpkeFactoriesMapIdsAndRejectOthers() throws Exception {
        // The third HpkeParams value picks the AEAD: 3 gives a 16-byte key, while 4 and 5 give ids
        // 0x0002 and 0x0003.
        assertEquals(16, SignatureVerifier.createAead(new HpkeParams(0, 0, 3)).getKeyLength());
        assertEquals(0x0002, SignatureVerifier.createAead(new HpkeParams(0, 0, 4)).getAeadId());
        assertEquals(0x0003, SignatureVerifier.createAead(new HpkeParams(0, 0, 5)).getAeadId());
        // The first value picks the KEM, with 3 to 6 giving 0x0020, 0x0010, 0x0011 and 0x0012. The
        // second picks the KDF, with 3 to 5 giving 0x0001 to 0x0003, the same ids HmacKdf uses.
        assertEquals(0x0020, SignatureVerifier.createKem(new HpkeParams(3, 0, 0)).getKemId());
        assertEquals(0x0010, SignatureVerifier.createKem(new HpkeParams(4, 0, 0)).getKemId());
        assertEquals(0x0011, SignatureVerifier.createKem(new HpkeParams(5, 0, 0)).getKemId());
        assertEquals(0x0012, SignatureVerifier.createKem(new HpkeParams(6, 0, 0)).getKemId());
        assertEquals(0x0001, SignatureVerifier.createKdf(new HpkeParams(0, 3, 0)).getKdfId());
        assertEquals(0x0002, SignatureVerifier.createKdf(new HpkeParams(0, 4, 0)).getKdfId());
        assertEquals(0x0003, SignatureVerifier.createKdf(new HpkeParams(0, 5, 0)).getKdfId());
        // 2, 6 and 2 lie outside each mapping, so every factory throws its own message.
        HpkeParams bad = new HpkeParams(2, 6, 2);
        assertEquals("Unrecognized HPKE AEAD identifier",
                assertThrows(IllegalArgumentException.class, () -> SignatureVerifier.createAead(bad)).getMessage());
        assertEquals("Unrecognized HPKE KEM identifier",
                assertThrows(IllegalArgumentException.class, () -> SignatureVerifier.createKem(bad)).getMessage());
        assertEquals("Unrecognized HPKE KDF identifier",
                assertThrows(IllegalArgumentException.class, () -> SignatureVerifier.createKdf(bad)).getMessage());
        int[] modes = {SignatureVerifier.toHpkeMode(0), SignatureVerifier.toHpkeMode(3),
                SignatureVerifier.toHpkeMode(4), SignatureVerifier.toHpkeMode(-1)};
        // Only 0 and 3 map to a mode, giving 1 and 4; 4 and -1 both give 0.
        assertEquals("[1, 4, 0, 0]", java.util.Arrays.toString(modes));
    }

    @Test
    public void narrowsLongsExactlyOrClamped() {
        assertEquals(-5, SignatureVerifier.toIntExact(-5L));
        assertEquals(Integer.MIN_VALUE, SignatureVerifier.toIntExact(Integer.MIN_VALUE));
        // 4294967297 is 2^32 + 1, too large for int, so the exact narrowing throws. clampToInt
        // instead saturates at the int limits.
        assertEquals("Out of range: 4294967297", assertThrows(IllegalArgumentException.class,
                () -> SignatureVerifier.toIntExact(4294967297L)).getMessage());
        assertEquals(Integer.MAX_VALUE, SignatureVerifier.clampToInt(3000000000L));
        assertEquals(Integer.MIN_VALUE, SignatureVerifier.clampToInt(-3000000000L));
        assertEquals(-7, SignatureVerifier.clampToInt(-7L));
    }

    private void assertThrowsMessage(String message, File apk) {
        assertEquals(message, assertThrows(GeneralSecurityException.class,
                () -> SignatureVerifier.INSTANCE.verifySignature(apk)).getMessage());
    }

    private File sign(File in, String name, List<ApkSigner.SignerConfig> signers) throws Exception {
        File out = new File(tmp.getRoot(), name);
        // v3 is turned off and the minimum SDK is 24, so apksig signs with its older schemes only.
        new ApkSigner.Builder(signers).setInputApk(in).setOutputApk(out).setMinSdkVersion(24)
                .setV3SigningEnabled(false).build().sign();
        return out;
    }

    private ApkSigner.SignerConfig signer(String name) throws Exception {
        File store = new File(tmp.getRoot(), name + ".p12");
        // keytool makes a PKCS12 store holding one EC secp256r1 key pair and a self-signed
        // certificate named after the alias. If it exits non-zero, its output becomes the failure
        // message.
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore", store.getPath(),
                "-storetype", "PKCS12", "-storepass", "secret", "-alias", name, "-keyalg", "EC",
                "-groupname", "secp256r1", "-dname", "CN=" + name, "-validity", "2")
                .redirectErrorStream(true).start();
        assertEquals(new String(keytool.getInputStream().readAllBytes()), 0, keytool.waitFor());
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(Files.newInputStream(store.toPath()), "secret".toCharArray());
        PrivateKey key = (PrivateKey) keyStore.getKey(name, "secret".toCharArray());
        X509Certificate cert = (X509Certificate) keyStore.getCertificate(name);
        return new ApkSigner.SignerConfig.Builder(name, key, Collections.singletonList(cert)).build();
    }
}
