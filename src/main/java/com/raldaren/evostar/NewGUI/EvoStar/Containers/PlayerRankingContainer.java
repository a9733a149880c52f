/*
 * Builds a ranking card for one player, with a suit frame image, the player's name and a character
 * presenter stacked over the glow image that is handed to super. The inherited base actor stays
 * hidden until the Raffle callbacks pick this card. setWinner shows it, and can make it pulse.
 * setWinnerOff stops it, resets it and hides it again. id returns the player's name, so two
 * players with equal names report equal ids.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.Characters.CharacterHelpers.CharacterPresenter.CharacterPresenter;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.NewGUI.Animations.Raffle;
import com.raldaren.evostar.perets.Models.User.Evostar;

public class PlayerRankingContainer extends BaseContainer implements Raffle
{

    private Evostar               data;
    private CharacterPresenter presenter;

    public PlayerRankingContainer(Evostar data)
    {
        super(new Image(DragonRollX.instance.m_assetsMgr.craftNewSuitEvoGlow));
        this.data = data;

        Image suitEvoImage = new Image(DragonRollX.instance.m_assetsMgr.craftNewSuitEvoSuitContainer);

        BitmapFont font = DragonRollX.instance.m_assetsMgr.sousesYellowFont30;

        Label title = new Label(data.name, new Label.LabelStyle(font, Color.WHITE));

        // Centred horizontally and placed 1.3 x-heights of the font below the card's top edge, so
        // the name sits inside the frame's header.
        title.setPosition(this.getWidth() / 2, this.getHeight() - font.getXHeight() * 1.3f, Align.center);

        this.presenter = new CharacterPresenter(DragonRollX.instance.m_assetsMgr, true, true, false, data);
        this.presenter.setPosition(this.getWidth() / 2, 40);
        
        // Hidden from the start so only setWinner reveals the highlight.
        base.setVisible(false);
        
        addActor(suitEvoImage);
        addActor(title);
        addActor(this.presenter);
    }

    @Override
    public void setWinnerOff()
    {
        base.clearActions();
        // fadeOut may have left alpha at 0 when the pulse is cleared mid-cycle, so without this
        // reset a later setWinner(false) would make base visible yet fully transparent.
        base.getColor().a = 1f;
        base.setVisible(false);
    }

    @Override
    public void setWinner(boolean withAnim)
    {
        if( withAnim )
        {
            // One-second pulse that loops forever: 0.5s fade in, then 0.5s fade out. setWinnerOff
            // removes this action, restores full opacity and hides base.
            base.addAction(Actions.forever(Actions.sequence(Actions.fadeIn(0.5f), Actions.fadeOut(0.5f))));
        }
        base.setVisible(true);
    }

    @Override
    public Object id()
    {
        // The name serves as the raffle identity.
        return data.name;
    }
}
