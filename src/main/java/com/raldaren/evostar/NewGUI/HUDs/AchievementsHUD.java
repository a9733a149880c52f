/*
 * Shows the achievements panel: setView builds a scroll pane whose rows are filled only after
 * Perets.getAchievements reports back. Each static achievement model is listed when it has no
 * dependency or its dependency is used by the user. Each listed model takes its used and toClaim
 * flags from the user result and fades in a little after the previous row. render drives the
 * stage, and keyBackPressed returns false.
 */
package com.raldaren.evostar.NewGUI.HUDs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.dalrarel.mtx.AbstractScreen;
import com.dalrarel.mtx.ButtonGame;
import com.raldaren.evostar.Assets.AssetsManager;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.NewGUI.Controls.AchievementListItem;
import com.raldaren.evostar.Screens.FigthingScreens.Helpers.Tips.TipActor;
import com.raldaren.evostar.Utils.ButtonManager;
import com.raldaren.evostar.Utils.Logger.L;
import com.raldaren.evostar.perets.IPeretsActionCompleteListener;
import com.raldaren.evostar.perets.LoadingActionListener;
import com.raldaren.evostar.perets.Models.AchievementListModel;
import com.raldaren.evostar.perets.Models.AchievementModel;
import com.raldaren.evostar.perets.Models.User.Evostar;
import com.raldaren.evostar.perets.Perets;
import com.raldaren.evostar.perets.Results.PeretsError;

import java.util.Map;

public class AchievementsHUD extends AbstractHUD {
	Table tableContainer;
	private Evostar m_data;

	public AchievementsHUD(AssetsManager assets, Stage stage, DragonRollX game, AbstractScreen screenReference) {
		super(assets, stage, game, screenReference);
		m_data = Perets.LoggedInUser.evostar;
	}
	public AchievementsHUD(AssetsManager assets, Stage elementsStage, DragonRollX game, AbstractScreen abstractScreen, ButtonGame background){
		super(assets, elementsStage, game, abstractScreen, background);
	}
	@Override
	public void setView() {
		createScrollData();
	}

	private void createTempView() {
		getStage().clear();
		ButtonGame comingSoon = ButtonManager.createButton(new TextureRegion(assets.approvalContainer), 0, 0, null, null);
		TipActor lbl = new TipActor("coming soon...", Color.WHITE, assets.font50, Align.center, comingSoon.getWidth());

		ButtonGame backgroundLevel = ButtonManager.createButton(new TextureRegion(assets.panelBlackGUI), 0, 0, null, null);
		backgroundLevel.setPosition(backgroundImg.getX(), backgroundImg.getY());
		backgroundLevel.addAction(Actions.sequence(Actions.fadeOut(0), Actions.fadeIn(0.4f)));
		comingSoon.setPosition(backgroundLevel.getX(Align.center), backgroundLevel.getY(Align.center), Align.center);
		comingSoon.addAction(Actions.sequence(Actions.fadeOut(0), Actions.fadeIn(0.4f)));
		comingSoon.addActor(lbl);

		stage.addActor(backgroundLevel);
		stage.addActor(comingSoon);
	}

	private void createScrollData() {
		// Removes any earlier panel, so calling setView again replaces the list rather than
		// stacking a second one.
		if (tableContainer != null)
			tableContainer.remove();
		final Stage stage = getStage();
		Skin skin = assets.uiSkin;
		tableContainer = new Table();
		final Table table = new Table();
		stage.addActor(tableContainer);
		tableContainer.setFillParent(false);

		// Width fits one achievement bar plus 10 of slack, and height is 99% of the background, so
		// this reads backgroundImg and needs the HUD to have one.
		tableContainer.setSize(assets.battleAssetsAchievementBar.getRegionWidth() + 10, backgroundImg.getHeight() * 0.99f);

		tableContainer.setPosition(backgroundImg.getX(Align.center), backgroundImg.getY(Align.center), Align.center);
		// Keeps the centred y from the line above but moves x to 20 plus a sixth of the stage
		// width, for example 220 on a 1200-wide stage.
		tableContainer.setPosition(20 + getStage().getWidth() / 6, tableContainer.getY());

		table.setSkin(skin);
		final ScrollPane scroll = new ScrollPane(table, new ScrollPane.ScrollPaneStyle());
		// Horizontal scrolling is off and vertical stays on, so the list only scrolls up and down.
		scroll.setScrollingDisabled(true, false);
		// A one-element array lets the anonymous listener below increase the delay, since it may
		// only capture effectively final locals.
		final float[] delay = { 0 };
		Perets.getAchievements(new LoadingActionListener<>(new IPeretsActionCompleteListener<AchievementListModel>() {
			@Override
			public void onComplete(AchievementListModel userAchievementsResult) {
				try {
					for (Map.Entry<String, AchievementModel> model : Perets.StaticAchievementsData.items.entrySet()) {

						// An achievement is listed when it depends on nothing, or when the
						// achievement it depends on is already used.
						boolean isCanShowThisAchievement = false;
						if (model.getValue().dependedOn == null) {
							isCanShowThisAchievement = true;
						} else if (userAchievementsResult.isAchievementUsed(model.getValue().dependedOn)) {
							isCanShowThisAchievement = true;
						}

						if (isCanShowThisAchievement) {
							// These flags are written onto the shared static models, and this code
							// only ever sets them to true.
							if (userAchievementsResult.isAchievementUsed(model.getKey())) {
								model.getValue().used = true;
							}
							if (userAchievementsResult.isAchievementCanBeClaimed(model.getKey())) {
								model.getValue().toClaim = true;
							}

							AchievementListItem tmp = new AchievementListItem(model.getValue());
							// Each row starts invisible, waits for its stagger delay, then fades
							// in over 0.4 s, so rows begin at 0, 0.15, 0.30 s and so on.
							tmp.addAction(Actions.sequence(Actions.fadeOut(0), Actions.delay(delay[0]), Actions.fadeIn(0.4f)));
							table.add(tmp);
							// Ends the row after each item, so every achievement gets its own row
							// with 20 units of spacing.
							table.row().space(20);
							delay[0] += 0.15f;
						}

					}
					// The scroll pane joins the container only after the loop, so if any item
					// throws, the catch below logs the message and the panel shows no list.
					tableContainer.add(scroll);
				} catch (Exception e) {
					L.logMessage(TAG, e.getMessage());
				}

			}

			@Override
			public void onFail(PeretsError error) {
				// A failed request is only logged, and no rows or scroll pane are added.
				L.logMessage(TAG, error);
			}
		}));
	}

	@Override
	public void render(float delta) {
		// Advances actions such as the fade-ins before drawing the stage.
		getStage().act(delta);
		getStage().draw();
	}

	@Override
	public boolean keyBackPressed() {
		return false;
	}
}
