/*
 * A vertical list two thirds of the stage's width and 80% of its height. At construction it is
 * filled with every log message stored so far; messages added afterwards do not appear in it.
 */
package com.raldaren.evostar.Utils.PeretsDebugger;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;

public class LoggerGroup extends VerticalGroup {

    private final float RELATIVE_WIDTH = 2f / 3f;
    private final float RELATIVE_HEIGHT = 0.8f;

    public LoggerGroup(Stage stage) {
        setSize(stage.getWidth() * RELATIVE_WIDTH, stage.getHeight() * RELATIVE_HEIGHT);
        LoggerUtilsForDebug.init(this);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

}
