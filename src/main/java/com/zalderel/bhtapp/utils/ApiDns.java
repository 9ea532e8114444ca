/*
 * OkHttp Dns that resolves a hostname with the system resolver and reorders the results so IPv4
 * addresses come before IPv6 ones.
 */
package com.zalderel.bhtapp.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

public class ApiDns  implements Dns{
    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (hostname == null) throw new UnknownHostException("hostname == null");
        try {
            List<InetAddress> addresses = new ArrayList<>();
            InetAddress[] inetAddresses = InetAddress.getAllByName(hostname);
            // IPv4 addresses are moved to the front
            for (InetAddress address : inetAddresses) {
                if (address instanceof Inet4Address) {
                    // Inserting at index 0 puts IPv4 first but reverses their order: [A4, B4, C6]
                    // becomes [B4, A4, C6].
                    addresses.add(0, address);
                } else {
                    addresses.add(address);
                }
            }
            return addresses;
        }catch (NullPointerException e){
            UnknownHostException unknownHostException = new UnknownHostException("Broken system behaviour");
            unknownHostException.initCause(e);
            throw unknownHostException;
        }
    }
}
