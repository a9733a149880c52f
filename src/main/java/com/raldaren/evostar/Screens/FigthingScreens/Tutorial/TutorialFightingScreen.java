/*
 * Runs a scripted tutorial on top of a normal fight by drawing one tip at a time and moving to the
 * next when the main character's status shows the taught action. Each render first enables or
 * disables enemy AI based on the current tip, then draws the tip (and, for the first tip, a green
 * arrow above the hero), then checks the advance rules. Tips advance at most one step per frame:
 * the three rules need different statuses, and none exists for the last tip, so the index stays
 * within the four tips added in the constructor. Back-key presses open a confirmation text dialog
 * whose listener either exits the tutorial or lets the dialog be opened again.
 */
package com.raldaren.evostar.Screens.FigthingScreens.Tutorial;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.raldaren.evostar.Characters.AiCharacter;
import com.raldaren.evostar.Characters.BasicCharacter.CharacterStatus;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Screens.FigthingScreens.FightingScreen;
import com.raldaren.evostar.Screens.FigthingScreens.Helpers.TexturesConfiguration;
import com.raldaren.evostar.Screens.FigthingScreens.Helpers.Tips.Tip;

public class TutorialFightingScreen extends FightingScreen {

    /**
     * Non-null while a quit dialog is open or after it was confirmed; keyBackPressed opens a new
     * dialog only while this is null.
     */
    MyTextInputListener listener;
    Array<Tip> m_tips = new Array<>();
    int time = 0;
    /**
     * Index of the tip now shown, 0 to 3; it only ever increases.
     */
    int m_nTipIndex = 0;
    int kiBallCounter = 0;

    public TutorialFightingScreen(DragonRollX game, String screenName, Double fGravity, int nRoomLength, int nRoomHeight,TexturesConfiguration TC, int nStageIndex, String gameId) {
        super(game, screenName, fGravity, TC, nStageIndex, gameId,null,null,null,null);

        // The positions given here are only starting values, since render moves the current tip
        // relative to the camera every frame.
        m_tips.add(new Tip("Click on your warrior to charge",Color.GREEN, m_AssetsMgr.font50, m_Camera.position.x-500, m_Camera.position.y+200,Align.left,550));
        m_tips.add(new Tip("while holding your warrior tap the toScreen to shoot totalEnergy balls",Color.GREEN, m_AssetsMgr.font50, m_Camera.position.x-500, m_Camera.position.y+200,Align.left,550));
        m_tips.add(new Tip("Release your warrior and Click the edges of the toScreen to fly",Color.GREEN, m_AssetsMgr.font50, m_Camera.position.x-500, m_Camera.position.y+200,Align.left,550));
        m_tips.add(new Tip("Follow the arrow to the enemy, \n when close tap anywhere on the toScreen to hit him",Color.GREEN, m_AssetsMgr.font50, m_Camera.position.x-500, m_Camera.position.y+200,Align.left,550));
    }

    /**
     * Stops every sound and builds the closing story lines for the end of the tutorial.
     */
    private void ExitTutorial() {
        ((DragonRollX) this.getGame()).m_audioMgr.StopAllSounds();
        Array<String> arr = new Array<String>();
        arr.add("That's what happened a thousand years ago, Now the Universe needs a new savior");
        arr.add("Become the strongest warrior, and save the Universe, Your journey starts now");
    }


    @Override
    public void render() {
        super.render();
        for (Actor actor : getStage().getActors()) {
            if (actor instanceof AiCharacter) {
                AiCharacter chara = (AiCharacter) actor;
                // Enemies stay passive while the first two tips teach charging and shooting, and
                // start acting from tip 2 onward.
                chara.m_bBehave = m_nTipIndex > 1;
            }
        }

        CharacterStatus.ECharacterStatus status = GetMainCharacter().GetCharacterStatus().GetStatus();
        float status1Time = GetMainCharacter().GetCharacterStatus().GetCurrentStatusTime();

        time += Gdx.graphics.getDeltaTime();
        Batch batch = getBatch();
        batch.begin();
        // Re-anchors the tip to the camera each frame so it stays fixed on screen while the camera
        // follows the hero.
        m_tips.get(m_nTipIndex).m_x = m_Camera.position.x - 200;
        m_tips.get(m_nTipIndex).m_y = m_Camera.position.y + 150;
        m_tips.get(m_nTipIndex).Draw(batch);
        if (m_nTipIndex == 0) {
            float animFrame = (time + 20) % 20;
            m_Arrow.setColor(Color.GREEN);
            m_Arrow.setPosition(GetMainCharacter().GetCenterX() - 35, GetMainCharacter().GetCenterY() + 100);
            // A rotation of 270 degrees points the arrow down at the hero, whom it is drawn 100
            // pixels above.
            m_Arrow.setRotation(270);
            m_Arrow.draw(batch);
        }
        batch.end();

        // While charging, the first tip text changes to praise; once the charge status has lasted
        // 2 time units, the tutorial moves on. The changed text is never restored.
        if (m_nTipIndex == 0 && status == CharacterStatus.ECharacterStatus.CHARGE) {
            if (status1Time < 2)
                m_tips.get(m_nTipIndex).m_Text = "Great!!! Keep Going!";
            else
                m_nTipIndex++;
        }
        if (m_nTipIndex == 1 && status == CharacterStatus.ECharacterStatus.SHOOT_KI_BALL) {
            kiBallCounter++;
            // The counter is incremented just before this check, so the first frame with the
            // ki-ball status already moves the tutorial on.
            if (kiBallCounter >= 1) {
                m_nTipIndex++;
            }
        }
        // Flight moves the tutorial on only after the fast-flight status has lasted at least 2
        // units, so a short tap at the edge does not count.
        if (m_nTipIndex == 2 && status == CharacterStatus.ECharacterStatus.FAST_FLIGHT && !(status1Time < 2)) {
            m_nTipIndex++;
        }
        if (m_nTipIndex == 3) {
        }
        // Counts living characters other than the hero; when none are left, the current tip is
        // blanked so no instruction stays on screen after the fight.
        int nEnemys = 0;
        for (Actor actor : getStage().getActors()) {
            if (actor instanceof com.raldaren.evostar.Characters.BasicCharacter.Character) {
                com.raldaren.evostar.Characters.BasicCharacter.Character chara = (com.raldaren.evostar.Characters.BasicCharacter.Character) actor;
                if (chara.GetCharacterStatus().GetStatus() != CharacterStatus.ECharacterStatus.DEAD && chara != GetMainCharacter())
                    nEnemys++;
            }
        }

        if (nEnemys == 0) {
            m_tips.get(m_nTipIndex).m_Text = "";
        }
    }

    @Override
    public boolean keyBackPressed() {

        // Ignores back presses in the first second and while a dialog is already open; the true
        // return value marks the key as handled either way.
        if (this.getSecondsTime()>1 &&listener == null)
        {
             listener = new MyTextInputListener();
            Gdx.input.getTextInput(listener, "You sure you want to quit?", "You dont have to write anything :P", "");

        }
        return true;

    }

    /**
     * Receives the quit dialog's result: any confirmed text exits the tutorial, and cancelling
     * clears the field so a later back press can ask again.
     */
    public class MyTextInputListener implements Input.TextInputListener {
        @Override
        public void input(String text) {
            ExitTutorial();

        }

        @Override
        public void canceled() {
            listener = null;
        }
    }
}
