/*
 * Keeps byte values in a private SharedPreferences file, encrypted with AES-256 in CBC mode, where
 * the AES key is stored wrapped by an RSA key pair held in the Android keystore. A constructor
 * makes sure the key pair exists for the default alias or for a given alias. It then loads the
 * wrapped AES key and its IV, or creates them, and replaces both when the stored key cannot be
 * unwrapped. Writes save each value as a Base64 IV and Base64 ciphertext joined by a colon. Reads
 * first unwrap the key, which also refreshes the shared iv field, then decrypt. Reads, writes,
 * removals and both constructors run while holding the object from StorageLock.getLock(), which
 * serializes their use of the shared RSA cipher and iv field.
 */
package com.valsaro.popsigning;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.exceptionhandlersdk.utils.RecordAnalytic;

import exceptions.ExceptionFactory;
import locks.StorageLock;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.ProviderException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.security.auth.x500.X500Principal;

/**
 * Stores values in shared preferences encrypted with an AES key, which itself is
 * wrapped by an RSA key pair kept in the Android keystore.
 */
public class SecureStorage {

	/**
	 * Used for every preferences, resources and key-generation call; null after clearContext until
	 * setContext supplies a new one.
	 */
	private Context context;
	/**
	 * Name of the private preferences file holding the wrapped keys, their IVs and every encrypted
	 * value.
	 */
	private String prefsName;
	/**
	 * RSA/ECB/PKCS1Padding cipher shared by all wrap and unwrap steps; each step calls init first,
	 * so no mode carries over from the previous use.
	 */
	private Cipher cipher;
	/**
	 * Lets getKeyPair answer an UnrecoverableKeyException by regenerating the pair once per
	 * instance; after that it is false and later failures return null, which also stops
	 * regenerateKeyPair from recursing through getKeyPair again.
	 */
	private boolean canRetryKeyRecovery = true;
	/**
	 * Default locale found at construction, put back once setup ends or throws one of the caught
	 * exceptions.
	 */
	private Locale savedLocale;
	/**
	 * Sixteen bytes, the AES block size. This field is shared by every read, and it is
	 * overwritten with the stored IV each time getSecretKey or unwrapKey runs. The default and
	 * alias keys therefore share one field, so each read must load its own key first to get the
	 * matching IV. Only values stored without an IV of their own are decrypted with it.
	 */
	byte[] iv = "1234567812345678".getBytes(Charset.forName("ASCII"));
	/**
	 * Static, so it is shared by every instance: only the first NullPointerException in getKeyPair
	 * during the process gets the 200 ms retry, since nothing lowers the count again.
	 */
	private static int nullRetryCount = 0;

	/**
	 * Sets up the default alias in three steps: make sure the RSA pair exists, make sure a wrapped
	 * AES key can be read or else write a new one, then load the pair once more so getKeyPair's
	 * error handling runs during construction.
	 */
	public SecureStorage(String prefsName, Context context) throws ASDKException {
		synchronized (StorageLock.getLock()) {
			try {
				this.context = context;
				this.savedLocale = Locale.getDefault();
				// Setup runs with English as both the default and the resource locale; each catch
				// block below puts savedLocale back before rethrowing.
				applyLocale(Locale.ENGLISH);
				this.prefsName = prefsName;
				cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
				KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
				keyStore.load(null);

				// With no pair under the alias, any wrapped key already in the file cannot be
				// unwrapped, so the whole preferences file is cleared, stored values included,
				// before a new pair is made.
				if (!keyStore.containsAlias(getKeyAlias())) {
					this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
							.edit().clear().commit();

					createKeyPair(this.context, getKeyAlias());
				}
				try {
					// getSecretKey returns null when the wrapped key or its IV is missing, and in
					// that case a new AES key is generated, wrapped and stored.
					if (getSecretKey() == null) {
						initDefaultKey();
					}
				} catch (InvalidKeyException | ASDKException ik) {
					// Only a stored key that the pair cannot unwrap is replaced; other failures go on.
					if (!(ik instanceof InvalidKeyException) && !(ik.getCause() instanceof InvalidKeyException)) {
						throw ik;
					}
					AsdkLog.e(ik, "Error initializing encryption key. Retrying...");
					// The pair is deleted and recreated so that initDefaultKey wraps a fresh AES
					// key with the new public key, overwriting the stored key and IV.
					keyStore.deleteEntry(getKeyAlias());
					createKeyPair(this.context, getKeyAlias());
					AsdkLog.d("Removed old keyPair & Generate new KeyPair....");

					initDefaultKey();
				}
				// Loads the default pair again; a keystore failure here is thrown as
				// ASDKException, and an unrecoverable key gets its single regeneration.
				getDefaultKeyPair();
				applyLocale(savedLocale);
			} catch (ASDKException e) {
				applyLocale(savedLocale);
				throw e;
			} catch (NoSuchPaddingException | CertificateException
					| NoSuchAlgorithmException | KeyStoreException
					| IOException | NullPointerException | InvalidKeyException e) {
				applyLocale(savedLocale);
				// Checked keystore and cipher errors, plus a NullPointerException from the retry
				// helpers, are logged and rethrown as one SDK system exception.
				AsdkLog.e(e, "SecureStorage failed at initialization");
				ASDKException exception = ExceptionFactory.getInstance().createSdkSystemException(e, "SecureStorage failed at initialization");
				throw exception;
			}
		}
	}

	/**
	 * Creates a storage whose values are encrypted with a key wrapped by the key pair of the given alias.
	 *
	 * @param prefsName
	 * @param context
	 * @param alias
	 * @throws ASDKException
	 */
	public SecureStorage(String prefsName, Context context, String alias) throws ASDKException {
		synchronized (StorageLock.getLock()) {
			try {
				this.context = context;
				this.savedLocale = Locale.getDefault();
				applyLocale(Locale.ENGLISH);
				this.prefsName = prefsName;
				cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
				KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
				keyStore.load(null);

				// Unlike the default constructor, a missing pair does not clear the preferences
				// file, so values stored under other aliases stay.
				if (!keyStore.containsAlias(alias)) {

					createKeyPair(context, alias);
				}

				try {
					// unwrapKey returns null when the pair, the wrapped key or its IV is missing;
					// then wrapAndStoreKey stores a new wrapped key and IV under names built from
					// the alias.
					if (unwrapKey(alias) == null) {
						wrapAndStoreKey(alias);
					}
				} catch (InvalidKeyException | ASDKException ik) {
					// Only a stored key that the pair cannot unwrap is replaced; other failures go on.
					if (!(ik instanceof InvalidKeyException) && !(ik.getCause() instanceof InvalidKeyException)) {
						throw ik;
					}
					AsdkLog.e(ik, "Error initializing encryption key. Retrying...");
					// Same recovery as the default constructor, limited to this alias's pair and
					// stored key.
					keyStore.deleteEntry(alias);
					createKeyPair(this.context, alias);
					AsdkLog.d("Removed old keyPair & Generate new KeyPair....");

					wrapAndStoreKey(alias);
				}

				// Final load of the pair, so its recovery paths run before the object is returned.
				getKeyPair(alias);
				applyLocale(savedLocale);
			} catch (ASDKException e) {
				applyLocale(savedLocale);
				throw e;
			} catch (NoSuchPaddingException | CertificateException
					| NoSuchAlgorithmException | KeyStoreException
					| IOException | NullPointerException | InvalidKeyException e) {
				applyLocale(savedLocale);
				AsdkLog.e(e, "SecureStorage failed at initialization");
				ASDKException exception = ExceptionFactory.getInstance().createSdkSystemException(e, "SecureStorage failed at initialization");
				throw exception;
			}
		}
	}

	/**
	 * Makes a 256-bit AES key from a SHA1PRNG source; on NoSuchAlgorithmException it logs and asks
	 * the factory to throw, and the trailing null is reached only if that call returns.
	 */
	private Key generateAesKey() throws ASDKException {
		try {
			SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG");
			KeyGenerator keyGen = KeyGenerator.getInstance("AES");
			keyGen.init(256, secureRandom);
			SecretKey key = keyGen.generateKey();

			return key;
		} catch (NoSuchAlgorithmException bare) {

			AsdkLog.e(bare, "Bad algorithm");
			ExceptionFactory.getInstance().throwSdkSystemException(bare, "Bad algorithm");
		}
		return null;
	}

	/**
	 * Reads and unwraps the AES key stored for the alias, using the fixed default entry names when
	 * the alias is the default one and alias-prefixed names otherwise. It returns null when the
	 * pair, the wrapped key or its IV is missing. The IV check comes before unwrapping, so a key
	 * without an IV is treated as absent.
	 */
	private SecretKey unwrapKey(String alias) throws ASDKException {
		SecretKey key = null;
		KeyPair kp = getKeyPair(alias);

		if (kp == null) {
			return null;
		}

		try {
			SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

			final String base64EncodedKey;
			//if alias is the keyAlias then read encrypted key from "SecureStorage_ENCRYPTION_KEY".
			if (!alias.equals(getKeyAlias()))
				base64EncodedKey = prefs.getString(alias + "_ENCRYPTION_KEY", null);
			else
				base64EncodedKey = prefs.getString("com.valsaro.tmoid.sdk.impl.inbound.dat.utils.SecureStorage_ENCRYPTION_KEY", null);
			if (base64EncodedKey == null) {
				return null;
			}

			final String base64eEncodedIv;
			//if alias is the keyAlias then read the IV from "SecureStorage_ENCRYPTION_IV".
			if (!alias.equals(getKeyAlias()))
				base64eEncodedIv = prefs.getString(alias + "_ENCRYPTION_IV", null);
			else
				base64eEncodedIv = prefs.getString("com.valsaro.tmoid.sdk.impl.inbound.dat.utils.SecureStorage_ENCRYPTION_IV", null);
			if (base64eEncodedIv == null) {
				return null;
			}
			// Overwrites the shared iv field before unwrapping, so the field is set even if
			// unwrapping then fails; the read methods rely on this value.
			iv = Base64.decode(base64eEncodedIv, Base64.NO_WRAP);

			byte[] encryptedKey = Base64.decode(base64EncodedKey, Base64.NO_WRAP);

			// The private RSA key unwraps the bytes into an AES SecretKey; a key the pair cannot
			// open raises InvalidKeyException, which the constructors check, directly or as the
			// cause, to decide on replacement.
			cipher.init(Cipher.UNWRAP_MODE, kp.getPrivate());
			key = (SecretKey) cipher.unwrap(encryptedKey, "AES", Cipher.SECRET_KEY);
		} catch (NoSuchAlgorithmException | InvalidKeyException bare) {
			AsdkLog.e(bare, "Invalid Key or bad algorithm");
			ExceptionFactory.getInstance().throwSdkSystemException(bare, "Invalid Key or bad algorithm");
		}

		return key;
	}

	/**
	 * Generates a self-signed RSA pair in the AndroidKeyStore under the alias, with subject
	 * CN=alias and serial number 1, valid from now until the computed end date.
	 */
	private synchronized void createKeyPair(Context context, String alias) throws ASDKException {
		final long NUM_MILLIS = 1000L;
		final long NUM_SECONDS = 60L;
		final long NUM_MINS = 60L;
		final long NUM_HOURS = 24L;
		final long DURATION_YEAR = 365L;
		final long NUM_YEARS = 500L;
		// 1000 * 60 * 60 * 24 * 365 * 500 = 15,768,000,000,000 ms, which is 500 years of 365 days
		// and well within the range of a long.
		final long UNBOXING = NUM_MILLIS * NUM_SECONDS * NUM_MINS * NUM_HOURS * DURATION_YEAR * NUM_YEARS;

		final long EXPIRATION_MS = System.currentTimeMillis() + UNBOXING;

		KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
				.setAlias(alias)
				.setSerialNumber(BigInteger.ONE)
				.setStartDate(new Date())

				.setEndDate(new Date(EXPIRATION_MS))
				.setSubject(new X500Principal("CN=" + alias))
				.build();

		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
			generator.initialize(spec);
			// The provider stores the new pair under the alias itself, so the returned KeyPair
			// object is not kept.
			generator.generateKeyPair();
		} catch (NoSuchAlgorithmException | NoSuchProviderException
				| InvalidAlgorithmParameterException e) {
			GeneralSecurityException securityException = e;
			AsdkLog.e(securityException, "Error initializing the KeyPairGenerator");
			ExceptionFactory.getInstance().throwSdkSystemException(securityException, "Error initializing the KeyPairGenerator");
		}
	}

	/**
	 * Encrypts with the default AES key and writes the result under the plain name. A 5-byte value
	 * pads to one 16-byte block, so the stored string is 24 Base64 characters of IV, a colon and
	 * 24 characters of ciphertext, 49 in all; 16 bytes of data take a full extra padding block and
	 * give 32 bytes of ciphertext.
	 */
	private void encryptAndStore(String name, byte[] data) throws ASDKException {
		if (name == null || name.isEmpty() || data == null) {
			throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.MISSING_INPUT, "missing name or data, please make to use a valid name and data");
		}
		// Writing under this name would overwrite the wrapped default key, so it is refused.
		if ("com.valsaro.tmoid.sdk.impl.inbound.dat.utils.SecureStorage_ENCRYPTION_KEY".equals(name)) {
			throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.INVALID_ARGUMENTS, "name invalid");
		}
		try {
			SecretKey key = getSecretKey();

			SharedPreferences.Editor prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
			// A local AES cipher, separate from the shared RSA cipher field.
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			// Each value gets a fresh IV, stored before it as "iv:ciphertext".
			byte[] valueIv = CryptoUtils.INSTANCE.randomBytes(16);
			cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(valueIv));
			byte[] ciphertext = cipher.doFinal(data);
			prefs.putString(name, Base64.encodeToString(valueIv, Base64.NO_WRAP) + ":" + Base64.encodeToString(ciphertext, Base64.NO_WRAP));
			prefs.commit();
		} catch (InvalidKeyException | NoSuchAlgorithmException
				| InvalidAlgorithmParameterException | IllegalBlockSizeException
				| BadPaddingException | NoSuchPaddingException e) {
			GeneralSecurityException securityException = e;
			AsdkLog.e(securityException, "Failed writing key to preferences");
			throw ExceptionFactory.getInstance().createSdkSystemException(securityException, "Failed writing key to preferences");
		}
	}

	/**
	 * Same steps as encryptAndStore, but with the alias's AES key and the entry name alias + name;
	 * for example, alias "acct" and name "pin" write to "acctpin".
	 */
	private void encryptAndStoreWithAlias(String name, byte[] data, String alias) throws ASDKException {
		if (name == null || name.isEmpty() || data == null) {
			throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.MISSING_INPUT, "Check name, data or alias, all of those parameters should be valid");
		} else if (alias == null || alias.isEmpty()) {
			throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.MISSING_INPUT, "Check name, data or alias, all of those parameters should be valid");
		}
		if ((alias + "_ENCRYPTION_KEY").equals(name)) {
			throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.INVALID_ARGUMENTS, "name invalid");
		}
		try {
			// unwrapKey also reloads the iv field, although the value below is encrypted under its
			// own fresh IV.
			SecretKey key = unwrapKey(alias);

			SharedPreferences.Editor prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			// Each value gets a fresh IV, stored before it as "iv:ciphertext".
			byte[] valueIv = CryptoUtils.INSTANCE.randomBytes(16);
			cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(valueIv));
			byte[] ciphertext = cipher.doFinal(data);
			String base64Blob = Base64.encodeToString(valueIv, Base64.NO_WRAP) + ":" + Base64.encodeToString(ciphertext, Base64.NO_WRAP);
			prefs.putString(alias + name, base64Blob);
			prefs.commit();
		} catch (InvalidKeyException | NoSuchAlgorithmException
				| InvalidAlgorithmParameterException | IllegalBlockSizeException
				| BadPaddingException | NoSuchPaddingException e) {
			GeneralSecurityException securityException = e;
			AsdkLog.e(securityException, "Failed writing key to preferences");
			throw ExceptionFactory.getInstance().createSdkSystemException(securityException, "Failed writing key to preferences");
		}
	}

	/**
	 * Sets both the JVM default locale and the locale in this context's resource configuration; it
	 * reads context, so it needs a non-null context.
	 */
	private void applyLocale(Locale locale) {
		Locale.setDefault(locale);

		Resources res = context.getResources();
		Configuration config = res.getConfiguration();
		config.locale = locale;
		res.updateConfiguration(config, res.getDisplayMetrics());
	}

	/**
	 * Returns the key pair related to the key alias
	 *
	 * @throws ASDKException
	 */
	private KeyPair getKeyPair(String alias) throws ASDKException {
		try {
			KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
			ks.load(null);

			//check if the keystore contains the key associated with the alias
			if (ks.containsAlias(alias) && ks.isKeyEntry(alias)) {

				PrivateKey privateKey = (PrivateKey) ks.getKey(alias, null);
				// getKey returns only the private half, so the public half is read from the
				// entry's certificate.
				PublicKey publicKey = ks.getCertificate(alias).getPublicKey();
				KeyPair keyPair = new KeyPair(publicKey, privateKey);

				return keyPair;
			} else {
				throw new KeyStoreException("Alias not found in keystore");
			}
		} catch (KeyStoreException | CertificateException
				| NoSuchAlgorithmException e) {
			GeneralSecurityException securityException = e;
			AsdkLog.e(securityException, "Error creating the keypair");
			throw ExceptionFactory.getInstance().createSdkSystemException(securityException, securityException.getMessage());
		} catch (UnrecoverableKeyException e) {
			// On the first unrecoverable key in this instance, the entry is deleted and rebuilt
			// together with a new wrapped AES key; later ones are only logged and fall through to
			// null.
			if (canRetryKeyRecovery) {
				AsdkLog.e(e, "Error in getting private key. Retrying...");

				canRetryKeyRecovery = false;
				return regenerateKeyPair(alias);
			} else {
				AsdkLog.e(e, "Unable to recover private key. Retried but not successful.");
			}
		} catch (NullPointerException npe) {
			AsdkLog.e(npe, "Error in getting the keypair. Retrying...");
			try {
				// Only one NullPointerException retry per process, after a 200 ms sleep; once
				// nullRetryCount is 1, the method logs and returns null.
				if (nullRetryCount == 0) {
					nullRetryCount++;
					Thread.sleep(200);
					return getKeyPair(alias);
				}
			} catch (InterruptedException ie) {
				AsdkLog.e(ie);
				// Restores the interrupt flag that catching cleared, then falls through to null.
				Thread.currentThread().interrupt();
			}
		} catch (IOException e) {
			AsdkLog.e(e, "Error creating the keypair");
			ExceptionFactory.getInstance().throwIOException(e);
		}
		return null;
	}

	/**
	 * Loads the default wrapped AES key and its IV, then unwraps with up to ten tries. It returns
	 * null when the default pair, the key or the IV is missing.
	 */
	private SecretKey getSecretKey() throws ASDKException {
		synchronized (StorageLock.getLock()) {
			KeyPair kp = getDefaultKeyPair();
			if (kp == null) {
				return null;
			}
			SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

			final String base64EncodedKey = prefs.getString("com.valsaro.tmoid.sdk.impl.inbound.dat.utils.SecureStorage_ENCRYPTION_KEY", null);
			if (base64EncodedKey == null) {
				return null;
			}
			final String base64eEncodedIv = prefs.getString("com.valsaro.tmoid.sdk.impl.inbound.dat.utils.SecureStorage_ENCRYPTION_IV", null);
			if (base64eEncodedIv == null) {
				return null;
			}
			// Sets the shared iv field before unwrapping; readSecret relies on it for values
			// stored without their own IV.
			iv = Base64.decode(base64eEncodedIv, Base64.NO_WRAP);

			byte[] encryptedKey = Base64.decode(base64EncodedKey, Base64.NO_WRAP);

			SecretKey key = null;
			long attemptNum = 0;
			final long NUM_MAX_ATTEMPTS = 10;
			Exception exception = null;
			final long PAUSE_DURATION = 50;
			// The latch is never counted down, so await always waits the full 50 ms and serves as
			// a pause between failed attempts.
			final CountDownLatch latch = new CountDownLatch(1);
			// Ten failed tries cost about 500 ms of pauses, since the pause also follows the last
			// failure; a success breaks out before pausing.
			while (attemptNum < NUM_MAX_ATTEMPTS) {
				attemptNum += 1;
				try {
					cipher.init(Cipher.UNWRAP_MODE, kp.getPrivate());
					key = (SecretKey) cipher.unwrap(encryptedKey, "AES", Cipher.SECRET_KEY);
					break;
				} catch (NoSuchAlgorithmException | InvalidKeyException exp) {
					exception = exp;
					AsdkLog.e(exp, "Check unwrap methods, something is wrong with key");
				} catch (ProviderException exp) {
					exception = exp;
					AsdkLog.e(exp, "InterruptedException occurred, followed by KeyStoreConnectException");
				}
				try{
					latch.await(PAUSE_DURATION, TimeUnit.MILLISECONDS);
				}catch(InterruptedException ie){
					AsdkLog.e(ie);
					// Sets the interrupt flag again; while it is set, later await calls throw at
					// once, so the remaining tries run without a pause.
					Thread.currentThread().interrupt();
				}

			}
			// After ten failures, the last caught exception is passed to the factory as the cause.
			if (key == null && exception != null) {
				AsdkLog.d("Exceeded maximum number of attempts to retry Cipher.init()");
				ExceptionFactory.getInstance().throwSdkSystemException(exception, "Check unwrap methods, something is wrong with key");
			}
			return key;
		}
	}

	/**
	 * Returns the default key pair
	 *
	 * @throws ASDKException
	 */
	private KeyPair getDefaultKeyPair() throws ASDKException {
		return getKeyPair(getKeyAlias());
	}

	/**
	 * Wraps a newly generated encryption key with the public key of the alias's key pair
	 * and stores it together with a fresh IV.
	 *
	 * @param alias
	 * @throws ASDKException
	 * @throws KeyStoreException
	 * @throws CertificateException
	 * @throws NoSuchAlgorithmException
	 * @throws IOException
	 * @throws InvalidKeyException
	 */
	private void wrapAndStoreKey(String alias)
			throws ASDKException, KeyStoreException, CertificateException,
			NoSuchAlgorithmException, IOException, InvalidKeyException {

		Key key = generateAesKey();
		// When getKeyPair returns null, after the one regeneration or a second
		// NullPointerException, the pair is created if it is missing and then loaded once more.
		KeyPair kp = getKeyPair(alias);
		if (kp == null) {
			AsdkLog.e("Keypair is null. Retrying...");
			KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
			ks.load(null);
			if (!ks.containsAlias(alias) && !ks.isKeyEntry(alias)) {
				createKeyPair(context, alias);
			}
			kp = getKeyPair(alias);
			// A second null ends in a NullPointerException, which the constructors catch and
			// rethrow as an SDK exception.
			Objects.requireNonNull(kp, "2. Retried getting keypair but not successful.");
		}

		try {
			cipher.init(Cipher.WRAP_MODE, kp.getPublic());
			byte[] wrappedKey = cipher.wrap(key);
			String base64WrappedKey = Base64.encodeToString(wrappedKey, Base64.NO_WRAP);
			SharedPreferences.Editor prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();

			// Entry names come from the alias; for example, "acct" gives "acct_ENCRYPTION_KEY" and
			// "acct_ENCRYPTION_IV".
			prefs.putString(alias + "_ENCRYPTION_KEY", base64WrappedKey);
			// The fresh IV is also left in the iv field, where later reads find it for values
			// stored without their own IV.
			iv = CryptoUtils.INSTANCE.randomBytes(16);
			String base64EncodedIv = Base64.encodeToString(iv, Base64.NO_WRAP);
			prefs.putString(alias + "_ENCRYPTION_IV", base64EncodedIv);
			prefs.commit();

		} catch (IllegalBlockSizeException e) {
			GeneralSecurityException securityException = e;
			AsdkLog.e(securityException, "Error wrapping the encryption key.");
			ExceptionFactory.getInstance().throwSdkSystemException(securityException, "Error wrapping the encryption key.");
		}
	}

	/**
	 * Try to regenerate a new keypair to solve any problem with key recovery
	 *
	 * @throws ASDKException
	 */
	private KeyPair regenerateKeyPair(String alias) throws ASDKException {
		try {
			KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
			ks.load(null);
			ks.deleteEntry(alias); //remove the entry related to the alias.
			// The default alias goes through initDefaultKey, which writes the fixed entry names
			// that getSecretKey reads; any other alias goes through wrapAndStoreKey.
			if (getKeyAlias().equals(alias)) {
				createKeyPair(context, getKeyAlias());
				initDefaultKey();
			} else {
				createKeyPair(context, alias);
				wrapAndStoreKey(alias);
			}
			// Reloads the new pair; canRetryKeyRecovery is already false, so a further
			// unrecoverable key here returns null instead of regenerating again.
			return getKeyPair(alias);
		} catch (KeyStoreException bare) {
			ExceptionFactory.getInstance().throwSdkSystemException(bare, "Error with Keystore operations.");
		} catch (InvalidKeyException e) {
			ExceptionFactory.getInstance().throwSdkSystemException(e, "Error initializing encryption key.");
		} catch (NoSuchAlgorithmException | CertificateException e) {
			ExceptionFactory.getInstance().throwSdkSystemException(e, "Error loading Keystore.");
		} catch (IOException e) {
			ExceptionFactory.getInstance().throwIOException(e);
		}
		// Reached only when a catch ran and its factory call returned.
		AsdkLog.e("Error regenerating new keypair.");
		return null;
	}

	/**
	 * Generates an AES key, wraps it with the default pair's public key, and stores it with a new
	 * IV under the fixed default entry names, all while holding the StorageLock object.
	 */
	private void initDefaultKey() throws ASDKException, KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException, InvalidKeyException {

		synchronized (StorageLock.getLock()) {
			Key key = generateAesKey();
			KeyPair kp = getDefaultKeyPair();
			if (kp == null) {
				AsdkLog.e("Keypair is null. Retrying...");
				KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
				ks.load(null);
				if (!ks.containsAlias(getKeyAlias()) && !ks.isKeyEntry(getKeyAlias())) {
					createKeyPair(context, getKeyAlias());
				}
				kp = getDefaultKeyPair();
				if (kp == null) {
					// Thrown as NullPointerException so that the constructor's catch turns it into
					// an SDK initialization error.
					throw new NullPointerException("1. Retried getting keypair but not successful.");
				}
			}

			try {
				cipher.init(Cipher.WRAP_MODE, kp.getPublic());
				byte[] wrappedKey = cipher.wrap(key);
				String base64WrappedKey = Base64.encodeToString(wrappedKey, Base64.NO_WRAP);
				SharedPreferences.Editor prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();

				prefs.putString("com.valsaro.tmoid.sdk.impl.inbound.dat.utils.SecureStorage_ENCRYPTION_KEY", base64WrappedKey);
				// The new IV also replaces the iv field.
				iv = CryptoUtils.INSTANCE.randomBytes(16);
				String base64EncodedIv = Base64.encodeToString(iv, Base64.NO_WRAP);
				prefs.putString("com.valsaro.tmoid.sdk.impl.inbound.dat.utils.SecureStorage_ENCRYPTION_IV", base64EncodedIv);
				prefs.commit();

			} catch (IllegalBlockSizeException e) {
				GeneralSecurityException securityException = e;
				AsdkLog.e(securityException, "Error wrapping the encryption key.");
				ExceptionFactory.getInstance().throwSdkSystemException(securityException, "Error wrapping the encryption key.");
			}
		}
	}

	/**
	 * Fixed keystore alias of the default pair; alias arguments are also compared with it to
	 * choose the fixed entry names.
	 */
	public synchronized String getKeyAlias() {
		return "com.valsaro.tmoid.sdk.impl.inbound.dat.utils.SecureStorage_KEY_ALIAS";
	}

	/**
	 * Checks if a value is stored under the given name without an alias.
	 *
	 * @param name
	 * @return True if exists
	 * @throws ASDKException
	 */
	public boolean containsKey(String name) throws ASDKException {
		return containsKeyWithAlias(name, null);
	}

	/**
	 * This checks if name exists on shared preferences, it tries to find the pair (name, value) based if it was set with the given alias (and what name value).
	 *
	 * @param name  name to check if exists.
	 * @param alias if null, the name is looked up as is, otherwise it is prefixed with the alias.
	 * @return true if exists a matching pair (name, value) otherwise false.
	 * @throws ASDKException
	 */
	public boolean containsKeyWithAlias(String name, String alias) throws ASDKException {
		synchronized (StorageLock.getLock()) {
			if (name == null || name.isEmpty()) {
				throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.MISSING_INPUT, "Missing key, please make sure is a valid key");
			}
			SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
			// Only the presence of a string entry is checked and nothing is decrypted, so an entry
			// that no longer decrypts still counts. Names are prefixed with no separator: alias
			// "acct" and name "pin" look up "acctpin".
			if (alias == null)
				return prefs.getString(name, null) != null;
			else
				return prefs.getString(alias + name, null) != null;
		}
	}

	/**
	 * Reads secret that previously generated using write().
	 *
	 * @param name
	 * @return plaintext data
	 * @throws ASDKException if there is problems reading information or there is a missing parameter like the name.
	 */
	public byte[] readSecret(String name) throws ASDKException {
		synchronized (StorageLock.getLock()) {
			if (name == null || name.isEmpty()) {
				throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.MISSING_INPUT, "Missing name, name is require to continue");
			}
			byte[] plaintext = null;
			Cipher cipher;
			SharedPreferences prefs;
			SecretKey key = null;
			String base64Blob = null;
			try {
				if ("com.valsaro.tmoid.sdk.impl.inbound.dat.utils.SecureStorage_ENCRYPTION_KEY".equals(name)) {
					throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.INVALID_ARGUMENTS, "name invalid");
				}
				// getSecretKey must run before the cipher is set up, because it loads the iv field
				// used by the first init.
				key = getSecretKey();
				prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
				cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

				// Set up with the key's stored IV so values without their own IV decrypt; values
				// that carry one are set up again below.
				cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
				// A missing entry leaves plaintext null, and that null is returned without error.
				base64Blob = prefs.getString(name, null);
				if (base64Blob != null) {
					// A value stored as "iv:ciphertext" carries its own IV; one without ':' (Base64
					// has none) was written under the key's stored IV, loaded above.
					String[] parts = base64Blob.split(":");
					if (parts.length == 2) {
						cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(Base64.decode(parts[0], Base64.NO_WRAP)));
					}
					// The last part is the ciphertext in both layouts: the second half of
					// "iv:ciphertext", or the whole string otherwise.
					byte[] ciphertext = Base64.decode(parts[parts.length - 1], Base64.NO_WRAP);
					plaintext = cipher.doFinal(ciphertext);
				}
			} catch (IllegalBlockSizeException | BadPaddingException | NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException | InvalidAlgorithmParameterException e) {
				// A failure records a diagnostic map with the stored string, name, file name, IV
				// length and whether a key was loaded, then is rethrown as an SDK system
				// exception.
				final HashMap<String, String> parameters = new HashMap<>();
				parameters.put("method", "No Alias read method.");
				parameters.put("base64Blob", base64Blob == null ? "base64Blob is null" : base64Blob);
				parameters.put("name", name);
				parameters.put("sharedPrefName", prefsName);
				parameters.put("iv", iv == null ? "IV is null" : String.format("iv is not null and %d bytes long", iv.length));
				parameters.put("key", key == null ? "Key is null" : "Key is not null");
				parameters.put("context", "Context is not null");
				RecordAnalytic.recordDebugMap(RecordAnalytic.GenericEvent.SECURE_STORAGE_ERROR, parameters);
				GeneralSecurityException securityException = e;
				AsdkLog.e(securityException, "Failed reading keys from commons");
				ExceptionFactory.getInstance().throwSdkSystemException(securityException, "Failed reading keys from commons");
			}
			return plaintext;
		}
	}

	/**
	 * Reads secret that previously generated using writeWithAlias(). You have to provide the alias used to encrypt the secret.
	 *
	 * @param name
	 * @param alias
	 * @return plaintext data
	 * @throws ASDKException if there is problems reading information or there is a missing parameter like the name or the alias param.
	 */
	public byte[] readSecretWithAlias(String name, String alias) throws ASDKException {
		synchronized (StorageLock.getLock()) {
			if (name == null || name.isEmpty() || alias == null || alias.isEmpty()) {
				throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.MISSING_INPUT, "Name and alias are required");
			}
			byte[] plaintext = null;
			Cipher cipher;
			SharedPreferences prefs;
			SecretKey key = null;
			String base64Blob = null;
			try {

				if ((alias + "_ENCRYPTION_KEY").equals(name)) {
					throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.INVALID_ARGUMENTS, "name invalid");
				}
				// unwrapKey must run first: it loads this alias's IV into the iv field for the
				// init below, and it returns null when the alias has no stored key.
				key = unwrapKey(alias);

				prefs = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
				cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
				cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));

				// Read under alias + name, the same entry name that writeWithAlias uses.
				base64Blob = prefs.getString(alias + name, null);
				if (base64Blob != null) {
					// A value stored as "iv:ciphertext" carries its own IV; one without ':' (Base64
					// has none) was written under the key's stored IV, loaded above.
					String[] parts = base64Blob.split(":");
					if (parts.length == 2) {
						cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(Base64.decode(parts[0], Base64.NO_WRAP)));
					}
					byte[] ciphertext = Base64.decode(parts[parts.length - 1], Base64.NO_WRAP);
					plaintext = cipher.doFinal(ciphertext);
				}

			} catch (IllegalBlockSizeException | BadPaddingException
					| NoSuchAlgorithmException | InvalidKeyException
					| NoSuchPaddingException | InvalidAlgorithmParameterException e) {
				// Same diagnostics as readSecret, with the alias recorded in place of the method
				// label.
				final HashMap<String, String> parameters = new HashMap<>();
				parameters.put("base64Blob", base64Blob == null ? "base64Blob is null" : base64Blob);
				parameters.put("alias", alias);
				parameters.put("name", name);
				parameters.put("sharedPrefName", prefsName);
				parameters.put("iv", iv == null ? "IV is null" : String.format("iv is not null and %d bytes long", iv.length));
				parameters.put("key", key == null ? "Key is null" : "Key is not null");
				parameters.put("context", "Context is not null");
				RecordAnalytic.recordDebugMap(RecordAnalytic.GenericEvent.SECURE_STORAGE_ERROR, parameters);
				GeneralSecurityException securityException = e;
				AsdkLog.e(securityException, "Failed reading keys from commons");
				ExceptionFactory.getInstance().throwSdkSystemException(securityException, "Failed reading keys from commons");
			}
			return plaintext;
		}
	}

	/**
	 * Drops the context; any later method that touches preferences or resources then fails with a
	 * NullPointerException until setContext supplies a new one.
	 */
	public void clearContext() {
		this.context = null;
	}

	/**
	 * Deletes the entry under exactly this name; a value written with writeWithAlias has to be
	 * removed by passing alias + name.
	 */
	public void remove(String name) throws ASDKException {
		synchronized (StorageLock.getLock()) {
			if (name == null || name.isEmpty()) {
				throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.MISSING_INPUT, "Missing key, please make sure is a valid key");
			}
			SharedPreferences.Editor prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
			prefs.remove(name);
			prefs.commit();
		}
	}

	/**
	 * Only fills a cleared context; while one is set, the argument is ignored, so clearContext
	 * must come first to replace it.
	 */
	public void setContext(Context context) {
		if (this.context == null) {
			this.context = context;
		}
	}

	/**
	 * Validates here as well as in encryptAndStore, then stores the value under the plain name
	 * with the default key.
	 */
	public void write(String name, byte[] plaintext) throws ASDKException {
		synchronized (StorageLock.getLock()) {
			if (name == null || name.isEmpty() || plaintext == null) {
				throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.MISSING_INPUT, "Missing name or data, please make to use a valid name and data");
			}

			encryptAndStore(name, plaintext);
		}
	}

	/**
	 * Store encrypted secret using the public key related to the specific alias, it expects that a keypair should be previously created using the alias specified.
	 *
	 * @param name to store.
	 * @param plaintext data to store.
	 * @param alias that used to create the key pair.
	 * @throws ASDKException
	 */
	public void writeWithAlias(String name, byte[] plaintext, String alias) throws ASDKException {
		// Needs the alias's wrapped key already stored, as the three-argument constructor does;
		// the value is stored under alias + name.
		synchronized (StorageLock.getLock()) {
			if (name == null || name.isEmpty() || plaintext == null || alias == null || alias.isEmpty()) {
				throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.MISSING_INPUT, "check name, data or alias, all of those parameters should be valid");
			}

			encryptAndStoreWithAlias(name, plaintext, alias);
		}
	}
}
