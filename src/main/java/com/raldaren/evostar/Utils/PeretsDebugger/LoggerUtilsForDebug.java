/*
 * Stores debug messages in a static map from tag to message list and copies all of them, as
 * wrapped left-aligned labels, into a LoggerGroup when init is called. Messages are never removed,
 * so each new LoggerGroup shows the full history again.
 */
package com.raldaren.evostar.Utils.PeretsDebugger;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.DragonRollX;

import java.util.ArrayList;
import java.util.HashMap;

public final class LoggerUtilsForDebug {

    private static HashMap<String, ArrayList<String>> logs = new HashMap<String, ArrayList<String>>();

    public static void add(String tag, String message) {
        ArrayList<String> temp;
        if (logs.containsKey(tag)) {
            temp = logs.get(tag);
            // A tag that is mapped to null gets a fresh list instead of failing.
            if (temp == null)
                temp = new ArrayList<String>();
            temp.add(message);
        } else {
            temp = new ArrayList<String>();
            temp.add(message);
        }
        logs.put(tag, temp);
    }

    public static void init(LoggerGroup loggerGroup) {
        // HashMap iteration puts tags in no fixed order; within a tag, messages keep the order in
        // which they were added.
        for (String key : logs.keySet()) {
            ArrayList<String> tempList = logs.get(key);
            if (tempList != null) {
                for (String value : tempList) {
                    // Uses the shared font from the running game's asset manager, so that font
                    // must be loaded before init runs.
                    Label errorLabel = new Label(value, new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont20, Color.WHITE));
                    errorLabel.setAlignment(Align.left);
                    errorLabel.setWrap(true);
                    loggerGroup.addActor(errorLabel);
                    loggerGroup.fill();
                }
            }
        }
    }
}
