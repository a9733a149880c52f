/*
 * Floating combat text above characters, such as gains, damage, dodges and chest finds. Each
 * trigger picks a string, a color and an optional icon, then hands them to createTextEffect. That
 * method wraps a label, plus the icon, in a Group and attaches it to the character. The group
 * rises while it grows and fades in, then fades out and removes itself. Every effect shares the
 * one small font built in the constructor.
 */
package com.raldaren.evostar.Screens.FigthingScreens.Helpers.TextEffects;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.Assets.AssetsManager;
import com.raldaren.evostar.Assets.ResourcesHelper;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;
import com.raldaren.evostar.Characters.BasicCharacter.Character;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.ChestBrokenEvent;
import com.raldaren.evostar.Utils.Bus.Events.ResourceCollectedEvent;
import com.raldaren.evostar.Utils.Strings.S;
import com.squareup.otto.Subscribe;

public class TextEffectsManager 
{
	AssetsManager m_assets;
	
	BitmapFont m_fontSmall; 
	
	/**
	 * Label whose width and height are the measured text extent from its glyph layout rather than
	 * its actor bounds, so the centering math in createTextEffect uses the text's real size.
	 */
	public class TextEffect extends Label{

		public TextEffect(BitmapFont font, CharSequence text, Color textColor)  {
			this(text, new LabelStyle(font, textColor));
		}
		
		public TextEffect(CharSequence text, LabelStyle style) {
			super(text, style);
		}
		
		@Override
		public float getHeight() 
		{
			return getGlyphLayout().height;
		}
		@Override
		public float getWidth() 
		{
			return getGlyphLayout().width;
		}
	}
	
	public TextEffectsManager(AssetsManager assets) {
		B.register(this);
		m_assets = assets;
		// Builds a second BitmapFont over the asset font's glyph data and texture region, with
		// integer positioning turned on.
		m_fontSmall = new BitmapFont(assets.sousesWhiteFont20.getData(), assets.sousesWhiteFont20.getRegion(), true);
		
		
	}
	
	
	@Subscribe
	public void answerAvailable(ResourceCollectedEvent event) {
		
		event.m_character.getStage();
		
		String strText = "+" + HugeNum.toString(event.m_value);
			
		Color clr = ResourcesHelper.getColorFromResourceType(event.m_type);
		
		float fX = event.m_character.getX() - 5.f;
		float fY = event.m_character.getY() + 200.f;
		createTextEffect(strText, clr , event.m_character , ResourcesHelper.getTextureRegionFromResourceType(event.m_type));
	}
	
	
	/**
	 * Handler for ChestBrokenEvent: the text is shown in yellow with no icon.
	 */
	@Subscribe
	public void answerAvailable(ChestBrokenEvent event) {
		
		event.m_character.getStage();
		
			
		Color clr = Color.YELLOW;
		
		float fX = event.m_character.getX() - 5.f;
		float fY = event.m_character.getY() + 200.f;
		String strText = S.get("effectChestFound");
		createTextEffect(strText, clr , event.m_character , null);
	}
	
	
	public void Dodge(Character relatedActor)
	{
		relatedActor.getStage();
		
		String strText = S.get("effectDodge");
			
		Color clr = Color.DARK_GRAY;
		
		createTextEffect(strText, clr , relatedActor , m_assets.dodgeIcon);
	}
	
	public void Deflect(Character relatedActor)
	{
			
		relatedActor.getStage();
		
		String strText = S.get("effectGuard");
			
		Color clr = Color.BLUE;
		createTextEffect(strText, clr , relatedActor , m_assets.blastdeflectIcon);
	}
	
	public void Kill(Character relatedActor, double KiGained)
	{
	}
	
	/**
	 * The damage amount gets a "-" prefix and is shown in red with no icon.
	 */
	public void GetHit(Character relatedActor, double power)
	{
		relatedActor.getStage();
		
		String strText = "-" + HugeNum.toString(power);
			
		Color clr = Color.RED;
		
		createTextEffect(strText, clr , relatedActor , null);
	}
	
	public void NotEnoughKi(Character relatedActor)
	{
		
		relatedActor.getStage();
		
		String strText = S.get("notEnoughMana");
			
		Color clr = Color.RED;
		
		createTextEffect(strText, clr , relatedActor , m_assets.manaIcon);
	}
	

	/**
	 * The caller's character must be a Group, because the effect is added as its child; positions
	 * are therefore local to the character and scaled by its animation scale.
	 */
	public void createTextEffect(String strText , 
								Color clr , 
								Character character , 
								TextureRegion icon)
	{
		
		TextEffect label = new TextEffect(strText, new Label.LabelStyle(m_fontSmall, clr));
		
		final Group g = new Group();
		// Lays out the label first so getWidth and getHeight read a glyph layout that matches the
		// text.
		label.layout();
		g.setSize(100 * character.getCharacterAnimation().m_fScale, label.getHeight());
		// A centered origin makes the later scaling grow the effect from its middle.
		g.setOrigin(g.getWidth()/2,g.getHeight()/2);
		g.setPosition(0, 450 * character.getCharacterAnimation().m_fScale);
		// Centering the label at half its own size puts its bottom-left corner at the group's
		// origin.
		label.setPosition(label.getWidth() / 2, label.getHeight() / 2, Align.center);
		
		g.addActor(label);
		
		if(icon!=null)
		{
			Image imgIcon = new Image(icon);
			imgIcon.setSize(50, 50);
			// The 50x50 icon is centered horizontally on the label, with its center on the label's
			// top edge.
			imgIcon.setPosition(label.getX() + label.getWidth() / 2, label.getY() + label.getHeight(), Align.center);
			g.addActor(imgIcon);
		}
		
		character.addActor(g);
		// Alpha starts at 0 so that the first action fades the group in.
		g.getColor().a = 0;
		// Transform must be on for the group's scale to apply to its children when drawn.
		g.setTransform(true);
		
		g.setScale(0.5f);
		
		// The rise runs in parallel with the sequence. The grow step adds 5 to scale and 3 to
		// alpha per second. At 60 fps alpha gains 0.05 per frame and reaches 1.0 after 20 frames
		// (about 0.33 s), when scale is about 0.5 + 1.67 ≈ 2.17. The 0.6 s fade follows, then
		// removal at about 0.93 s.
		g.addAction(parallel(
				moveBy(0 , 150, 1.2f),
				sequence(
				new Action() {
					// grows and fades in until fully opaque
					@Override
					public boolean act(float delta) {
						float fSpeed = 5.f;
						if(g.getColor().a < 0.99f){
							g.setScale(g.getScaleX() + fSpeed * delta);
							g.setColor(g.getColor().r, g.getColor().g, g.getColor().b, g.getColor().a + fSpeed * 0.6f * delta);
							return false;
						}else{
							return true;
						}
					}
				},
				fadeOut(0.6f),
				Actions.removeActor())));
		
		
	}

	
	
}
