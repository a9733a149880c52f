/*
 * Panel for viewing and equipping a power suit, starting from the currently selected suit in
 * Perets.gameData(). It builds a character preview, an attribute panel, a rarity and level panel
 * carrying the suit name, and an Equip button, then registers on bus B. A SelectSuitEvent switches
 * uuid to the event's suit, and drawSuit reskins the preview and rebuilds both panels in place.
 * Clicking Equip sends the uuid current at click time to LocalPerets.equipSuit. uuid is the state
 * shared by the event handler, the click handler and updateButtons, which hides the button
 * whenever uuid already matches the selected suit.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.raldaren.evostar.Characters.CharacterHelpers.CharacterPresenter.CharacterPresenter;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ActionsFactory;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.AfterMethod;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ClickableFactory;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.SelectSuitEvent;
import com.raldaren.evostar.perets.IPeretsActionCompleteListener;
import com.raldaren.evostar.perets.LoadingActionListener;
import com.raldaren.evostar.perets.LocalPerets;
import com.raldaren.evostar.perets.Models.User.Suit;
import com.raldaren.evostar.perets.Perets;
import com.raldaren.evostar.perets.Results.PeretsError;
import com.raldaren.evostar.perets.Results.SuitResult;
import com.squareup.otto.Subscribe;

public class PlayerSuitSelectContainer extends BaseContainer
{
    /**
     * Id of the suit being shown, which can differ from the selected one after a SelectSuitEvent.
     */
    private String uuid;
    private BaseContainer equip;
    private final PlayerContainer player;
    private SuitAttributesContainer suitAttributesContainer;
    private SuitRarityAndLevelContainer suitRarityAndLevelContainer;

    public PlayerSuitSelectContainer(float height)
    {
        // Width comes from the frame texture and height is truncated to int, so a height of 719.8
        // gives a 719 px panel.
        super(DragonRollX.instance.m_assetsMgr.equipSuitEvoSideMediumFrame.getRegionWidth(), (int) height);

        base = new Image(DragonRollX.instance.m_assetsMgr.equipSuitEvoSideMediumFrame);

        // fillY keeps the frame's aspect while stretching it to the panel's height.
        base.setScaling(Scaling.fillY);
        base.setHeight(height);

        // Positions below are fractions of these.
        float panelHeight = getHeight();
        float panelWidth = getWidth();

        Suit selectedSuit = Perets.gameData().getSelectedSuit().deepCopy();
        uuid = selectedSuit.uuid;

        player = new PlayerContainer(new CharacterPresenter(DragonRollX.instance.m_assetsMgr, true, true, false), false);

        suitAttributesContainer = new SuitAttributesContainer(selectedSuit);

        // Must run after uuid is set, because its closing updateButtons call compares uuid with
        // the selected suit.
        equipButtonInit();

        BitmapFont labelFont = DragonRollX.instance.m_assetsMgr.sousesWhiteFont24;
        String suitName = selectedSuit.name;
        LabelWrapper containerNameLabel = new LabelWrapper(suitName, labelFont, 0, labelFont.getCapHeight(), true);

        float yText = labelFont.getCapHeight() * 1.8f;

        suitRarityAndLevelContainer = new SuitRarityAndLevelContainer(selectedSuit.rarity, selectedSuit.level);
        // Placed by fractions of the panel size, so a panel 626 px wide puts this at x = 260.
        // drawSuit repeats the same fractions and must stay in step.
        suitRarityAndLevelContainer.setPosition(panelWidth * 0.41533548f, panelHeight * 0.6611112f);
        // Coordinates are local to the rarity container, because the label is added as its child
        // below.
        containerNameLabel.setPosition(suitRarityAndLevelContainer.getWidth() / 2, yText, Align.center);

        BitmapFont font = DragonRollX.instance.m_assetsMgr.sousesWhiteFont36;
        Label titleLabel = new Label("EQUIP POWER-SUIT", new Label.LabelStyle(font, Color.WHITE));

        titleLabel.setPosition(panelWidth / 2, panelHeight - font.getXHeight() * 2, Align.center);

        player.setPosition(panelWidth * 0.015974442f, panelHeight * 0.25416663f);
        suitAttributesContainer.setPosition(panelWidth * 0.5079872f, panelHeight * 0.42638886f);

        addActor(base);
        addActor(titleLabel);
        addActor(player);
        addActor(suitAttributesContainer);
        addActor(equip);
        addActor(suitRarityAndLevelContainer);
        suitRarityAndLevelContainer.addActor(containerNameLabel);

        // Without registration selectedSuitChange never receives SelectSuitEvent posts.
        B.register(this);
    }

    public void equipButtonInit()
    {
        equip = new BaseContainer(new Image(DragonRollX.instance.m_assetsMgr.warriorEvoUpgradeBTN));
        // Button centred horizontally, with its centre 100 px above the panel bottom.
        equip.setPosition(getWidth() / 2, 100, Align.center);

        BitmapFont equipFont = DragonRollX.instance.m_assetsMgr.sousesYellowFont36;
        Label equipLabel = new Label("Equip", new Label.LabelStyle(equipFont, Color.WHITE));
        // Keeps touches on the text from being taken by the label, so the button's click handler
        // receives them.
        equipLabel.setTouchable(Touchable.disabled);
        equipLabel.setPosition(equip.getWidth() / 2, equip.getHeight() / 2, Align.center);
        equip.addActor(equipLabel);
        equip.setName("EquipSuitBtn");
        ClickableFactory.setClick(equip, ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod()
        {
            @Override
            public void after()
            {
                // Reads uuid when clicked, so the suit shown at that moment is the one equipped.
                LocalPerets.equipSuit(uuid, new LoadingActionListener<SuitResult>(new IPeretsActionCompleteListener<SuitResult>()
                {
                    @Override
                    public void onFail(PeretsError error)
                    {

                    }

                    @Override
                    public void onComplete(SuitResult results)
                    {
                        // After a successful equip the selected suit may now equal uuid, and if so
                        // the button hides.
                        updateButtons();
                    }
                }, false));
            }
        });

        // On construction uuid was taken from the selected suit, so this first call hides the
        // button.
        updateButtons();

    }

    @Subscribe
    public void selectedSuitChange(SelectSuitEvent ev)
    {
        this.uuid = ev.suitId;
        this.drawSuit();
    }

    private void drawSuit()
    {
        // Looks the suit up by id in the game data rather than using the event payload.
        Suit currentSelectedSuit = Perets.gameData().getSuit(this.uuid).deepCopy();
        player.getPresenter().UpdateSkin(currentSelectedSuit.suitSkin);

        SuitAttributesContainer newSuitAttributesContainer = new SuitAttributesContainer(currentSelectedSuit);
        // The new panel copies the old panel's position before the old one is removed, so the
        // layout does not shift.
        newSuitAttributesContainer.setPosition(suitAttributesContainer.getX(), suitAttributesContainer.getY());
        suitAttributesContainer.remove();
        addActor(newSuitAttributesContainer);
        suitAttributesContainer = newSuitAttributesContainer;

        // Removing the old panel first avoids two overlapping rarity panels. Its name label goes
        // with it as a child.
        suitRarityAndLevelContainer.remove();

        BitmapFont labelFont = DragonRollX.instance.m_assetsMgr.sousesWhiteFont24;
        LabelWrapper containerNameLabel = new LabelWrapper(currentSelectedSuit.name, labelFont, 0, labelFont.getCapHeight(), true);
        suitRarityAndLevelContainer = new SuitRarityAndLevelContainer(currentSelectedSuit.rarity, currentSelectedSuit.level);
        suitRarityAndLevelContainer.setPosition(getWidth() * 0.41533548f, getHeight() * 0.6611112f);
        containerNameLabel.setPosition(suitRarityAndLevelContainer.getWidth() / 2, labelFont.getCapHeight() * 1.8f, Align.center);

        suitRarityAndLevelContainer.addActor(containerNameLabel);
        addActor(suitRarityAndLevelContainer);

        // The Equip button is shown again for any suit other than the selected one.
        updateButtons();
    }

    private void updateButtons()
    {
        if(Perets.gameData().getSelectedSuit().uuid.equals(this.uuid))
        {
            equip.setVisible(false);
            equip.setTouchable(Touchable.disabled);
        }
        else
        {
            equip.setVisible(true);
            equip.setTouchable(Touchable.enabled);
        }
    }

}
