/*
 * Test screen that links two devices directly for a match: it shows the player's character, starts
 * a local server, and asks Perets for a real-time opponent by sending this device's address and
 * ports. When the match result arrives it shows the opponent's character and opens a client to the
 * address and ports it names. The server and client are stopped, and the stages disposed, when the
 * screen is disposed.
 */
package com.raldaren.evostar.MultiplayerManager;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.esotericsoftware.kryonet.Client;
import com.dalrarel.mtx.AbstractScreen;
import com.raldaren.evostar.Assets.AssetsManager;
import com.raldaren.evostar.Characters.CharacterHelpers.CharacterPresenter.CharacterPresenter;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.perets.IPeretsActionCompleteListener;
import com.raldaren.evostar.perets.LoadingActionListener;
import com.raldaren.evostar.perets.Perets;
import com.raldaren.evostar.perets.Results.GetMatchResult;
import com.raldaren.evostar.perets.Results.PeretsError;

import java.util.ArrayList;
import java.util.Random;

public class ServerTestScreen extends AbstractScreen {

    private ServerWrapper m_server;
    private Client m_client;
    private ArrayList<Stage> m_stages = new ArrayList<>();

    private AssetsManager assets = DragonRollX.instance.m_assetsMgr;
    /**
     * ExtendViewport keeps at least a 1280x720 world in view and extends it on other aspect
     * ratios; the presenter positions below are in these world units.
     */
    private Stage stage = new Stage(new ExtendViewport(1280, 720, new OrthographicCamera(1280, 720)));

    CharacterPresenter mePresenter;
    CharacterPresenter opponentPresenter;

    private Random m_random;

    public ServerTestScreen(Game game, String screenName) {
        super(game, screenName);

        m_stages.add(stage);

        // Our character is drawn from Perets.gameData(), while the opponent's presenter is built
        // later from the match result.
        mePresenter = new CharacterPresenter(assets, true, true, false, Perets.gameData());
        mePresenter.setPosition(200, 200);
        stage.addActor(mePresenter);
    }

    @Override
    public void show() {
        DragonRollX.instance.handleInputProcessors(getStage());
        m_server = MultiplayerUtils.createAndStartServer();
        String myIp;
        // If the address can't be found, show returns before asking for an opponent, and the
        // server keeps running until dispose.
        try {
            myIp = m_server.getAddress();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The used-energy value, our address and both bound ports go into the request so the
        // opponent side can reach our server while we connect to theirs.
        Perets.getRealTimeOpponent(Perets.gameData().resources.usedEnergy,
                myIp, m_server.getTcpPort(), m_server.getUdpPort(),
                new LoadingActionListener<>(new IPeretsActionCompleteListener<GetMatchResult>() {
            @Override
            public void onComplete(GetMatchResult result) {
                opponentPresenter = new CharacterPresenter(assets, true, true, false, result.opponent);
                opponentPresenter.setPosition(600, 200);
                stage.addActor(opponentPresenter);

                // Our client connects to the server the opponent advertised, using the ip and
                // ports from the match result.
                m_client = MultiplayerUtils.createAndStartClient(result.ip, result.tcpPort, result.udpPort);
            }

            @Override
            public void onFail(PeretsError error) {

            }
        }));
    }


    @Override
    public void render(float delta) {
        super.render(delta);
        // Actors are updated before drawing, so each frame shows the current state.
        stage.act(delta);
        stage.draw();
    }

    @Override
    public Stage getStage() {
        return stage;
    }

    @Override
    public boolean keyBackPressed() {
        return false;
    }

    @Override
    public ArrayList<Stage> getRelevantStages() {
        return m_stages;
    }

    @Override
    public void dispose() {
        super.dispose();
        // The server started in show and the client started for the match stop with the screen.
        if (m_server != null) m_server.stop();
        // m_client stays null when no match result arrived, which the check allows for.
        if (m_client != null) m_client.stop();
        for (Stage stage : m_stages) {
            stage.dispose();
        }
    }
}
