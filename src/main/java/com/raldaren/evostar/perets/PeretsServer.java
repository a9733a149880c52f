package com.raldaren.evostar.perets;

import com.raldaren.evostar.Characters.BasicCharacter.Attributes.CalcHelper;
import com.raldaren.evostar.perets.Models.ServerInfo;
import com.raldaren.evostar.perets.Results.BooleanResult;

public class PeretsServer {
    public static String URL_SERVER_A = "https://game1.example/";
    public static String URL_SERVER_B = "https://game2.example/";

    // singular ServerInfo instance
    private static ServerInfo _server = null;

    public static void setServer(ServerInfo server) {
        _server = server;
    }

    /**
     * Returns "" while no server is set, so URLs built earlier are relative. After a failed search
     * it returns "NONE".
     */
    public static String getBaseUrl() {
        return _server != null ? _server.url : "";
    }

    public static ServerInfo getServer() {
        return _server;
    }

    /**
     * Queries A, and queries B only after A answers; the higher version wins, and a version of -1
     * means offline. The listener is called once, from B's callback.
     */
    public static void findServer(final IPeretsActionCompleteListener<BooleanResult> listener) {
        // initialize a new ServerInfo instance
        final ServerInfo server = new ServerInfo("", -1.0);

        // fetch server version of server A
        Perets.getServerVersion(URL_SERVER_A, new NumericListener() {
            @Override
            public void called(double version) {
                // if server A is online, update server
                if (version > -1) {
                    // If A is offline, server.version stays -1, so any online B wins the
                    // comparison below.
                    server.update(URL_SERVER_A, version);
                }

                // fetch server version of server B
                Perets.getServerVersion(URL_SERVER_B, new NumericListener() {
                    @Override
                    public void called(double version) {
                        // if server B is online
                        if (version > -1) {
                            // if server B's version is higher than server A's, update server
                            if (version > server.version) {
                                server.update(URL_SERVER_B, version);
                            }

                            // if server B's version equals server A's
                            // in this situation, the update decision will be random
                            else if (version == server.version) {
                                // taking a chance to determine whether to update
                                if (CalcHelper.didChanceSucceed(0.5f)) {
                                    // With equal versions, B replaces A about half the time.
                                    server.update(URL_SERVER_B, version);
                                }
                            }
                        }

                        // if a server has been found
                        if (server.version > -1) {
                            // The ServerInfo instance mutated above is the one stored.
                            setServer(server);
                            if (listener != null) listener.onComplete(new BooleanResult(true));
                        }
                        // if there isn't a server online
                        else {
                            // With no server online, every URL built afterwards starts with "NONE"
                            // until a later findServer succeeds.
                            setServer(new ServerInfo("NONE", -1));
                            if (listener != null) listener.onComplete(new BooleanResult(false));
                        }
                    }
                });
            }
        });
    }
}
