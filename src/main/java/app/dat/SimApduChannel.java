/*
 * Talks to the SIM card through Android's TelephonyManager to run AKA authentication. Low-level
 * helpers send raw APDUs on the basic channel (channel -1) or on a logical channel, and check
 * replies for the 9000 status word. performAkaAuthentication walks the records of file 2F00 to
 * find the application whose label matches a given text, opens a logical channel to it, sends
 * AUTHENTICATE and fetches the reply. performBase64AkaAuthentication instead lets the platform's
 * getIccAuthentication do the exchange. Both turn the reply into an AkaResponse chosen by its
 * leading tag byte.
 */
package app.dat;

import android.content.Context;
import android.telephony.IccOpenLogicalChannelResponse;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class SimApduChannel {
    /**
     * Chosen once by the constructor; every APDU, channel and authentication call below goes
     * through this manager.
     */
    public TelephonyManager telephonyManager = null;

    /**
     * On API 23 and below, the default TelephonyManager is used and simSlot is ignored. On later
     * releases, -1 means slot 0, and the manager is bound to that slot's active subscription, or
     * stays the default one when the slot has none.
     */
    public SimApduChannel(Context context, int simSlot) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // createForSubscriptionId only exists from API 24, so API 23 and below keep the default
        // manager.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.M) {
            this.telephonyManager = telephonyManager;
        }
        else {
            SubscriptionManager subscriptionManager = (SubscriptionManager)
                    context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            if (simSlot == -1) {
                simSlot = 0;
            }

            SubscriptionInfo subscriptionInfo = subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(simSlot);
            this.telephonyManager = subscriptionInfo == null ? telephonyManager : telephonyManager.createForSubscriptionId(subscriptionInfo.getSubscriptionId());
        }
    }

    /**
     * Converts one hex digit in either case, e.g. 'c' gives 0x63 - 0x61 + 0xa = 12; anything else
     * throws NumberFormatException.
     */
    public static int hexDigitValue(char c) {
        final int ascii_0 = 0x30;
        final int ascii_a = 0x61; // 'a'
        final int ascii_A = 0x41; // 'A'

        if ('0' <= c && c <= '9') {
            return c - ascii_0;
        } else if ('a' <= c && c <= 'f') {
            return c - ascii_a + 0xa;
        } else if ('A' <= c && c <= 'F') {
            return c - ascii_A + 0xa;
        } else {
            throw new NumberFormatException(c + " is not a valid hex digit");
        }
    }

    /**
     * Returns an empty array for null and throws NumberFormatException for an odd length.
     * Otherwise the result has str.length()/2 bytes, e.g. "3F00" gives {0x3F, 0x00}.
     */
    public static byte[] hexToBytes(String str) {
        byte[] bytes;

        if (str == null) {
            return new byte[0];
        } else if (str.length() % 2 != 0) {
            throw new NumberFormatException(str + " is not a valid hex string");
        } else {
            // First byte holds the data length, it is stripped again below
            bytes = new byte[str.length() / 2 + 1];
            bytes[0] = (byte) (str.length() / 2);
        }

        for (int i = 0, j = 1; i < str.length(); i += 2, j += 1) {
            // Each pair of digits fills the next slot after the leading length byte, as the high
            // digit times 16 plus the low digit.
            bytes[j] = (byte) ((hexDigitValue(str.charAt(i)) * 16 + hexDigitValue(str.charAt(i + 1))) & 0xff);
        }

        if (bytes.length == 0) {
            return bytes;
        }

        // Copies everything after the leading length byte, so callers get only the decoded data.
        byte[] bytes1 = new byte[bytes.length - 1];
        System.arraycopy(bytes, 1, bytes1, 0, bytes.length - 1);
        return bytes1;
    }


    /**
     * A channel of -1 sends on the basic channel; any other value uses that logical channel. The
     * reply is the platform's hex string with the two status bytes at its end, which callers
     * compare with "9000". p3 is passed through as the length field.
     */
    public String transmitApdu(
            int channel,
            int cla,
            int instruction,
            int p1,
            int p2,
            int p3,
            String data
    ) {
        String response;
        if (channel == -1) {
            AsdkLog.d("transmitApduBasicChannel\n"
                    + "cla: " + Integer.toHexString(cla) + "\n"
                    + "instruction: " + Integer.toHexString(instruction) + "\n"
                    + "p1: " + Integer.toHexString(p1) + "\n"
                    + "p2: " + Integer.toHexString(p2) + "\n"
                    + "p3: " + Integer.toHexString(p3) + "\n"
                    + "data: " + data
            );
            response = telephonyManager.iccTransmitApduBasicChannel(
                    cla,
                    instruction,
                    p1,
                    p2,
                    p3,
                    data
            );
            AsdkLog.d("response: " + response);
        } else {
            AsdkLog.d("transmitApduLogicalChannel\n"
                    + "channel: " + channel + "\n"
                    + "cla: " + Integer.toHexString(cla) + "\n"
                    + "instruction: " + Integer.toHexString(instruction) + "\n"
                    + "p1: " + Integer.toHexString(p1) + "\n"
                    + "p2: " + Integer.toHexString(p2) + "\n"
                    + "p3: " + Integer.toHexString(p3) + "\n"
                    + "data: " + data

            );
            response = telephonyManager.iccTransmitApduLogicalChannel(
                    channel,
                    cla,
                    instruction,
                    p1,
                    p2,
                    p3,
                    data
            );
            AsdkLog.d("response: " + response);
        }
        return response;
    }

    /**
     * Sends SELECT (INS A4) with P1 00 and P2 0C on the given channel, with Lc as half the hex
     * length, so "3F00" gives 2. Returns true only when the reply ends in 9000, and false for a
     * null or any other reply.
     */
    public final boolean selectFile(int channel, String fileName) {
        String response = transmitApdu(
                channel,
                0x00,
                0xA4,
                0x00,
                0x0C,
                (fileName == null ? 0 : (fileName.length()/2)),
                fileName
        );
        if (response != null && response.endsWith("9000")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sends the same SELECT as selectFile but with P1 04, which selects by application identifier;
     * the constant is sent as P2. A 16-digit AID hex string gives Lc 8.
     */
    public final boolean selectAid(int channel, String aid) {
        final int AID_RECORD_LENGTH = 0x0c;
        String response = transmitApdu(
                channel,
                0x00,
                0xA4,
                0x04,
                AID_RECORD_LENGTH,
                (aid == null ? 0 : (aid.length()/2)),
                aid
        );
        if (response != null && response.endsWith("9000")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * tVGFS is compared case-insensitively with each record's label and must not be null.
     * challenge is a hex string sent as the command data. The result is null when the exchange
     * fails or the reply tag is neither DB nor DC.
     */
    public AkaResponse performAkaAuthentication(String challenge, String tVGFS) {
        // select MF
        String mfName = "3F00";
        // The master file 3F00 is selected first on the basic channel, then file 2F00 beneath it;
        // the records are read only if both selections succeed.
        boolean result = selectFile(-1, mfName);
        String adfDir = "2F00";

// Initially AID is always null
        String tAid = null;
        if (result && selectFile(-1, adfDir)) {
            boolean done;
            // The loop repeats while no record yields a matching label, and stops when one matches
            // or a read fails.
            do {
                done = true;
                final int p1 = 0x00;
                final int p2 = 0x02;
                final int p3 = 0x00;
                // READ RECORD (INS B2) with P1 00 and P2 02 and no data. The trailing 9000 is
                // stripped below; any other reply ends the search with tAid still null.
                String linearRecordData = transmitApdu(
                        -1,
                        0x00,
                        0xB2,
                        p1,
                        p2,
                        p3,
                        ""
                );
                if (linearRecordData != null && linearRecordData.endsWith("9000")) {
                    linearRecordData = linearRecordData.substring(0, linearRecordData.length() - 4);
                }
                else {
                    linearRecordData = null;
                    break;
                }
                int tagVersion = 0x61;
                AidRecord aidR = null;
                // A record is parsed only when it starts with tag 61 and is longer than four hex
                // digits; the template length in digits 2-3 is skipped. Example: in
                // "61094F02A1B25003414243", tag 4F at digit 4 has length 02, so aid is "A1B2". Tag
                // 50 then has length 03, giving label bytes 41 42 43, decoded as UTF-8 "ABC".
                if (linearRecordData != null && linearRecordData.length() > 4
                        && linearRecordData.startsWith(String.format("%02X", tagVersion))) {
                    int lenStart = 4;
                    int lenEnd = lenStart + 2;
                    String aid = null;
                    String label = null;
                    int tagAS = 0x4F;
                    if (linearRecordData.substring(lenStart, lenEnd).equalsIgnoreCase(
                            String.format("%02X", tagAS)
                    )) {
                        int dataStart = lenEnd + 2;
                        int dataEnd = dataStart +
                                Integer.parseInt(linearRecordData.substring(lenEnd, dataStart),
                                        0x10) * 2;
                        aid = linearRecordData.substring(dataStart, dataEnd);
                        // The label tag is looked for straight after the AID value; if no AID tag
                        // was found, it is looked for at digit 4 instead.
                        lenStart = dataEnd;
                        lenEnd = lenStart + 2;
                    }
                    int tagLS = 0x50;
                    if (linearRecordData.substring(lenStart, lenEnd).equalsIgnoreCase(
                            String.format("%02X", tagLS)
                    )) {
                        int dataStart = lenEnd + 2;
                        int dataEnd = dataStart +
                                Integer.parseInt(linearRecordData.substring(lenEnd, dataStart),
                                        0x10) * 2;
                        final String labelHex = linearRecordData.substring(dataStart, dataEnd);
                        Charset homeCharset = StandardCharsets.UTF_8;
                        label = labelHex != null ? new String(HexUtils.hexToBytes(labelHex), homeCharset) : null;
                    }
                    // A record without an AID tag gives no AidRecord, even when it has a label.
                    if (aid != null) {
                        aidR = new AidRecord(aid, label);
                    }
                }
                    // A missing record, or a label that differs from tVGFS, keeps the loop going;
                    // a null label never matches.
                    if (aidR == null) {
                        done = false;
                    }
                    else {
                        String aidLabel = aidR.label;
                        if (tVGFS.equalsIgnoreCase(aidLabel)) {
                            tAid = aidR.aid;
                            done = true;
                        } else {
                            done = false;
                        }
                    }

            } while(!done);
        }

        String aid = tAid;
/*
- Calling android API IccOpenLogicalChannel , return is IccOpenLogicalChannelResponse.
- Pass the AID whose label matched.
- API returns IccOpenLogicalChannelResponse having response status and channel number.
 */
        AsdkLog.d("openLogicalChannel aid: " + aid);
        // tAid may still be null here if no label matched. The channel stays -1 when the platform
        // returns no response object.
        IccOpenLogicalChannelResponse channelResponse = telephonyManager.iccOpenLogicalChannel(aid);
        int channel = -1;
        if (channelResponse != null) {
            AsdkLog.d("channelResponse: " + channelResponse.getStatus() + " channel no: "
                    + channelResponse.getChannel());
            // Saving the channel number for future logic
            channel = channelResponse.getChannel();
        }
        final String arrChal = challenge;
        String response = null;

        // The AID is selected on the opened channel before the challenge is sent; if that
        // selection fails, the exchange is skipped and response stays null.
        if (selectAid(channel, tAid)) {
        /* Send challenge value (hex format) to SIM.
            CLA: 0x00, instruction: 0x88, P1: 0x00, P2: 0x81, Lc: half the challenge's hex length
        */
            response = transmitApdu(
                    channel, // Channel Number
                    0x00, // CLA valule in hex format
                    0x88, // Instruction value in hex format
                    0x00, // P1 value in hex format
                    0x81, // P2 value in hex format
                    (arrChal == null ? 0 : (arrChal.length() / 2)), // Lc value in hex format
                    arrChal //  Data in hex format
            );
        /* Sending this APDU command return (Something like -- 61 A6), Ist byte 61 means command executed.
            and second byte A6 means total length of data available for getResponse--> output
        */
            if (response != null) {
                // A reply like "6135" means 0x35 = 53 bytes are waiting. GET RESPONSE (INS C0) is
                // sent with that count as the length, and its trailing 9000 is removed. A count of
                // 0 gives null.
                if (response.startsWith("61")) {
                    int dataAvailableLengthIndex = 2;
                    int dataAvailableLengthEndIndex = 4;
                    int dataAvailableIndex =
                            Integer.parseInt(response.substring(dataAvailableLengthIndex,
                                    dataAvailableLengthEndIndex), 0x10);
                    // call getresponse
                    if (dataAvailableIndex > 0) {
                        response = transmitApdu(
                                channel,
                                0x00,
                                0xC0,
                                0x00,
                                0x00,
                                dataAvailableIndex,
                                ""
                        );
                        if (response != null && response.endsWith("9000")) {
                            response = response.substring(0, response.length() - 4);
                        } else {
                            response = null;
                        }
                    } else {
                        response = null;
                    }
                } else if (!response.toUpperCase().startsWith("D")) {
                    AsdkLog.d("performAkaAuthenticationInternal: Unexpected tag!");
                    response = null;
                } else if (response.endsWith("9000")) {
                    response = response.substring(0, response.length() - 4);
                }
            } else {
                response = null;
            }

        }
        else {
            response = null;
        }

/*
 Calling android API IccCloseLogicalChannel with channel no to close the channel
 */
        AsdkLog.d("closeLogicalChannel channel: " + channel);
        // The channel is closed on every path, including when it is still -1 or the exchange
        // failed.
        telephonyManager.iccCloseLogicalChannel(channel);
        AkaResponse res = null;
        AsdkLog.d("IccAkaAuthResponse build: " + response);
        final String tag_base64_successful = "DB";
        final String tag_failed = "DC";
        // The first two hex digits pick the outcome: DB gives a response flagged false, DC one
        // flagged true, and any other tag leaves res null. The bytes passed on include the tag
        // itself.
        if (response != null) {
            // For the tags, refer to the associated TS.
            final int STATUS_TAG_END = 2;
            String status_tag = response.substring(0, STATUS_TAG_END);
            AsdkLog.d("Response tag: " + status_tag);
            if (status_tag.equalsIgnoreCase(tag_base64_successful)) {
                res = new AkaResponse(HexUtils.hexToBytes(response), false);
            } else if (status_tag.equalsIgnoreCase(tag_failed)){
                res = new AkaResponse(HexUtils.hexToBytes(response), true);
            }
        } else {
            AsdkLog.d("IccAkaAuthResponse build failed!");
            res = null;
        }
        return res;
    }

    /**
     * Performs Base64 AKA Authentication. Authentication
     * Type must be EAP-AKA.
     * @param nonce Nonce from the Authentication Challenge, encoded as a hex string
     * @return the response from the SIM, or null if error
     */
    public AkaResponse performBase64AkaAuthentication(String nonce) {
        // Uses this class's hexToBytes, so a null nonce becomes an empty array and an odd-length
        // nonce throws NumberFormatException. The bytes are then Base64-encoded without line
        // breaks.
        byte[] nonceBytes = hexToBytes(nonce);
        String nonceBase64 = Base64.encodeToString(nonceBytes, Base64.NO_WRAP);
        // The platform runs the EAP-AKA exchange with the card and returns its reply
        // Base64-encoded, or null.
        String iccAkaAuthResponse = telephonyManager.getIccAuthentication(
                2,
                TelephonyManager.AUTHTYPE_EAP_AKA,
                nonceBase64);
        AkaResponse res = null;
        AsdkLog.d("IccAkaAuthResponse build: " + iccAkaAuthResponse);
        if (iccAkaAuthResponse != null) {
            // The reply is decoded and turned into lowercase hex, which is why the tag comparison
            // below uses equalsIgnoreCase.
            String iccAkaAuthResponseHex = HexUtils.bytesToHex(
                    Base64.decode(iccAkaAuthResponse, Base64.NO_WRAP));
            final String tag_base64_successful = "DB";
            final String tag_failed = "DC";
            if (iccAkaAuthResponseHex != null) {
                final int STATUS_TAG_END = 2;
                String status_tag = iccAkaAuthResponseHex.substring(0, STATUS_TAG_END);
                byte[] containerBytes = hexToBytes(iccAkaAuthResponseHex);
                // A response flagged false is built first, so any tag other than DC, unknown ones
                // included, returns it; only DC replaces it with one flagged true.
                // performAkaAuthentication differs here, returning null for unknown tags.
                res = new AkaResponse(HexUtils.hexToBytes(iccAkaAuthResponseHex), false);

                AsdkLog.d("Response tag: " + status_tag);
                if (status_tag.equalsIgnoreCase(tag_base64_successful)) {

                    res = new AkaResponse(HexUtils.hexToBytes(iccAkaAuthResponseHex), false);
                } else if (status_tag.equalsIgnoreCase(tag_failed)){
                    res = new AkaResponse(HexUtils.hexToBytes(iccAkaAuthResponseHex), true);
                }
            }
        } else {
            AsdkLog.d("IccAkaAuthResponse build failed!");
            res = null;
        }
        return res;
    }
}
