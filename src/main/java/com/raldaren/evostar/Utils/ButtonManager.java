/*
 * Static factories for scene2d buttons used across the game. createButton and createTextButton
 * share one pattern: place the button, attach the caller's gesture listener, then add a second
 * listener that on touch-up briefly shrinks and dims the button and each child, blocking touch
 * until the pulse ends, and optionally add a sound listener. Currency icons map a Currency value
 * to a small asset from the global assets manager, with the gem icon as fallback.
 * addPriceToTextButton puts such an icon plus a TipActor price label onto a button and returns the
 * label so the caller can update it later.
 */
package com.raldaren.evostar.Utils;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.dalrarel.mtx.ButtonGame;
import com.raldaren.evostar.Assets.AssetsManager;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Currency;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.Screens.FigthingScreens.Helpers.Tips.TipActor;
import com.raldaren.evostar.Utils.Bus.Helpers.SoundEventSenderListener;

public class ButtonManager {

    /**
     * Up and down use the same texture, so pressing shows no state swap; the visual feedback comes
     * only from the pulse listener.
     */
    public static ButtonGame createButton(TextureRegion btnTexture, float x, float y, final ActorGestureListener action, Sounds sound) {
        AssetsManager assetsMgr = DragonRollX.instance.m_assetsMgr;
        final ButtonGame btn = createCustomGameButton(assetsMgr.sousesWhiteFont20, btnTexture, btnTexture);

        // The origin is computed once from the size at creation so scaleBy pulses around the
        // centre; setTransform is needed for a Group's scale to affect how its children are drawn.
        btn.setOrigin(btn.getWidth() / 2, btn.getHeight() / 2);
        btn.setTransform(true);

        btn.setX(x);
        btn.setY(y);
        if (action != null) {
            // Listeners are notified in the order added, so the caller's action sees each event
            // before the pulse listener below.
            btn.addListener(action);
            btn.addListener(new ActorGestureListener() {
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    super.touchUp(event, x, y, pointer, button);
                    // Touch stays disabled until the final action, so a second tap cannot capture
                    // the dimmed colour as the original or stack another scale change.
                    btn.setTouchable(Touchable.disabled);
                    float amountY = 0.1f;
                    float duration = 0.1f;
                    Color original = new Color(btn.getColor());
                    Color dimmed = new Color(btn.getColor());
                    // Each channel drops by 0.25, so a white button (1,1,1) dims to
                    // (0.75,0.75,0.75); scale goes 1 to 0.9 and back, 0.1 s each way.
                    dimmed.r -= 0.25f;
                    dimmed.g -= 0.25f;
                    dimmed.b -= 0.25f;
                    btn.addAction(sequence(parallel(scaleBy(-amountY, -amountY, duration), color(dimmed, duration)),
                            parallel(scaleBy(amountY, amountY, duration), color(original, duration)), delay(0.01f), new Action() {
                                @Override
                                public boolean act(float delta) {
                                    btn.setTouchable(Touchable.enabled);
                                    return true;
                                }
                            }));
                    // Children are read at touch time, so later added actors such as a price icon
                    // or tip are pulsed too; their sequences do not gate touch.
                    for (Actor a : btn.getChildren()) {
                        Color childOriginal = new Color(a.getColor());
                        Color childDimmed = new Color(a.getColor());
                        childDimmed.r -= 0.25f;
                        childDimmed.g -= 0.25f;
                        childDimmed.b -= 0.25f;
                        a.addAction(sequence(parallel(scaleBy(-amountY, -amountY, duration), color(childDimmed, duration)),
                                parallel(scaleBy(amountY, amountY, duration), color(childOriginal, duration))));

                    }
                }
            });
        }
        // Sound is independent of the action, so a button can have sound without a gesture
        // listener.
        if (sound != null)
            btn.addListener(new SoundEventSenderListener(sound));

        return btn;
    }

    /**
     * Wraps both regions in drawables for the up and down states.
     */
    public static ButtonGame createCustomGameButton(BitmapFont bitmapFont, TextureRegion up, TextureRegion down) {
        Drawable dUp = new TextureRegionDrawable(up);
        Drawable dDown = new TextureRegionDrawable(down);
        return new ButtonGame(bitmapFont, dUp, dDown);
    }

    /**
     * Same press pulse as createButton but built from a TextButtonStyle with up, pressed and
     * checked textures; touch is re-enabled right after the restore, without the extra delay.
     */
    public static TextButton createTextButton(TextureRegion btnTexture, TextureRegion btnPressedTexture, TextureRegion btnCheckedTexture, BitmapFont font,
            float x, float y, final ActorGestureListener action, Sounds sound, TipActor tipActor) {
        TextButton.TextButtonStyle style = new TextButton.TextButtonStyle(new TextureRegionDrawable(btnTexture), new TextureRegionDrawable(btnPressedTexture),
                new TextureRegionDrawable(btnCheckedTexture), font);
        // Text starts empty; callers set it later.
        final TextButton btn = new TextButton("", style);
        btn.setOrigin(btn.getWidth() / 2, btn.getHeight() / 2);
        btn.setTransform(true);

        btn.setX(x);
        btn.setY(y);
        if (action != null) {
            btn.addListener(action);
            btn.addListener(new ActorGestureListener() {
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    super.touchUp(event, x, y, pointer, button);
                    btn.setTouchable(Touchable.disabled);
                    float amountY = 0.1f;
                    float duration = 0.1f;
                    Color original = new Color(btn.getColor());
                    Color dimmed = new Color(btn.getColor());
                    dimmed.r -= 0.25f;
                    dimmed.g -= 0.25f;
                    dimmed.b -= 0.25f;
                    btn.addAction(sequence(parallel(scaleBy(-amountY, -amountY, duration), color(dimmed, duration)),
                            parallel(scaleBy(amountY, amountY, duration), color(original, duration)), new Action() {
                                @Override
                                public boolean act(float delta) {
                                    btn.setTouchable(Touchable.enabled);
                                    return true;
                                }
                            }));
                    for (Actor a : btn.getChildren()) {
                        Color childOriginal = new Color(a.getColor());
                        Color childDimmed = new Color(a.getColor());
                        childDimmed.r -= 0.25f;
                        childDimmed.g -= 0.25f;
                        childDimmed.b -= 0.25f;
                        a.addAction(sequence(parallel(scaleBy(-amountY, -amountY, duration), color(childDimmed, duration)),
                                parallel(scaleBy(amountY, amountY, duration), color(childOriginal, duration))));

                    }
                }
            });
        }
        if (sound != null)
            btn.addListener(new SoundEventSenderListener(sound));

        // Added as a child, so the tip also gets the dimming and scaling from the pulse listener.
        if (tipActor != null)
            btn.addActor(tipActor);

        return btn;
    }

    public static TextButton createTextButton(TextureRegion btnTexture, TextureRegion btnPressedTexture, TextureRegion btnCheckedTexture, BitmapFont font,
            float x, float y, final ActorGestureListener action, Sounds sound) {
        return createTextButton(btnTexture, btnPressedTexture, btnCheckedTexture, font, x, y, action, sound, null);
    }

    public static Image getCurrencyIcon(Currency type) {
        return getCurrencyIcon(type, 0.8f);
    }

    /**
     * The gem image is created first and kept for any type the switch does not list; a null type
     * throws NullPointerException at the switch.
     */
    public static Image getCurrencyIcon(Currency type, float iconScale) {
        AssetsManager assetsMgr = DragonRollX.instance.m_assetsMgr;

        Image icon = new Image(assetsMgr.gemsSmall);
        switch (type) {
            case stamina:
                icon = new Image(assetsMgr.staminaIconSmall);
                break;
            case energy:
                icon = new Image(assetsMgr.energy);
                break;
            case gold:
                icon = new Image(assetsMgr.coinSmall);
                break;
            case gems:
                icon = new Image(assetsMgr.gemsSmall);
                break;
            case scroll1:
                icon = new Image(assetsMgr.suitScroll1);
                break;
            case scroll2:
                icon = new Image(assetsMgr.suitScroll2);
                break;
            case scroll3:
                icon = new Image(assetsMgr.suitScroll3);
                break;
            case scroll4:
                icon = new Image(assetsMgr.suitScroll4);
                break;
            case scroll5:
                icon = new Image(assetsMgr.suitScroll5);
                break;
            default:
                break;
        }

        // Scale changes only drawing, not the image's layout width.
        icon.setScale(iconScale);
        return icon;
    }

    public static void addPriceToTextButton(TextButton btnBattle, double staminaPriceForLevel, Currency stamina, int iconX, int iconY, float iconScale, BitmapFont font, float tipX, int tipY) {
    }

    /**
     * The icon at its own size, the price in the default font laid out from the button's size.
     */
    public static TipActor addPriceToTextButton(Button btn, double price, Currency type, float iconX, float iconY) {
        // Both tip coordinates are null, so the label is laid out from the button's size in the
        // default 20 px font.
        return addPriceToTextButton(btn, price, type, iconX, iconY, 1f, null, null, null);
    }

    /**
     * Uses the same currency-to-icon mapping as getCurrencyIcon, with the given scale.
     */
    public static TipActor addPriceToTextButton(Button btnUpgrade, double price, Currency type, float iconX, float iconY, float iconScale, BitmapFont font,
            Float tipX, Float tipY) {
        AssetsManager assetsMgr = DragonRollX.instance.m_assetsMgr;
        Image icon = new Image(assetsMgr.gemsSmall);
        switch (type) {
            case stamina:
                icon = new Image(assetsMgr.staminaIconSmall);
                break;
            case energy:
                icon = new Image(assetsMgr.energy);
                break;
            case gold:
                icon = new Image(assetsMgr.coinSmall);
                break;
            case gems:
                icon = new Image(assetsMgr.gemsSmall);
                break;
            case scroll1:
                icon = new Image(assetsMgr.suitScroll1);
                break;
            case scroll2:
                icon = new Image(assetsMgr.suitScroll2);
                break;
            case scroll3:
                icon = new Image(assetsMgr.suitScroll3);
                break;
            case scroll4:
                icon = new Image(assetsMgr.suitScroll4);
                break;
            case scroll5:
                icon = new Image(assetsMgr.suitScroll5);
                break;
            default:
                break;
        }
        icon.setScale(iconScale);
        TipActor lblPrice;
        // The label goes at tipX, tipY only when both are given; if either is null the size-based
        // layout is used.
        if (tipX != null && tipY != null){
            lblPrice = new TipActor(HugeNum.toString(price), Color.WHITE, font == null ? DragonRollX.instance.m_assetsMgr.sousesWhiteFont20 : font, tipX == null ? 0f : tipX, tipY == null ? 0f : tipY);
        }
        else{
            // Button width and height are read now, so the button should already have its final
            // size when this is called.
            lblPrice = new TipActor(HugeNum.toString(price), Color.WHITE, font == null ? DragonRollX.instance.m_assetsMgr.sousesWhiteFont20 : font, 1, true, btnUpgrade.getWidth(), btnUpgrade.getHeight(), (int) (btnUpgrade.getHeight() - 40), 10, 10, 50);
        }
        
        icon.setPosition(iconX, iconY);
        // A disabled icon is skipped by hit detection, so taps on it reach the button.
        icon.setTouchable(Touchable.disabled);
        btnUpgrade.addActor(icon);
        btnUpgrade.addActor(lblPrice);
        return lblPrice;
    }

}
