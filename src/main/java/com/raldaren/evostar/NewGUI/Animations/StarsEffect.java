/*
 * Launches a burst of 150 tiny star images from a horizontal strip that each travel straight to
 * finalY, fade and remove themselves. The constructor only stores settings. Nothing appears until
 * StartEffect is called, and each call adds a new burst to this group.
 */
package com.raldaren.evostar.NewGUI.Animations;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.raldaren.evostar.Assets.AssetsManager;

import java.util.Random;

public class StarsEffect extends Group {
	private final int	      NUM_OF_ITEMS	= 150;
	private Random	          randnum;
	private AssetsManager	  asset;
	private float	          finalY;
	private final float	      startX;
	private final float	      startY;
	private final float	      platformSize;

	public StarsEffect(AssetsManager _assets, float _finalY, float _startX, float _startY, float _platformSize) {
		this.startX = _startX;
		this.startY = _startY;
		this.platformSize = _platformSize;
		randnum = new Random();
		asset = _assets;
		finalY = _finalY;
	}

	public void StartEffect() {
		TextureRegion tmpRegion = new TextureRegion(asset.warriorStar);
		Animation tmpAnim = new Animation(1, tmpRegion);
		for (int i = 0; i < NUM_OF_ITEMS; ++i) {
			AnimatedImage tmp = new AnimatedImage(tmpAnim);
			// Spreads start points from startX to startX + platformSize - 30; a platform of 200
			// gives a strip 170 wide.
			float emitX = startX + (platformSize - 30) * randnum.nextFloat();
			tmp.setPosition(emitX, startY);
			// Each star is drawn at 5% to 10% of the texture size.
			tmp.setScale(0.05f + 0.05f * randnum.nextFloat());
			// The +0.5 and -0.5 cancel, so travel time falls in [0, 1) seconds.
			float duration = (randnum.nextFloat() * 1) + 0.5f - 0.5f;
			// Each star starts hidden and waits a random delay of at most i/150 seconds, so later
			// stars tend to appear later (star 149 waits up to about 0.99 s). It then shows and
			// moves to finalY. Halfway through, it fades over (duration/2)·(1 - r), so the fade
			// ends no later than the move. Last, it removes itself.
			tmp.addAction(Actions.sequence(Actions.fadeOut(0), Actions.delay(randnum.nextFloat() * i / NUM_OF_ITEMS), Actions.fadeIn(0),
					Actions.parallel(Actions.moveTo(emitX, finalY, duration), Actions.sequence(Actions.delay(duration / 2), Actions.fadeOut((duration / 2)-(duration/2*randnum.nextFloat())))), Actions.removeActor()));
			addActor(tmp);
		}

	}
}
