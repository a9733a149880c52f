/*
 * A group that declares labels, icons and buttons for one achievement row; the constructor takes
 * an AchievementModel and adds secondLabel as its only child.
 */
package com.raldaren.evostar.NewGUI.Controls;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.raldaren.evostar.perets.Models.AchievementModel;

public class AchievementListItem extends Group{
    private static String TAG = "AchievementListItem";

    /**
     * These fields are package-private, so other classes in this package can read or set them
     * directly.
     */
    TextButton header;
    Image firstIcon;
    Image secondIcon;
    Image container;
    TextButton isAchieved;
    Label firstLabel;
    Label secondLabel;
    Label descriptionLabel;
    Label lblIsAchieved;
    Label lblClaim;

    TextButton btnClaim;

    public AchievementListItem(AchievementModel model) {

        addActor(secondLabel);
    }


}
