package com.raldaren.evostar.MultiplayerManager;

import com.esotericsoftware.kryonet.Server;

import java.io.IOException;

/**
 * A Kryonet server that remembers the ports it was bound to so they can be advertised to an
 * opponent.
 */
public class ServerWrapper extends Server {

    private int m_tcpPort;
    private int m_udpPort;

    /**
     * @return The ip that needs to be accessed by other clients in order to connect
     */
    public String getAddress() throws Exception {
        return MultiplayerUtils.getMyIp();
    }

    public int getTcpPort() {
        return m_tcpPort;
    }

    public int getUdpPort() {
        return m_udpPort;
    }

    /**
     * Binds the server and remembers its ports.
     */
    @Override
    public void bind(int tcpPort, int udpPort) throws IOException {
        // The ports are stored only after super.bind returns, so a failed bind leaves the previous
        // values.
        super.bind(tcpPort, udpPort);
        m_tcpPort = tcpPort;
        m_udpPort = udpPort;
    }
}
