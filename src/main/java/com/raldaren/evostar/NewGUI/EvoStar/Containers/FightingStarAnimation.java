/*
 * Builds the end-of-fight star ribbon, a stripe with three star images laid over it that all start
 * hidden. The number of stars given by `starsCount` is then animated in: each one spins and
 * shrinks from scale 3 to 1 and becomes opaque over its own duration, then gets a particle burst.
 * A label at the bottom shows the clear time. The timing fields `totalEffectTime` and
 * `timeMultiplier` come from `FightingAnimationContainer`.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Utils.Times;

public class FightingStarAnimation extends FightingAnimationContainer{
    public FightingStarAnimation(int starsCount, int seconds) {
        totalEffectTime = 3f;
        BaseContainer ribbon = new BaseContainer(DragonRollX.instance.m_assetsMgr.fightingEndingScreenStripe);

        // The container takes the ribbon's size, so every star position below, computed from
        // `getWidth`/`getHeight`, is relative to the ribbon.
        setSize(ribbon.getWidth(),ribbon.getHeight());
        BaseContainer star1 = new BaseContainer(DragonRollX.instance.m_assetsMgr.fightingEndingScreenStarLeftAndRight);
        BaseContainer star2 = new BaseContainer(DragonRollX.instance.m_assetsMgr.fightingEndingScreenStarCenter);
        BaseContainer star3 = new BaseContainer(DragonRollX.instance.m_assetsMgr.fightingEndingScreenStarLeftAndRight);

        // Each side star's center sits half of (center star width + 40) from the middle, e.g. 70
        // px for a 100 px center star, and 20 px lower than the center star.
        star1.setPosition(getWidth()/2f- (star2.getWidth()+40)/2,getHeight()/2f+40,Align.center);
        star2.setPosition(getWidth()/2f,getHeight()/2f+60,Align.center);
        star3.setPosition(getWidth()/2f+ (star2.getWidth()+40)/2,getHeight()/2+40,Align.center);


        addActor(ribbon);
        addActor(star1);
        addActor(star3);
        // The center star is added last so it draws over the two side stars.
        addActor(star2);

        // Stars stay invisible unless `addEffects` animates them, so stars that were not earned
        // never show.
        star1.getColor().a = 0;
        star2.getColor().a = 0;
        star3.getColor().a = 0;
        // The cases fall through: 3 animates all three stars, 2 animates the center and left
        // stars, 1 only the left star, and any other count animates none. All the animations start
        // together, so the left star (0.5) lands first.
        switch (starsCount){
            case 3:
                addEffects(star3,1);
            case 2:
                addEffects(star2,1.5f);

            case 1:
                addEffects(star1,.5f);
                break;
        }
        createTimeLabel(seconds);
    }

    private void addParticleEffect(Group base){
        ParticleEffectContainer particleEffectContainer = new ParticleEffectContainer(new ParticleEffect(DragonRollX.instance.m_assetsMgr.particleEffectLevelFinish));
        particleEffectContainer.setPosition(base.getWidth()/2f,base.getHeight()/2f, Align.center);
        base.addActor(particleEffectContainer);
    }

    private void createTimeLabel(int seconds) {
        // Seconds are multiplied by 1000 because the formatter takes milliseconds, e.g. 95 s gives
        // 95000.
        Label time = new Label("Clear time: "+ Times.miliToTimeMMSS(seconds*1000),new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont30, Color.WHITE));
        time.setPosition(getWidth()/2f,0,Align.center);
        addActor(time);
    }

    private void addEffects(Group star,float time) {
        // The origin is moved to the center so the scaling and rotation pivot on the star's
        // middle.
        star.setOrigin(star.getWidth()/2f,star.getHeight()/2f);
        star.setScale(3);
        star.addAction(new Action() {

            // The reciprocal of the duration makes `counter` reach 1 after `time` seconds at
            // multiplier 1, e.g. 1.5 s advances about 0.667 per second.
            float effectTime = 1/time;
            // This captures 3, because `setScale(3)` runs before the action is built.
            float savedScale = star.getScaleX();
            float counter = 0;
            @Override
            public boolean act(float delta) {
                boolean ans = false;
                counter += timeMultiplier * delta * effectTime;
                // On completion the star snaps to its final state. Returning true removes the
                // action, so the particle effect is added only once.
                if (counter >= 1){
                    star.getColor().a = 1;
                    star.setScale(1);
                    star.setRotation(0);
                    addParticleEffect(star);
                    ans = true;
                }
                else {
                    // Alpha is held at 0.5 for the first half and then follows the counter up to
                    // 1.
                    star.getColor().a = counter < 0.5f ? 0.5f : counter;
                    // Linear shrink from `savedScale` to 1, e.g. counter 0.5 with scale 3 gives 3
                    // - 2*0.5 = 2.
                    star.setScale(savedScale-  (savedScale - 1) * counter);
                    // 1440 degrees is four full turns over the animation.
                    star.setRotation(1440*counter);
                }
                return ans;
            }
        });
    }

    @Override
    public boolean removeWhenFinish() {
        return true;
    }
}
