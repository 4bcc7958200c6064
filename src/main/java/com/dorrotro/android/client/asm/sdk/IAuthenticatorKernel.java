package com.dorrotro.android.client.asm.sdk;

import java.util.EnumSet;
import java.util.Map;

/**
 * This interface represents the kernel of an authenticator which may be loaded by the ASM.
 *
 *
 */
public interface IAuthenticatorKernel
{

  /**
   * Keys of the data passed to {@link #processRequest}
   * 
   */
  public enum AKDataKeys
  {
    /**
     * Authenticator AAID
     */
    AAID,

    /**
     * App ID provided by the RP
     */
    APPID,

    /**
     * JSON "params" section as provided by the MATCHER
     */
    MATCHER_IN_PARAMS,

    /**
     * AD in case of authenticate request
     */
    DESCRIPTOR,

    /**
     * Key store attestation challenge
     */
    KSATTESTATIONCHALLENGE,

    /**
     * attestation X509 public key chain 
     */
    KSATTESTATIONX509,

    /**
     * Auth Validation Duration 
     */
    AUTH_VALIDITY_DURATION,
    
    /**
     * Auth FP User Not Present 
     */
    AUTH_FP_SILENTLY
  }

  /**
   * Attachment hints of an authenticator
   * 
   */
  public static enum AttachmentHint
  {
    /**
     * Attachment Hints - internal
     */
    ATTACHMENT_HINT_INTERNAL(Values.withValue(new Values(), 0x00000001)),

    /**
     * Attachment Hints - external
     */
    ATTACHMENT_HINT_EXTERNAL(Values.withValue(new Values(), 0x00000002)),

    /**
     * Attachment Hints - wired
     */
    ATTACHMENT_HINT_WIRED(Values.withValue(new Values(), 0x00000004)),

    /**
     * Attachment Hints - wireless
     */
    ATTACHMENT_HINT_WIRELESS(Values.withValue(new Values(), 0x00000008)),

    /**
     * Attachment Hints - nfc
     */
    ATTACHMENT_HINT_NFC(Values.withValue(new Values(), 0x00000010)),

    /**
     * Attachment Hints - bluetooth
     */
    ATTACHMENT_HINT_BLUETOOTH(Values.withValue(new Values(), 0x00000020)),

    /**
     * Attachment Hints - network
     */
    ATTACHMENT_HINT_NETWORK(Values.withValue(new Values(), 0x00000040)),

    /**
     * Attachment Hints - ready
     */
    ATTACHMENT_HINT_READY(Values.withValue(new Values(), 0x00000080));

    /**
     * UAF bit value of this hint. Each constant has its own single bit, so hints can be OR-ed
     * together without clashing.
     */
    private final long value;

    /**
     * Holder that carries the bit value into the enum constructor.
     */
    private static class Values
    {
      private long value;

      /**
       * Sets value on v and returns the same instance, so each constant can be built inline in its
       * declaration.
       */
      private static Values withValue(Values v, long value)
      {
        v.value = value;
        return v;
      }
    }

    private AttachmentHint(Values v)
    {
      value = v.value;
    }

    /**
     * Package-private. Code outside this package combines hints through the static
     * getUafValue(EnumSet).
     */
    long getUafValue()
    {
      return value;
    }

    /**
     * Combines a set of hints into one UAF bit mask by OR. Example: {INTERNAL, READY} gives 0x01 |
     * 0x80 = 0x81. An empty set gives 0, and a null set throws NullPointerException.
     */
    public static long getUafValue(EnumSet<AttachmentHint> hints)
    {
      long result = 0;
      for (AttachmentHint hint : hints)
        result |= hint.getUafValue();
      return result;
    }
  }

  /**
   * Returns an array of attachment hints describing the current status of an authenticator. <br>
   * Values: ATTACHMENT_HINT_INTERNAL, ATTACHMENT_HINT_EXTERNAL, ATTACHMENT_HINT_WIRED, ATTACHMENT_HINT_
   * WIRELESS, ATTACHMENT_HINT_NFC, ATTACHMENT_HINT_BLUETOOTH, ATTACHMENT_HINT_NETWORK, ATTACHMENT_HINT_READY.
   * 
   * @return - attachment hints.
   */
  public EnumSet<AttachmentHint> getAttachmentHint();


  /**
   * Gets the digest method the kernel will use in signing data.
   * 
   * @return the digest method
   */
  public IAKDigestMethod getDigestMethod();

  /**
   * Indicates if a KeyHandle is required upon deregistration for this authenticator.
   * 
   * @return true if a KeyHandle is required
   */
  public boolean requiresKeyHandleForDereg();


  /**
   * Processes an ASM request.
   * 
   * @param reqWithTLVIn
   *          the ASM request bytes
   * @param appParams
   *          data points which the Authenticator may want to access while processing a request.
   * @return the response bytes
   * @throws AuthenticatorException - custom exception from authenticator in case of error
   */
  public byte[] processRequest(byte[] reqWithTLVIn, Map<AKDataKeys, Object> appParams) throws AuthenticatorException;

  /**
   * Performs post processing on this kernel.
   * 
   * @return the post processing result
   */
  public boolean postProcess();
}
