/*
 * Wraps one RSA key pair kept in the Android key store under a single alias, used to encrypt a
 * string to Base64 and to give out a decrypt-mode cipher for fingerprint sign-in. Every field is
 * static, so the context, key store, generator and cipher are shared by all instances, and each
 * public call rebuilds the store and cipher before using them. encode runs the full preparation,
 * which creates the key if it is absent, and then initialises the cipher with the public key.
 * getCryptoObject sets up only the store and cipher and initialises with the private key, so it
 * never creates a key. A key error during initialisation deletes the entry, and the next encode
 * then generates a new one.
 */
package io.belledex.telematica.auth.pin;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.util.Base64;

import d.a.ErrorReporter;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Calendar;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PSource;
import javax.security.auth.x500.X500Principal;

public class CryptoHelper {
    /**
     * Static, so key generation uses the context passed to whichever instance was constructed
     * last.
     */
    private static Context mContext;
    private static final String KEY_ALIAS = "pin_key";
    /**
     * Replaced by a freshly loaded instance on every getKeyStore call, so each public entry point
     * starts from the current stored state.
     */
    private static KeyStore sKeyStore;
    private static KeyPairGenerator sKeyPairGenerator;
    /**
     * Overwritten by each getCipher call; getCryptoObject wraps this same shared object.
     */
    private static Cipher sCipher;

    @SuppressWarnings("ConstantConditions")
    public CryptoHelper(Context context) {
        mContext = context;
    }

    /**
     * Loading with null is how the Android key store is opened, since it has no file stream or
     * password; on failure it returns false and leaves the previous instance in place.
     */
    private boolean getKeyStore() {
        try {
            sKeyStore = KeyStore.getInstance("AndroidKeyStore");
            sKeyStore.load(null);
            return true;
        } catch (KeyStoreException | IOException | NoSuchAlgorithmException | CertificateException e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean getKeyPairGenerator() {
        try {
            // Bound to the Android key store provider, so a generated pair is saved there under
            // the alias instead of existing only in memory.
            sKeyPairGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
            return true;
        } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The branch depends on API level; on M and later the key allows only OAEP padding with
     * SHA-256 or SHA-512 digests and needs no user authentication.
     */
    private boolean generateNewKey() {
        if (!getKeyPairGenerator()) {
            return false;
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder(
                        KEY_ALIAS,
                        KeyProperties.PURPOSE_DECRYPT | KeyProperties.PURPOSE_ENCRYPT)
                        .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                        .setUserAuthenticationRequired(false)
                        .build();
                sKeyPairGenerator.initialize(spec);
                // The returned pair is not kept because the provider stores it; later calls read
                // it back by alias.
                sKeyPairGenerator.generateKeyPair();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // The legacy spec needs a self-signed certificate subject, serial number and
                // validity period; here validity runs from now for 20 years.
                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
                end.add(Calendar.YEAR, 20);
                KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(mContext)
                        .setAlias(KEY_ALIAS)
                        .setSubject(new X500Principal("CN=Example " +
                                ", O=Your Company C=RU"))
                        .setSerialNumber(BigInteger.ONE)
                        .setStartDate(start.getTime())
                        .setEndDate(end.getTime())
                        .build();
                sKeyPairGenerator.initialize(spec);
                sKeyPairGenerator.generateKeyPair();
            } else {
                char[] pass = "password".toCharArray();
                SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1And8bit");
                KeySpec spec = new PBEKeySpec(pass, "salt".getBytes(), 1000, 256);
                SecretKey key = factory.generateSecret(spec);
                // Writes into sKeyStore without loading it, so this relies on getKeyStore having
                // run earlier in prepare.
                sKeyStore.setKeyEntry(KEY_ALIAS, key, null, new Certificate[0]);
            }
            return true;
        } catch (InvalidKeySpecException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | KeyStoreException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reads sKeyStore, so getKeyStore must run first; an existing entry is kept as is, and only a
     * missing one is generated.
     */
    private boolean isKeyReady() {
        try {
            if (!sKeyStore.containsAlias(KEY_ALIAS)) {
                return generateNewKey();
            } else {
                return true;
            }
        } catch (KeyStoreException e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean getCipher() {
        // The transformation has to match the paddings the key allows: OAEP with SHA-256 on M and
        // later, where the key was generated for OAEP only, and PKCS#1 through the platform
        // OpenSSL provider below M.
        String transform = "RSA/ECB/PKCS1Padding";

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                transform = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding";
                sCipher = Cipher.getInstance(transform);
            } else {
                sCipher = Cipher.getInstance(transform, "AndroidOpenSSL");
            }
            return true;
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Encrypt mode uses the public key and decrypt mode the private key; any other mode returns
     * false without touching the key. On a key or store error it reports the exception and deletes
     * the key, so the caller gets false now and the next encode creates a fresh pair.
     */
    private boolean initCipher(int mode) {
        try {
            sKeyStore.load(null);
            switch (mode) {
                case Cipher.ENCRYPT_MODE:
                    initEncodeCipher(mode);
                    break;
                case Cipher.DECRYPT_MODE:
                    initDecodeCipher(mode);
                    break;
                default:
                    return false;
            }
            return true;
        } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException | InvalidKeySpecException | InvalidAlgorithmParameterException e) {
            ErrorReporter.report(e);
            deleteInvalidKey();
            return false;
        }
    }

    /**
     * Opens the store itself, so it works even if no other call has run; a failed delete is only
     * printed.
     */
    public void deleteInvalidKey() {
        if (getKeyStore()) {
            try {
                sKeyStore.deleteEntry(KEY_ALIAS);
            } catch (KeyStoreException e) {
                e.printStackTrace();
            }
        }
    }

    private void initDecodeCipher(int mode) throws KeyStoreException, NoSuchAlgorithmException,
            UnrecoverableKeyException, InvalidKeyException {
        // Android key store entries have no password, hence null.
        PrivateKey key = (PrivateKey) sKeyStore.getKey(KEY_ALIAS, null);
        sCipher.init(mode, key);
    }

    private void initEncodeCipher(int mode) throws KeyStoreException, InvalidKeySpecException,
            NoSuchAlgorithmException, InvalidKeyException, InvalidAlgorithmParameterException {
        // On M and later the public key is rebuilt from its X.509 encoding through a KeyFactory of
        // the same algorithm, and that copy is used with explicit OAEP parameters: SHA-256 for the
        // main digest and SHA-1 for MGF1. Below M the certificate's key is used directly.
        Certificate certificate = sKeyStore.getCertificate(KEY_ALIAS);
        PublicKey publicKey = certificate.getPublicKey();
        PublicKey unrestrictedPublicKey =
                KeyFactory.getInstance(publicKey.getAlgorithm()).generatePublic(new X509EncodedKeySpec(publicKey.getEncoded()));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            OAEPParameterSpec spec = new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT);
            sCipher.init(mode, unrestrictedPublicKey, spec);
        } else {
            sCipher.init(mode, publicKey);
        }

    }

    private boolean prepare() {
        // Order matters: the store must be loaded before isKeyReady reads it, and the
        // short-circuit stops at the first failed step.
        return getKeyStore() && getCipher() && isKeyReady();
    }

    private boolean prepareChiper() {
        // Same as prepare but without the key check, so decrypt setup never creates a key; if none
        // exists, initCipher fails and returns false.
        return getKeyStore() && getCipher();
    }

    /**
     * Returns the RSA ciphertext as Base64 without line breaks, or null when any setup step or the
     * encryption fails; for example "1234" gives four plaintext bytes, which fit in a single RSA
     * block.
     */
    public String encode(String data) {
        try {
            if (prepare() && initCipher(Cipher.ENCRYPT_MODE)) {
                byte[] bytes = sCipher.doFinal(data.getBytes());
                return Base64.encodeToString(bytes, Base64.NO_WRAP);
            }
        } catch (IllegalBlockSizeException | BadPaddingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Decrypts with the caller's cipher, which is expected to be the decrypt-mode one from
     * getCryptoObject; returns null on a padding or block size error, such as data encrypted under
     * a key that has since been deleted and replaced.
     */
    public String decode(String code, Cipher chiper) {
        String output = null;
        try {
            byte[] bytes = Base64.decode(code, Base64.NO_WRAP);
            byte[] bytes2 = chiper.doFinal(bytes);
            output = new String(bytes2);
        } catch (IllegalBlockSizeException | BadPaddingException e) {
            e.printStackTrace();
        }

        return output;
    }

    public FingerprintManagerCompat.CryptoObject getCryptoObject() {
        // Null means setup failed, and after a key error initCipher has already deleted the key.
        if (prepareChiper() && initCipher(Cipher.DECRYPT_MODE)) {
            return new FingerprintManagerCompat.CryptoObject(sCipher);
        }
        return null;
    }
}
