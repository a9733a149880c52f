/*
 * Builds a PlanetContainer against a headless backend and a real font and checks that its name
 * label sits one glyph-layout height above the gravity label.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.raldaren.evostar.Assets.AssetsManager;
import com.raldaren.evostar.DragonRollX;

import java.lang.reflect.Proxy;

import org.junit.Test;

public class PlanetContainerTest {

	@Test
	public void theGravityLineStandsOneTextHeightBelowThePlanetsName() {
		HeadlessApplication app = new HeadlessApplication(new ApplicationAdapter() {});
		// Int-returning GL calls yield 1, so font textures can be made without native GL.
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, (p, m, a) -> m.getReturnType() == int.class ? 1 : null);
		// The path is relative to the working directory, which must be the module root.
		BitmapFont font = new BitmapFont(Gdx.files.local("src/main/assets/data/fonts/newFonts/White/SousesWhite24.fnt"));
		// The DragonRollX constructor sets DragonRollX.instance, which the next line reads.
		new DragonRollX(null).m_assetsMgr = new AssetsManager(DragonRollX.instance);
		DragonRollX.instance.m_assetsMgr.sousesWhiteFont24 = font;

		// as the galaxy builds each planet: its image, its name and its gravity
		PlanetContainer planet = new PlanetContainer(new Image(), "Earth", 2);
		// Child 1 is the gravity label and child 2 is the name label.
		Label gravity = (Label) planet.getChildren().get(1), name = (Label) planet.getChildren().get(2);
		assertEquals(new GlyphLayout(font, gravity.getText()).height, name.getY() - gravity.getY(), 0.001f);
		app.exit();
	}
}
