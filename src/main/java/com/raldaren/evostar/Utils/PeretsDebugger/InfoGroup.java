/*
 * Builds a scrollable two-column table that shows the FPS, the server URL, the AB type, the user
 * id and the user name, each with a caption. The group takes two thirds of the stage's width and
 * 80% of its height, and the column widths are derived from that. Apart from FPS, every value is
 * read once when getGroup runs. FPS is refreshed every frame by an action attached to its label.
 * getGroup needs a server and Perets.LoggedInUser with its evostar to be set, because the getters
 * read their fields directly.
 */
package com.raldaren.evostar.Utils.PeretsDebugger;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.raldaren.evostar.perets.Perets;
import com.raldaren.evostar.perets.PeretsServer;

public class InfoGroup extends Group {

	private final float RELATIVE_WIDTH = 2f / 3f;
	private final float RELATIVE_HEIGHT = 0.8f;
	
	/**
	 * A caption is a fifth of the group width, and a value is 0.8 of it, so each row spans the
	 * full width. For example, on a 1280×720 stage the group is about 853 wide, a caption about
	 * 171 and a value about 683.
	 */
	private final float LABEL_RELATIVE_SIZE = 5;
	private final float VALUE_RELATIVE_SIZE = 0.8f;
	
	private Stage stage;
	
	public InfoGroup(float width,Stage stage) {
		setSize(stage.getWidth() * RELATIVE_WIDTH, stage.getHeight() * RELATIVE_HEIGHT);
		this.stage = stage;
	}

	public ScrollPane getGroup() {
		// Each call builds new labels and a new pane, so values such as the user name show their
		// state at the time of this call.
		ScrollPane spCheats = new ScrollPane(setItems(), new ScrollPane.ScrollPaneStyle());
		return spCheats;
	}

	private VerticalGroup setItems() {
		VerticalGroup vg = new VerticalGroup();
		Table itemTable = new Table();
		ClickableLabel fpsLabel = new ClickableLabel("FPS:", true, getWidth() / LABEL_RELATIVE_SIZE, false,stage);
		ClickableLabel fpsValue = getFPS();

		ClickableLabel serverLabel = new ClickableLabel("Server:", true, getWidth() / LABEL_RELATIVE_SIZE, false,stage);
		ClickableLabel serverValue = new ClickableLabel(getServer(), true, getWidth() * VALUE_RELATIVE_SIZE, false,stage);

		ClickableLabel abTypeLabel = new ClickableLabel("AB Type:", true, getWidth() / LABEL_RELATIVE_SIZE, false,stage);
		ClickableLabel abTypeValue = new ClickableLabel(getABType(), true, getWidth() * VALUE_RELATIVE_SIZE, false,stage);
		
		ClickableLabel userIdLabel = new ClickableLabel("User Id:", true, getWidth() / LABEL_RELATIVE_SIZE, false,stage);
		ClickableLabel userIdValue = new ClickableLabel(getUserId(), true, getWidth() * VALUE_RELATIVE_SIZE, false,stage);
		
		ClickableLabel userNameLabel = new ClickableLabel("User Name:", true, getWidth() / LABEL_RELATIVE_SIZE, false,stage);
		ClickableLabel userNameValue = new ClickableLabel(getUserName(), true, getWidth() * VALUE_RELATIVE_SIZE, false,stage);
		
		// Each row adds a caption and then its value; row() starts the next line of the table.
		itemTable.add(fpsLabel);
		itemTable.add(fpsValue);
		itemTable.row();
		itemTable.add(serverLabel);
		itemTable.add(serverValue);
		itemTable.row();
		itemTable.add(abTypeLabel);
		itemTable.add(abTypeValue);
		itemTable.row();
		itemTable.add(userIdLabel);
		itemTable.add(userIdValue);
		itemTable.row();
		itemTable.add(userNameLabel);
		itemTable.add(userNameValue);

		vg.addActor(itemTable);
		return vg;
	}

	private String getServer() {
		return PeretsServer.getServer().url;
	}

	private ClickableLabel getFPS() {
		final ClickableLabel Fps = new ClickableLabel(Gdx.graphics.getFramesPerSecond() + "", true, getWidth() * VALUE_RELATIVE_SIZE, false,stage);
		Fps.addAction(Actions.forever(new Action() {
			@Override
			public boolean act(float delta) {
				Fps.setText(Gdx.graphics.getFramesPerSecond() + "");
				// Returning false keeps the action running, so the text updates on every act while
				// the label is on a stage.
				return false;
			}
		}));
		return Fps;
	}
	
	private String getABType() 
	{
		return Perets.LoggedInUser.evostar.abType;
	}
	
	private String getUserId() 
	{
		return Perets.LoggedInUser._id;
	}
	
	private String getUserName() 
	{
		return Perets.LoggedInUser.evostar.name;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}
}
