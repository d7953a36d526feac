// Plain stand-in for the Pritalia platform.
package com.pritalia.j2db.util;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/** An encrypted file: the marker, a 16 byte salt, a 12 byte IV, then AES/GCM data under a PBKDF2 key of the password. */
public final class CryptUtils
{
	private static final byte[] MARKER = "PENC1".getBytes(StandardCharsets.US_ASCII);

	public static boolean checkEncryption(File file) throws Exception
	{
		byte[] data = Files.readAllBytes(file.toPath());
		return data.length > MARKER.length && Arrays.equals(MARKER, Arrays.copyOf(data, MARKER.length));
	}

	/** @return a temporary file holding the decrypted data */
	public static File fileDecryption(File file, String password) throws Exception
	{
		byte[] data = Files.readAllBytes(file.toPath());
		int ivStart = MARKER.length + 16, dataStart = ivStart + 12;
		PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), Arrays.copyOfRange(data, MARKER.length, ivStart), 65536, 256);
		byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, data, ivStart, 12));
		File out = File.createTempFile(file.getName(), ".decrypted");
		out.deleteOnExit();
		Files.write(out.toPath(), cipher.doFinal(data, dataStart, data.length - dataStart));
		return out;
	}
}
