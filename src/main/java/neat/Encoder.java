/*
 * Encodes bytes with the JDK's ARCFOUR cipher, keyed with the first keyBits/8 bytes of the SHA-256
 * digest of the key text's UTF-8 bytes. The cipher object is made once and initialised afresh on
 * every encode() call, so each call starts its keystream from the beginning and the same key and
 * input always give the same output. A failure of the key or the cipher comes back as false rather
 * than being thrown.
 */
package neat;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
* Encodes bytes with the JDK's RC4 (ARCFOUR) stream cipher, keyed from a key text.
* The output is as long as the input, and encoding it again with the same key gives the input back.
*/

public class Encoder
{
  private final int keyBits;

  private Cipher cipher;

  private Encoder( int keyBits ) throws GeneralSecurityException
  {
    this.keyBits=keyBits;
    cipher=Cipher.getInstance( "ARCFOUR" );
  }

  /**
  * Returns an encoder whose keys are the given number of bits, taken from the SHA-256 digest of the key text.
  *
  * @param keyBits From 40 to 256, a multiple of 8.
  */
  public static Encoder create( int keyBits )
  {
    try
    {
      return new Encoder( keyBits );
    }
    catch ( GeneralSecurityException e )
    {
      throw new IllegalStateException( e );
    }
  }

  /**
  * Returns the length of the encoded form of the first size bytes.
  */
  public int encodedLength( byte[] in, int size )
  {
    return size;
  }

  /**
  * Encodes the first size bytes of in into out.
  *
  * @return False if the cipher refused the key or the data.
  */
  public boolean encode( SharedBuffer key, byte[] in, int size, byte[] out )
  {
    try
    {
      byte[] digest=MessageDigest.getInstance( "SHA-256" ).digest( key.toString().getBytes( StandardCharsets.UTF_8 ) );
      // With keyBits 128, the key is the first 16 of the digest's 32 bytes.
      cipher.init( Cipher.ENCRYPT_MODE, new SecretKeySpec( Arrays.copyOf( digest, keyBits/8 ), "ARCFOUR" ) );
      cipher.doFinal( in, 0, size, out, 0 );
      return true;
    }
    catch ( GeneralSecurityException | RuntimeException e )
    {
      return false;
    }
  }

  /**
  * Drops the cipher; the encoder is not used again.
  */
  public void release()
  {
    cipher=null;
  }
}
