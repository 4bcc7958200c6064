/*
 * Wraps a native ICE server record behind a long handle. The record holds the server URLs, TCP and
 * UDP ports, realm, username, credential and a standard-TURN flag. Every getter and setter passes
 * that handle to a matching NativeLibrary function and sends the returned status through
 * NativeLibraryHelpers.checkStatus; getters read their value from an Out holder that the native
 * call fills. Instances are registered in ProjectedObjectCache under their handle, either by the
 * public constructor, which creates the native object, or through getInstance for handles that
 * come from native code. finalize releases the native reference when the wrapper is collected.
 */
package com.azure.android.communication.calling;

/**
 * ICE server settings (URLs, ports and credentials) backed by a native object.
 */
public final class IceServerInfo {
    /**
     * Native handle used by every call in this class; finalize sets it to 0 after releasing it.
     */
    long handle;
    IceServerInfo(long handle, boolean incrementRefCounter) {
        this.handle = handle;
        // An addref is issued only when the flag is false; when it is true, the handle's existing
        // reference is adopted without another addref.
        if (!incrementRefCounter) {
            NativeLibrary.sam_ice_server_info_addref(this.handle);
        }
        ProjectedObjectCache.add(this, this.handle);
    }

    /**
     * With incrementHandle true, the cache is told so and given a listener whose onCacheHit
     * releases the passed handle; with false, no listener is passed.
     */
    static IceServerInfo getInstance(long handle, boolean incrementHandle) {
        if (incrementHandle) {
            return ProjectedObjectCache.<IceServerInfo> getOrCreate(handle, ModelClass.IceServerInfo, IceServerInfo.class, true, new ProjectedObjectCacheListener() {
                @Override
                public void onCacheHit() {
                    NativeLibrary.sam_ice_server_info_release(handle);
                }
            });
        } else {
            return ProjectedObjectCache.<IceServerInfo> getOrCreate(handle, ModelClass.IceServerInfo, IceServerInfo.class, false);
        }
    }

    @Override
    protected void finalize() {
        // Drops this wrapper's native reference, then zeroes the handle so it no longer names the
        // released object.
        NativeLibraryHelpers.checkStatus(
            this.handle, NativeLibrary.sam_ice_server_info_release(this.handle));
        this.handle = 0;
    }

    long getHandle() {
        return this.handle;
    }

    public String getCredential() {
        Out<String> out_credential = new Out<String>();
        NativeLibraryHelpers.checkStatus(
            this.handle, NativeLibrary.sam_ice_server_info_get_credential(this.handle, out_credential));
        return out_credential.value;
    }


    public String getRealm() {
        Out<String> out_realm = new Out<String>();
        NativeLibraryHelpers.checkStatus(
            this.handle, NativeLibrary.sam_ice_server_info_get_realm(this.handle, out_realm));
        return out_realm.value;
    }


    public int getTcpPort() {
        Out<Integer> out_value = new Out<Integer>();
        NativeLibraryHelpers.checkStatus(
            this.handle, NativeLibrary.sam_ice_server_info_get_tcp_port(this.handle, out_value));
        // out_value is unboxed to int on return, so the native call must have filled it.
        return out_value.value;
    }


    public int getUdpPort() {
        Out<Integer> out_value = new Out<Integer>();
        NativeLibraryHelpers.checkStatus(
            this.handle, NativeLibrary.sam_ice_server_info_get_udp_port(this.handle, out_value));
        return out_value.value;
    }


    public String[] getUrls() {
        Out<String[]> out_array = new Out<String[]>();
        Out<Integer> out_array_length = new Out<Integer>();
        // The element count written to out_array_length is not read; the array in out_array is
        // returned as given.
        NativeLibraryHelpers.checkStatus(
            this.handle, NativeLibrary.sam_ice_server_info_get_urls(this.handle, out_array, out_array_length));
        return out_array.value;
    }


    public String getUsername() {
        Out<String> out_username = new Out<String>();
        NativeLibraryHelpers.checkStatus(
            this.handle, NativeLibrary.sam_ice_server_info_get_username(this.handle, out_username));
        return out_username.value;
    }


    public boolean isStandardTURN() {
        Out<Boolean> out_isStandardTURN = new Out<Boolean>();
        NativeLibraryHelpers.checkStatus(
            this.handle, NativeLibrary.sam_ice_server_info_get_standard_turn(this.handle, out_isStandardTURN));
        return out_isStandardTURN.value;
    }


    /**
     * Setters return this so calls can be chained, e.g. new
     * IceServerInfo().setRealm(r).setUsername(u).
     */
    public IceServerInfo setCredential(String credential) {
        NativeLibraryHelpers.checkStatus(
            this.handle, NativeLibrary.sam_ice_server_info_set_credential(this.handle, credential));
        return this;
    }


    public IceServerInfo setRealm(String realm) {
        NativeLibraryHelpers.checkStatus(
            this.handle, NativeLibrary.sam_ice_server_info_set_realm(this.handle, realm));
        return this;
    }


    public IceServerInfo setStandardTURN(boolean standardTurn) {
        NativeLibraryHelpers.checkStatus(
            this.handle, NativeLibrary.sam_ice_server_info_set_standard_turn(this.handle, standardTurn));
        return this;
    }


    public IceServerInfo setTcpPort(int tcpPort) {
        NativeLibraryHelpers.checkStatus(
            this.handle, NativeLibrary.sam_ice_server_info_set_tcp_port(this.handle, tcpPort));
        return this;
    }


    public IceServerInfo setUdpPort(int udpPort) {
        NativeLibraryHelpers.checkStatus(
            this.handle, NativeLibrary.sam_ice_server_info_set_udp_port(this.handle, udpPort));
        return this;
    }


    public IceServerInfo setUrls(String[] urls) {
        NativeLibraryHelpers.checkStatus(
            this.handle, NativeLibrary.sam_ice_server_info_set_urls(this.handle, urls, urls.length));
        return this;
    }


    public IceServerInfo setUsername(String username) {
        NativeLibraryHelpers.checkStatus(
            this.handle, NativeLibrary.sam_ice_server_info_set_username(this.handle, username));
        return this;
    }


    public IceServerInfo() {
        Out<Long> out_handle = new Out<Long>();
        // The status is kept while the handle is stored so checkStatus can be given both, and
        // cache registration happens only after that check.
        Status status = NativeLibrary.sam_ice_server_info_create(out_handle);
        this.handle = out_handle.value;
        NativeLibraryHelpers.checkStatus(this.handle, status);
        ProjectedObjectCache.add(this, this.handle);
    }
}
