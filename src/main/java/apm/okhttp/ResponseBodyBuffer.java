package apm.okhttp;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import com.instabug.library.networkv2.NetworkBodyUtils;

class ResponseBodyBuffer {

    private final Buffer buffer;

    /**
     * Pulls up to Integer.MAX_VALUE bytes of the body into memory here, before any size limit is
     * applied.
     */
    public ResponseBodyBuffer(ResponseBody bodyRef) throws IOException {
        BufferedSource bodySource = bodyRef.source();
        // Buffer the body so it can be read without consuming the response
        bodySource.request(Integer.MAX_VALUE);
        buffer = bodySource.p();
    }

    public String readBody() throws EOFException {
        // The limit is checked on the bytes actually buffered.
        if(NetworkBodyUtils.isWithinSizeLimit(buffer.size())) {
            Charset charset = Charset.forName("UTF-8");
            // Read from a copy so the response body stays readable for the caller
            return buffer.clone().readString(charset);
        }
        return "body omitted due to its large size > 1MB";
    }

    public long size(){
        return buffer.size();
    }
}
