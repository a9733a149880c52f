package com.raldaren.evostar.MultiplayerManager;

import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.minlog.Log;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Starts the Kryonet server and client of a real-time match between two devices, and finds the
 * address at which this device is reached. Failures are logged through minlog, as Kryonet logs.
 */
public class MultiplayerUtils
{
    private static final String TAG = "MultiplayerUtils";

    public static final int TCP_PORT = 54555;
    public static final int UDP_PORT = 54777;
    private static final int CONNECT_TIMEOUT_MS = 5000;

    /**
     * A started server bound to TCP_PORT and UDP_PORT. When they can't be bound the failure is
     * logged and the server keeps the ports 0.
     */
    public static ServerWrapper createAndStartServer()
    {
        ServerWrapper server = new ServerWrapper();
        server.start();
        try
        {
            server.bind(TCP_PORT, UDP_PORT);
        }
        catch (IOException e)
        {
            Log.error(TAG, "createAndStartServer", e);
        }
        return server;
    }

    /**
     * A started client connected to the given server; a failed connection is logged.
     */
    public static Client createAndStartClient(String ip, int tcpPort, int udpPort)
    {
        Client client = new Client();
        client.start();
        try
        {
            client.connect(CONNECT_TIMEOUT_MS, ip, tcpPort, udpPort);
        }
        catch (IOException e)
        {
            Log.error(TAG, "createAndStartClient", e);
        }
        return client;
    }

    /**
     * The first IPv4 address of this device's network interfaces that is not a loopback one.
     */
    public static String getMyIp() throws Exception
    {
        for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces()))
        {
            for (InetAddress address : Collections.list(networkInterface.getInetAddresses()))
            {
                if (address instanceof Inet4Address && !address.isLoopbackAddress())
                {
                    return address.getHostAddress();
                }
            }
        }
        throw new Exception("No network address");
    }
}
