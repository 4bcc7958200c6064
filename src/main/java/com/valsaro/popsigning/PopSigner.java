package com.valsaro.popsigning;

import java.util.Map;

/**
 * Signs requests.
 */
public interface PopSigner {


    /**
     * Sign a request.
     * @param requestHeaders headers of the request
     * @param requestBody body of the request
     */
    String signRequest(Map<String, String> requestHeaders, String requestBody)
                       throws Exception;
}
