/*
 * Actor subclass declaring package-visible cancel and confirm ButtonGame fields.
 */
package com.raldaren.evostar.Screens.Tools;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dalrarel.mtx.ButtonGame;

public class ConfirmationView extends Actor {
	ButtonGame cancelButton;
	ButtonGame confirmButton;
}
