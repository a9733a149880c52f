/*
 * Builds the game's asset manager once for the class, drains its load queue and checks that what
 * the code reaches by field or by name really exists. Setup installs a GL proxy and a Files proxy
 * before DragonRollX is made, so every load uses them. The three tests share the static fields,
 * and closeBackend disposes them and clears every Gdx static. A missing file, null field, absent
 * skin entry or missing spine attachment fails a test.
 */
package com.raldaren.evostar.Assets;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.raldaren.evostar.Assets.Spine.CharacterSkeleton;
import com.raldaren.evostar.Assets.Spine.FacePart;
import com.raldaren.evostar.Assets.Spine.FacePartStatus;
import com.raldaren.evostar.Assets.Spine.FacesManager;
import com.raldaren.evostar.Assets.Spine.Race;
import com.raldaren.evostar.Audio.AudioManager;
import com.raldaren.evostar.Characters.BasicCharacter.Effects.Aura.AuraEffectStyle1;
import com.raldaren.evostar.Characters.BasicCharacter.Effects.Aura.AuraEffectStyle2;
import com.raldaren.evostar.Characters.BasicCharacter.Effects.Aura.AuraEffectStyle3;
import com.raldaren.evostar.Characters.BasicCharacter.Effects.KiBallTrailEffect;
import com.raldaren.evostar.Characters.CharacterHelpers.CharacterPresenter.HairStyle;
import com.raldaren.evostar.Characters.CharacterHelpers.CharacterPresenter.HairStyleManager;
import com.raldaren.evostar.Characters.CharacterHelpers.Transformations.Transformation;
import com.raldaren.evostar.Characters.CharacterHelpers.Transformations.TransformationManager;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.SpineAnimations;
import com.raldaren.evostar.Preferences.PreferencesManager;
import com.raldaren.evostar.Screens.FigthingScreens.Helpers.TexturesConfiguration;
import com.raldaren.evostar.Screens.FigthingScreens.Helpers.TexturesConfigurationManager;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.RarityHelper;
import com.raldaren.evostar.perets.Models.ConstsData;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Loads the game's whole asset queue the way DragonRollX and the loading screen do, on libGDX's headless backend
 * (GL calls go to a no-op stand-in, sounds to its mock audio), with the internal files read from src/main/assets.
 */
public class AssetsManagerTest {

	/**
	 * Shared by all three tests; set once in loadAsTheGameDoes and torn down in closeBackend.
	 */
	private static HeadlessApplication app;
	private static DragonRollX game;
	private static AssetsManager assets;

	@BeforeClass
	public static void loadAsTheGameDoes() {
		app = new HeadlessApplication(new ApplicationAdapter() {});
		app.setLogLevel(Application.LOG_ERROR);
		// Every int-returning GL call yields 1 and every boolean one false, so texture and shader
		// work runs with no native GL.
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, (p, m, a) ->
				m.getReturnType() == int.class ? 1 : m.getReturnType() == boolean.class ? false : m.getReturnType() == String.class ? "" : null);
		// The backend's own Files is kept first because the handler below forwards to it;
		// forwarding to the replaced Gdx.files would call the proxy again.
		Files files = Gdx.files;
		File root = new File("src/main/assets").getAbsoluteFile();
		Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[] {Files.class}, (p, m, a) -> {
			if (!m.getName().equals("internal")) return m.invoke(files, a);
			// Only internal() is redirected: a relative path such as data/GUI/button.png becomes
			// an absolute path under src/main/assets, while an absolute path passes through as is.
			File f = new File((String) a[0]);
			return files.absolute((f.isAbsolute() ? f : new File(root, f.getPath())).getPath());
		});

		game = new DragonRollX(null);
		game.BeforeAssetsInit();
		assets = game.m_assetsMgr;
		// the "Load Assets" step: load() until it reports 1, which also assigns every field
		while (assets.load() < 1) Thread.yield();
		// a level's start adds the fight sounds once the audio manager is up
		game.m_prefMgr = new PreferencesManager();
		game.m_audioMgr = new AudioManager(assets, game.m_prefMgr);
		assertTrue(assets.loadFightScreenMusic());
	}

	@AfterClass
	public static void closeBackend() {
		// The audio manager is taken off the bus before the assets it plays are disposed.
		B.unregister(game.m_audioMgr);
		assets.dispose();
		app.exit();
		// Clearing the statics keeps this class's disposed game and backend from leaking into
		// later test classes in the same JVM.
		DragonRollX.instance = null;
		Gdx.gl = Gdx.gl20 = null;
		Gdx.app = null;
		Gdx.files = null;
		Gdx.audio = null;
		Gdx.graphics = null;
		Gdx.input = null;
		Gdx.net = null;
	}

	@Test
	public void everyQueuedFileExistsAndEveryAssetFieldIsSet() throws IllegalAccessException {
		// mock audio reads no sound file, so their presence is checked here
		for (String name : assets.manager.getAssetNames()) assertTrue(name, Gdx.files.internal(name).exists());
		// getFields returns public fields only, inherited ones included; statics are skipped, and
		// the static storeImages map is checked on its own below.
		for (Field f : AssetsManager.class.getFields()) {
			if (Modifier.isStatic(f.getModifiers())) continue;
			Object value = f.get(assets);
			assertNotNull(f.getName(), value);
			// Arrays and collections are checked one level deep, so a non-null container with a
			// null element still fails.
			if (value instanceof Object[]) assertFalse(f.getName(), Arrays.asList((Object[]) value).contains(null));
			if (value instanceof Collection) assertFalse(f.getName(), ((Collection<?>) value).contains(null));
		}
		assertFalse(AssetsManager.storeImages.containsValue(null));
	}

	@Test
	public void everyAssetTheCodeLooksUpByNameIsThere() {
		// Suit icons are looked up by the strings 1 to SUIT_NUM, the same ids used as skin names
		// further down.
		for (int i = 1; i <= new ConstsData().SUIT_NUM; i++) assertNotNull("suit icon " + i, new RarityHelper().getSuitFullIconTextureRegion("" + i));
		// Skin.getDrawable and Skin.get throw when a name is missing, so these lines assert by not
		// throwing.
		for (String d : new String[] {"blackBar", "yellowBar"}) assets.percentageBarSkin.getDrawable(d);
		for (String d : new String[] {"bar", "barframe"}) assets.barSkin.getDrawable(d);
		assets.uiSkin.get("empty", TextButtonStyle.class);
		// Each of the three atlases must hold more than one region, not a single image.
		assertTrue(assets.loaderAtlas.getRegions().size > 1 && assets.coinAtlas.getRegions().size > 1 && assets.kiBallAnimation.getRegions().size > 1);
		// opened straight from files by the loading screens and the fight's effects
		for (String t : new String[] {"data/GUI/button.png", "data/GUI/studioSplash.png", "data/GUI/Loading/EvostarMainLoad.jpg", "data/GUI/Loading/Logo.png",
				"data/GUI/Loading/LoaderMain.png", "data/GUI/Loading/WaitingBarBase.png", "data/GUI/Loading/WaitingBarFill.png"}) new Texture(t);
		assertTrue(Gdx.files.internal("Audio/ExportedSFXStar/StudioIntro.mp3").exists());
		new AuraEffectStyle1();
		new AuraEffectStyle2();
		new AuraEffectStyle3();
		new KiBallTrailEffect();

		// planets 1 to 6, three backgrounds each, from their regions' name patterns
		game.m_TextureConfMgr = new TexturesConfigurationManager();
		// finishLoading sits between the two calls, so whatever loadApkPlanets queued is loaded
		// before mapApkPlanets runs.
		game.m_TextureConfMgr.loadApkPlanets();
		assets.manager.finishLoading();
		game.m_TextureConfMgr.mapApkPlanets();
		for (int i = 0; i < 18; i++) {
			TexturesConfiguration c = game.m_TextureConfMgr.get(i);
			// A configuration passes only with all three single textures set and all five texture
			// lists non-empty.
			assertTrue("planet configuration " + i, c.m_tBg != null && c.m_tBackLand != null && c.m_tFrontLand != null && c.m_tCloseTerrainTextures.size > 0
					&& c.m_RocksTextures.size > 0 && c.m_CloudTextures.size > 0 && c.m_FarMountainTextures.size > 0 && c.m_CollisionMountainsTextures.size > 0);
		}
	}

	@Test
	public void theFighterHasEverySlotAnimationSkinAndAttachmentTheCodeNames() throws IllegalAccessException {
		// Indexed by FacePart ordinal below, so this order has to follow FacePart's declaration
		// order.
		String[] faceSlots = {"Eyebrows", "EyesIn", "EyesOut", "EyesClosed", "Nose", "Mouth", "Teeth", "Special_feature1", "Special_feature2"};
		String[] teams = {"Brazil", "Japan", "England", "Chille", "France", "Spain", "Germany", "USA", "Mexico", "Korea", "Italy", "Columbia", "Argentina"};
		FacesManager faces = new FacesManager();
		for (float scale : new float[] {0.5f, 1f}) {
			CharacterSkeleton skeleton = assets.spineHelper.generateSkeleton(scale, Race.Peretian);
			for (Field f : CharacterSkeleton.class.getFields())
				if (f.getName().startsWith("slot_")) assertNotNull(f.getName(), f.get(skeleton));
			assertNotNull(skeleton.findSlot("C_Torso"));
			// getAnimation has no case for walkAnimation, ChargeBlastAnimation and ShootBlastAnimation, which no caller asks for
			for (SpineAnimations a : EnumSet.complementOf(EnumSet.of(SpineAnimations.walkAnimation, SpineAnimations.ChargeBlastAnimation, SpineAnimations.ShootBlastAnimation)))
				assets.spineHelper.getAnimation(a, scale).mix(skeleton, 1f, 0f, 0.1f, true, 1f, true);
			for (Race r : Race.values())
				for (FacePartStatus s : FacePartStatus.values())
					for (FacePart p : FacePart.values()) {
						// A null name means that race, status and part has no face part, which is
						// allowed; any other name must be an attachment on the part's slot.
						String name = faces.getFacePart(r, s, p);
						assertTrue(r + " " + s + " " + name, name == null || skeleton.getAttachment(faceSlots[p.ordinal()], name) != null);
					}
			// Each hair style needs both its Hair attachment and its Hair glow attachment, named
			// after m_strActualName.
			for (HairStyle h : HairStyleManager.instance().m_HairStyles)
				assertTrue(h.m_strActualName, skeleton.getAttachment("Hair", "Hair/" + h.m_strActualName) != null && skeleton.getAttachment("Hair_Glow", "Hair glow/" + h.m_strActualName) != null);
			// Transformations with no hair style pass; the others must name an existing Hair
			// attachment directly.
			for (Transformation t : new TransformationManager().m_TransformationList)
				assertTrue(t.m_hairStyle, t.m_hairStyle == null || skeleton.getAttachment("Hair", t.m_hairStyle) != null);
			// Skeleton.setSkin(String) throws for an unknown skin, so each suit number and team
			// name must exist as a skin.
			for (int i = 1; i <= new ConstsData().SUIT_NUM; i++) skeleton.setSkin("" + i);
			for (String team : teams) skeleton.setSkin(team);
		}
	}
}
