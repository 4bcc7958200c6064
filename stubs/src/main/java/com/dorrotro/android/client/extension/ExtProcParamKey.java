/*
 * Stand-in for the FIDO client SDK (not served by any registry): the parameters the client hands its
 * extension processors: the operation type and the final challenge parameters.
 */
package com.dorrotro.android.client.extension;

public enum ExtProcParamKey {
    EXT_OP_TYPE,
    FC_PARAMS_KEY
}
