/*
 * Holds network settings for a native options object: a list of ICE servers and a proxy address,
 * each read and written through native calls on the stored handle. The public constructor creates
 * a new native object, while getInstance wraps an existing handle through ProjectedObjectCache,
 * releasing a surplus owned reference on a cache hit. The native reference is released in
 * finalize.
 */
package com.azure.android.communication.calling;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 通话网络选项类别。
 */
public final class CallNetworkOptions {

    static {
        // Runs once on class initialisation, before any native call in this class, so the library
        // is loaded before the constructor or getInstance can use it.
        CallClient.loadNativeLibraries();
    }
    /* package */ long handle;

    /* package */ static CallNetworkOptions getInstance(final long handle, boolean owned) {
        // Owned handles are adopted. On a cache hit, the extra native reference is released by the
        // listener.
        if (owned) {
            return ProjectedObjectCache.getOrCreate(
                    handle,
                    ModelClass.CallNetworkOptions,
                    CallNetworkOptions.class,
                    true,
                    new ProjectedObjectCacheListener() {
                        @Override
                        public void onCacheHit() {
                            // 缓存中已存在该对象，释放多余的本机引用
                            NativeLibrary.sam_call_network_options_release(handle);
                        }
                    });
        }
        return ProjectedObjectCache.getOrCreate(
                handle,
                ModelClass.CallNetworkOptions,
                CallNetworkOptions.class,
                false);
    }

    /* package */ CallNetworkOptions(long value, boolean addref) {
        // addref false makes the constructor take its own native reference. True means the
        // handle's existing reference is kept.
        handle = value;
        if (!addref) {
            NativeLibrary.sam_call_network_options_addref(handle);
        }
        ProjectedObjectCache.add(this, handle);
    }

    /**
     * Native code receives plain handles, so each IceServerInfo is reduced to its handle. Two
     * servers, for example, give a two-element long array and a count of 2. A null element throws
     * NullPointerException.
     */
    private void setIceServersInternal(final IceServerInfo[] servers) {
        long[] raw_servers = new long[servers.length];
        for (int i = 0; i < servers.length; i += 1) {
            raw_servers[i] = servers[i].handle;
        }
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_network_options_set_ice_servers_internal(
                        this.handle,
                        raw_servers,
                        servers.length
                )
        );
    }

    /**
     * 释放此 CallNetworkOptions 实例所对应的本机对象。
     */
    @Override
    protected void finalize() {
        // Releases the held reference, then zeroes handle.
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_network_options_release(this.handle));
        this.handle = 0;
    }

    /* package */ long getHandle() {
        return this.handle;
    }
    /** 建议的创建 CallNetworkOptions 类型的新本机对象的方法。 */
    public CallNetworkOptions() {
        // Receives the handle of the newly created native object.
        Out<Long> result = new Out<Long>();
        Status status = NativeLibrary.sam_call_network_options_create(result);
        // The assignment inside the argument list stores the handle before checkStatus runs, so
        // the field is set even if the status check throws.
        NativeLibraryHelpers.checkStatus(
                (this.handle = result.value),
                status
        );
        // Only a successfully checked object reaches the cache.
        ProjectedObjectCache.add(this, handle);
    }

    /**
     * 将获取用于在对等网络堆栈中建立连接的 ICE 服务器。
     *
     * @return ICE 服务器信息列表
     */
    public List<IceServerInfo> getIceServers() {
        Out<long[]> items = new Out<>();
        Out<Integer> length = new Out<>();
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_network_options_get_ice_servers(
                        this.handle,
                        items,
                        length
                )
        );
        // Iterates by the array's length. Each server handle is adopted as owned, and an empty
        // array gives an empty list.
        ArrayList<IceServerInfo> r = new ArrayList<>();
        for (int i = 0; i < items.value.length; ++i) {
            r.add(IceServerInfo.getInstance(items.value[i], true));
        }
        // The returned list is read-only. Changes go through setIceServers.
        return Collections.unmodifiableList(r);
    }

    /**
     * 将获取用于在对等网络堆栈中建立连接的代理地址。
     *
     * @return 表示代理地址的字符串
     */
    public String getProxyAddress() {
        Out<String> r = new Out<>();
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_network_options_get_proxy_address(
                        this.handle,
                        r
                )
        );
        // The string comes straight from the Out holder filled by the native call.
        return r.value;
    }

    /**
     * 将设置用于在对等网络堆栈中建立连接的 ICE 服务器。
     * @param servers ICE 服务器信息列表
     */
    public void setIceServers(List<IceServerInfo> servers) {
        // Copies the list into an array in index order. Passing null throws NullPointerException
        // at servers.size().
        IceServerInfo[] temp = new IceServerInfo[servers.size()];
        for (int i = 0; i < servers.size(); i++) {
            temp[i] = servers.get(i);
        }
        setIceServersInternal(temp);
    }

    /**
     * 设置代理地址以在对等网络堆栈中建立连接。
     *
     * @param proxyAddress 表示代理地址的字符串。
     */
    public CallNetworkOptions setProxyAddress(final String proxyAddress) {
        // The address is passed to native code unchanged. Returning this lets calls be chained.
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_network_options_set_proxy_address(
                        this.handle,
                        proxyAddress
                )
        );
        return this;
    }
}
