/*
 * Turns a string into a self-contained Base64 token and back again. encode gzips the UTF-8 text,
 * encrypts it with AES/CBC under a fresh random key, then appends the IV and the raw key bytes to
 * the ciphertext before Base64-encoding the whole. decode splits that payload from its end, using
 * the fixed IV and key lengths, then decrypts and gunzips. One Cipher, built once by the lazily
 * created singleton, is re-initialized at the start of every encode and decode call. Every checked
 * exception is printed and rethrown as a RuntimeException.
 */
package com.solroro.aps;

import com.solroro.shaded.org.apache.commons.codec.binary.Base64;
import com.solroro.shaded.org.slf4j.Logger;
import com.solroro.shaded.org.slf4j.LoggerFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;
import java.security.spec.KeySpec;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * APSCrypto encodes and decodes strings using gzip compression and AES encryption.
 */
public class APSCrypto {

    /**
     * Random bytes used as the PBKDF2 password; they are Base64-encoded first, so 16 bytes become
     * a 24-character password.
     */
    final private static int kPasswordLength = 16;

    final private static int kSaltLength = 16;

    /**
     * Width of the IV slot in the payload; decode relies on it matching the 16-byte AES IV that
     * encode appends.
     */
    final private static int kIvLength = 16;

    /**
     * Width of the key slot in the payload; it must equal the 256-bit length passed to PBEKeySpec
     * (256 / 8 = 32), or decode cuts the payload in the wrong place.
     */
    final private static int kDerivedKeyLength = 32;

    /**
     * PBKDF2 iteration count; it only affects encode, because decode never derives a key.
     */
    final private static int kDerivedKeyIterations = 10000;


    /**
     * Lazily initialized singleton.
     *
     * @return APSCrypto instance
     */
    public static final APSCrypto getInstance() {
        // InstanceHolder is initialized only on this first access, and JVM class initialization
        // runs its constructor at most once, even with concurrent callers.
        return InstanceHolder.INSTANCE;
    }


    /**
     * Shared by encode and decode; each call re-initializes it with its own mode, key and IV.
     */
    private final Cipher cipher;

    private APSCrypto() {
        try {
            // If the platform lacks this transformation, the RuntimeException escapes the holder's
            // static initializer, so getInstance callers see it wrapped in an
            // ExceptionInInitializerError.
            this.cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        // The static logger is already set here, because APSCrypto's own class initialization
        // finishes before getInstance can trigger InstanceHolder.
        logger.debug("Cipher                  = {}", this.cipher.getProvider().getInfo());
    }

    /**
     * Encode the given String and return a String representation.
     *
     * @param plaintext a {@link String} from which ciphertext will be generated
     * @return ciphertext as a base 64 encoded {@link String}
     */
    public String encode(final String plaintext) {
        // A null plaintext passes this log call and then throws NullPointerException on length().
        logger.debug("(encode): plaintext               = {}", plaintext);
        logger.debug("(encode): plaintext.length        = {}", plaintext.length());

        // A new key is made on every call, so encoding the same text twice gives different
        // payloads.
        SecretKey derivedKey = createRandomSymmetricKey();
        byte[] derivedKeyEncoded = derivedKey.getEncoded();
        logger.debug("(encode): derivedKey.length       = {}", derivedKeyEncoded.length);
        logger.debug("(encode): derivedKey.algorithm    = {}", derivedKey.getAlgorithm());
        logger.debug("(encode): derivedKey.format       = {}", derivedKey.getFormat());

        try {
            // No IV is supplied, so the provider picks a random one during init; it must be read
            // back after this call.
            this.cipher.init(Cipher.ENCRYPT_MODE, derivedKey);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        byte[] iv;
        AlgorithmParameters params = this.cipher.getParameters();
        try {
            iv = params.getParameterSpec(IvParameterSpec.class).getIV();
        } catch (InvalidParameterSpecException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        logger.debug("(encode): iv             (base64) = {}", Base64.encodeBase64String(iv));
        logger.debug("(encode): iv.length               = {}", iv.length);

        // Compression happens before encryption; decode reverses this order, decrypting first and
        // then decompressing.
        byte[] plaintextData = compress(plaintext);

        byte[] ciphertextData;
        try {
            // PKCS5 padding adds 1 to 16 bytes, so 25 compressed bytes become 32 bytes of
            // ciphertext, and exactly 32 bytes become 48.
            ciphertextData = this.cipher.doFinal(plaintextData);
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (BadPaddingException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        logger.debug("(encode): ciphertextData (base64) = {}", Base64.encodeBase64String(ciphertextData));
        logger.debug("(encode): ciphertextData.length   = {}", ciphertextData.length);

        // Payload layout: ciphertext | iv | derived key
        byte[] payload = new byte[ciphertextData.length + iv.length + derivedKeyEncoded.length];
        // With 32 ciphertext bytes the payload is 32 + 16 + 32 = 80 bytes: ciphertext at 0..31, IV
        // at 32..47, key at 48..79.
        System.arraycopy(ciphertextData, 0, payload, 0, ciphertextData.length);
        System.arraycopy(iv, 0, payload, ciphertextData.length, iv.length);
        System.arraycopy(derivedKeyEncoded, 0, payload, ciphertextData.length + iv.length, derivedKeyEncoded.length);

        String base64Payload = Base64.encodeBase64String(payload);

        logger.debug("(encode): payload        (base64) = {}", base64Payload);
        logger.debug("(encode): payload.length          = {}", payload.length);
        logger.debug("(encode): base64Payload           = {}", base64Payload);
        logger.debug("(encode): base64Payload.length    = {}", base64Payload.length());

        return base64Payload;
    }

    /**
     * Decode the given String and return a plaintext String representation.
     *
     * @param base64Payload a base 64 encoded String from which plaintext will be generated
     * @return plaintext as a {@link String}
     */
    public String decode(final String base64Payload) {
        logger.debug("(decode): base64Payload           = {}", base64Payload);
        logger.debug("(decode): base64Payload.length    = {}", base64Payload.length());

        // A payload shorter than 48 bytes gives the first copyOfRange below a negative end index,
        // and it throws IllegalArgumentException.
        byte[] payload = Base64.decodeBase64(base64Payload);
        logger.debug("(decode): payload        (base64) = {}", base64Payload);
        logger.debug("(decode): payload.length          = {}", payload.length);

        // Payload layout: ciphertext | iv (kIvLength bytes) | derived key (kDerivedKeyLength bytes)
        byte[] ciphertextData = Arrays.copyOfRange(payload, 0, payload.length - (kIvLength + kDerivedKeyLength));
        logger.debug("(decode): ciphertextData (base64) = {}", Base64.encodeBase64String(ciphertextData));
        logger.debug("(decode): ciphertextData.length   = {}", ciphertextData.length);

        // For an 80-byte payload this copies bytes 32..47, the 16 bytes just before the key.
        byte[] iv = Arrays.copyOfRange(payload, payload.length - (kIvLength + kDerivedKeyLength), payload.length - (kDerivedKeyLength));
        logger.debug("(decode): iv             (base64) = {}", Base64.encodeBase64String(iv));
        logger.debug("(decode): iv.length               = {}", iv.length);
        // Only checked when assertions are enabled; the range above is always kIvLength wide once
        // the payload has at least 48 bytes.
        assert iv.length == kIvLength;

        // These are the raw AES key bytes written by encode, used as they are, with no derivation
        // on this side.
        byte[] derivedKeyEncoded = Arrays.copyOfRange(payload, payload.length - (kDerivedKeyLength), payload.length);
        logger.debug("(decode): derivedKey.length       = {}", derivedKeyEncoded.length);

        SecretKey derivedKey = new SecretKeySpec(derivedKeyEncoded, "AES");

        try {
            // CBC decryption needs the exact IV used when encrypting; init also discards whatever
            // state the previous call left in the shared cipher.
            this.cipher.init(Cipher.DECRYPT_MODE, derivedKey, new IvParameterSpec(iv));
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        byte[] compressedData;
        try {
            // A wrong key, corrupted bytes or a length that is not a multiple of 16 can surface
            // here as BadPaddingException or IllegalBlockSizeException, rethrown unchecked.
            compressedData = this.cipher.doFinal(ciphertextData);
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (BadPaddingException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        String plaintext = decompress(compressedData);

        logger.debug("(decode): plaintext               = {}", plaintext);
        logger.debug("(decode): plaintext.length        = {}", plaintext.length());

        return plaintext;
    }


    /**
     * Runs PBKDF2-HMAC-SHA1 over a random Base64 password and a random salt to get a 256-bit AES
     * key; neither input is kept, so the key can later be recovered only from the payload.
     */
    SecretKey createRandomSymmetricKey() {
        SecureRandom random = new SecureRandom();

        byte[] password = new byte[kPasswordLength];
        random.nextBytes(password);
        String passwordBase64EncodedString = Base64.encodeBase64String(password);
        logger.debug("password.length         = {}", password.length);

        byte[] salt = new byte[kSaltLength];
        random.nextBytes(salt);
        logger.debug("salt           (base64) = {}", Base64.encodeBase64String(salt));
        logger.debug("salt.length             = {}", salt.length);

        SecretKeyFactory factory;
        try {
            factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        // The 256 here makes the derived key 32 bytes long, which is what kDerivedKeyLength
        // assumes.
        KeySpec keySpec = new PBEKeySpec(passwordBase64EncodedString.toCharArray(), salt, kDerivedKeyIterations, 256);
        SecretKey generatedKey;
        try {
            generatedKey = factory.generateSecret(keySpec);
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        // Re-wrapped under the name "AES" because the factory's key is labelled with the PBKDF2
        // algorithm, not AES.
        SecretKey derivedKey = new SecretKeySpec(generatedKey.getEncoded(), "AES");

        return derivedKey;
    }

    /**
     * Even an empty string gives a non-empty result, because gzip always writes a header and a
     * trailer.
     */
    static byte[] compress(final String input) {
        byte[] inputBytes;
        try {
            inputBytes = input.getBytes("UTF8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        // The input length is only an initial capacity; the buffer grows when gzip output is
        // larger, as it is for short strings.
        ByteArrayOutputStream os = new ByteArrayOutputStream(inputBytes.length);
        GZIPOutputStream gos = null;
        try {
            gos = new GZIPOutputStream(os);
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        try {
            gos.write(inputBytes);
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        try {
            // Closing writes the final deflate block and the gzip trailer; calling toByteArray
            // before this would give a truncated stream that decompress cannot read.
            gos.close();
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        byte[] compressed = os.toByteArray();
        try {
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return compressed;
    }

    /**
     * Reads the whole gzip stream into memory, then decodes it as UTF-8.
     */
    static String decompress(final byte[] compressed) {
        // Used both as the GZIPInputStream's internal buffer and as the read chunk, so 1024
        // decompressed bytes take at least 32 reads.
        final int BUFFER_SIZE = 32;
        ByteArrayInputStream is = new ByteArrayInputStream(compressed);
        GZIPInputStream gis = null;
        try {
            // The constructor reads the gzip header at once, so data that is not gzip fails here.
            gis = new GZIPInputStream(is, BUFFER_SIZE);
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        // Collect all bytes first so multi-byte UTF-8 characters are not split across reads
        ByteArrayOutputStream decompressed = new ByteArrayOutputStream();
        byte[] data = new byte[BUFFER_SIZE];
        int bytesRead;
        try {
            while ((bytesRead = gis.read(data)) != -1) {
                decompressed.write(data, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        try {
            gis.close();
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        try {
            return decompressed.toString("UTF8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Defers construction, and with it the Cipher lookup, until getInstance is first called.
     */
    private static class InstanceHolder {
        private static final APSCrypto INSTANCE = new APSCrypto();
    }

    private static final Logger logger = LoggerFactory.getLogger(APSCrypto.class);

}
