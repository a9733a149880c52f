/*
 * Runs an endless wave fight using a fixed pool of AI enemies that are moved off screen, marked
 * dead and reused each wave. create sets the pool and parks every enemy, so the win check sees no
 * living enemies and starts a 4.5-unit countdown before the first wave. Each new wave raises the
 * ki difficulty by 1.25 times, resets the countdown, and picks a random enemy count and a country
 * skin that differs from the hero's. A dead hero ends the game once through HandleLoss.
 */
package com.raldaren.evostar.Screens.FigthingScreens.WavesFightingScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.raldaren.evostar.Box2dGlobals.Box2dGlobals;
import com.raldaren.evostar.Characters.AiBehaviors.ECharacterBehaviour;
import com.raldaren.evostar.Characters.AiCharacter;
import com.raldaren.evostar.Characters.BasicCharacter.CharacterStatus;
import com.raldaren.evostar.Characters.CharacterHelpers.CharacterPresenter.HairStyleManager;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Screens.FigthingScreens.FightingScreen;
import com.raldaren.evostar.Screens.FigthingScreens.Helpers.TexturesConfiguration;

import java.util.ArrayList;
import java.util.Random;

public class WavesFightingScreen extends FightingScreen {

    /**
     * Upper bound for wave size; the random count in GenerateNewWaveEnemies is at most this minus
     * one, so it must be at least 2.
     */
    int m_nMaxEnemies = 5;
    Random m_random = new Random();
    /**
     * Reusable enemy pool, filled by InitializeEnemies; it must hold at least m_nMaxEnemies - 1
     * characters for wave generation to index into it.
     */
    ArrayList<AiCharacter> m_arrEnemies = new ArrayList<>();
    private double m_KiDifficulty;
    private float m_enemyKiIncreaseMultiplier;
    private float m_PlayerKiIncreaseMultiplier;
    private float m_fSecondsForNextWave = 4.5f;
    private int m_nWave = 0;
    /**
     * Skins are used in order, one per wave, and wrap after the thirteenth wave.
     */
    ArrayList<String> m_arrSkins = new ArrayList<>();
    ArrayList<Color> m_arrColors = new ArrayList<>();
    int time = 0;
    int kiBallCounter;

    public WavesFightingScreen(DragonRollX game, String screenName, Double fGravity, int nRoomLength, int nRoomHeight,
                               TexturesConfiguration TC, int nStageIndex, String gameId, int maxEnemies) {
        super(game, screenName, fGravity, TC, nStageIndex, gameId,null,null,null,null);
        m_nMaxEnemies = maxEnemies;
        m_arrSkins.add("Brazil");m_arrColors.add(Color.GREEN);
        m_arrSkins.add("Japan");m_arrColors.add(Color.PINK);
        m_arrSkins.add("England");m_arrColors.add(Color.BLUE);
        m_arrSkins.add("Chille");m_arrColors.add(Color.BLUE);
        m_arrSkins.add("France");m_arrColors.add(Color.RED);
        m_arrSkins.add("Spain");m_arrColors.add(Color.YELLOW);
        m_arrSkins.add("Germany");m_arrColors.add(Color.BLACK);
        m_arrSkins.add("USA");m_arrColors.add(Color.BLUE);
        m_arrSkins.add("Mexico");m_arrColors.add(Color.RED);
        m_arrSkins.add("Korea");m_arrColors.add(Color.WHITE);
        m_arrSkins.add("Italy");m_arrColors.add(Color.GREEN);
        m_arrSkins.add("Columbia");m_arrColors.add(Color.YELLOW);
        m_arrSkins.add("Argentina");m_arrColors.add(Color.BLUE);

        m_HairStyleManager = HairStyleManager.instance();
    }

    public WavesFightingScreen(DragonRollX game, String screenName, Double fGravity, int nRoomLength, int nRoomHeight,
                               TexturesConfiguration TC, int nStageIndex, String gameId) {
        this(game, screenName, fGravity, nRoomLength, nRoomHeight, TC, nStageIndex, gameId, 5);
    }

    @Override
    public void create() {
        // Fills the pool before the base create; here the hook is empty and left to subclasses.
        InitializeEnemies();

        super.create();

        // The starting difficulty is the hero's energy level divided by 2.3; for example, a level
        // of 23 gives 10, then 12.5 for wave 1 and 15.625 for wave 2.
        m_KiDifficulty = GetMainCharacter().getCharacterAttributes().m_energy.m_energyLevel/2.3;
        m_enemyKiIncreaseMultiplier = 1.25f;
        // Parks every pooled enemy as dead, so the first CheckWinLose sees zero enemies and starts
        // the countdown.
        ResetEnemies();
    }

    @Override
    public void render() {
        super.render();
        m_SpriteBatch.begin();
        // Uses its own begin/end pair, drawn after the base render so the wave counter sits on
        // top.
        m_font.draw(m_SpriteBatch, "Wave: " + m_nWave, 200, 50);
        m_SpriteBatch.end();
    }


    @Override
    protected void CheckWinLose() {
        if (this.GetMainCharacter().GetCharacterStatus().GetStatus() == CharacterStatus.ECharacterStatus.DEAD) {
            HandleLoss();
        } else {
            int nEnemies = 0;
            for (AiCharacter enemy : m_arrEnemies) {
                if (enemy.GetCharacterStatus().GetStatus() != CharacterStatus.ECharacterStatus.DEAD)
                    nEnemies++;
            }
            // An empty pool also counts as zero, so the countdown runs whenever no pooled enemy is
            // alive.
            if (nEnemies == 0) {
                if (m_fSecondsForNextWave > 0) {
                    // Wave 0 has not been played yet, so only the countdown is shown before the
                    // first wave.
                    if (m_nWave > 0) {
                        m_font.draw(m_SpriteBatch, "Wave number "+m_nWave +" done!", Gdx.graphics.getWidth()/3f,  Gdx.graphics.getHeight()/1.2f-70);
                    }
                    m_font.draw(m_SpriteBatch, "Next wave in " + String.format("%.1f", m_fSecondsForNextWave), Gdx.graphics.getWidth()/3f,  Gdx.graphics.getHeight()/1.2f-100);
                    m_fSecondsForNextWave -= this.GetTimeDelta();

                } else {
                    StartNewWave();
                }
            }
        }
    }

    private void StartNewWave() {
        if (m_nWave > 0) {

            PreparePlayerForNewWave();
        }
        // The wave number goes up before enemies are generated, so wave 1 uses skin index 0.
        m_nWave++;
        m_KiDifficulty *= m_enemyKiIncreaseMultiplier;
        m_fSecondsForNextWave = 4.5f;
        GenerateNewWaveEnemies();
    }

    private void PreparePlayerForNewWave() {
        GetMainCharacter().getCharacterAttributes();
    }

    private void ResetEnemies() {
        for (AiCharacter enemy : m_arrEnemies) {
            enemy.getCharacterAnimation().m_body.setTransform(Box2dGlobals.PixelsToMeters(-200),
                    Box2dGlobals.PixelsToMeters(-200), 0);

            enemy.GetCharacterStatus().SetStatus(CharacterStatus.ECharacterStatus.DEAD);
            enemy.GetCharacterStatus().LockStatus(true);
        }
    }

    protected void GenerateNewWaveEnemies() {
        // Parks the whole pool first, so enemies left over from a larger earlier wave stay dead
        // and off screen.
        ResetEnemies();

        //random number of enemies, from 1 up to m_nMaxEnemies - 1
        int nNumOfEnemies = m_random.nextInt(m_nMaxEnemies-1)+1;
        // Splits the wave's total ki among its enemies; for example, a difficulty of 12.5 over 3
        // enemies gives about 4.17 each.
        double approximateBaseEnemyKi = m_KiDifficulty / nNumOfEnemies;
        int currentSkinIndex = (m_nWave-1)%m_arrSkins.size();
        // If the wave's skin matches the hero's, the next skin in the list is used instead, so
        // enemies do not look like the player.
        if (m_arrSkins.get(currentSkinIndex).equals(GetMainCharacter().getCharacterAnimation().m_skeleton.getSkin().getName()))
            currentSkinIndex = (currentSkinIndex+1)%m_arrSkins.size();

        for (int i = 0; i < nNumOfEnemies; i++) {
            //get the enemy from the pool

            AiCharacter enemy = m_arrEnemies.get(i);

            //ki level will be between %80 and %120 of approximateBaseEnemyKi
            double enemyKi = approximateBaseEnemyKi * (0.8 + m_random.nextFloat() * 0.4);
            // The x range runs from 50 to one camera width short of the room's end; for example, a
            // room length of 3 and a width of 1280 gives 50 to 2560.
            float xMax = (m_nRoomLength - 1) * m_nCamWidth;
            float xMin = 50;
            float xPos = (m_random.nextFloat() * (xMax - xMin)) + xMin;
            float yMax = 250;
            float yMin = 50;
            float yPos = (m_random.nextFloat() * (yMax - yMin)) + yMin;

            //randomize a behavior type for the enemy
            ECharacterBehaviour aiBehavior = ECharacterBehaviour.values()[m_random.nextInt(ECharacterBehaviour.values().length - 1)];

            switch (aiBehavior) {
                default:
                    enemy.getCharacterAnimation().m_skeleton.setSkin(m_arrSkins.get(currentSkinIndex));
                    // Resetting to the setup pose and then updating the world transform makes the
                    // bones match the newly applied skin.
                    enemy.getCharacterAnimation().m_skeleton.setToSetupPose();
                    enemy.getCharacterAnimation().m_skeleton.updateWorldTransform();
                    m_HairStyleManager.GetRandomHair();
                    break;
            }
        }

    }

    protected void InitializeEnemies() {
    }
    protected void HandleLoss() {
        // The finished flag makes only the first call apply, even though CheckWinLose calls this
        // on every frame while the hero is dead.
        if (!m_isGameFinished) {
            m_isGameFinished = true;
            m_font.setColor(Color.WHITE);
            m_font.getData().setScale(1f);

            if (this.m_MainCharacter.GetCharacterStatus().GetStatus() == CharacterStatus.ECharacterStatus.DEAD) {

            }
        }
    }
}
