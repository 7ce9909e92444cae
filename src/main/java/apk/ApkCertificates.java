package apk;

import app.signature.SignatureNotFoundException;

import com.android.apksig.ApkVerifier;
import com.android.apksig.apk.ApkFormatException;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and verifies the signers of an APK with apksig, by the rules of Android 7 (API 24-25):
 * the APK Signature Scheme v2 signers when the APK has that signature, else its JAR (v1)
 * signers. Checks that later versions add (scheme v3 and v3.1 signer selection and key rotation,
 * and from API 26 the manifest's targetSandboxVersion) are not made, so the APK's manifest is
 * not read.
 */
public final class ApkCertificates {
    private ApkCertificates() {
    }

    /**
     * Returns one certificate chain per signer (the signer's own certificate first). Throws
     * SignatureNotFoundException when the APK is not signed, IOException when it cannot be read
     * or is not a valid APK, and SecurityException when a signature does not verify.
     */
    public static X509Certificate[][] read(String apkPath) throws SignatureNotFoundException, IOException {
        ApkVerifier.Result result;
        try {
            result = new ApkVerifier.Builder(new File(apkPath))
                    .setMinCheckedPlatformVersion(24)
                    .setMaxCheckedPlatformVersion(25)
                    .build()
                    .verify();
        } catch (ApkFormatException e) {
            throw new IOException("Not a valid APK: " + apkPath, e);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("Missing digest algorithm", e);
        }
        if (!result.isVerified()) {
            // With no v2 signature, apksig falls back to JAR signing; an APK without a JAR manifest
            // or without signature files there carries no signature at all.
            for (ApkVerifier.IssueWithParams issue : result.getErrors()) {
                if (issue.getIssue() == ApkVerifier.Issue.JAR_SIG_NO_MANIFEST
                        || issue.getIssue() == ApkVerifier.Issue.JAR_SIG_NO_SIGNATURES) {
                    throw new SignatureNotFoundException("No signatures found in " + apkPath);
                }
            }
            throw new SecurityException("APK signature did not verify: " + result.getAllErrors());
        }
        List<List<X509Certificate>> chains = new ArrayList<>();
        if (result.isVerifiedUsingV2Scheme()) {
            for (ApkVerifier.Result.V2SchemeSignerInfo signer : result.getV2SchemeSigners()) {
                chains.add(signer.getCertificates());
            }
        } else {
            for (ApkVerifier.Result.V1SchemeSignerInfo signer : result.getV1SchemeSigners()) {
                chains.add(signer.getCertificateChain());
            }
        }
        X509Certificate[][] certificates = new X509Certificate[chains.size()][];
        for (int i = 0; i < certificates.length; i++) {
            certificates[i] = chains.get(i).toArray(new X509Certificate[0]);
        }
        return certificates;
    }
}
